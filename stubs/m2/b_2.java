// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package m2;

import android.content.Context;

import com.google.android.gms.internal.play_billing.d_2;

import listener.ResultListener;

/** The billing client: its lock, its service (null while disconnected) and what it sends. */
public class b_2 {
    public final Object a = new Object();
    public d_2 h;
    public Context f;
    public String c;
    public long E;

    /** Tells the listener the result and its code. */
    public void G(ResultListener listener, B_2 result, int code, Exception error) {
        listener.onResult(result, code);
    }
}
