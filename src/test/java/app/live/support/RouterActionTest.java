package app.live.support;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every hyAction route of LiveRouteTable whose module initializer the build holds finds its
 * handler: the router loads the initializer by name on the first miss, as handleHyActionRoute does.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActionTest {

    @Test
    public void everyRouteOfABuiltInitializerHasAHandler() {
        Router router = new Router();
        List<String> unhandled = new ArrayList<>();
        for (Map.Entry<String, String> route : router.actionNames.entrySet()) {
            try {
                Class.forName("com.draviria.krouter." + route.getValue() + "HyActionRouterInitializer");
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            router.installHyActionInitializer(route.getValue());
            if (router.hyActionRoutes.get(route.getKey()) == null) {
                unhandled.add(route.getKey());
            }
        }
        assertTrue("no handler: " + unhandled, unhandled.isEmpty());
    }
}
