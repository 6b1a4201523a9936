/*
 * Calls QueryCallable directly on a b_2 whose fields f, c and E are set before each call. It
 * records what reaches the result listener and every bundle the callback receives. With h unset,
 * the test expects a null return and code 119. With an h that answers, it expects bundles and no
 * listener call. With an h that throws, it expects code 74.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.Callback;
import listener.ResultListener;
import m2.B_2;
import m2.b_2;
import m2.m_2;
import m2.p_2;

@RunWith(RobolectricTestRunner.class)
public class BillingQueryTest {
    private final List<Object> told = new ArrayList<>();
    private final List<Bundle> answers = new ArrayList<>();
    /**
     * Result and code are appended flat, so one listener call compares against a two-element list
     * such as [B_2.k, 119].
     */
    private final ResultListener listener = (result, code) -> {
        told.add(result);
        told.add(code);
    };
    private final Callback callback = answers::add;
    private final b_2 client = new b_2();

    private Object query() {
        client.f = RuntimeEnvironment.getApplication();
        // These values are expected back in the request bundle: version "7.0" and value 99.
        client.c = "7.0";
        client.E = 99L;
        return new QueryCallable(client, listener, callback, new m_2()).call();
    }

    @Test
    public void withoutServiceTheListenerIsToldDisconnected() {
        assertNull(query());
        assertEquals(List.of(B_2.k, 119), told);
        assertEquals(0, answers.size());
    }

    private void serve(RuntimeException failure) {
        // Anything the callback receives during super.Y is added to answers before the request.
        // The test therefore expects index 0 from the callback and the request at index 1.
        client.h = new com.google.android.gms.internal.play_billing.b_2() {
            @Override
            public void Y(String packageName, Bundle request, p_2 callbackStub) {
                // The failure is thrown before super.Y, so answers stays empty.
                if (failure != null) {
                    throw failure;
                }
                super.Y(packageName, request, callbackStub);
                answers.add(request);
            }
        };
    }

    @Test
    public void theServiceAnswersTheCallbackUnpaid() {
        serve(null);
        assertNull(query());
        assertFalse(answers.get(0).getBoolean("paid", true));
        assertEquals("7.0", answers.get(1).getString("version"));
        assertEquals(99L, answers.get(1).getLong("value"));
        assertEquals(0, told.size());
    }

    @Test
    public void aFailingServiceIsReportedWithCode74() {
        serve(new IllegalStateException());
        assertNull(query());
        assertEquals(List.of(B_2.i, 74), told);
    }
}
