// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

/** Puts the client's version and value into a request. */
public final class p0_2 {
    public static final int a = 1;

    public static void b(Bundle bundle, String version, long value) {
        bundle.putString("version", version);
        bundle.putLong("value", value);
    }
}
