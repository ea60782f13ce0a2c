/*
 * Supplies the live SDK with the app IDs, keys and secrets for the Qq, Wx, Sina, Fb and Hy
 * integrations. Every getter except getSinaRedirectUrl picks one of two values by the static flag
 * AppFeature.isGameApp. The flag is read on each call, so nothing is cached. Public IDs and the
 * redirect URL are Android string resources read through the global context ArkValue.gContext,
 * which must be set before those getters run. Keys and secrets come instead from the
 * EncryptionValueHolder singleton.
 */
package com.duowan.live;

import com.duowan.auk.ArkValue;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.encryption.EncryptionValueHolder;
import com.dallevex.live.sdk.appid.ILiveSdkAppIdKeyProvider;

public class AppIdKeyProvider implements ILiveSdkAppIdKeyProvider {


    @Override
    public String getQqAppId() {
        return ArkValue.gContext.getString(AppFeature.isGameApp ? R.string.hyzs_game_qq_app_id :R.string.hyzs_qq_app_id);
    }

    @Override
    public String getQqAppKey() {
        // Keys are not string resources: both the game and the normal variant are fetched from
        // EncryptionValueHolder.
        return AppFeature.isGameApp ?  EncryptionValueHolder.INSTANCE.getQqAppKeyGame():EncryptionValueHolder.INSTANCE.getQqAppKey();
    }

    @Override
    public String getSinaRedirectUrl() {
        // This is the only getter with no game-app variant, so both kinds of build read the same
        // resource.
        return ArkValue.gContext.getString(R.string.hyzs_sina_redirect_url);
    }

    @Override
    public String getWxAppId() {
        return ArkValue.gContext.getString(AppFeature.isGameApp ? R.string.hyzs_game_wx_app_id :R.string.hyzs_wx_app_id);
    }

    @Override
    public String getSinaAppId() {
        return ArkValue.gContext.getString(AppFeature.isGameApp ? R.string.hyzs_game_sina_app_id :R.string.hyzs_sina_app_id);
    }

    @Override
    public String getSinaAppSecret() {
        return AppFeature.isGameApp? EncryptionValueHolder.INSTANCE.getSinaAppSecretGame():EncryptionValueHolder.INSTANCE.getSinaAppSecret();
    }

    @Override
    public String getWxAppSecret() {
        return AppFeature.isGameApp? EncryptionValueHolder.INSTANCE.getWxAppSecretGame():EncryptionValueHolder.INSTANCE.getWxAppSecret();
    }

    @Override
    public String getHyAppId() {
        return ArkValue.gContext.getString(AppFeature.isGameApp ? R.string.hyzs_game_appid : R.string.hyzs_hy_appid);
    }

    @Override
    public String getHyAppKey() {
        return AppFeature.isGameApp ? EncryptionValueHolder.INSTANCE.getGameAppKey() : EncryptionValueHolder.INSTANCE.getHyAppKey();
    }

    @Override
    public String getFbAppId() {
        return ArkValue.gContext.getString(AppFeature.isGameApp ? R.string.hyzs_game_fb_appid :R.string.hyzs_hy_fb_appid);
    }


}
