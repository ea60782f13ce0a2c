/*
 * Follows the start through activities built by Robolectric. The intent the splash starts after
 * agreement is fed to the login screen. A login's outcome is read from the intent the login screen
 * starts, or from the toast it shows. Before each login, an accounts file is written so that the
 * sign-in can check the typed account against it.
 */
package com.duowan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.live.splash.SplashActivity;
import com.duowan.live.user.LoginActivity;
import com.duowan.liveroom.LiveRoomActivity;
import com.yyproto.outlet.IProtoMgr;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as the manifest runs it: LiveTinkerApplication boots LiveApplication, the launcher
 * splash asks for the privacy agreement, then hands over to the login screen, whose login goes on
 * to the go-live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Advances the main looper's clock by two seconds and runs what falls due, so delayed
     * hand-overs after a click fire without real waiting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the splash, agrees, and follows the splash to the screen it starts. */
    private static Intent agreeOnSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        idle();
        // Null if the splash started nothing in the idled two seconds; callers read the component
        // straight off the result.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static LoginActivity login(String account, String password) throws Exception {
        // Gives the sign-in one account, anchor with password secret, in the app's files
        // directory; the file is rewritten on every call.
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        // Built from the splash's own intent, so the login screen sees whatever the splash put in
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, agreeOnSplash()).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_iv_policy_check).performClick();
        login.findViewById(R.id.login).performClick();
        idle();
        return login;
    }

    @Test
    public void splashHandsOverToTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), agreeOnSplash().getComponent().getClassName());
    }

    @Test
    public void aGoodAccountGoesOnToTheGoLiveScreen() throws Exception {
        LoginActivity login = login("anchor", "secret");
        Intent goLive = shadowOf(login).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), goLive.getComponent().getClassName());
        // Building the go-live screen from the started intent also checks that it does not finish
        // itself on setup.
        assertFalse(Robolectric.buildActivity(LiveRoomActivity.class, goLive).setup().get().isFinishing());
    }

    @Test
    public void anEmptyAccountShowsTheMessageAndStays() throws Exception {
        LoginActivity login = login("", "secret");
        // The empty account is turned away at the screen: the message is shown, the screen stays
        // open and no next screen starts.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
