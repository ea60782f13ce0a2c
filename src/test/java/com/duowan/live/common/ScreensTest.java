/*
 * Drives every navigation method of StartActivity, a set of hyAction routes and one web-page link
 * from the go-live screen reached after login, checking that each lands on the expected screen or
 * fragment. opens runs a call, waits for the started intent and compares its component with the
 * expected class. It then hands the intent to open, which builds that activity through create,
 * start and resume and then tears it down. shows instead looks for a newly resumed fragment and
 * removes it. Failures of any kind are collected rather than thrown, and each test asserts the
 * whole list at its end.
 */
package com.duowan.live.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.MsgSession;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.live.R;
import com.duowan.live.activeCenter.ActiveCenterActivity;
import com.duowan.live.airlive.AirLiveActivity;
import com.duowan.live.anchor.AboutHUYAActivity;
import com.duowan.live.anchor.AnchorActivity;
import com.duowan.live.anchor.AnchorAnnouncementActivity;
import com.duowan.live.anchor.AnchorGiftsActivity;
import com.duowan.live.anchor.AnchorLiveHistoryActivity;
import com.duowan.live.anchor.DividendActivity;
import com.duowan.live.anchor.FeedBackActivity;
import com.duowan.live.anchor.HelpCenterActivity;
import com.duowan.live.anchor.HuyaRulesActivity;
import com.duowan.live.anchor.MessageSessionActivity;
import com.duowan.live.anchor.MyMessagesActivity;
import com.duowan.live.anchor.MyMessagesDetailsActivity;
import com.duowan.live.anchor.PersonalInfoActionActivity;
import com.duowan.live.anchor.SettingActivity;
import com.duowan.live.anchor.SuperviseActivity;
import com.duowan.live.anchor.UploadPhotoActivity;
import com.duowan.live.anchor.WithdrawActivity;
import com.duowan.live.anchor.uploadvideo.LanleViaEditActivity;
import com.duowan.live.anchor.uploadvideo.UploadVideoActivity;
import com.duowan.live.anchor.uploadvideo.VideoGameSelectActivity;
import com.duowan.live.anchor.uploadvideo.VideoInfoEditActivity;
import com.duowan.live.anchor.uploadvideo.VideoPlayActivity;
import com.duowan.live.cover.CoverActivity;
import com.duowan.live.cropimg.CropImage;
import com.duowan.live.debug.DebugActivity;
import com.duowan.live.host.AppUser;
import com.duowan.live.im.BlackListFragment;
import com.duowan.live.im.ChatSettingFragment;
import com.duowan.live.im.ContactListFragment;
import com.duowan.live.im.ConversationListFragment;
import com.duowan.live.im.IMMessageListFragment;
import com.duowan.live.im.ImBaseActivity;
import com.duowan.live.im.MessageSettingFragment;
import com.duowan.live.im.StrangerConversationListFragment;
import com.duowan.live.im.interact.ImInteractListFragment;
import com.duowan.live.im.interact.ImInteractSettingFragment;
import com.duowan.live.live.channelbuilder.ChannelBuilderActivity;
import com.duowan.live.live.channelbuilder.ChannelHelpGuide;
import com.duowan.live.live.channelsetting.ChannelSettingActivity;
import com.duowan.live.live.channelsetting.PhoneBind;
import com.duowan.live.live.living.LivingActivity;
import com.duowan.live.live.living.LivingLandActivity;
import com.duowan.live.live.living.SwitchChannelActivity;
import com.duowan.live.live.livingend.EndShareActivity;
import com.duowan.live.live.livingend.LivingEndActivity;
import com.duowan.live.live.livingend.LivingEndParam;
import com.duowan.live.newuser.UserH5Activity;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.anchor.PersonalMessageDta;
import com.duowan.live.one.module.anchor.VideoGameInfo;
import com.duowan.live.qrscan.LivingPreviewActivity;
import com.duowan.live.qrscan.LivingTipActivity;
import com.duowan.live.qrscan.QRScanLoginActivity;
import com.duowan.live.rtmp.RtmpPushActivity;
import com.duowan.live.rtmp.VrLiveActivity;
import com.duowan.live.user.CountrySelectActivity;
import com.duowan.live.user.FindPwdActivity;
import com.duowan.live.user.LoginActivity;
import com.duowan.live.user.RegisterActivity;
import com.duowan.live.user.VerifyCodeActivity;
import com.duowan.live.user.VerifySuccessActivity;
import com.duowan.live.user.WebViewActivity;

