// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package com.google.android.gms.internal.play_billing;

/** The billing service's type. */
public interface d_2 {
}
