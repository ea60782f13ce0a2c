/*
 * Passes screen width, height and status bar height requests, in pixels, straight to
 * util2.ScreenUtils and screencapture.StatusBarUtil.
 */
package app.video.util;

import android.content.Context;

import util2.ScreenUtils;

/**
 * Screen sizes (px) for the edit screens' layouts.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * Uses the same source as app.util5.StatusBarUtil.setTitleBarPadding, so layouts sized here
     * match that title bar padding.
     */
    public static int getStatusBarHeight(Context context) {
        return screencapture.StatusBarUtil.getStatusBarHeight(context);
    }
}
