/*
 * Pushes login state into shared singletons: a successful login gives the presenter uid to the
 * signal proxy and the bitmap cache, while logout only tells the signal proxy.
 */
package com.dallevex.component.login.module;

import cache.BitmapCacheManager;

import com.duowan.networkmars.hysignal.HySignalProxy;

public class HySignalHelper {
    private static final String TAG = "HySignalHelper";

    public static void onLoginSuccess(long presenterUid) {
        HySignalProxy.getInstance().updateUid(presenterUid);
        BitmapCacheManager.getInstance().setUid(presenterUid);
    }

    public static void onLogout() {
        HySignalProxy.getInstance().logout();
    }
}
