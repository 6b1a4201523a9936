/*
 * Wraps one query against the holder's measurement implementation as a Callable: for every kind
 * value it calls ensureReady first and then returns what queryWithParams gives for the stored
 * bundle and app info.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleQueryCallable implements Callable {
    public final int kind;
    public final Bundle params;
    public final ServiceHolder owner;
    public final AppInfo request;

    public BundleQueryCallable(ServiceHolder owner, AppInfo request, Bundle bundle, int kind) {
        this.kind = kind;
        this.request = request;
        this.params = bundle;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ServiceHolder holder = this.owner;
                holder.impl.ensureReady();
                return holder.impl.queryWithParams(this.params, this.request);
            default:
                ServiceHolder holder2 = this.owner;
                holder2.impl.ensureReady();
                return holder2.impl.queryWithParams(this.params, this.request);
        }
    }
}
