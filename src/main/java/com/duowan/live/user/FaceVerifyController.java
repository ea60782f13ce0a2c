package com.duowan.live.user;

import android.app.Activity;
import android.content.Intent;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.BaseWebview;

import java.lang.ref.WeakReference;

/**
 * Ties the H5 face verification to the web page that shows it: bind() keeps the page's web view and
 * activity (weakly), and the verification screen answers that activity with REQUEST_CODE, which
 * onActivityResult takes while the page is bound.
 */
public class FaceVerifyController {
    private static final String TAG = "FaceVerifyController";
    public static final int REQUEST_CODE = 0x4656;

    private static final FaceVerifyController sInstance = new FaceVerifyController();

    private WeakReference<BaseWebview> mWebView = new WeakReference<>(null);
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public static FaceVerifyController getInstance() {
        return sInstance;
    }

    public void bind(BaseWebview webView, Activity activity) {
        mWebView = new WeakReference<>(webView);
        mActivity = new WeakReference<>(activity);
    }

    /**
     * True when the result is the face verification's answer to the bound activity; other results
     * are left to the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mActivity.get() == null || mWebView.get() == null) {
            return false;
        }
        L.info(TAG, "face verify result:" + resultCode);
        return true;
    }
}
