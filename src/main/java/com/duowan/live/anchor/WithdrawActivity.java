package com.duowan.live.anchor;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

/**
 * Withdrawal of the dividends: opens the page on how to withdraw (the page the gifts screen's
 * withdraw button opens) and closes itself.
 */
public class WithdrawActivity extends FragmentActivity {

    public static final String WITHDRAW_URL = "https://api.m.example/content/detail/345";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.openWebViewActivity(this, WITHDRAW_URL, getString(R.string.hyzs_anchor_how_to_withdraw));
        }
        finish();
    }
}
