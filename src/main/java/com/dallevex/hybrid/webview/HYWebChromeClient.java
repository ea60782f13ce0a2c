/*
 * Handles WebChromeClient callbacks for a weakly held HYWebView. Title, close-window and
 * geolocation-prompt events are forwarded to that view, and file choosing goes to the OAKWebSdk
 * handler for the view's business type. Progress is relayed to a caller's listener through an AIDL
 * stub built in the constructor. JS alerts become toasts only when the view enables them for the
 * page URL, and confirms are cancelled unless enabled. onShowCustomView and onHideCustomView work
 * as a pair for HTML5 fullscreen video: the first overlays the video in a full-size container on
 * the activity's content frame and saves the system UI flags and orientation before forcing
 * immersive landscape, and the second detaches the video and restores the saved values.
 */
package com.dallevex.hybrid.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dallevex.hybrid.webview.core.IOpenFileHandler;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.utils.CommonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * ChromeClient 监听函数
 */
public class HYWebChromeClient extends WebChromeClient {
    private static final String TAG = "HYWebChromeClient";

    /**
     * Immersive sticky fullscreen flags applied while video is shown; compared with the current
     * flags to skip a redundant set.
     */
    private static final int mFullScreenSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Weak so the client does not keep the web view alive; each use checks for a collected view.
     */
    private final WeakReference<HYWebView> mWebRef;
    /**
     * Full-size FrameLayout wrapping the video view, created on the first show and reused
     * afterwards.
     */
    private ViewGroup mFullContainer;
    /**
     * Non-null exactly while fullscreen video is attached; it guards both show and hide.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private ViewGroup mContentView;
    /**
     * Saved in onShowCustomView and restored in onHideCustomView, together with the field below.
     */
    private int mOldRequestOrientation;
    private int mOldSystemUiVisibility;
    private Context mContext;
    /**
     * Stays null when no listener is passed, and progress is then only logged.
     */
    private IWebViewLoadListenerAIDL.Stub mListener;

