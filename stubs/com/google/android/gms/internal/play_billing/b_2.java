// Stand-in for the billing library, which no registry serves: only the members that QueryCallable calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

import m2.p_2;

/** The billing service: it answers every query unpaid. */
public class b_2 implements d_2 {
    public void Y(String packageName, Bundle request, p_2 callback) {
        Bundle answer = new Bundle();
        answer.putString("packageName", packageName);
        answer.putBoolean("paid", false);
        callback.answer(answer);
    }
}
