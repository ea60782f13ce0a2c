/*
 * Holds display options for a hosted web page and fills them from a URL's query parameters and an
 * optional Bundle. parse(url, configs) recomputes every option in one pass. For options both
 * sources can set, a Bundle key wins; otherwise the URL parameter is read with the field's current
 * value as fallback, so a repeated parse keeps earlier results when neither source names the
 * option. Colors, opacity and the status bar flag come only from the URL, and the action bar flag
 * only from the Bundle.
 */
package com.dallevex.hybrid.webview.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.mtp.utils.FP;

public final class UIConfig
{
    /**
     * Colors are kept as the raw strings from the URL; null means no color parameter was given on
     * the last parse.
     */
    private String  mBgColor              = null;
    private String  mBgColorDark          = null;

    private boolean mShowProgressBar      = DEFAULT_SHOW_PROGRESS_BAR;
    private boolean mShowLoading           = DEFAULT_SHOW_LOADING;
    private boolean mRefreshOnVisible      = DEFAULT_REFRESH_ON_VISIBLE;
    private boolean mShowShareBtn          = DEFAULT_SHOW_SHARE_BTN;
    private boolean mShowRefreshBtn       = DEFAULT_SHOW_REFRESH_BTN;
    private boolean mShowActionbar         = DEFAULT_SHOW_ACTIONBAR;
    private boolean mOpaque               = DEFAULT_OPAQUE;

    private boolean mStatusBarLiteContent = DEFAULT_STATUS_BAR_LITE_CONTENT;

    private static final boolean DEFAULT_SHOW_PROGRESS_BAR      = true;
    private static final boolean DEFAULT_SHOW_LOADING           = false;
    private static final boolean DEFAULT_REFRESH_ON_VISIBLE      = false;
    private static final boolean DEFAULT_SHOW_SHARE_BTN          = true;
    private static final boolean DEFAULT_SHOW_REFRESH_BTN       = true;
    private static final boolean DEFAULT_SHOW_ACTIONBAR         = true;
    private static final boolean DEFAULT_STATUS_BAR_LITE_CONTENT = false;
    private static final boolean DEFAULT_OPAQUE               = true;

    /**
     * True only when configs is non-null, non-empty and holds the key. A key holding a non-boolean
     * value still counts, and Bundle.getBoolean then returns false.
     */
    private boolean configContains(Bundle configs, String key
    )
    {
       if (configs == null || FP.isCollectionEmpty(configs.keySet())) {
            return false;
        }
        if (configs.keySet().contains(key)) {
            return true;
        }
        return false;
    }

    private String parseBgColor(Uri uri)
    {
        String result = UrlHelper.readString(uri, "backgroundColor", null);
        return result;
    }

    private String parseBgColorDark(Uri uri)
    {
        String result = UrlHelper.readString(uri, "darkBackgroundColor", null);
        return result;
    }

    private boolean parseOpaque(Uri uri)
    {
        boolean result = UrlHelper.readBoolean(uri, "opaque", DEFAULT_OPAQUE);
        return result;
    }

    private boolean parseRefreshOnVisible(Uri uri, Bundle configs)
    {
        boolean result = false;
        if (configContains(configs, "refreshOnVisible")) {
            result = configs.getBoolean("refreshOnVisible");
        } else {
            // The URL flag is inverted, so useCloseHide=true gives false. The fallback is negated
            // too, so an absent parameter keeps the current value: with mRefreshOnVisible false,
            // true is passed in, returned unchanged, and negated back to false.
            result = ! UrlHelper.readBoolean(uri, "useCloseHide", ! mRefreshOnVisible);
        }
        return result;
    }

    private boolean parseShowActionbar(Bundle configs)
    {
        boolean result = mShowActionbar;
        if (configContains(configs, "showActionbar")) {
            result = configs.getBoolean("showActionbar");
        }
        return result;
    }

