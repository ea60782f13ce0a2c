/*
 * Checks hyAction routing in two ways. First it walks the router's action-name table, installs
 * each initializer whose class is on the classpath, and requires a handler for that route. Then it
 * opens four room interaction urls through RouterHelper, and each must reach a registered Room as
 * a component click, in order. Room is registered with ArkUtils so its slot method gets the
 * events, and it is unregistered afterwards.
 */
package app.live.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.duowan.live.live.living.component.LocalComponentInfo;

import app.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // actionNames maps each route key to the module name that builds the initializer's class
        // name.
        for (Map.Entry<String, String> route : router.actionNames.entrySet()) {
            try {
                // Class.forName only probes whether the class is present, so a route without its
                // initializer is skipped rather than counted as unhandled.
                Class.forName("com.draviria.krouter." + route.getValue() + "HyActionRouterInitializer");
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            router.installHyActionInitializer(route.getValue());
            // After install, the route key must be in hyActionRoutes, and missing keys are
            // collected so the failure message lists all of them.
            if (router.hyActionRoutes.get(route.getKey()) == null) {
                unhandled.add(route.getKey());
            }
        }
        assertTrue("no handler: " + unhandled, unhandled.isEmpty());
    }

    public static class Room {
        final List<Integer> clicked = new ArrayList<>();

        @IASlot(executorID = 1)
        public void onComponentClick(LiveComponentEvent.ComponentInfoEvent event) {
            // The event's info is cast to LocalComponentInfo, and each cmdId is recorded in
            // arrival order.
            clicked.add(((LocalComponentInfo) event.info).cmdId);
        }
    }

    /**
     * The live room's interaction routes, jumped to as an entry's url is (RouterHelper adds the
     * module prefix), reach the room as the click of its local component.
     */
    @Test
    public void roomRoutesClickTheirComponent() {
        ArkValue.gContext = RuntimeEnvironment.getApplication();
        Room room = new Room();
        ArkUtils.register(room);
        try {
            for (String action : new String[]{"livelinkmic", "livepk", "livevote", "livedrawgame"}) {
                RouterHelper.openUriFrom(RuntimeEnvironment.getApplication(), "https://m.app.example?hyaction=" + action, "test");
                // Idling after each open runs whatever that open queued on the main looper before
                // the next action, so the clicks keep the action order.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Unregistering in finally stops the Room from getting events in later tests, even
            // when an open throws.
            ArkUtils.unregister(room);
        }
        List<Integer> expected = new ArrayList<>();
        // The expected command ids follow the order of the four actions opened above.
        expected.add(LocalComponentInfo.CMD_ID_ANCHOR_LINK_MIC);
        expected.add(LocalComponentInfo.CMD_ID_MULTI_PK);
        expected.add(LocalComponentInfo.CMD_ID_VOTE);
        expected.add(LocalComponentInfo.CMD_ID_GUESS);
        assertEquals(expected, room.clicked);
    }
}
