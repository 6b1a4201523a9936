// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package callback;

import android.os.Bundle;

/** Receives the service's answer. */
public interface Callback {
    void onAnswer(Bundle answer);
}
