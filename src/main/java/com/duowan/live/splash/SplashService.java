/*
 * Exposes splash-screen launch as a service. Both startSplashActivity overloads pass their
 * arguments unchanged to SplashActivity's static starters: one takes an image URL, two byte arrays
 * and a start timestamp, and the other takes a ready-made Intent.
 */
package com.duowan.live.splash;

import android.content.Context;
import android.content.Intent;

import com.duowan.live.api.splash.ISplashService;
import com.dallevex.live.service.BaseLiveService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class SplashService extends BaseLiveService implements ISplashService {

    @Override
    public void startSplashActivity(Context context, String topintro_img_url, byte[] logo_img_bg_bin_data, byte[] logo_img_land_bin_data, long startPlayTs) {
        SplashActivity.start(context, topintro_img_url, logo_img_bg_bin_data, logo_img_land_bin_data, startPlayTs);
    }

    @Override
    public void startSplashActivity(Intent intent) {
        SplashActivity.startWithIntent(intent);
    }

}
