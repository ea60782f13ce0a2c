package com.duowan.live.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.live.host.AppUser;
import com.duowan.live.upgrade.widget.NewUpgradeDialog;

import org.junit.Test;

/**
 * The about screen's upgrade check: a forced upgrade that the servers hold asks the screen in
 * front (here the about screen) to show the upgrade dialog.
 */
public class AboutUpgradeTest extends AppUser {

    @Test
    public void aForcedUpgradeShowsItsDialogOverTheAboutScreen() throws Exception {
        // Held by the servers only after the login, so the start's own check finds none.
        GetMobileUpdateInfoRsp upgrade = new GetMobileUpdateInfoRsp();
        upgrade.sNewVersion = "99.0.0";
        upgrade.iVersionCode = 99999;
        upgrade.iIsUpdate = 1;
        upgrade.iIsUpdateType = 2;
        upgrade.sInfo = "A new version";
        upgrade.sAppUrl = System.getProperty("hyns.wup.address") + "live-99.apk";
        login();
        servers.store("mobileui", "getMobileUpdateInfo", upgrade);
        play("allow?;click:rl_channel_setting_mine;click:ll_setting;click:ll_about_huya;click:ll_check_update");
        assertEquals(AboutHUYAActivity.class, current.getClass());
        assertNotNull(((FragmentActivity) current).getSupportFragmentManager().findFragmentByTag("NewUpgradeDialog"));
    }
}
