package app.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallevex.sm.bridge.HPresentationBridge;
import com.dallevex.sm.manager.HServiceManagerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.hsm.ProcessUtils;

/**
 * A presentation process, as the manifest declares it, hands its presentation bridge to the
 * service manager when its service is created.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationServiceTest {

    private final String mainProcessName = ProcessUtils.processName;

    @After
    public void backToTheMainProcess() {
        ProcessUtils.processName = mainProcessName;
    }

    @Test
    public void createdServiceRegistersItsBridgeWithTheServiceManager() {
        // The host gives no process list, so the process name is the one the manifest gives.
        ProcessUtils.processName = RuntimeEnvironment.getApplication().getPackageName() + ":presentation_b";

        Robolectric.buildService(PresentationServiceB.class).create();

        Intent register = null;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if ("hsm_register_hp_service_action".equals(started.getAction())) {
                register = started;
            }
        }
        assertNotNull(register);
        assertEquals(HServiceManagerService.class.getName(), register.getComponent().getClassName());
        assertEquals(HPresentationBridge.class.getCanonicalName(), register.getStringExtra("hsm_service_name"));
        assertEquals(ProcessUtils.processName, register.getStringExtra("hsm_process_name"));
    }
}
