/*
 * A hybrid web view whose only change is appending the same user-agent suffix as BaseWebview in
 * init, without BaseWebview's bridge host check, cache setting or URL rewriting.
 */
package com.duowan.live.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.dallevex.hybrid.webview.HYWebView;

public class ExtWebView extends HYWebView {

    public ExtWebView(Context context) {
        super(context);
    }

    public ExtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setUA() {
        getSettings().setUserAgentString(getSettings().getUserAgentString() + "huya-zs");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setUA();
    }
}
