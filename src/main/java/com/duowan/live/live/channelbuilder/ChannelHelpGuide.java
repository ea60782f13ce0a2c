/*
 * Shows a help web page in a full-screen WebView with JavaScript enabled, and tears the WebView
 * down when the screen is destroyed.
 */
package com.duowan.live.live.channelbuilder;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BaseActivity;

public class ChannelHelpGuide extends BaseActivity {

    private static final String HELP_URL = "http://help.example/283";

    private WebView mHelpWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebView helpWeb = new WebView(this);
        mHelpWeb = helpWeb;
        // A failure while enabling JavaScript is only logged; the page still loads.
        try {
            helpWeb.getSettings().setJavaScriptEnabled(true);
        } catch (Throwable e) {
            L.error("ChannelHelpGuide", e.toString());
        }
        setContentView(helpWeb);

        super.onCreate(savedInstanceState);

        helpWeb.loadUrl(HELP_URL);
    }

    @Override
    protected void onDestroy() {
        if (mHelpWeb != null) {
            // The WebView is detached from its parent before destroy() is called, and then the
            // field is cleared so the destroyed view is not touched again.
            if (mHelpWeb.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHelpWeb.getParent()).removeView(mHelpWeb);
            }
            mHelpWeb.destroy();
            mHelpWeb = null;
        }
        super.onDestroy();
    }
}
