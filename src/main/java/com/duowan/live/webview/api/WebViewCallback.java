package com.duowan.live.webview.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.common.share.utils.ShareUtils;

/**
 * The type Web view callback.
 */
public class WebViewCallback {

    /**
     * The interface Callback.
     */
    public interface Callback {
        /**
         * Go live.
         *
         * @param activity the activity
         */
        void goLive(Context activity);

        /**
         * Open type activity.
         *
         * @param activity the activity
         * @param id       the id
         */
        void openTypeActivity(FragmentActivity activity, int id);

        /**
         * Open web activity.
         *
         * @param activity  the activity
         * @param url       the url
         * @param titleName the title name
         */
        void openWebActivity(FragmentActivity activity, String url, String titleName);

        /**
         * Share.
         *
         * @param fragmentActivity the fragment activity
         * @param title            the title
         * @param content          the content
         * @param imgUrl           the img url
         * @param jumpUrl          the jump url
         * @param location         the location
         * @param listener         the listener
         */
        void share(FragmentActivity fragmentActivity, String title, String content, String imgUrl, String jumpUrl, String location, ShareUtils.OnShareListener listener);

        /**
         * Unlike share, this takes a FragmentManager and has no location argument.
         */
        void shareH5(FragmentManager fragmentManager, String title, String content, String imgUrl, String jumpUrl, ShareUtils.OnShareListener listener);
    }

    /**
     * The constant callback instance
     */
    private static Callback sCallback;

    /**
     * Get the callback instance
     *
     * @return sCallback object
     */
    public static Callback getCallback() {
        // Returns null until setCallback has been called, so callers have to check before use.
        return sCallback;
    }

    /**
     * Sets the callback instance
     *
     * @param callback the new callback instance
     */
    public static void setCallback(Callback callback) {
        // There is one static slot for the whole process. A later call replaces the earlier
        // callback, and passing null clears it.
        sCallback = callback;
    }
}
