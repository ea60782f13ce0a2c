package com.duowan.live.thirdpush.api;

import android.app.Activity;
import android.content.Context;

public interface IRtmpService {

    /**
     * Opens the push screen for url. reviewUrl is passed on unchanged.
     */
    void startRtmpPush(Context context, String url, String reviewUrl);

    /**
     * 启动 VR 直播
     *
     * @param activity 起源 Activity
     */
    void vrLive(Activity activity);
}
