/*
 * Wraps a KiwiWeb web view that renders a string of HTML against a base URL. Instances come only
 * from create, which turns any exception during construction into a logged null. The web view gets
 * a transparent background, its page is scaled to fit, and it is blocked from touch input. When
 * the layout leaves the window, the web view is torn down.
 */
package com.duowan.live.live.living.banner.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;

/**
 * 展示用的V
 */
public class ActivityBannerView extends FrameLayout {

    private KiwiWeb mKiwiWeb = null;

    /**
     * Returns null instead of throwing, so callers must handle null, as the banner items do.
     */
    public static ActivityBannerView create(@NonNull Context context, String baseUrl, String data) {
        ActivityBannerView view = null;
        try {
            view = new ActivityBannerView(context, baseUrl, data);
        } catch (Exception e) {
            L.error("ActivityBannerView", "banner constructor crash");
            view = null;
        }
        return view;
    }

    private ActivityBannerView(@NonNull Context context, String baseUrl, String data) {
        super(context);
        init(context, baseUrl, data);
    }

    private void init(Context context, String baseUrl, String data) {
        UIUtils.inflate(context, R.layout.activity_banner_view, this);
        // findViewById
        View webView = findViewById(R.id.activity_banner_view);
        // If the layout lacks this id, the view stays empty and mKiwiWeb stays null, so the detach
        // cleanup is skipped.
        if (webView == null) {
            return;
        }
        // If the id names a different view type, this cast throws; create catches that and returns
        // null.
        mKiwiWeb = (KiwiWeb) webView;
        mKiwiWeb.setBackgroundColor(0);// 设置背景色
        WebSettings webSettings = mKiwiWeb.getSettings();
        // Overview mode together with a wide viewport scales the page down to the banner's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        mKiwiWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the page can be neither scrolled nor
                // clicked.
                return true;
            }
        });

        mKiwiWeb.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null only when init returned early; otherwise the web view is destroyed each time the
        // banner is detached.
        if (mKiwiWeb != null) {
            mKiwiWeb.removeAllViews();
            mKiwiWeb.onDestroy();
        }
    }
}
