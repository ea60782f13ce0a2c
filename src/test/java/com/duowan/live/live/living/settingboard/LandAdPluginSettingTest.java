package com.duowan.live.live.living.settingboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GetPresenterAdRsp;
import com.duowan.HUYA.Material;
import com.duowan.HUYA.PresenterAd;
import com.duowan.HUYA.PushPresenterAdReq;
import com.duowan.auk.Ark;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.host.AppUser;
import com.duowan.live.live.living.starshow.StarShowLivingActivity;
import com.duowan.live.one.module.channeltype.ChannelTypeConstant;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.module.live.LiveModule;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The ad plug-in panel of the old rooms, over the star-show room after a login: it lists the
 * anchor's ads that the server holds, and showing one on the stream (confirmed) counts a push of it
 * and counts down its show time.
 */
public class LandAdPluginSettingTest extends AppUser {

    @Test
    public void showingAnAdOnTheStreamCountsAPushAndItsShowTime() throws Exception {
        login();
        // the old rooms' live module, which answers their requests (their presenters start it on first use)
        Ark.startModule(LiveModule.class);
        PresenterAd ad = new PresenterAd("Summer drink", "10:00-22:00", 2, 0, new Material());
        ad.id = "ad-1";
        ad.material.showTime = 30;
        GetPresenterAdRsp ads = new GetPresenterAdRsp();
        ads.data = new ArrayList<>();
        ads.data.add(ad);
        servers.store("liveui", "getPresenterAd", ads);
        LiveCreator creator = new LiveCreator().setGameId(ChannelTypeConstant.STAR_SHOW_LIVE_GAME_ID).setTopic("My show").setPrepareMode(true);
        open(new Intent(BaseApp.gContext, StarShowLivingActivity.class).putExtra(LiveCreator.KEY_LIVE_CREATOR, creator));

        LandAdPluginSettingFragment panel = LandAdPluginSettingFragment.getInstance(current.getFragmentManager());
        panel.show(current.getFragmentManager());
        waitFor(panel, "tv_counter", "count down 2/2");
        assertEquals("Summer drink", text(panel, "tv_title"));
        assertEquals("text show ad", text(panel, "tv_timer"));

        play("click:tv_timer;click:button_positive");
        waitFor(panel, "tv_counter", "count down 1/2");
        assertEquals("ad-1", servers.sent("liveui", "pushPresenterAd").get("tReq", new PushPresenterAdReq()).tVerify.id);
        assertTrue(text(panel, "tv_timer"), text(panel, "tv_timer").matches("[1-3]?[0-9]s"));
        assertFalse(row(panel, "tv_timer").isEnabled());
    }

    /** The panel's view of that id name (its first ad row's, for a row's view). */
    private static TextView row(LandAdPluginSettingFragment panel, String idName) {
        if (panel.getDialog() == null) {
            return null;
        }
        View root = panel.getDialog().getWindow().getDecorView();
        return (TextView) root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    private static String text(LandAdPluginSettingFragment panel, String idName) {
        TextView view = row(panel, idName);
        return view == null ? null : view.getText().toString();
    }

    /** Lets the server's answers arrive and the panel draw until its view shows that text (at most a hundred frames). */
    private void waitFor(LandAdPluginSettingFragment panel, String idName, String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(text(panel, idName)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(text, text(panel, idName));
    }
}
