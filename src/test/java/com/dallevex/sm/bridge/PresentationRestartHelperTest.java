/*
 * Calls restart through a Stub.Proxy wrapping a local Stub and checks that the stub's override
 * received the same process name.
 */
package com.dallevex.sm.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A restart sent through the proxy reaches the helper behind the binder.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationRestartHelperTest {

    private String restarted;

    @Test
    public void proxyRestartReachesStub() throws Exception {
        PresentationRestartHelper.Stub stub = new PresentationRestartHelper.Stub() {
            @Override
            public void restart(String processName) {
                restarted = processName;
            }
        };

        // The proxy marshals the call through the stub's binder transaction, so the name must
        // survive that round trip.
        new PresentationRestartHelper.Stub.Proxy(stub).restart("app:presentation");

        assertEquals("app:presentation", restarted);
    }
}
