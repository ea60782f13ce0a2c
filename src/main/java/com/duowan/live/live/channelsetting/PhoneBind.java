/*
 * Activity that loads a phone-binding web page in a WebView. The page URL is formatted from the
 * business URL, the login token, an app id and the user id. When the page navigates to the
 * business URL, the activity sets Properties.uidPhoneBind to true and finishes. onDestroy detaches
 * and destroys the WebView.
 */
package com.duowan.live.live.channelsetting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;

public class PhoneBind extends BaseActivity {
    /**
     * Format order is business URL, ticket and ticket app id as strings, then the user id for %d.
     * String.format throws if the uid value is not an integral type.
     */
    private static final String BIND_URL = "https://aq.bind.example/p/mb/mob/m/index.do?appid=YOUR_APP_ID&busiurl=%s&action=2&ticket=%s&ticketType=0&ticketAppid=%s&yyuid=%d";

    private static final String BUSIURL = "http://livejs.bind.example/";

    private static final String TAG = "PhoneBind";
    private LinearLayout mLlMain;
    private ImageView mImgBack;
    private WebView mBindWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mBindWeb = new WebView(this);
        // Only a URL exactly equal to BUSIURL (plain string compare, no normalising) counts as
        // success. Any other URL is loaded in this same WebView.
        mBindWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the bind page redirects to the business url once binding succeeded
                if (BUSIURL.compareTo(url) == 0) {
                    Properties.uidPhoneBind.set(true);
                    finish();
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        });

        // A failure while enabling JavaScript is only logged, and the page is still loaded.
        try {
            mBindWeb.getSettings().setJavaScriptEnabled(true);
        } catch (Throwable e) {
            L.error(TAG, e.toString());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mLlMain.addView(mBindWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.phone_bind_title));

        mBindWeb.loadUrl(getPhoneBindUrl());

    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is destroyed, and the field is cleared
        // so a repeated call does nothing.
        if (mBindWeb != null) {
            if (mLlMain != null) {
                mLlMain.removeView(mBindWeb);
            }
            mBindWeb.destroy();
            mBindWeb = null;
        }
        super.onDestroy();
    }

    private String getPhoneBindUrl() {

        String token = YY.safeGetToken();
        // A missing token is only logged. The URL is still built, with an empty ticket, or the
        // text "null" when the token is null.
        if (token == null || token.isEmpty()) {
            L.warn(TAG, "get token empty");
        }

        return String.format(BIND_URL, BUSIURL, token, AppCommon.getUdbVerifyAppId(), Properties.uid.get());
    }

}
