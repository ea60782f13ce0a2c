package com.duowan.live.user;

import static org.junit.Assert.assertTrue;

import com.duowan.live.host.AppUser;

import org.junit.Test;

/**
 * The login screen's third-party buttons, from the start: with the privacy policy not yet ticked a
 * button asks for it first; then each reads its platform's app id from the share API that the app
 * registers at its start and asks the login module. On this device WeChat is not installed (the
 * screen says to install it) and QQ's sign-in answers that QQ is not there (the third login failed).
 */
public class ThirdLoginButtonsTest extends AppUser {

    @Test
    public void theWeChatAndQqButtonsEndInTheirMessages() throws Exception {
        launch();
        play("click:ltv_agree;click:login_wechat;click:tv_dialog_confirm");
        play("click:login_wechat");
        assertTrue(toasts.toString(), toasts.contains("install weichat client tips"));
        play("click:login_qq");
        assertTrue(toasts.toString(), toasts.contains("third login fail"));
    }
}
