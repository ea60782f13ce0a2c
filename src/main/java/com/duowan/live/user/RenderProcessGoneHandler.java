/*
 * Handles a WebView whose renderer process has died by detaching the view from its parent and
 * destroying it. It then reports the loss as handled.
 */
package com.duowan.live.user;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.core.IRenderProcessGoneHandler;

/**
 * 处理渲染进程崩溃的问题
 */
public class RenderProcessGoneHandler implements IRenderProcessGoneHandler {

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

        // Below Android O (API 26), returns false and leaves the event unhandled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        L.error("RenderProcessGoneHandle", "System killed the WebView rendering " +
                "process to reclaim memory. Recreating...");

        if (view != null) {
            final ViewParent viewGroup = view.getParent();
            // Only a view that still has a parent is removed and destroyed; true is returned
            // either way.
            if (viewGroup != null) {
                ((ViewGroup) viewGroup).removeView(view);
                L.info("RenderProcessGoneHandle", "view.destroy()");
                view.destroy();
            }
        }

        return true;
    }
}
