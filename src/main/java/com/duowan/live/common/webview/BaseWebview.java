/*
 * Wraps the hybrid web view with caching disabled and a user-agent suffix. It records the URL of
 * each page as it starts loading, and permits JS bridge messages only when that page's host
 * matches a domain from the remote config list, or when the app is debuggable. Quit, jump and back
 * requests go to an optional IWebJump delegate, and fillUrl passes http(s) URLs through
 * ModuleUrlUtil before they are loaded.
 */
package com.duowan.live.common.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.IWebJump;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.jssdk.JsParamsModel;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.util.Set;

import app.webview2.ModuleUrlUtil;

import webconfig.RemoteWebConfig;

public class BaseWebview extends HYWebView implements IWebJump {

    private static final String TAG = "BaseWebview";

    private boolean destroyed = false;

    /**
     * Set in onPageStarted, so the bridge check always applies to the page that most recently
     * started loading.
     */
    private String mCurrentUrl = "";

    public BaseWebview(Context context) {
        super(context);
    }


    private IWebJump mWebJump;

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isCacheDisabled() {
        return true;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setUA();
    }

    @Override
    public boolean shouldDispatchMessage(JsParamsModel jsParamsModel) {

            // Debuggable builds skip the host check and dispatch every message.
            if (!isInternalUrl() && !ArkValue.debuggable()) {
                WebLog.error("[JSSDK]", "is not internal url: %s", mCurrentUrl);
                return false;
            }

            L.debug(TAG, "[shouldDispatchMessage] isInternalUrl");
            return true;
    }

    /**
     * Returns false when no page URL is recorded, when the URL has no host, or when the configured
     * set is empty or null. Otherwise it returns true on the first non-empty entry that matches
     * the host.
     */
    private boolean isInternalUrl() {
        if (!FP.isTextEmpty(mCurrentUrl)) {
            String host = Uri.parse(mCurrentUrl).getHost();
            if (!FP.isTextEmpty(host)) {
                Set<String> set = RemoteWebConfig.getAllowedMethods();
                if (!FP.isCollectionEmpty(set)) {
                    for (String item : set) {
                        if (!FP.isTextEmpty(item) && isHostMatch(host, item)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A domain with a leading dot matches by suffix only: ".foo.bar" accepts "a.foo.bar" but
     * rejects "foo.bar". A domain without the dot accepts "foo.bar" and "a.foo.bar" but not
     * "xfoo.bar", because the suffix check adds the dot.
     */
    public static boolean isHostMatch(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void destroy() {
        // The flag makes repeated destroy calls no-ops, so the parent's destroy runs at most once.
        if (!destroyed) {
            destroyed = true;
            super.destroy();
        }
    }

    private void setUA() {
        // Appends with no separator; each init call adds the suffix again.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + "huya-zs");
    }

    @Override
    public void onQuit() {
        if (mWebJump != null) {
            mWebJump.onQuit();
        }
    }

    @Override
    public void jumpPage(int position) {
        if (mWebJump != null) {
            mWebJump.jumpPage(position);
        }
    }

    @Override
    public boolean onGoBack() {
        // Returns false when no delegate is set.
        return mWebJump != null && mWebJump.onGoBack();
    }

    public void setWebJump(IWebJump webJump) {
        mWebJump = webJump;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        mCurrentUrl = url;
    }

    @Override
    public String fillUrl(String url) {
        if (url == null) {
            return null;
        } else {
            // The "http" prefix check also covers https. Any other scheme, or a relative URL, is
            // returned unchanged.
            if (!url.startsWith("http")) {
                return url;
            } else {
                String nURL = ModuleUrlUtil.appendBusinessModule(url);
                // Logging is wrapped so that an exception from parsing the business type only logs
                // the URL and the rewritten URL is still returned.
                try {
                    L.info(TAG, "fillUrl busiType:" + UrlHelper.getBusi(nURL));
                } catch (Exception e) {
                    L.error(TAG, nURL);
                }
                return nURL;
            }
        }
    }
}
