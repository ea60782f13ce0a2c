/*
 * Asks the login module for a QQ login from a plain activity and checks that the social login
 * manager picked the QQ strategy. It then runs 1.1 s of main looper time and expects exactly one
 * LoginFail with the third-login failure text, collected by the registered Answers.
 */
package com.dallevex.component.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.social.qq.QQSocialStrategy;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import social.login.SocialLoginManager;

/** A QQ login as the login screen asks the login module for it: the social SDK's QQ sign-in answers that QQ is not there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdLoginTest {

    public static class Answers {
        final List<LoginEvent.LoginFail> fails = new ArrayList<>();

        @IASlot
        public void onLoginFail(LoginEvent.LoginFail fail) {
            fails.add(fail);
        }
    }

    @Test
    public void qqLoginFailsThroughTheQqSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ArkValue.gContext = app;
        BaseApp.gContext = app;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The module comes from the service manager, as the login screen gets it.
        ILoginModule module = ServiceManager.getInstance().getService(ILoginModule.class);
        Answers answers = new Answers();
        ArkUtils.register(answers);
        try {
            module.thirdLogin(activity, LoginInfo.LoginType.TYPE_QQ);
            // The strategy is checked right after thirdLogin returns, before any looper time
            // passes, so thirdLogin must set it synchronously.
            assertTrue(SocialLoginManager.currentStrategy instanceof QQSocialStrategy);
            // The fail is only expected after 1100 ms of main looper time, so delayed work within
            // that span gets to run. Exactly one fail is expected, not a repeat.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(1, answers.fails.size());
            assertEquals(app.getString(R.string.hyzs_third_login_fail), answers.fails.get(0).des);
        } finally {
            // Unregistering in finally keeps this Answers out of later tests.
            ArkUtils.unregister(answers);
        }
    }
}
