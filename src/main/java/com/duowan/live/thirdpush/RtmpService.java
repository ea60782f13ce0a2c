/*
 * Service with two ways to open a push screen: startRtmpPush hands the push and review URLs to a
 * shared launcher, while vrLive starts the VR live activity directly.
 */
package com.duowan.live.thirdpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.live.common.StartActivity;
import com.duowan.live.rtmp.VrLiveActivity;
import com.duowan.live.thirdpush.api.IRtmpService;
import com.dallevex.live.service.BaseLiveService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class RtmpService extends BaseLiveService implements IRtmpService {


    @Override
    public void startRtmpPush(Context context, String url, String reviewUrl) {
        StartActivity.rtmpPush(context, url, reviewUrl);
    }

    @Override
    public void vrLive(Activity activity) {
        // If the activity cannot be started, the exception is printed and swallowed, so the caller
        // keeps running.
        try {
            activity.startActivity(new Intent(activity, VrLiveActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
