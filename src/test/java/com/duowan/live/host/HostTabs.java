package com.duowan.live.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's tab screens, for the host runner and the tests of tab screens (named in their @Config only):
 * a TabActivity's TabHost is the one of its layout, and each tab's activity is launched into it
 * (LocalActivityManager), where Robolectric's shadows keep a detached TabHost and start no tab.
 */
public final class HostTabs {
    private HostTabs() {
    }

    /** Starts each tab's activity once and hands its window to the tab host; only the tab shown is resumed. */
    @Implements(LocalActivityManager.class)
    public static class LocalActivities {
        private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
        private ActivityController<? extends Activity> current;
        /** The tab resumed while the group is (only the one shown, as in Android's single-activity mode). */
        private ActivityController<? extends Activity> resumed;

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) {
            Class<? extends Activity> ac = (Class<? extends Activity>) ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName());
            if (!tabs.containsKey(id)) tabs.put(id, Robolectric.buildActivity(ac, intent).create().start().postCreate(null));
            current = tabs.get(id);
            if (resumed != null) dispatchResume();
            return current.get().getWindow();
        }

        @Implementation
        protected void dispatchResume() {
            if (current == null || resumed == current) return;
            if (resumed != null) resumed.pause();
            (resumed = current).resume();
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (resumed != null) resumed.pause();
            resumed = null;
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (ActivityController<? extends Activity> tab : tabs.values()) tab.stop().destroy();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : current.get();
        }
    }

    /** With these four, Android's own ActivityGroup, TabActivity, TabHost and TabSpec run (Robolectric's replace them). */
    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
