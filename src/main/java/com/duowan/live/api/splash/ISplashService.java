/*
 * Offers two ways to open the splash screen: from image data, a URL and a start timestamp, or from
 * a prepared Intent.
 */
package com.duowan.live.api.splash;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the splash screen (SplashService implements it).
 */
public interface ISplashService {

    void startSplashActivity(Context context, String topintro_img_url, byte[] logo_img_bg_bin_data, byte[] logo_img_land_bin_data, long startPlayTs);

    void startSplashActivity(Intent intent);
}
