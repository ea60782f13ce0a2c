package com.duowan.live.thirdpush.api;

import android.app.Activity;
import android.content.Context;

/**
 * Third-party push module (RTMP push, VR live, galsafen links), implemented by ThirdPushService.
 */
public interface IThirdPushService {

    /**
     * Read on every call, so push always sees the current user.
     */
    interface UserInfoProvider {
        String getNickname();

        long getRoomId();
    }

    UserInfoProvider getUserInfoProvider();

    void setUserInfoProvider(UserInfoProvider userInfoProvider);

    boolean isGalsaFenUrl(String url);

    void startRtmpPush(Context context, String title, String url);

    void startGalsaFen(Activity activity, String url);

    void vrLive(Activity activity);
}
