/*
 * Robolectric tests that open the settings activity and the screens reached from it the way the
 * app itself starts them. open() starts a screen through JActivityUtils, checks that the recorded
 * intent names that class, and builds the screen from that intent so its extras arrive.
 * drainDatabase() blocks until work already posted to DataCenter's thread has run, then idles the
 * main looper so results posted back to the UI are applied. installGame() registers one package,
 * plus a launcher activity for it, with the shadow package manager. stopLink() runs after every
 * test and stops two PC link services by name.
 */
package com.duowan.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.data.DataCenter;
import com.duowan.live.data.Properties;
import com.duowan.live.data.Tables;
import com.duowan.live.pclink.NetServiceManager;
import com.duowan.live.utils.JActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The old app's settings screen and the screens it leads to, opened as its screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppSettingsTest {
    /**
     * One package name shared by installGame and the game manager test, so the installed package
     * and the cached game key match.
     */
    private static final String GAME = "com.example.game";

    /** The old settings screen starts the old app, whose PC link listens on the PC port: closed again. */
    @After
    public void stopLink() {
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.VideoService");
        NetServiceManager.getInstance().stopService("com.duowan.live.pclink.ProtoService");
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        JActivityUtils.startActivity(from, screen);
        // The shadow records the intent instead of launching it, so the test must build the screen
        // itself from this intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AppSettingActivity openSettings() {
        // A bare set-up Activity serves as the caller, because started intents are recorded on the
        // Activity that starts them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettingActivity settings = open(from, AppSettingActivity.class);
        // Whatever the settings screen posted to the database thread while it was set up has run
        // before the test clicks anything.
        drainDatabase();
        return settings;
    }

    /** Waits until the old app's database thread has done what was posted to it. */
    private static void drainDatabase() {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is posted behind any earlier work on that thread.
        DataCenter.post(done::countDown);
        try {
            // await returns false after 10 seconds without a countdown, and assertTrue then fails
            // the test instead of letting it hang.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Database results handed back to the main thread only take effect once its queued tasks
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void installGame() {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME;
        info.applicationInfo.name = "Example Game";
        // Installing the package alone does not make its launch activity resolvable, so a launcher
        // ResolveInfo is added for a MAIN/LAUNCHER intent limited to this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = GAME;
        launcher.activityInfo.name = GAME + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GAME), launcher);
    }

    @Test
    public void aManualBitRateIsKeptAndShown() {
        AppSettingActivity settings = openSettings();
        settings.findViewById(R.id.set_screen_cb).performClick();
        settings.findViewById(R.id.set_bitrate_rl).performClick();
        // getLatestDialog returns the dialog shown most recently, which is the bit-rate popup just
        // opened by the row click.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.pop_bitrate_rb_3).performClick();

        // Picking the third option must show 800 on the row, store "800" under "bitRate" and
        // dismiss the popup.
        assertEquals("800", ((TextView) settings.findViewById(R.id.set_bitrate_value)).getText().toString());
        assertEquals("800", AppPreferences.getStringOrDefault("bitRate", null));
        assertFalse(popup.isShowing());
    }

    @Test
    public void aGameIsRemovedInTheGameManager() {
        AppSettingActivity settings = openSettings();
        installGame();
        // Adding the key starts database work, so the drain lets it finish before the manager
        // reads the cached games.
        Properties.cachedGameAppKeys.add(new Tables.CacheGameApp(GAME));
        drainDatabase();

        settings.findViewById(R.id.set_manager_game_btn).performClick();
        // The manager is built from the intent that the settings button recorded.
        ManagerGameActivity manager = Robolectric.buildActivity(ManagerGameActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = manager.findViewById(R.id.m_game_gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // getView with no recycled view inflates the single item, and clicking it removes the
        // game. The drain lets that removal reach the database before the list and the grid are
        // checked.
        grid.getAdapter().getView(0, null, grid).performClick();
        drainDatabase();

        assertTrue(Properties.cachedGameAppKeys.getValue().isEmpty());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void anInstalledGameIsOfferedToAdd() {
        // The game must be installed before the list screen is created so that the list can find
        // it.
        installGame();
        LocalAppListActivity list = open(Robolectric.buildActivity(Activity.class).setup().get(), LocalAppListActivity.class);
        ListView apps = list.findViewById(R.id.lal_app_list);
        assertEquals(1, apps.getAdapter().getCount());
        TextView name = apps.getAdapter().getView(0, null, apps).findViewById(R.id.lal_item_name);
        assertEquals("Example Game", name.getText().toString());
    }

    @Test
    public void theUpdateDialogShowsTheNoteAndCloses() {
        Intent update = new Intent("com.duowan.live.UpdateDialog")
                .setClass(RuntimeEnvironment.getApplication(), UpdateDialogActivity.class)
                .putExtra("updateContent", "what is new")
                .putExtra("downLoadUrl", "http://127.0.0.1:1/app.apk")
                .putExtra("downLoadApkMD5", "00");
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, update).setup().get();
        assertEquals("what is new", ((TextView) dialog.findViewById(R.id.dab_content)).getText().toString());
        dialog.findViewById(R.id.dab_cancel_btn).performClick();
        // Cancel only has to finish the activity, and isFinishing reports that without a destroy
        // step.
        assertTrue(dialog.isFinishing());
    }
}
