package com.dallevex.giftlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.downloadmanager.service.NewDownloadService;
import com.dallevex.giftlist.api.GiftListManager;
import com.dallevex.giftlist.ui.GiftRankFragment;
import com.dallevex.live.common.api.BaseApi;
import com.duowan.HUYA.FansInfo;
import com.duowan.HUYA.FansScoreRankPanelRsp;
import com.duowan.HUYA.FansScoreUpItem;
import com.duowan.HUYA.NobleInfo;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.live.R;
import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.live.splash.SplashActivity;
import com.duowan.liveroom.api.IDelayStartApi;
import com.duowan.networkmars.stand.WupStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rank dialog's VIP list asks for the room's VIPs (VipRankContainer sends a LongPairHolder): the gift-list
 * module that the live SDK's delayed start runs (as the go-live screen calls it) asks the server, and the dialog
 * shows the list and its count.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListServiceModuleTest {

    /**
     * tearDown calls stop after every test, including the config test that never starts the
     * server.
     */
    private final WupStandIn mServer = new WupStandIn();

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("hyns.wup.address");
    }

    @Test
    public void theVipListOfTheRoomIsShown() throws Exception {
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        VipBarListRsp vips = new VipBarListRsp();
        vips.vVipBarItem = new ArrayList<>();
        // Three VIPs, uids 11 to 13, each carrying empty noble and fans info objects.
        for (long uid = 11; uid <= 13; uid++) {
            VipBarItem item = new VipBarItem();
            item.lUid = uid;
            item.sNickName = "fan" + uid;
            item.tNobleInfo = new NobleInfo();
            item.tFansInfo = new FansInfo();
            vips.vVipBarItem.add(item);
        }
        // Total and count are both 3, matching the three items, so the count text and the adapter
        // size can both be checked against 3.
        vips.iTotal = 3;
        vips.iCount = 3;
        // The response is served to a request for function getVipBarList on servant liveui.
        mServer.store("liveui", "getVipBarList", vips);

        // the platform names the download service that the noble resources bind
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewDownloadService.class), null);
        // Agreeing on the splash starts the app's SDKs; idling two seconds of looper time lets
        // their posted start-up work run before the delayed start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The delayed start starts the gift-list module that answers the dialog's request.
        BaseApi.getApi(IDelayStartApi.class).onDelayStart();

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new GiftListManager(room.getSupportFragmentManager(), false).showGiftListDialog(0);
        GiftRankFragment dialog = null;
        TextView count = null;
        // The answer arrives off the main thread, so this sleeps 50 ms and idles the main looper
        // up to 100 times, about 5 seconds. The fragment and its count view are looked up again
        // each round, because neither exists until the dialog is shown.
        for (int i = 0; i < 100 && (count == null || count.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (GiftRankFragment) room.getSupportFragmentManager().findFragmentByTag(GiftRankFragment.TAG);
            count = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.tv_vip_count);
        }

        assertEquals("3", count.getText().toString());
        ListView list = dialog.getDialog().findViewById(R.id.lv_vip_identity_rank);
        // One adapter row per stored VIP.
        assertEquals(3, list.getAdapter().getCount());
    }

    /**
     * The native fans rank (the rank-list setting left empty) asks for the fans panel; a fan without noble level info
     * is listed like the others, with the fan total above the list.
     */
    @Test
    public void theFansRankIsShownWhenAFanHasNoNobleLevel() throws Exception {
        int port = mServer.start("http://127.0.0.1:0/");
        System.setProperty("hyns.wup.address", "http://127.0.0.1:" + port + "/");
        FansScoreRankPanelRsp panel = new FansScoreRankPanelRsp();
        panel.sBadgeName = "badge";
        panel.lTotalFansNum = 2;
        panel.vItem = new ArrayList<>();
        for (long uid = 21; uid <= 22; uid++) {
            FansScoreUpItem item = new FansScoreUpItem();
            item.lUid = uid;
            item.sNickName = "fan" + uid;
            panel.vItem.add(item);
        }
        mServer.store("liveui", "getFansScoreRankPanel", panel);
        // An empty rank-list URL selects the native fans rank; reset in finally returns the
        // property to its default for other tests.
        GiftRankProperties.rnRankListUrl.set("");
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewDownloadService.class), null);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            splash.findViewById(R.id.ltv_agree).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            BaseApi.getApi(IDelayStartApi.class).onDelayStart();

            FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            new GiftListManager(room.getSupportFragmentManager(), false).showGiftListDialog(0);
            TextView title = null;
            // Same polling as the VIP test, up to about 5 seconds, until the fans container's
            // title has text.
            for (int i = 0; i < 100 && (title == null || title.getText().length() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                GiftRankFragment dialog = (GiftRankFragment) room.getSupportFragmentManager().findFragmentByTag(GiftRankFragment.TAG);
                View fans = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.fans_ranking_container);
                title = fans == null ? null : fans.findViewById(R.id.tv_title);
            }

            // The number after the label is lTotalFansNum, 2, which also equals the two items
            // stored.
            assertEquals("粉丝总人数:2", title.getText().toString());
        } finally {
            GiftRankProperties.rnRankListUrl.reset();
        }
    }

    /**
     * The server's config names the rank dialog's tab labels; the page that the PK rank banner opens keeps its own
     * value when the config renames the "hateRankTitle" tab.
     */
    @Test
    public void aTabTitleFromTheConfigLeavesThePkRankPage() {
        // Read before the config changes, so the assertion below can show the variant keeps its
        // earlier value.
        String page = GiftRankProperties.hateRankTitleVariant.get();
        // The current config is kept so the finally block can feed it back, leaving the shared
        // singleton as other tests expect.
        Map<String, String> before = DynamicConfigProperty.getInstance().getConfig();
        Map<String, String> config = new HashMap<>();
        config.put("hateRankTitle", "开心");
        // A map holding only hateRankTitle is delivered the same way a server config arrives.
        DynamicConfigProperty.getInstance().onGetDynamicConfig(config, 0, false);
        try {
            assertEquals("开心", GiftRankProperties.hateRankTitle.get());
            assertEquals(page, GiftRankProperties.hateRankTitleVariant.get());
        } finally {
            DynamicConfigProperty.getInstance().onGetDynamicConfig(before, 0, false);
        }
    }
}