import app.live.support.Router;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every way into a screen, grouped: after a login through the sign-in stand-in, each navigation
 * method of StartActivity, each hyAction route that names a screen (the anchor centre's entries, the advance notice,
 * the private chats) and a web page's link to one
 * opens it, and that screen's create and resume run without an exception.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppUser {

    /**
     * A navigation step run against the go-live activity. Unlike Runnable it may throw checked
     * exceptions, which opens and shows catch and record as failures with their root cause.
     */
    private interface Call {
        void run(Activity from) throws Exception;
    }

    /**
     * The activity that current refers to just after login. Every call starts from it, and its
     * queue of started intents is what opens reads, so it must stay the same activity for the
     * whole test.
     */
    private Activity goLive;
    /**
     * Failures from opens, open and shows, one entry per broken navigation; assertNoFailures
     * reports them all at once, so a single broken screen does not hide the rest.
     */
    private final List<String> failures = new ArrayList<>();

    /**
     * Advances the main looper by 2 s of simulated time, running posted and delayed work that
     * falls due within it; used after each call and each teardown.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The start as a user makes it: agree on the splash, log in as anchor/secret, reach the go-live screen. */
    @Before
    public void logIn() throws Exception {
        login();
        goLive = current;
        // Drains intents the login flow already started, so the first opens call judges only the
        // intent its own call starts.
        while (shadowOf(goLive).getNextStartedActivity() != null) {
        }
        services();
    }

    /** Runs call from the go-live screen; the screen it starts must be expected and must open. */
    private void opens(String name, Class<? extends Activity> expected, Call call) {
        // Any throw from the call, the looper, services() or the sleep is recorded with its root
        // cause, and the entry is abandoned without checking intents. Leftover intents are then
        // drained by the next entry's own drain.
        try {
            call.run(goLive);
            idle();
            // Polls up to 100 times until the go-live screen has a started intent. Each round runs
            // services(), sleeps 100 ms of real time and idles 2 s of looper time, so a screen
            // started asynchronously gets about 10 s real and 200 s simulated before the entry
            // counts as starting nothing.
            for (int i = 0; i < 100 && shadowOf(goLive).peekNextStartedActivity() == null; i++, Thread.sleep(100), idle()) {
                services();
            }
        } catch (Throwable t) {
            failures.add(name + ": " + trace(t));
            return;
        }
        // Only the first started intent is judged; the loop below drains any others so they are
        // not taken for the next entry's screen.
        Intent started = shadowOf(goLive).getNextStartedActivity();
        while (shadowOf(goLive).getNextStartedActivity() != null) {
        }
        // A missing intent, or one without a component such as an implicit intent, is recorded as
        // starting nothing.
        if (started == null || started.getComponent() == null) {
            failures.add(name + ": started nothing, expected " + expected.getSimpleName());
        } else if (!started.getComponent().getClassName().equals(expected.getName())) {
            failures.add(name + ": started " + started.getComponent().getClassName() + ", expected " + expected.getSimpleName());
        } else {
            open(name, expected, started);
        }
    }

    /** Creates, starts and resumes the screen, then closes it again before the next one opens. */
    private void open(String name, Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            // setup builds a fresh instance from the started intent and runs it through create,
            // start, post-create, resume and visible. A throw anywhere there means the screen
            // fails to open and is recorded with the screen's name.
            controller = Robolectric.buildActivity(screen, intent).setup();
        } catch (Throwable t) {
            failures.add(name + " -> " + screen.getSimpleName() + ": " + trace(t));
            return;
        }
        // Pausing, stopping and destroying the built screen, then idling, keeps it from lingering
        // or posting work while later screens open.
        controller.pause().stop().destroy();
        idle();
    }

    /** Runs call with the go-live screen's fragment managers; a fragment of the given class must be shown. */
    private void shows(String name, Class<?> expected, Call call) {
        try {
            // Snapshot of support fragments before the call, so only the fragments the call adds
            // are judged and removed.
            List<androidx.fragment.app.Fragment> before = ((FragmentActivity) goLive).getSupportFragmentManager().getFragments();
            call.run(goLive);
            // executePendingTransactions makes a framework fragment transaction committed by the
            // call take effect before the fragments are read.
            goLive.getFragmentManager().executePendingTransactions();
            idle();
            boolean shown = false;
            // Framework fragments have no before snapshot: any resumed fragment of the class
            // counts, which relies on every framework fragment being removed at the end of each
            // entry.
            for (Fragment f : goLive.getFragmentManager().getFragments()) {
                shown |= expected.isInstance(f) && f.isResumed();
            }
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) goLive).getSupportFragmentManager().getFragments()) {
                if (!before.contains(f)) {
                    // A new support fragment is judged and then removed at once with commitNow, so
                    // the next entry starts without it.
                    shown |= expected.isInstance(f) && f.isResumed();
                    ((FragmentActivity) goLive).getSupportFragmentManager().beginTransaction().remove(f).commitNow();
                }
            }
            if (!shown) {
                failures.add(name + ": " + expected.getSimpleName() + " is not shown");
            }
            // Removes every framework fragment in one transaction committed at once, so the next
            // shows entry starts with none.
            android.app.FragmentTransaction clear = goLive.getFragmentManager().beginTransaction();
            for (Fragment f : goLive.getFragmentManager().getFragments()) {
                clear.remove(f);
            }
            clear.commitNow();
        } catch (Throwable t) {
            // A throw also skips the clearing above, so fragments from a failed entry may remain
            // for the next one.
            failures.add(name + ": " + trace(t));
        }
    }

    /** The root cause and where it was thrown. */
    private static String trace(Throwable t) {
        // Walks to the innermost cause, e.g. a RuntimeException wrapping an
        // InvocationTargetException that wraps a NullPointerException is reported as the
        // NullPointerException.
        while (t.getCause() != null) {
            t = t.getCause();
        }
        StringBuilder b = new StringBuilder(t.toString());
        StackTraceElement[] at = t.getStackTrace();
        // Keeps at most the top four frames, so each failure message stays short; fewer are
        // printed when the trace is shorter.
        for (int i = 0; i < Math.min(at.length, 4); i++) {
            b.append("\n\tat ").append(at[i]);
        }
        return b.toString();
    }

    private void assertNoFailures() {
        // The message, shown only on failure, gives the count and then every failure, each
        // followed by its frames.
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void eachNavigationMethodOpensItsScreen() {
        // Shared arguments: an empty Bundle, an empty LivingEndParam, a message with a title and
        // content, a blank IM session and one page URL for the methods that need them.
        Bundle live = new Bundle();
        LivingEndParam end = new LivingEndParam();
        PersonalMessageDta message = new PersonalMessageDta();
        message.title = "title";
        message.content = "content";
        IImModel.MsgSession session = new IImModel.MsgSession();
        String url = "https://m.app.example/page";
        // clip and publish carry a screenshot URL for the two clip screens that receive them.
        AnchorCallback.GetLanleViaList.PointData clip = new AnchorCallback.GetLanleViaList.PointData();
        clip.clipScreenshot = "https://m.app.example/clip.jpg";
        AnchorInterface.PublishLanleVia publish = new AnchorInterface.PublishLanleVia("1", 0, 15, "title", "", "1");
        publish.clipCover = "https://m.app.example/clip.jpg";

        // Each label names the overload it covers; all four login overloads must reach
        // LoginActivity.
        opens("login(a, auto)", LoginActivity.class, a -> StartActivity.login(a, false));
        opens("login(a, auto, goLive)", LoginActivity.class, a -> StartActivity.login(a, false, false));
        opens("login(a)", LoginActivity.class, StartActivity::login);
        opens("login(a, name, pwd, task)", LoginActivity.class, a -> StartActivity.login(a, "anchor", "secret", false));
        // The three goLive overloads must all reach ChannelSettingActivity, with the code passed
        // as null.
        opens("goLive(a)", ChannelSettingActivity.class, StartActivity::goLive);
        opens("goLive(a, code)", ChannelSettingActivity.class, a -> StartActivity.goLive(a, null));
        opens("goLive(a, code, switch)", ChannelSettingActivity.class, a -> StartActivity.goLive(a, null, true));
        // The land flag picks the screen: false must reach LivingActivity and true
        // LivingLandActivity.
        opens("goLiving(a, b, land, prepare)", LivingActivity.class, a -> StartActivity.goLiving(a, live, false, false));
        opens("goLiving(a, b, land)", LivingLandActivity.class, a -> StartActivity.goLiving(a, live, true));
        opens("goPreview", LivingPreviewActivity.class, a -> StartActivity.goPreview(a, live));
        opens("register", RegisterActivity.class, StartActivity::register);
        opens("forgetPassword", FindPwdActivity.class, StartActivity::forgetPassword);
        // bindMobile and userH5 both open their page in UserH5Activity.
        opens("bindMobile", UserH5Activity.class, a -> StartActivity.bindMobile(a, url));
        opens("userH5", UserH5Activity.class, a -> StartActivity.userH5(a, "title", url));
        opens("registerVerifyCode", VerifyCodeActivity.class, a -> StartActivity.registerVerifyCode(a, "13800000000", 1, false));
        opens("registerVerifySuccess", VerifySuccessActivity.class, a -> StartActivity.registerVerifySuccess(a, "13800000000", "secret", 1));
        opens("countrySelect", CountrySelectActivity.class, a -> StartActivity.countrySelect(a, 1));
        opens("phoneBind", PhoneBind.class, StartActivity::phoneBind);
        opens("channelBuilderForResult", ChannelBuilderActivity.class, StartActivity::channelBuilderForResult);
        opens("channelIdHelpGuide", ChannelHelpGuide.class, StartActivity::channelIdHelpGuide);
        opens("livingEnd", LivingEndActivity.class, a -> StartActivity.livingEnd(a, end));
        // Every picker entry point, cropping or not, must reach ImagePickerActivity.
        opens("chooseAvatar(a, type, crop, x, y)", ImagePickerActivity.class, a -> StartActivity.chooseAvatar(a, ImagePickerActivity.PICTYPE_ALBUM, true, 640, 640));
        opens("chooseAvatar(a, type, x, y)", ImagePickerActivity.class, a -> StartActivity.chooseAvatar(a, ImagePickerActivity.PICTYPE_ALBUM, 640, 640));
        opens("chooseCover", ImagePickerActivity.class, a -> StartActivity.chooseCover(a, ImagePickerActivity.PICTYPE_ALBUM));
        opens("chooseIdentity", ImagePickerActivity.class, a -> StartActivity.chooseIdentity(a, ImagePickerActivity.PICTYPE_ALBUM, false));
        opens("imagePicker(a, code, type, crop)", ImagePickerActivity.class, a -> StartActivity.imagePicker(a, 1, ImagePickerActivity.PICTYPE_ALBUM, false));
        opens("imagePicker(a, code, type, crop, x, y)", ImagePickerActivity.class, a -> StartActivity.imagePicker(a, 1, ImagePickerActivity.PICTYPE_ALBUM, true, 320, 320));
        // Each openWebViewActivity overload, from the shortest argument list to the longest, must
        // reach WebViewActivity.
        opens("openWebViewActivity(c, url, id)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, R.string.app_name));
        opens("openWebViewActivity(c, url, id, bind)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, R.string.app_name, false));
        opens("openWebViewActivity(c, url, title)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title"));
        opens("openWebViewActivity(c, url, title, bind)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title", false));
        opens("openWebViewActivity(.., jump)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title", false, ""));
        opens("openWebViewActivity(.., dialog)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title", false, "", null, false));
        opens("openWebViewActivity(.., right)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title", false, "", null, false, "right", StartActivity.TYPE_FEED_BACK));
        opens("openWebViewActivity(.., dynamic)", WebViewActivity.class, a -> StartActivity.openWebViewActivity(a, url, "title", false, "", null, false, "right", 0, true));
        opens("certification", WebViewActivity.class, StartActivity::certification);
        opens("anchorActivity", AnchorActivity.class, a -> StartActivity.anchorActivity(a, 123));
        opens("anchorGiftActivity", AnchorGiftsActivity.class, StartActivity::anchorGiftActivity);
        opens("aboutHUYA", AboutHUYAActivity.class, StartActivity::aboutHUYA);
        opens("withdraw", WithdrawActivity.class, StartActivity::withdraw);
        opens("huyaRules", HuyaRulesActivity.class, StartActivity::huyaRules);
        // Both image URIs point into the activity's cache directory.
        opens("coverCropImg", CropImage.class, a -> StartActivity.coverCropImg(a, Uri.fromFile(new File(a.getCacheDir(), "in.jpg")), "JPEG", false, Uri.fromFile(new File(a.getCacheDir(), "out.jpg")), 640, 360));
        opens("coverActivity(a)", CoverActivity.class, StartActivity::coverActivity);
        opens("coverActivity(a, goLive)", CoverActivity.class, a -> StartActivity.coverActivity(a, true));
        opens("personalInfoActionActivity", PersonalInfoActionActivity.class, StartActivity::personalInfoActionActivity);
        opens("setting", SettingActivity.class, StartActivity::setting);
        opens("settingForResult", SettingActivity.class, a -> StartActivity.settingForResult(a, 123));
        opens("feedback", FeedBackActivity.class, StartActivity::feedback);
        opens("brokeragek", DividendActivity.class, StartActivity::brokeragek);
        opens("supervise", SuperviseActivity.class, StartActivity::supervise);
        opens("uploadPhoto", UploadPhotoActivity.class, StartActivity::uploadPhoto);
        opens("myMessage", MyMessagesActivity.class, StartActivity::myMessage);
        opens("myMessageDetails", MyMessagesDetailsActivity.class, a -> StartActivity.myMessageDetails(a, message));
        opens("messageSession", MessageSessionActivity.class, a -> StartActivity.messageSession(a, new MsgSession()));
        opens("anchorAnnouncement", AnchorAnnouncementActivity.class, StartActivity::anchorAnnouncement);
        opens("helpCenter", HelpCenterActivity.class, StartActivity::helpCenter);
        opens("endShare", EndShareActivity.class, a -> StartActivity.endShare(a, end, 0));
        opens("livingTipActivity", LivingTipActivity.class, a -> StartActivity.livingTipActivity(a, "game", "desc", 1L, 2L));
        opens("startQRScanLoginActivity", QRScanLoginActivity.class, a -> StartActivity.startQRScanLoginActivity(a, StartActivity.QRSCAN_LOGIN_REQUST));
        opens("onlineService", WebViewActivity.class, StartActivity::onlineService);
        opens("setChooseOnlineCover", ImagePickerActivity.class, StartActivity::setChooseOnlineCover);
        opens("myVideo", UploadVideoActivity.class, StartActivity::myVideo);
        opens("selectVideoGame", VideoGameSelectActivity.class, a -> StartActivity.selectVideoGame(a, 1, new VideoGameInfo("game", "1", "intro")));
        opens("rtmpPush", RtmpPushActivity.class, a -> StartActivity.rtmpPush(a, "app", "activity"));
        // openTypeActivity picks the screen by type: TYPE_FEED_BACK must reach FeedBackActivity
        // and TYPE_LIVE_HISTORY a WebViewActivity.
        opens("openTypeActivity(feedback)", FeedBackActivity.class, a -> StartActivity.openTypeActivity(a, StartActivity.TYPE_FEED_BACK));
        opens("openTypeActivity(live history)", WebViewActivity.class, a -> StartActivity.openTypeActivity(a, StartActivity.TYPE_LIVE_HISTORY));
        // anchorLiveHistoryActivity opens a web page, while liveHistoryActivity opens
        // AnchorLiveHistoryActivity; both are checked so neither is mistaken for the other.
        opens("anchorLiveHistoryActivity", WebViewActivity.class, StartActivity::anchorLiveHistoryActivity);
        opens("liveHistoryActivity", AnchorLiveHistoryActivity.class, StartActivity::liveHistoryActivity);
        opens("airLive", AirLiveActivity.class, StartActivity::airLive);
        opens("pointVideo", LanleViaEditActivity.class, a -> StartActivity.pointVideo(a, clip));
        opens("playVideo", VideoPlayActivity.class, a -> StartActivity.playVideo(a, new AnchorCallback.GetVideolist.VideoData()));
        opens("publishLanleViaForResult", VideoInfoEditActivity.class, a -> StartActivity.publishLanleViaForResult(a, publish));
        opens("vrLive", VrLiveActivity.class, StartActivity::vrLive);
        opens("switchChannel", SwitchChannelActivity.class, StartActivity::switchChannel);
        opens("activityCenter", ActiveCenterActivity.class, StartActivity::activityCenter);
        opens("imTest", ImBaseActivity.class, a -> StartActivity.imTest(a, session));
        opens("debugActivity", DebugActivity.class, StartActivity::debugActivity);

        // The IM entries add fragments instead of starting screens, so they go through shows;
        // conversationList is covered both through a fragment manager and through the activity.
        shows("conversationList(fm)", ConversationListFragment.class, a -> StartActivity.conversationList(a.getFragmentManager()));
        shows("conversationList(a)", ConversationListFragment.class, StartActivity::conversationList);
        shows("contactList", ContactListFragment.class, a -> StartActivity.contactList(a.getFragmentManager()));
        shows("imBlackList", BlackListFragment.class, a -> StartActivity.imBlackList(a.getFragmentManager()));
        shows("strangerConversationList", StrangerConversationListFragment.class, a -> StartActivity.strangerConversationList(a.getFragmentManager()));
        shows("chatSetting", ChatSettingFragment.class, a -> StartActivity.chatSetting(a.getFragmentManager(), 1L, false, false, false, false));
        shows("imMessageList", IMMessageListFragment.class, a -> StartActivity.imMessageList(a.getFragmentManager(), false, session));
        shows("messageSetting", MessageSettingFragment.class, a -> StartActivity.messageSetting(a.getFragmentManager()));
        shows("imInteractSetting", ImInteractSettingFragment.class, a -> StartActivity.imInteractSetting(a.getFragmentManager(), 1, 1));
        shows("imInteract", ImInteractListFragment.class, a -> StartActivity.imInteract(a.getFragmentManager()));
        assertNoFailures();
    }

    @Test
    public void eachRouteOpensItsScreen() {
        // These two routes show fragments rather than screens. Fully qualified names pick classes
        // that share a simple name with imported ones, such as this ContactListFragment.
        shows("live_livequalitysettingpage", com.dallevex.live.channel.resolution.ResolutionSetFragment.class, a -> Router.newBuilderFromUrl("https://m.app.example?hyaction=live_livequalitysettingpage").start(a));
        shows("live_subscription_record", com.hy.component.im.ui.ContactListFragment.class, a -> Router.newBuilderFromUrl("https://m.app.example?hyaction=live_subscription_record").start(a));
        // LinkedHashMap keeps the listed order, so the cover page route stays last as the comment
        // below requires.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("live_personal_center", PersonalInfoActionActivity.class);
        screens.put("live_anchorgifts", AnchorGiftsActivity.class);
        screens.put("live_liveannouncement", AnchorAnnouncementActivity.class);
        screens.put("live_liveauditor", SuperviseActivity.class);
        screens.put("live_liverecruit", com.dallevex.live.activecenter.ActiveCenterActivity.class);
        screens.put("live_liveadvancenotice", com.duowan.live.foreshow.ForeshowActivity.class);
        screens.put("live_liveindividualchat", com.duowan.live.im.ConversationListActivity.class);
        screens.put("live_liveverfied", WebViewActivity.class);
        screens.put("live_posted_video", com.duowan.live.anchor.uploadvideo.activity.MyPublishedVideoActivity.class);
        screens.put("live_videotool", com.duowan.live.anchor.uploadvideo.activity.VideoHomeActivity.class);
        screens.put("live_livecover", com.dallevex.live.cover.ui.StarShowCoverActivity.class);
        // a web page's link, as HYWebRouter.openUrl hands it on (the action without the app's prefix)
        opens("web link anchorgifts", AnchorGiftsActivity.class, a -> com.dallevex.live.service.ServiceManager.getInstance()
                .getService(com.dallevex.live.action.IHyActionService.class)
                .jumpUrl("https://m.app.example?hyaction=anchorgifts", "WebView", a));
        // the cover page comes last: its cover query is answered later, and the go-live screen then opens it once more
        // (a singleTop screen on a device), which no later route may take for its own
        for (Map.Entry<String, Class<? extends Activity>> route : screens.entrySet()) {
            // Each route's URL carries the map key as its hyaction, and the route is started from
            // the go-live screen; route is a fresh variable per iteration, so each lambda captures
            // its own entry.
            opens(route.getKey(), route.getValue(), a -> Router.newBuilderFromUrl("https://m.app.example?hyaction=" + route.getKey()).start(a));
        }
        // Fails the test with every route or link that started nothing, started the wrong screen
        // or threw while opening.
        assertNoFailures();
    }
}
