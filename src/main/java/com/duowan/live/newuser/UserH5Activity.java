/*
 * Builds its layout in code: a padded title text on top and the web view below it, taking the rest
 * of the height. It then loads the url extra when that is not empty. The web view is kept in a
 * field so back presses can walk its history and onDestroy can release it.
 */
package com.duowan.live.newuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A web page of the account service (register, find password, bind mobile): shows the "title"
 * extra above the page at the "url" extra, in the package's KiwiWeb with its JS SDK. Back goes
 * back in the page's history first.
 */
public class UserH5Activity extends Activity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    private KiwiWeb mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getPageTitle());
        title.setTextSize(18);
        // This is 12 dp in pixels, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebView = new KiwiWeb(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Height 0 with weight 1 makes the page fill whatever height the title leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getPageUrl();
        // With no url the page stays blank, but the title still shows.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Protected so a subclass can supply the title or url another way; a missing title shows as an
     * empty string.
     */
    protected String getPageTitle() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        return title == null ? "" : title;
    }

    protected String getPageUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Nulled so the back press check skips a destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
