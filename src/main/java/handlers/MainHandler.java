package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler that delayed posts share.
 */
public final class MainHandler extends Handler {
    public final int kind;

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
