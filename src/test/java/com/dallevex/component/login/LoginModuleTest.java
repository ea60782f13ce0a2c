/*
 * Runs a password login end to end against an accounts file. The test writes one account to the
 * app's files dir, initializes LoginProxy and links the proto login to its handler manager. It
 * then sends Login calls through ArkUtils and records each LoginEvent in Answers. A wrong password
 * must fail with PasswdError and leave the uid at 0, the right one must set the uid and the
 * logged-in state, and a logout must bring LogoutRest, then LogOutFinished, and clear the uid.
 */
package com.dallevex.component.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.service.ServiceManager;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.solletix.LoginProxy;
import com.yyproto.outlet.IProtoMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** A password login through the login module and the sign-in stand-in, as the login screen sends it, and a logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginModuleTest {

    public static class Answers {
        /**
         * Holds every event the slots receive, in arrival order, and the test reads them by
         * position 0 to 3.
         */
        final List<Object> events = new ArrayList<>();

        @IASlot
        public void onLoginSuccess(LoginEvent.LoginSuccess success) {
            events.add(success);
        }

        @IASlot
        public void onLoginFail(LoginEvent.LoginFail fail) {
            events.add(fail);
        }

        @IASlot
        public void onLogoutRest(LoginEvent.LogoutRest rest) {
            events.add(rest);
        }

        @IASlot
        public void onLogOutFinished(LoginEvent.LogOutFinished finished) {
            events.add(finished);
        }
    }

    @Test
    public void passwordLoginChecksTheAccountsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArkValue.gContext = app;
        // as the start does (the old login properties, which the login module also writes, read it)
        BaseApp.gContext = app;
        // The accounts file holds a single user=password line, and the logins below try this user
        // first with a wrong password and then with the right one.
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), IProtoMgr.ACCOUNTS_FILE))) {
            w.write("anchor=secret\n");
        }
        // as the start does: UDBWrapper / HuyaSdkModule init the proxy, YYProtoSdkModule watches it
        LoginProxy.getInstance().init(app, "");
        IProtoMgr.instance().getLogin().watch(LoginProxy.getInstance().getYYHandlerMgr());
        // The login module must be registered with the service manager before any Login call is
        // sent.
        assertNotNull(ServiceManager.getInstance().getService(ILoginModule.class));
        Answers answers = new Answers();
        ArkUtils.register(answers);
        try {
            ArkUtils.call(new LoginInterface.Login("anchor", "wrong"));
            // Idling the main looper lets the answer arrive before events.get(0) is read.
            shadowOf(Looper.getMainLooper()).idle();
            LoginEvent.LoginFail fail = (LoginEvent.LoginFail) answers.events.get(0);
            assertEquals(LoginEvent.LoginFail.Reason.PasswdError, fail.reason);
            assertEquals(app.getString(R.string.wrong_user_name_or_wrong_password), fail.des);
            // A failed login leaves the uid at 0.
            assertEquals(0, LoginApi.getUid());

            ArkUtils.call(new LoginInterface.Login("anchor", "secret"));
            shadowOf(Looper.getMainLooper()).idle();
            LoginEvent.LoginSuccess success = (LoginEvent.LoginSuccess) answers.events.get(1);
            // The success event's uid must match both the current uid and the last login uid.
            assertEquals(success.uid, LoginApi.getUid());
            assertEquals(success.uid, LoginApi.getLastLoginUid());
            assertEquals(LoginProperties.LoginState.LoggedIn, LoginProperties.loginState.get());

            // a logout: the modules reset the user's data, then the logout is finished
            ArkUtils.send(new LoginInterface.LogOut());
            // Idling here lets both logout events arrive: LogoutRest at index 2, then
            // LogOutFinished with reason Normal at index 3.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(answers.events.get(2) instanceof LoginEvent.LogoutRest);
            assertEquals(LoginEvent.LogOutFinished.Reason.Normal, ((LoginEvent.LogOutFinished) answers.events.get(3)).reason);
            assertEquals(0, LoginApi.getUid());
        } finally {
            // Unregistering in finally stops this Answers from collecting events in other tests.
            ArkUtils.unregister(answers);
        }
    }
}
