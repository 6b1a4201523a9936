// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package m2;

import android.os.Bundle;

import java.lang.ref.WeakReference;

import callback.Callback;

/** What the service answers through: passes the answer on to the callback while it lives. */
public final class p_2 {
    public final WeakReference<Callback> callback;
    public final m_2 listener;

    public p_2(WeakReference<Callback> callback, m_2 listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public void answer(Bundle answer) {
        Callback target = this.callback.get();
        if (target != null) {
            target.onAnswer(answer);
        }
    }
}
