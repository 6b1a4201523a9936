/*
 * Runs one app job on the holder's measurement implementation after ensureReady: kind 0 calls
 * registerApp, and any other kind checks that the implementation is present and the app ID is not
 * empty, then calls prepareApp before processApp with the same app info.
 */
package app.analytics;

import validation.Validator;

public final class UploadTask implements Runnable {
    public final int kind;
    public final AppInfo appInfo;
    public final ServiceHolder host;

    public UploadTask(ServiceHolder host, AppInfo appInfo, int kind) {
        this.kind = kind;
        this.appInfo = appInfo;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ServiceHolder holder = this.host;
                holder.impl.ensureReady();
                AppInfo info = this.appInfo;
                AppMeasurementImpl impl = holder.impl;
                Validator.checkNotNull(impl);
                Validator.checkNotEmpty(info.appId);
                impl.prepareApp(info);
                impl.processApp(info);
                return;
            case 0:
                ServiceHolder holder2 = this.host;
                holder2.impl.ensureReady();
                holder2.impl.registerApp(this.appInfo);
                return;
        }
    }
}
