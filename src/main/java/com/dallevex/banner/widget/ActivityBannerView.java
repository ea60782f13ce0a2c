/*
 * Shows a banner by loading an HTML string into an inflated SysWebView, with the constructor
 * running loadHtml at once. create wraps the constructor and returns null if building throws. When
 * the view leaves the window the web view is destroyed and the field cleared, and nothing here
 * loads it again.
 */
package com.dallevex.banner.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.webview.sys.SysWebView;

/**
 * 活动横幅
 */
public class ActivityBannerView extends FrameLayout {

    public SysWebView webView;

    public ActivityBannerView(Context context, final String baseUrl, String data) {
        super(context);
        loadHtml(context, baseUrl, data);
    }

    /**
     * Callers must handle a null return, since any exception from inflation or web setup is logged
     * and swallowed.
     */
    public static ActivityBannerView create(Context context, final String baseUrl, String data) {
        ActivityBannerView view = null;
        try {
            view = new ActivityBannerView(context, baseUrl, data);
        } catch (Exception e) {
            L.error("ActivityBannerView", "banner constructor crash");
        }

        return view;
    }

    public final void loadHtml(Context context, final String baseUrl, String data) {
        UIUtils.inflate(context, R.layout.hyzs_activity_banner_view, this);
        View v = findViewById(R.id.activity_banner_view);
        if (v != null) {
            webView = (SysWebView) v;
            // Color 0 is fully transparent, letting whatever lies beneath show through the page.
            webView.setBackgroundColor(0);
            WebSettings ws = webView.getSettings();
            // Together these lay the page out at its viewport width and zoom it out to fit the
            // view.
            ws.setLoadWithOverviewMode(true);
            ws.setUseWideViewPort(true);
            // Returning true consumes every touch, so the page cannot be scrolled or clicked.
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // baseUrl resolves relative links inside data; the history URL is left null.
            webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field keeps a later detach from touching the destroyed web view again.
            webView = null;
        }
    }
}
