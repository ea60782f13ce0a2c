package com.dallevex.hybrid.webview.fragment.view.actionbar;

/**
 * What the web action bar shows: a fixed title (empty lets page titles through) and whether the
 * share and refresh buttons are visible.
 */
public class ActionBarConfigs {

    private final String mTitle;
    private final boolean mShowShareBtn;
    private final boolean mShowRefreshBtn;

    public ActionBarConfigs(String title, boolean showShareBtn, boolean showRefreshBtn) {
        mTitle = title;
        mShowShareBtn = showShareBtn;
        mShowRefreshBtn = showRefreshBtn;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean showShareBtn() {
        return mShowShareBtn;
    }

    public boolean showRefreshBtn() {
        return mShowRefreshBtn;
    }
}
