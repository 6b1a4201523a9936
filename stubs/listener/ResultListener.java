// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package listener;

import m2.B_2;

/** Told when a call could not reach the service or failed. */
public interface ResultListener {
    void onResult(B_2 result, int code);
}