    public HYWebChromeClient(Context context, HYWebView webView, IWebViewLoadListener listener) {
        mContext = context;
        mWebRef = new WeakReference<>(webView);
        if (listener == null) {
            return;
        }
        // Adapts the plain listener to the AIDL interface, passing null as the second argument of
        // onPageStarted; within this class only onProgressChanged is driven through it.
        mListener = new IWebViewLoadListenerAIDL.Stub() {
            @Override
            public void onPageStarted(String url) throws RemoteException {
                listener.onPageStarted(url, null);
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException {
                listener.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onProgressChanged(int progress) throws RemoteException {
                listener.onProgressChanged(progress);
            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {
                listener.onDomContentLoaded(url);
            }
        };
    }


    /**
     * An empty URL or a collected view means alerts are treated as disabled.
     */
    private boolean isJsAlertEnabled(String url) {
        if (!TextUtils.isEmpty(url)) {
            HYWebView webView = mWebRef.get();
            if (webView != null) {
                return webView.isJsAlertEnabled(url);
            }
        }
        return false;
    }

    @Override
    public void onCloseWindow(WebView webview) {
        super.onCloseWindow(webview);
        if (mWebRef != null && mWebRef.get() != null) {
            mWebRef.get().onCloseWindow(webview);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The view's hashCode, or 0 once it is collected, tells instances apart in the logs.
        WebLog.info(TAG, "{hyweb console}[CONSOLE], pointer: %s,  %s/%s/%s", mWebRef.get() == null ? 0 : mWebRef.get().hashCode(), consoleMessage.lineNumber(), consoleMessage.sourceId(), consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        WebLog.info(TAG, "onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        WebLog.info(TAG, "onGeolocationPermissionsShowPrompt:%s", origin);
        if (mWebRef != null && mWebRef.get() != null) {
            mWebRef.get().onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * 监听H5全屏播放视频
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        if (mCustomView == null) {
            return;
        }
        // Resolved from the context given to the constructor.
        Activity activity = CommonUtils.getActivity(mContext);
        if (activity == null) {
            return;
        }

        // Hide the custom view.
        mCustomView.setVisibility(View.GONE);
        // Remove the custom view from its container.
        mFullContainer.removeView(mCustomView);
        // The container leaves the content frame but is kept for reuse on the next show.
        mFullContainer.setVisibility(View.GONE);
        mContentView.removeView(mFullContainer);
        // Cleared so the next onShowCustomView is accepted instead of refused.
        mCustomView = null;
        try {
            // Tells WebView the fullscreen view is gone; exceptions are logged so that restoring
            // the UI flags and orientation below still runs.
            mCustomViewCallback.onCustomViewHidden();
        } catch (Exception e) {
            WebLog.error(TAG, "e: %s", e);
        }

        // Restore the previous system UI flags and orientation.
        if (activity.getWindow().getDecorView().getSystemUiVisibility() != mOldSystemUiVisibility) {
            activity.getWindow().getDecorView().setSystemUiVisibility(mOldSystemUiVisibility);
        }
        if (activity.getRequestedOrientation() != mOldRequestOrientation) {
            activity.setRequestedOrientation(mOldRequestOrientation);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The WebView's current URL takes precedence over the passed URL, so the enable check uses
        // the top-level page.
        url = (webView != null) ? webView.getUrl() : url;
        WebLog.info(TAG, "[onJsAlert] message = %s , url = %s", message, url);
        if (isJsAlertEnabled(url)) {
            if (webView != null) {
                Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

        // The alert is always confirmed and true is returned, so WebView never shows its own
        // dialog, whether or not a toast appeared.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webview, String url, String message, JsResult result) {
        url = (webview != null) ? webview.getUrl() : url;
        WebLog.info(TAG, "[onJsConfirm] message = %s , url = %s", message, url);
        // Returning false lets WebView show its default confirm dialog; otherwise the confirm is
        // cancelled, so the page's confirm call yields false.
        if (isJsAlertEnabled(url)) {
            return false;
        }

        if (result != null) {
            result.cancel();
        }
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The request itself is left to the default implementation; this override only logs the
        // requested resources.
        super.onPermissionRequest(request);
        WebLog.info(TAG, "onPermissionRequest: %s", Arrays.toString(request.getResources()));
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
        WebLog.info(TAG, "onPermissionRequestCanceled: %s", Arrays.toString(request.getResources()));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebLog.debug(TAG, "onProgressChanged : %d", newProgress);
        super.onProgressChanged(view, newProgress);

        // Copied to a local before the null check and call.
        IWebViewLoadListenerAIDL aidl = this.mListener;
        if (aidl != null) {
            try {
                // Exceptions from the remote listener are caught so they never propagate into
                // WebView's callback.
                aidl.onProgressChanged(newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        HYWebView webView = mWebRef.get();
        if(webView != null){
            webView.onReceivedTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second show while one is active is refused by immediately reporting the new view as
        // hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = CommonUtils.getActivity(mContext);
        if (activity == null) {
            return;
        }
        // The activity's content frame is looked up once and cached.
        if (mContentView == null) {
            mContentView = activity.findViewById(android.R.id.content);
        }

        if (mContentView == null || !(mContentView instanceof FrameLayout)) {
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;

        // Add the custom view to its container.
        if (mFullContainer == null) {
            mFullContainer = new FrameLayout(mContext);
            mFullContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A view can have only one parent, so the container is detached from any other parent
        // before it is added to the content frame.
        if (mFullContainer.getParent() != null && mFullContainer.getParent() != mContentView) {
            ((ViewGroup) mFullContainer.getParent()).removeView(mFullContainer);
        }
        mFullContainer.setVisibility(View.VISIBLE);
        mFullContainer.addView(mCustomView);
        mFullContainer.setVisibility(View.VISIBLE);
        mContentView.addView(mFullContainer);
        // Raises the container above the web page and the other content views.
        mFullContainer.bringToFront();

        // Switch to fullscreen landscape, remembering the previous state.
        View decorView = activity.getWindow().getDecorView();
        // Saved before any change so that onHideCustomView can restore exactly these values.
        mOldSystemUiVisibility = decorView.getSystemUiVisibility();
        mOldRequestOrientation = activity.getRequestedOrientation();
        if (mOldSystemUiVisibility != mFullScreenSystemUiVisibility) {
            decorView.setSystemUiVisibility(mFullScreenSystemUiVisibility);
        }
        if (mOldRequestOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Forces landscape; hide restores the old orientation only if it differs from the
            // current one.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        WebLog.info(TAG, "[onShowFileChooser]");
        HYWebView hyWebView = mWebRef.get();
        if (hyWebView != null) {
            // File selection is delegated by business type; returning false when no handler exists
            // tells WebView that filePathCallback will not be invoked.
            IOpenFileHandler openFileHandler = OAKWebSdk.getOpenFileHandler(hyWebView.getBusiType());
            if (openFileHandler != null) {
                return openFileHandler.onShowFileChooser(webview, filePathCallback, fileChooserParams);
            }
        }
        return false;
    }
}
