package com.dallevex.live.common.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

/**
 * The share service that the host hands in with BaseApi.setApi(ShareApi.class, ..): the social
 * app keys, sharing to an app, and the host's room and nick name.
 */
public abstract class ShareApi {

    /**
     * The share target whose value is the given name (e.g. "weixin", "circle"); Unknown when none
     * matches.
     */
    public static ShareParams.Type typeFrom(String value) {
        for (ShareParams.Type type : ShareParams.Type.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return ShareParams.Type.Unknown;
    }

    public abstract String getQQAppId();

    public abstract String getQQAppKey();

    public abstract String getWxAppId();

    public abstract String getWxAppSecret();

    public abstract String getSinaAppId();

    public abstract String getSinaAppSecret();

    public abstract String getSinaRedirectUrl();

    public abstract int getRoomId();

    public abstract void init(Context context);

    public abstract void updatePortrait(ImageView imageView, int roomId);

    public abstract boolean isAppInstalled(Activity activity, ShareParams.Type shareToApp);

    public abstract void share(Activity activity, ShareParams shareParams, OnShareListener onShareListener);

    public abstract void tipAppNotInstall(Activity activity, ShareParams.Type shareToApp);

    public abstract boolean isLiving();

    public abstract boolean launchWeiXinMiniProgram(String wxAppId, String parameters);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract String nickName();
}
