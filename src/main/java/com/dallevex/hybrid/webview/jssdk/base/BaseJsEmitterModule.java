/*
 * Tracks the event ids subscribed for one module and forwards change notifications for them to a
 * single OnJsEventChange callback. on and off edit the subscription map. onChanged reports an
 * event only when the event, or its module-qualified form, is subscribed. onRefresh and onDestroy
 * clear the map, and map access is synchronized.
 */
package com.dallevex.hybrid.webview.jssdk.base;

import android.text.TextUtils;

import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseJsEmitterModule extends BaseJsModule {
    private static final String TAG = "BaseJsEmitterModule";

    /**
     * Maps each subscribed event id, bare or module-qualified, to the params given when it was
     * subscribed.
     */
    protected final Map<String, Object> mEvents = new HashMap<>();
    private OnJsEventChange mCallback;

    public List<String> getCompatiableEventIds() {
        return null;
    }

    public synchronized void off(String eventId) {
        if (TextUtils.isEmpty(eventId)) return;
        if (mEvents.containsKey(eventId)) {
            WebLog.info(TAG, "{hyweb event}[removeEvent], pointer:%s, eventId = %s", (getWebView() != null ? getWebView().hashCode() : 0), eventId);
            mEvents.remove(eventId);
        }
    }

    public synchronized void on(String eventId, Object params) {
        if (TextUtils.isEmpty(eventId)) return;
        // A repeated on for the same id is ignored, so the params from the first subscription are
        // kept.
        if (!mEvents.containsKey(eventId)) {
            WebLog.info(TAG, "{hyweb event}[addEvent], pointer:%s, eventId = %s", (getWebView() != null ? getWebView().hashCode() : 0), eventId);
            mEvents.put(eventId, params);
        }
    }

    /**
     * 事件发生变化时，请调用此方法，参数为空字符串，
     * 内部先发送{moduleName}.{eventId}事件，然后再发送{eventId}事件
     *
     * @param eventId 事件id，无需加{moduleName}，例如 HYAccount.onLogin -> onLogin
     */
    public void onChanged(String eventId) {
        onChanged(eventId, "");
    }

    public void setCallback(OnJsEventChange callback) {
        mCallback = callback;
    }

    /**
     * 事件发生变化时，请调用此方法
     *
     * @param eventId 事件id，无需加{moduleName}，例如 HYAccount.onLogin -> onLogin
     * @param params  参数，可以传递 null，内部先发送{moduleName}.{eventId}事件，
     *                然后再发送{eventId}事件
     */
    public synchronized void onChanged(String eventId, Object params) {
        WebLog.info(getName(), "onChange, eventId = %s", eventId);
        // With no callback set nothing is sent, even for subscribed ids.
        if (mCallback == null) return;

        // If getName() is HYAccount and eventId is onLogin, this is HYAccount.onLogin, which is
        // sent before the bare onLogin when both are subscribed.
        String fullEventId = String.format(JsSdkConst.FULL_EVENT_ID_UNFORMATTED, getName(), eventId);
        if (mEvents.containsKey(fullEventId)) {
            mCallback.onChange(fullEventId, params);
        }
        if (mEvents.containsKey(eventId)) {
            mCallback.onChange(eventId, params);
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        mEvents.clear();
        mCallback = null;
        unregister();
    }

    @Override
    public synchronized void onRefresh() {
        super.onRefresh();
        // Unlike onDestroy, this keeps the callback, so events subscribed again after a reload are
        // still delivered.
        mEvents.clear();
    }

    public void register() {

    }

    public void unregister() {

    }
}
