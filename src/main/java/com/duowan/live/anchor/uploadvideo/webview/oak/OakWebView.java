/*
 * An HYWebView subclass that adds a suffix to the user agent at init, passes every URL through
 * ModuleUrlUtil to attach a business module, turns caching off, logs page start and finish, and
 * makes destroy safe to call more than once.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.webview2.ModuleUrlUtil;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.utils.UrlHelper;

/**
 * oak使用的webview
 * <p>
 * 1、自己定义ua
 * 2、销毁webview
 */
public class OakWebView extends HYWebView {

    private static final String TAG = "OakWebView";
    /**
     * Set on the first destroy call so later calls return before reaching super.destroy again.
     */
    private boolean destroyed = false;

    public OakWebView(Context context) {
        super(context);
    }

    public OakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OakWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setUA() {
        String ua = getSettings().getUserAgentString();
        // The suffix is joined with no separator, so it attaches directly to the last token of the
        // existing user agent.
        String mUA = ua + "huya-zs";
        getSettings().setUserAgentString(mUA);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        super.destroy();
    }

    @Override
    public String fillUrl(String url) {
        url = ModuleUrlUtil.appendBusinessModule(url);
        // The lookup is only for logging. Wrapping it means a failure reading the busi value still
        // returns the rewritten URL.
        try {
            L.info(TAG, "fillUrl busiType:" + UrlHelper.getBusi(url));
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return url;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Each init call appends the suffix again, so the suffix depends on init running once per
        // instance.
        setUA();
    }

    @Override
    public boolean isCacheDisabled() {
        return true;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        L.info(TAG, "onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        L.info(TAG, "onPageStarted:" + url);
    }


}
