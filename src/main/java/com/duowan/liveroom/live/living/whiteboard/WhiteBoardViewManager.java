/*
 * Shows, hides, resizes and sends messages to a web view whose RelativeLayout is held through a
 * weak reference, driven by events delivered through ArkUtils slots. The manager registers in
 * onCreate and unregisters in onDestroy, so the slots receive events only between those two calls.
 * Two flags are shared by every handler: waterMaskShown follows the watermask events, and
 * dismissed is set by dismissView and cleared by showWebView and updateView. While dismissed, the
 * watermask handlers only record the flag, so a hidden view is not brought back by a watermask
 * event.
 */
package com.duowan.liveroom.live.living.whiteboard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.KiwiWeb;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;

public class WhiteBoardViewManager extends LifecycleHandlerManager {
    /**
     * Weak reference, so get() returns null once the layout is collected; the watermask handlers
     * check for that before touching visibility.
     */
    public WeakReference<RelativeLayout> webViewRef;
    public KiwiWeb webView;
    public boolean waterMaskShown;
    public boolean dismissed;

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onSetWaterMask(ValueHolder valueHolder) {
        // Recorded even while dismissed, so a later showWebView knows to leave the view hidden.
        waterMaskShown = true;
        // Without this return, a watermask event would switch a dismissed (GONE) view to INVISIBLE
        // or VISIBLE.
        if(dismissed){
            return;
        }
        if(webViewRef != null){
            final View webView = webViewRef.get();
            if(webView != null){
                webView.setVisibility(View.INVISIBLE);
            }
        }


    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(DismissCoverEvent event) {
        waterMaskShown = false;
        if(dismissed){
            return;
        }
        if(webViewRef != null){
            final View webView = webViewRef.get();
            if(webView != null){
                webView.setVisibility(View.VISIBLE);
            }
        }

    }


    @IASlot(executorID = 1)
    public void showWebView(WhiteBoardEvent.StyledTextEvent event) {
        L.info("WhiteBoardViewManager", "showWebView " + event.content);
        dismissed = false;
        if (webView != null) {
            if(!waterMaskShown) {
                webViewRef.get().setVisibility(View.VISIBLE);
            }
            // Event fields are reused as geometry: size is the width, color the height, style the
            // left margin and alpha the top margin. For example, size 640 and color 360 give a
            // 640×360 view. The cast requires the layout's params to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams webParams = (ViewGroup.MarginLayoutParams) webViewRef.get().getLayoutParams();
            webParams.width = event.size;
            webParams.height = event.color;
            webParams.leftMargin = event.style;
            webParams.topMargin = event.alpha;
            webViewRef.get().setLayoutParams(webParams);
            // With empty content, only the geometry changes and the current page stays loaded.
            if (!TextUtils.isEmpty(event.content)) {
                webView.loadUrl(event.content);
            }
        }
    }


    @IASlot(executorID = 1)
    public void updateView(WhiteBoardEvent.TextEvent event) {
        L.info("WhiteBoardViewManager", "updateView " + event.text);
        dismissed = false;
        if (webView != null) {
            String params = event.text;
            // Builds {"topic":"extraWhiteBoardMessage","msg":{"data":text}} and hands it to the
            // page's recieveHyPCSDKMsg function through a javascript: URL.
            JSONObject base = new JSONObject();

            try {
                base.put("topic", "extraWhiteBoardMessage");
                JSONObject msg = new JSONObject();
                msg.put("data", params);
                base.put("msg", msg);
                // pass the message to the page as an escaped JS string literal
                String value = JSONObject.quote(base.toString());
                String strRet = "javascript:recieveHyPCSDKMsg(" + value + ")";
                webView.loadUrl(strRet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @IASlot(executorID = 1)
    public void dismissView(WhiteBoardEvent.ClearEvent event) {
        // The flag is set even when there is no web view, so watermask events are ignored until
        // the next show or update.
        dismissed = true;
        if (webView != null) {
            webViewRef.get().setVisibility(View.GONE);
        }
    }

}