    private boolean parseShowLoading(Uri uri, Bundle configs)
    {
        boolean result = false;
        if (configContains(configs, "showLoadingView")) {
            result = configs.getBoolean("showLoadingView");
        } else {
            // Same inversion as useCloseHide: hideloading=true gives false, and with the parameter
            // absent the result stays mShowLoading.
            result = ! UrlHelper.readBoolean(uri, "hideloading", ! mShowLoading);
        }
        return result;
    }

    private boolean parseShowProgressBar(Uri uri, Bundle configs)
    {
        boolean result = mShowProgressBar;
        if (configContains(configs, "showProgressBar")) {
            result = configs.getBoolean("showProgressBar");
        } else {
            result = UrlHelper.readBoolean(uri, "showProgressBar", mShowProgressBar);
        }
        return result;
    }

    private boolean parseShowRefreshBtn(Uri uri, Bundle configs)
    {
        boolean result = mShowRefreshBtn;
        // The Bundle key is matched exactly as spelled here, while the URL uses a different name,
        // allowRefresh, with no inversion.
        if (configContains(configs, "showRefershButton")) {
            result = configs.getBoolean("showRefershButton");
        } else {
            result = UrlHelper.readBoolean(uri, "allowRefresh", mShowRefreshBtn);
        }
        return result;
    }

    private boolean parseShowShareBtn(Uri uri, Bundle configs)
    {
        boolean result = mShowShareBtn;
        if (configContains(configs, "showShareButton")) {
            result = configs.getBoolean("showShareButton");
        } else {
            // hideShareButton=true gives false; an absent parameter keeps mShowShareBtn through
            // the double negation.
            result = ! UrlHelper.readBoolean(uri, "hideShareButton", ! mShowShareBtn);
        }
        return result;
    }

    private boolean parseStatusBarLineContent(Uri uri)
    {
        boolean result = UrlHelper.readBoolean(uri, "statusbarLiteContent", DEFAULT_STATUS_BAR_LITE_CONTENT);
        return result;
    }

    public String getBgColor()
    {
        return mBgColor;
    }

    public String getBgColorDark()
    {
        return mBgColorDark;
    }

    public boolean opaque()
    {
        return mOpaque;
    }

    public void parse(String url)
    {
        parse(url, null);
    }

    public boolean refreshOnVisible()
    {
        return mRefreshOnVisible;
    }

    public boolean showActionbar()
    {
        return mShowActionbar;
    }

    public boolean showLoading()
    {
        return mShowLoading;
    }

    public boolean showProgressBar()
    {
        return mShowProgressBar;
    }

    public boolean showRefreshBtn()
    {
        return mShowRefreshBtn;
    }

    public boolean showShareBtn()
    {
        return mShowShareBtn;
    }

    public boolean statusBarLiteContent()
    {
        return mStatusBarLiteContent;
    }

    public void parse(String url, Bundle configs)
    {
        // Only a call with neither a URL nor a Bundle leaves the fields unchanged. With a Bundle
        // but no URL, uri stays null and every parser still runs with it.
        if (FP.isTextEmpty(url) && configs == null) {
            return;
        }
        Uri uri = null;
        if (! FP.isTextEmpty(url)) {
            uri = Uri.parse(url);
        }
        // Each parser falls back only to its own field, so the order of these assignments does not
        // affect the results.
        mShowProgressBar  = parseShowProgressBar(uri, configs);
        mShowLoading      = parseShowLoading(uri, configs);
        mRefreshOnVisible = parseRefreshOnVisible(uri, configs);
        mShowShareBtn     = parseShowShareBtn(uri, configs);
        mShowRefreshBtn  = parseShowRefreshBtn(uri, configs);
        mShowActionbar    = parseShowActionbar(configs);
        // These four ignore earlier values. When their URL parameter is absent they reset to
        // DEFAULT_OPAQUE, null, null and DEFAULT_STATUS_BAR_LITE_CONTENT, even on a repeated
        // parse.
        mOpaque          = parseOpaque(uri);
        mBgColor          = parseBgColor(uri);
        mBgColorDark      = parseBgColorDark(uri);
        mStatusBarLiteContent = parseStatusBarLineContent(uri);
    }
}
