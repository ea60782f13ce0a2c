package com.duowan.live.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.common.webview.jssdk.IWebView;

/**
 * The in-room web view (activity banner, H5 fun and vote dialogs). KiwiWebInterceptor hands it the
 * page's jump requests (kiwijs.jump) and its dom-ready signal; the jump goes to the screen's
 * OnJumpListener, and onPageFinished to its OnPageListener.
 */
public class KiwiWeb extends BaseWebview implements IWebView {

    /**
     * A page's request to open another page. Older screens take (title, url), newer ones also
     * the login flag; each implements the form it knows, and the three-argument form hands on to
     * the two-argument one.
     */
    public interface OnJumpListener {
        default void onJump(String title, String url) {
        }

        default void onJump(String title, String url, boolean isUseWeiXinLogin) {
            onJump(title, url);
        }
    }

    public interface OnPageListener {
        void onPageFinished(String url);
    }

    private OnJumpListener mOnJumpListener;
    private OnPageListener mOnPageListener;
    /** An activity view only shows its page: jumps that no listener takes are dropped. */
    private boolean mIsActivity = false;

    public KiwiWeb(Context context) {
        super(context);
    }

    public KiwiWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KiwiWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnJumpListener(OnJumpListener listener) {
        mOnJumpListener = listener;
    }

    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }

    public void setIsActivity(boolean isActivity) {
        mIsActivity = isActivity;
    }

    /** Loads the page that a screen prepared before the view was shown. */
    public void loadPreUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void onPageJump(String title, String url) {
        if (mOnJumpListener != null) {
            mOnJumpListener.onJump(title, url, false);
        } else if (!mIsActivity) {
            loadUrl(url);
        }
    }

    /** The in-room screens wait for onPageFinished (OnPageListener), not for dom-ready. */
    @Override
    public void onLoadDomReady() {
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (mOnPageListener != null) {
            mOnPageListener.onPageFinished(url);
        }
    }

    /** Drops the screen's listeners and frees the view. */
    public void onDestroy() {
        mOnJumpListener = null;
        mOnPageListener = null;
        destroy();
    }
}
