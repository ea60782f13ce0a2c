/*
 * Manages the launch splash by keeping the latest server-provided splash in persistent config and
 * its image in the bitmap cache. On each LoadSplash event it first requests fresh launch config;
 * the response either clears or saves the stored splash, and downloads the image when needed. It
 * then reads the stored splash and sends a SplashInfo event when the image is cached and the
 * current time falls within the splash's date range. Because the read uses whatever is stored at
 * that moment, a newly saved splash or downloaded image takes effect on a later load.
 */
package com.duowan.live.one.module.splash;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MLuanchConfigRsp;
import com.duowan.HUYA.MSplash;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.BitmapEasyHandler;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.one.fileCache.BitmapCache;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

public class SplashModule extends BaseModule {
    private static final String TAG = "SplashModule";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Nothing is sent when no image key is stored, when the current time is outside the range, or
     * when the bitmap is not cached yet. A splash is therefore shown only after an earlier load
     * has saved it and finished its download.
     */
    @IASlot
    public void onLoadSplash (SplashInterface.LoadSplash loadSplash) {
        getMLuanchConfig();

        final MSplash splash = loadSplash();
        if (StringUtils.isNullOrEmpty(splash.getSImage())) {
            return;
        }
        L.info(TAG, "loadSplash() " + splash);
        // Dates are compared in seconds and both ends are inclusive: with begin 1000 and end 2000,
        // any now from 1000 through 2000 passes.
        long now = System.currentTimeMillis()/1000;
        if (now >= splash.getLBeginDate() && now <= splash.getLEndDate()) {
            Bitmap bitmap = BitmapCache.getInstance().readBitmapToCache(splash.getSImage());
            if (bitmap != null) {
                ArkUtils.send(new SplashCallback.SplashInfo(splash, bitmap));
            }
        }
    }

    /**
     * Fetches launch config. A missing or empty splash list clears the stored data; otherwise only
     * the first entry is saved.
     */
    private void getMLuanchConfig() {
        L.info(TAG, "getMLuanchConfig()");
        new GameLiveWupFunction.getMLaunchConfig(1) {
            @Override
            public void onResponse(MLuanchConfigRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                L.info(TAG, "getMLuanchConfig() vSplash " + response.vSplash);
                if (response.vSplash ==null || response.vSplash.isEmpty()) {
                    clearSplash();
                } else {
                    saveSplash(response.vSplash.get(0));
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "getMLuanchConfig() error");
            }
        }.execute();

    }

    /**
     * Rebuilds a splash from the config keys that saveSplash writes. Missing keys fall back to
     * empty strings and zeros, which are also the values clearSplash leaves behind.
     */
    private MSplash loadSplash() {
        MSplash splash = new MSplash();
        splash.setSTitle(Config.getInstance(BaseApp.gContext).getString("key_splash_title", ""));
        splash.setSUrl(Config.getInstance(BaseApp.gContext).getString("key_splash_url", ""));
        splash.setSImage(Config.getInstance(BaseApp.gContext).getString("key_splash_image", ""));
        splash.setIIsSkip(Config.getInstance(BaseApp.gContext).getInt("key_splash_isskip", 0));
        splash.setIKeepTime(Config.getInstance(BaseApp.gContext).getInt("key_splash_keeptime", 0));
        splash.setLBeginDate(Config.getInstance(BaseApp.gContext).getLong("key_splash_begindate", 0));
        splash.setLEndDate(Config.getInstance(BaseApp.gContext).getLong("key_splash_enddate", 0));
        return splash;
    }

    /**
     * Resetting the image key to empty makes the next onLoadSplash return before any date check.
     */
    private void clearSplash() {
        Config.getInstance(BaseApp.gContext).setString("key_splash_title", "");
        Config.getInstance(BaseApp.gContext).setString("key_splash_url", "");
        Config.getInstance(BaseApp.gContext).setString("key_splash_image", "");
        Config.getInstance(BaseApp.gContext).setInt("key_splash_isskip", 0);
        Config.getInstance(BaseApp.gContext).setInt("key_splash_keeptime", 0);
        Config.getInstance(BaseApp.gContext).setLong("key_splash_begindate", 0);
        Config.getInstance(BaseApp.gContext).setLong("key_splash_enddate", 0);
    }
    /**
     * All fields are stored even when the image is empty. The download starts only when an image
     * key exists and its bitmap is not already cached. A null splash is ignored and leaves the
     * earlier values in place.
     */
    private void saveSplash(final MSplash splash) {
        if (splash != null) {
            Config.getInstance(BaseApp.gContext).setString("key_splash_title", splash.getSTitle());
            Config.getInstance(BaseApp.gContext).setString("key_splash_url", splash.getSUrl());
            Config.getInstance(BaseApp.gContext).setString("key_splash_image", splash.getSImage());
            Config.getInstance(BaseApp.gContext).setInt("key_splash_isskip", splash.getIIsSkip());
            Config.getInstance(BaseApp.gContext).setInt("key_splash_keeptime", splash.getIKeepTime());
            Config.getInstance(BaseApp.gContext).setLong("key_splash_begindate", splash.getLBeginDate());
            Config.getInstance(BaseApp.gContext).setLong("key_splash_enddate", splash.getLEndDate());
            if (StringUtils.isNullOrEmpty(splash.getSImage())) {
                return;
            }
            Bitmap bitmap = BitmapCache.getInstance().readBitmapToCache(splash.getSImage());
            if (bitmap == null) {
                // A downloaded bitmap is only written to the cache under the image key, and no
                // event is sent; onLoadSplash finds it on a later call.
                HttpClient.get(splash.getSImage(), new BitmapEasyHandler() {
                    @Override
                    public void onSuccess(Bitmap response) {
                        if (response != null) {
                            BitmapCache.getInstance().saveBitmapToCache(splash.getSImage(), response);
                        }
                    }

                    @Override
                    public void onFailure() {
                        L.error(TAG, "闪屏图片下载失败 " + splash.getSUrl());
                    }
                });
            }
        }
    }
}
