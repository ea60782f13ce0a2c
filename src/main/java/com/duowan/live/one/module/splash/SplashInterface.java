/*
 * Empty request event; posting LoadSplash triggers SplashModule.onLoadSplash.
 */
package com.duowan.live.one.module.splash;

public class SplashInterface {
    public static class LoadSplash {
    }
}
