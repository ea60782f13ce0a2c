package com.duowan.live.user;

import com.duowan.live.R;
import com.duowan.live.newuser.UserH5Activity;
import com.solletix.LoginProxy;

/**
 * Resets a forgotten password on the account service's find-password page.
 */
public class FindPwdActivity extends UserH5Activity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.find_back_password);
    }

    @Override
    protected String getPageUrl() {
        return LoginProxy.getInstance().getH5UrlFindPassword();
    }
}
