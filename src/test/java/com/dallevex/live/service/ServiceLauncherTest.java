package com.dallevex.live.service;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every service that ServiceLauncher lists and the build holds is served, once the manifest's
 * application has started: ServiceManager creates it for its interface and its onCreate runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLauncherTest {

    @Test
    public void everyListedServiceInTheBuildIsServed() throws Exception {
        Field table = ServiceLauncher.class.getDeclaredField("SERVICES");
        table.setAccessible(true);
        List<String> unserved = new ArrayList<>();
        for (String[] entry : (String[][]) table.get(null)) {
            Class<? extends BaseService> type = ServiceLauncher.serviceClassOf(entry[0]);
            if (type != null && !type.isInstance(ServiceManager.getInstance().getService(Class.forName(entry[0])))) {
                unserved.add(entry[0]);
            }
        }
        assertTrue("not served: " + unserved, unserved.isEmpty());
    }
}
