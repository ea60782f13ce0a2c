package com.duowan.live.user;

import com.duowan.live.R;
import com.duowan.live.newuser.UserH5Activity;
import com.solletix.LoginProxy;

/**
 * Registers a new account on the account service's register page.
 */
public class RegisterActivity extends UserH5Activity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.label_register_home);
    }

    @Override
    protected String getPageUrl() {
        return LoginProxy.getInstance().getH5UrlRegister();
    }
}
