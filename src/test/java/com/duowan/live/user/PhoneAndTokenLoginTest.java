/*
 * Drives the login flows that start at the splash, building each screen with Robolectric from the
 * intent the previous one started and idling the main looper so posted work finishes. The SMS
 * tests read the sent number and code back from the SMS file in the files directory. The outcome
 * is read from LoginApi's uid, where 0 means signed out, and from the next started activity. The
 * saved-login tests seed the accounts file, sign in and out through ArkUtils events, then start a
 * fresh splash.
 */
package com.duowan.live.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginInterface;
import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;
import com.duowan.liveroom.LiveRoomActivity;
import com.yyproto.outlet.IProtoMgr;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screens besides the password one, from the start as the manifest runs it: the SMS code
 * login, the one-key login on a phone with no carrier login, and the login with a token that another
 * app hands to the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndTokenLoginTest {

    /**
     * Runs main-looper tasks due within the next two seconds, so posted and briefly delayed work
     * runs before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The splash's privacy agreement; the splash, gone, hands over to the login screen it started. */
    private static Intent agree() {
        // setup() takes the splash through create, start and resume, so the agree button is live.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.ltv_agree).performClick();
        idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Destroying the splash leaves only the screen it started, as after a real hand-over.
        splash.pause().stop().destroy();
        return next;
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, agree()).setup().get();
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly; buttons match
     * too, being TextViews.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void smsCodeLoginChecksTheCodeAndGoesLive() throws Exception {
        File phone = new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.SMS_FILE);
        // Clears any earlier lines so the last line read belongs to this test's send.
        phone.delete();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_phone_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), next.getComponent().getClassName());
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class, next).setup().get();

        type(sms, R.id.et_mobile, "13800000000");
        sms.findViewById(R.id.login_sms_iv_policy_check).performClick();
        sms.findViewById(R.id.get_sms_code).performClick();
        idle();
        List<String> sent = Files.readAllLines(phone.toPath(), StandardCharsets.UTF_8);
        // The last line holds the number and the code separated by a space; the number is the
        // digits with 0 and the country code before them, here 0, 86 and 13800000000 give
        // 08613800000000.
        String[] message = sent.get(sent.size() - 1).split(" ");
        assertEquals("08613800000000", message[0]);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.cl_code).getVisibility());

        String code = message[1];
        // A wrong code of the same length: the first digit becomes 2 if it was 1, else 1, so 1234
        // turns into 2234 and 5678 into 1678.
        type(sms, R.id.et_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        // With the code field shown, the same button submits the typed code.
        sms.findViewById(R.id.get_sms_code).performClick();
        idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(shows(alert.getWindow().getDecorView(), "wrong verify code"));
        // A wrong code keeps the screen open and signs nobody in.
        assertFalse(sms.isFinishing());
        assertEquals(0, LoginApi.getUid());
        alert.dismiss();

        // The code the SMS file recorded now signs in: the uid turns nonzero, the screen finishes
        // and the live room is started.
        type(sms, R.id.et_code, code);
        sms.findViewById(R.id.get_sms_code).performClick();
        idle();
        assertTrue(LoginApi.getUid() != 0);
        assertTrue(sms.isFinishing());
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCountryPickedFromTheListPrefixesTheNumber() throws Exception {
        File phone = new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.SMS_FILE);
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_phone_login).performClick();
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        sms.findViewById(R.id.tv_area).performClick();
        Intent pick = shadowOf(sms).getNextStartedActivityForResult().intent;
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, pick).setup().get();
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        // Linear search for Canada's position in the country list.
        int canada = 0;
        while (!"Canada".equals(((com.duowan.live.user.helper.CountryHelper.CountryInfo) list.getItemAtPosition(canada)).name)) canada++;
        list.performItemClick(null, canada, canada);
        assertTrue(countries.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so its code and intent are
        // handed to the SMS screen by hand.
        shadowOf(sms).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+1", ((TextView) sms.findViewById(R.id.tv_area)).getText().toString());

        type(sms, R.id.et_mobile, "4165550100");
        sms.findViewById(R.id.login_sms_iv_policy_check).performClick();
        sms.findViewById(R.id.get_sms_code).performClick();
        idle();
        List<String> sent = Files.readAllLines(phone.toPath(), StandardCharsets.UTF_8);
        // Canada's +1 gives the prefix 001, so 4165550100 is sent as 0014165550100.
        assertEquals("0014165550100", sent.get(sent.size() - 1).split(" ")[0]);
    }

    @Test
    public void oneKeyLoginWithNoCarrierShowsTheRetryMessage() {
        LoginActivity login = loginScreen();
        // the carrier SDK named no number for this phone, so the phone button opens the SMS login
        login.findViewById(R.id.tv_phone_login).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Opens the one-key screen directly with a masked number, since the phone button led to
        // the SMS login.
        LoginOneKeyActivity.start(login, "138****0000", 1, true);
        Intent next = shadowOf(login).getNextStartedActivity();
        LoginOneKeyActivity oneKey = Robolectric.buildActivity(LoginOneKeyActivity.class, next).setup().get();
        oneKey.findViewById(R.id.login_one_key_iv_policy_check).performClick();
        oneKey.findViewById(R.id.one_key_login).performClick();
        idle();
        // With no carrier behind the phone, the one-key login fails with the retry toast and
        // leaves the user signed out.
        assertEquals(oneKey.getString(R.string.hyzs_login_retry), ShadowToast.getTextOfLatestToast());
        assertFalse(oneKey.isFinishing());
        assertEquals(0, LoginApi.getUid());
    }

    @Test
    public void theLastLoginSignsInAgainWithItsCredentialAtTheNextStart() throws Exception {
        // One account with its password in name=password form, the entry the Login event below
        // signs in with.
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        agree();
        ArkUtils.call(new LoginInterface.Login("anchor", "secret"));
        idle();
        // The uid of this login, which the next start must restore.
        long uid = LoginApi.getUid();
        // the process ends: the session goes, the last login's uid and credential stay
        ArkUtils.call(new LoginInterface.LogOut());
        idle();

        // A fresh splash with no extras signs in again from the saved login and goes straight to
        // the live room.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(uid, LoginApi.getUid());
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHandedOverTokenLogsInFromTheSplash() throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        // the other app's login got a token from the sign-in service; this app is signed out
        agree();
        ArkUtils.call(new LoginInterface.Login("anchor", "secret"));
        idle();
        long uid = LoginApi.getUid();
        // The token is read while signed in; after the logout the uid is 0, but this value is kept
        // for the hand-over.
        String token = LoginApi.getDefaultToken().token;
        ArkUtils.call(new LoginInterface.LogOut());
        idle();
        assertEquals(0, LoginApi.getUid());

        // The hand-over names the uid, a token and the handing app's id; the first try prefixes
        // the real token with not, so it cannot match.
        Intent handOver = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("user_uid", String.valueOf(uid))
                .putExtra("udbToken", "not" + token)
                .putExtra("app_id", "other");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, handOver).setup().get();
        idle();
        // A rejected token shows the invalid token toast and falls back to the password login
        // screen.
        assertEquals("invalid token", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // putExtra replaces the bad token in the same intent, and a new splash now signs in with
        // it.
        handOver.putExtra("udbToken", token);
        splash = Robolectric.buildActivity(SplashActivity.class, handOver).setup().get();
        idle();
        assertEquals(uid, LoginApi.getUid());
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(LoginApi.getDefaultToken().token);
    }
}
