/*
 * Adapts the ShareApi contract to LiveShareHelper. App ids, keys, secrets and the redirect URL for
 * each share platform come from an ILiveSdkAppIdKeyProvider, and init passes them to the helper.
 * Sharing, installed-app checks, not-installed tips, mini-program launches and activity results
 * are forwarded to the helper. Room id, live state, portrait updates, new intents and nickname are
 * handled locally with fixed values or no action.
 */
package share.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.duowan.auk.share.LiveShareHelper;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.sdk.appid.ILiveSdkAppIdKeyProvider;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

import social.login2.SocialLoginManager;

public class ShareApiAdapter extends ShareApi {

    /**
     * Read on every getter call without a null check, so a null provider makes those getters throw
     * NullPointerException, and reassigning the field changes what later calls return.
     */
    public ILiveSdkAppIdKeyProvider keyProvider;

    public ShareApiAdapter(ILiveSdkAppIdKeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    @Override
    public String getQQAppId() {
        return keyProvider.getQqAppId();
    }

    @Override
    public String getQQAppKey() {
        return keyProvider.getQqAppKey();
    }

    @Override
    public String getWxAppId() {
        return keyProvider.getWxAppId();
    }

    @Override
    public String getWxAppSecret() {
        return keyProvider.getWxAppSecret();
    }

    @Override
    public String getSinaAppId() {
        return keyProvider.getSinaAppId();
    }

    @Override
    public String getSinaAppSecret() {
        return keyProvider.getSinaAppSecret();
    }

    @Override
    public String getSinaRedirectUrl() {
        return keyProvider.getSinaRedirectUrl();
    }

    @Override
    public int getRoomId() {
        return 0;
    }

    /**
     * Fetches each value through the overridable getters rather than from keyProvider directly, so
     * a subclass that overrides a getter changes what the helper is initialised with.
     */
    @Override
    public void init(Context context) {
        LiveShareHelper.initShare(context,getQQAppId(),getQQAppKey(),getWxAppId(),getWxAppSecret(),
                getSinaAppId(),getSinaAppSecret(),getSinaRedirectUrl(), "");
        SocialLoginManager.setDebugMode(true);
    }

    @Override
    public void updatePortrait(ImageView imageView, int roomId) {

    }

    @Override
    public boolean isAppInstalled(Activity activity, ShareParams.Type shareToApp) {
        return LiveShareHelper.isAppInstalled(activity,shareToApp);
    }

    /**
     * toString runs before delegation, so a null shareParams throws NullPointerException without
     * reaching the helper.
     */
    @Override
    public void share(Activity activity, ShareParams shareParams, OnShareListener onShareListener) {
        L.debug(ShareApiAdapter.class.getSimpleName(), shareParams.toString());
        LiveShareHelper.share(activity,shareParams,onShareListener);
    }

    @Override
    public void tipAppNotInstall(Activity activity, ShareParams.Type shareToApp) {
        LiveShareHelper.tipAppNotInstall(activity, shareToApp);
    }

    @Override
    public boolean isLiving() {
        return false;
    }

    /**
     * Reports true on every call; the helper's own outcome is not examined.
     */
    @Override
    public boolean launchWeiXinMiniProgram(String wxAppId, String parameters) {
        LiveShareHelper.launchWeiXinMiniProgram(wxAppId,parameters);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LiveShareHelper.onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public String nickName() {
        return null;
    }

}
