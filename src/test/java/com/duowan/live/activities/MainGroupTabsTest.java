/*
 * Opens the old home through the screen that its action resolves to, switches to the record tab,
 * and follows the tab's add-game button to the game list. The HostTabs shadows listed in the
 * config stand behind the tab host, so each tab's screen runs inside the home's window.
 */
package com.duowan.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.duowan.live.R;
import com.duowan.live.host.AppUser;
import com.duowan.live.host.HostTabs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The old app's home runs each tab's screen in its window, and a tap on that screen reaches it. */
@Config(shadows = {HostTabs.LocalActivities.class, HostTabs.Group.class, HostTabs.Tabs.class, HostTabs.Host.class, HostTabs.Spec.class})
public class MainGroupTabsTest extends AppUser {

    @Test
    public void theRecordTabsAddGameOpensTheGameList() throws Exception {
        Intent home = new Intent("com.duowan.live.ChooseGame");
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        // The resolved package and class are set on the intent, so the home is opened with an
        // explicit component that still carries the action.
        open(home.setClassName(screen.activityInfo.packageName, screen.activityInfo.name));
        play("click:mg_record_rb");
        GameRecordActivity tab = (GameRecordActivity) ((MainGroupActivity) current).getCurrentActivity();
        // The record tab is started with type 1 in its intent, and its record tip shows.
        assertEquals(1, tab.getIntent().getIntExtra("type", 0));
        assertTrue(tab.findViewById(R.id.game_record_record_tip).isShown());

        play("click:game_record_addgame_btn");
        assertEquals(LocalAppListActivity.class, current.getClass());
    }
}
