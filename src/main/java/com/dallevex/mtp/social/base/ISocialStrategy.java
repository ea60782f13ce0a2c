/*
 * Contract that each social platform integration implements: init reports whether setup with the
 * given context succeeded, login and share report back through their listeners, and
 * onActivityResult receives results that the host activity forwards.
 */
package com.dallevex.mtp.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brisaria.social.login.listener.OnLoginListener;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

public interface ISocialStrategy {

    boolean init(Context context);

    void login(Activity activity,OnLoginListener listener);

    void logout(Activity activity);

    void share(Activity activity, ShareParams shareParams,OnShareListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void launchMiniApp(Activity activity, String id, String type, String path);
}
