/*
 * Each test builds one of the old app's screens with Robolectric and acts on it by a click, menu
 * item, result or key press. It then reads what the screen did from the intent it started, the
 * toast it showed, its result code or shared app state. Screens the app opens by action are
 * resolved through the package manager, so the manifest's filters are checked too. After every
 * test the PC link's services are stopped, closing the port they listen on.
 */
package com.duowan.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.data.DataCenter;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.pclink.NetServiceManager;
import com.duowan.live.service.FloatingWindowService;
import com.duowan.live.utils.JActivityUtils;
import com.yyproto.outlet.IProtoMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The old app's home (MainGroupActivity, reached by the action com.duowan.live.ChooseGame), its tabs opened with the
 * intents it gives them, its guide, and the old login, register page and user info that "my records" opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppHomeScreensTest {
    /**
     * Package of a game that exists only in the shadow package manager, installed by the
     * record-tab test.
     */
    private static final String GAME = "com.example.game";

    /** The old app's screens start its PC link, which listens on the PC port: closed again. */
    @After
    public void stopLink() {
        // Both link services are stopped by name; stopping one leaves the other running.
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.VideoService");
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.ProtoService");
    }

    @Test
    public void theFloatingWindowsExitOpensTheHome() {
        // Started with command 2, then the main looper is idled so that work the service posts
        // runs before the exit is confirmed.
        FloatingWindowService window = Robolectric.buildService(FloatingWindowService.class,
                new Intent().putExtra("com.duowan.screenrecorder.COMMAND", 2)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        window.onExitConfirmed();
        // The exit starts the home from the application, by action only, so the intent is read
        // from the application's started activities.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.duowan.live.ChooseGame", asked.getAction());
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(asked, 0);
        assertNotNull("no screen takes the action", screen);
        // The action must resolve to MainGroupActivity in the manifest; otherwise the exit would
        // open nothing.
        assertEquals(MainGroupActivity.class.getName(), screen.activityInfo.name);

        MainGroupActivity home = Robolectric.buildActivity(MainGroupActivity.class, asked).setup().get();
        // The home opens on the live tab; each bottom button switches the tab host to its own tag.
        assertEquals("live_tab", home.getTabHost().getCurrentTabTag());
        home.findViewById(R.id.mg_record_rb).performClick();
        assertEquals("record_tab", home.getTabHost().getCurrentTabTag());

        home.findViewById(R.id.mg_myInfo_rb).performClick();
        // Idled before the title check so that work posted by the switch to my info has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("myInfo_tab", home.getTabHost().getCurrentTabTag());
        assertEquals("我的记录", home.getTitle().toString());
    }

    @Test
    public void aScannedCodeThatIsNoPcAddressIsRefused() {
        MainGroupActivity home = Robolectric.buildActivity(MainGroupActivity.class).setup().get();
        // The scan item starts the scanner for a result; its request intent is reused below to
        // hand results back as the scanner would.
        shadowOf(home).clickMenuItem(R.id.action_scan_main_group);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        ResolveInfo scanner = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(scan, 0);
        // The request resolves to the ZXing capture screen.
        assertEquals("com.google.zxing.client.android.CaptureActivity", scanner.activityInfo.name);

        // A plain word is no PC address and gets the bad-code toast.
        shadowOf(home).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals(home.getString(R.string.toast_bad_qcord), ShadowToast.getTextOfLatestToast());
        // A web code that is no valid URI is refused the same way.
        ShadowToast.reset();
        // The toast record was reset just before, so this check sees only the toast from this
        // second result.
        shadowOf(home).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://pc host"));
        assertEquals(home.getString(R.string.toast_bad_qcord), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuidesLastPageOpensTheHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        // The start button is gone on the first page; the pager is moved to index 2 before the
        // button is clicked.
        assertEquals(View.GONE, guide.findViewById(R.id.guide_btn).getVisibility());
        pages.setCurrentItem(2);
        guide.findViewById(R.id.guide_btn).performClick();

        assertEquals(MainGroupActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself after starting the home, so back does not return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void myRecordsAsksForTheOldLogin() {
        // Built as a tab starts it: an explicit intent with no extras.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), VideoManagerActivity.class);
        VideoManagerActivity records = Robolectric.buildActivity(VideoManagerActivity.class, tab).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView nick = records.findViewById(R.id.vm_mynick_tv);
        // With nobody signed in, the nick line shows the login prompt, and the avatar opens this
        // package's LoginActivity, not the one in the user package.
        assertEquals(records.getString(R.string.action_login_tip), nick.getText().toString());
        records.findViewById(R.id.vm_myicon_iv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRecordTabStartsACachedGame() throws InterruptedException {
        // Installs the game and registers its launcher activity, so a launch intent for the
        // package resolves to GAME.Main.
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.name = "Example Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, launcher);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), GameRecordActivity.class).putExtra("type", 1);
        // Opened with type 1, the same extra the home's record tab gets.
        GameRecordActivity screen = Robolectric.buildActivity(GameRecordActivity.class, tab).setup().get();
        // A game added in the game list reaches the open tab through the binding.
        Properties.cachedGameAppKeys.add(new Tables.CacheGameApp(GAME));
        // Posts a marker to DataCenter and waits up to ten seconds for it to run, then idles the
        // main looper so the screen's update is applied.
        CountDownLatch saved = new CountDownLatch(1);
        DataCenter.post(saved::countDown);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.game_record_record_tip).getVisibility());
        ListView games = screen.findViewById(R.id.game_record_lv);
        // One row for the one cached game.
        assertEquals(1, games.getAdapter().getCount());
        // The row is taken straight from the adapter, so its click is tested without laying out or
        // scrolling the list.
        View row = games.getAdapter().getView(0, null, games);
        assertEquals("录制", ((TextView) row.findViewById(R.id.game_record_item_record_tv)).getText().toString());
        row.findViewById(R.id.game_record_item_record_ll).performClick();
        // The record button starts the game's own package.
        assertEquals(GAME, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        // A game that can no longer be launched starts nothing, and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(launch, GAME);
        row.findViewById(R.id.game_record_item_record_ll).performClick();
        // With the launcher entry removed, the second click starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theOldLoginTellsAWrongPassword() throws IOException {
        // The only account is anchor with password secret, so the password typed below does not
        // match.
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opened for a result through the app's helper; the intent it produced builds the login
        // screen.
        JActivityUtils.startActivityForResult(from, LoginActivity.class, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();

        ((EditText) login.findViewById(R.id.l_username_et)).setText("anchor");
        ((EditText) login.findViewById(R.id.l_password_et)).setText("wrong");
        // Called directly with a null view instead of a click; the looper is then idled so the
        // sign-in's answer is shown.
        login.onLoginClick(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.wrong_user_name_or_wrong_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldLoginOpensTheRegisterPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register is started for a result, and its intent builds the page, whose web view must
        // have loaded an address containing /reg/.
        login.onRegisterClick(null);
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.r_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/reg/"));
    }

    @Test
    public void theUserInfoKeepsAnEditedNick() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JActivityUtils.startActivityForResult(from, UserInfoActivity.class, 1);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();

        ((EditText) info.findViewById(R.id.u_nickname)).setText("new nick");
        // Back is delivered as a key-down only; the screen finishes with result code 3 and stores
        // the edited nick on the app's user info.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(info.isFinishing());
        assertEquals(3, shadowOf(info).getResultCode());
        assertEquals("new nick", LiveApp.getInstance().getUserInfo().getNick());
    }
}
