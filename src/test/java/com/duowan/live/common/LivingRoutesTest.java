/*
 * Opens the living room's hyAction routes through Router on a camera live that the test starts.
 * Each route must bring up its expected fragment, dialog, screen or toast. opens takes fragment
 * snapshots, optionally taps a button, fires the route and polls the main looper for the expected
 * result. It then dismisses whatever appeared, so the next route starts from the same screen.
 * Failures collect in failures and are asserted once at the end, so one missing panel does not
 * hide the others.
 */
package com.duowan.live.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.accompany.VoiceChatPlayAccompanyDialogFragment;
import com.dallevex.live.gesturemagic.view.GestureMagicFragment;
import com.dallevex.live.link.multilink.ui.v2.LinkActionPanelFragment;
import com.dallevex.live.share.LandShareDialogFragment;
import com.dallevex.live.talnoto.ui.ExtHostDialogFragment;
import com.dallevex.live.textwidget.activity.PluginEditGameActivity;
import com.duowan.live.audiokit.VoiceChangeDialogFragment;
import com.duowan.live.beauty.newui.PortBeautySetDFragment;
import com.duowan.live.common.widget.CircleProgressDialogFragment;
import com.duowan.live.host.AppUser;
import com.duowan.live.im.ConversationListActivity;
import com.duowan.live.live.living.guess.StartGuessDialogFragment;
import com.duowan.live.live.living.vote.VoteDialogFragment;
import com.duowan.live.music.fragment.MusicListFragment;
import com.duowan.live.music.fragment.VolumeFragment;
import com.duowan.live.music.fragment.audiocontrol.AudioControlFragment;
import com.duowan.live.music.fragment.micremix.MicRemixSetFragment;
import com.duowan.live.settingboard.PublicScreenFragment;
import com.duowan.live.settingboard.clarity.ClaritySettingFragment;
import com.duowan.live.settingboard.performance.PerformanceDetectFragment;
import com.duowan.live.voicechat.widget.VoiceChatConfirmDialog;

import app.live.support.Router;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The living boards' hyAction routes on a running camera live, as the room's panels open them: each opens its
 * panel (a fragment, dialog or screen of the expected class) or shows its toast; the beauty entries with the
 * beauty menu open, the settings board's entries with the board open (the button before the route).
 */
public class LivingRoutesTest extends AppUser {

    /**
     * Messages for routes whose result never appeared; every opens call adds to it, and only the
     * final assertion reads it.
     */
    private final List<String> failures = new ArrayList<>();

    /**
     * Collects fragments depth first, each parent before its children; only fragments that are
     * added have their child managers walked.
     */
    private static void fragments(FragmentManager fm, List<Fragment> all) {
        for (Fragment f : fm.getFragments()) {
            all.add(f);
            if (f.isAdded()) fragments(f.getChildFragmentManager(), all);
        }
    }

