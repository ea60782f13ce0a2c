package com.dallevex.hybrid.webview.fragment.view.actionbar;

import android.view.View;

/**
 * Clicks on the web action bar's buttons (HYWebActionBar.setClickListener).
 */
public interface IHYWebActionBarListener {

    void onBackBtnClick(View v);

    void onCloseBtnClick(View v);

    void onRefreshBtnClick(View v);

    void onShareBtnClick(View v);
}
