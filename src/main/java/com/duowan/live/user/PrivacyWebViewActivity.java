package com.duowan.live.user;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.live.webview.api.WebViewInfo;

/**
 * The web screen of the privacy and permission pages (IWebViewService.openPrivacyWebActivity):
 * the web view screen on the "web_url" and "web_title" it is started with, without login binding,
 * so the pages also open before anyone has signed in.
 */
public class PrivacyWebViewActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getParcelableExtra(WEBVIEW_INFO) == null) {
            WebViewInfo info = new WebViewInfo.Builder()
                    .setUrl(intent.getStringExtra("web_url"))
                    .setTitle(intent.getStringExtra("web_title"))
                    .setBindLogin(false)
                    .build();
            intent.putExtra(WEBVIEW_INFO, info);
        }
        super.onCreate(savedInstanceState);
    }
}