    /** Opens the route (after a tap on button, if any) and waits up to 3 s for expected: a class shown, or a toast (regex). */
    private void opens(String route, String button, Object expected) throws Exception {
        // The current activity must be a FragmentActivity, or the cast throws.
        FragmentActivity a = (FragmentActivity) current;
        // start is taken before the button tap, and before is taken after it. A fragment that the
        // button opens, such as the beauty menu, is therefore not counted as the route's panel. It
        // is still dismissed at cleanup, because it is not in start.
        List<Fragment> start = new ArrayList<>();
        fragments(a.getSupportFragmentManager(), start);
        if (button != null) view(button).performClick();
        // 300 ms of looper time lets the button's panel open before the before snapshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<Fragment> before = new ArrayList<>();
        fragments(a.getSupportFragmentManager(), before);
        // Resetting toasts keeps a toast from an earlier route from matching this route's pattern.
        ShadowToast.reset();
        Router.newBuilderFromUrl("https://m.app.example?hyaction=" + route).start(a);
        String found = null;
        // Up to 30 rounds. Each advances the main looper by 100 ms and sleeps 20 ms of real time
        // for work on other threads, so a route gets about 3 s of looper time. found becomes the
        // empty string on the first match, which ends the loop.
        for (int i = 0; i < 30 && found == null; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            services();
            if (expected instanceof String) {
                // String.valueOf turns a missing toast into the text "null". matches needs the
                // whole text to fit, e.g. "(en|dis)able denoise" accepts "enable denoise" or
                // "disable denoise".
                found = String.valueOf(ShadowToast.getTextOfLatestToast()).matches((String) expected) ? "" : null;
            } else {
                List<Fragment> now = new ArrayList<>();
                fragments(a.getSupportFragmentManager(), now);
                // A fragment counts only if it is new since before, is of the expected class and
                // is resumed.
                for (Fragment f : now) if (!before.contains(f) && ((Class<?>) expected).isInstance(f) && f.isResumed()) found = "";
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && ((Class<?>) expected).isInstance(d)) found = "";
                // peek leaves the started intent queued, so the drain after the loop clears it.
                Intent next = shadowOf(a).peekNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(((Class<?>) expected).getName())) found = "";
            }
        }
        // The route and what it expected are recorded, and the remaining routes still run.
        if (found == null) failures.add(route + ": expected " + expected);
        List<Fragment> after = new ArrayList<>();
        fragments(a.getSupportFragmentManager(), after);
        // Dialog fragments added since start are dismissed with state loss allowed, so a dismissal
        // after the state has been saved does not throw.
        for (Fragment f : after) {
            if (!start.contains(f) && f instanceof DialogFragment && f.isAdded()) ((DialogFragment) f).dismissAllowingStateLoss();
        }
        // Plain dialogs still showing are closed too, whichever route opened them.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        // Drains every started intent, so the next route's peek sees only what that route starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void eachLivingRouteOpensItsPanelOnACameraLive() throws Exception {
        login();
        // Starts the camera live that the routes need, from the channel setting screen through
        // joining the channel.
        play("click:iv_channel_type;click:tv_name=颜值;type:et_live_name=My show;click:join_channel;click?:tv_agree;allow?;allow?");
        // LinkedHashMap keeps insertion order, so routes run and failures read in the listed
        // order. A Class value expects a panel; a String value expects a toast pattern.
        Map<String, Object> panels = new LinkedHashMap<>();
        panels.put("live_livebeautifymaterial", PluginEditGameActivity.class);
        panels.put("live_livebeautifygesturemagic", GestureMagicFragment.class);
        panels.put("live_livelinkmic", LinkActionPanelFragment.class);
        // Link-mic and PK are both expected to open the same panel class.
        panels.put("live_livepk", LinkActionPanelFragment.class);
        panels.put("live_livevote", VoteDialogFragment.class);
        panels.put("live_liveinteractivegame", ExtHostDialogFragment.class);
        panels.put("live_livedrawgame", StartGuessDialogFragment.class);
        panels.put("live_livemusiclibrary", MusicListFragment.class);
        panels.put("live_livemusiceffect", VolumeFragment.class);
        panels.put("live_livemicvolume", AudioControlFragment.class);
        panels.put("live_livemusicchange", VoiceChangeDialogFragment.class);
        panels.put("live_livenoisereduction", "(en|dis)able denoise");
        panels.put("live_livemicremix", MicRemixSetFragment.class);
        panels.put("live_livemusicatmosphere", CircleProgressDialogFragment.class);
        panels.put("live_liveemptyheartbeat", VoiceChatConfirmDialog.class);
        panels.put("live_liveplayaccompany", VoiceChatPlayAccompanyDialogFragment.class);
        panels.put("live_liveindividualchat", ConversationListActivity.class);
        for (Map.Entry<String, Object> route : panels.entrySet()) {
            opens(route.getKey(), null, route.getValue());
        }
        // The beauty route is fired with the beauty tool button tapped first.
        opens("live_livebeautifybeauty", "btn_tool_beauty", PortBeautySetDFragment.class);
        Map<String, Object> board = new LinkedHashMap<>();
        board.put("live_liveperformtest", PerformanceDetectFragment.class);
        board.put("live_livebannersettings", PublicScreenFragment.class);
        board.put("live_liveprivatemessage", ConversationListActivity.class);
        board.put("live_liveshare", LandShareDialogFragment.class);
        board.put("live_livequality", ClaritySettingFragment.class);
        // This board entry expects a toast, and the pattern must match its whole text.
        board.put("live_livemorephone", "device multi live");
        // Each board entry is fired after a tap on the more button, which opens the settings
        // board.
        for (Map.Entry<String, Object> route : board.entrySet()) {
            opens(route.getKey(), "btn_tool_more", route.getValue());
        }
        // The message, shown only on failure, gives the count and then each failed route on its
        // own line.
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
