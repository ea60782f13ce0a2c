/*
 * Event that SplashModule sends when a stored splash is due, pairing its settings with a bitmap
 * that has already been loaded.
 */
package com.duowan.live.one.module.splash;

import android.graphics.Bitmap;

import com.duowan.HUYA.MSplash;

public class SplashCallback {

    public static class SplashInfo {
        public MSplash splash;
        public Bitmap bitmap;

        public SplashInfo(MSplash splash, Bitmap bitmap) {
            this.splash = splash;
            this.bitmap = bitmap;
        }
    }
}
