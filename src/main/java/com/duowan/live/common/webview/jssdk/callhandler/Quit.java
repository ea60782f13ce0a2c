/*
 * Handles the page's quit call. It posts an OnQuit event carrying the caller's source and payload
 * through ArkUtils.send, then finishes the hosting Activity.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.app.Activity;
import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WebEvents;

import java.util.Map;

/**
 * 通知activity退出
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  source:String,//来源
 *  data:Object//附带数据
 * }
 * </code>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */
public class Quit extends HandlerBase {
    /**
     * Public so that OnQuit listeners can compare an event's source against it.
     */
    public static final String SOURCE_PAY = "paycacode";
    private static String SOURCE_KEY = "source";
    private static String DATA_KEY = "data";

    @Override
    public Object call(Object data, Context context) {
        // The event is sent only for map input, but the Activity is finished either way.
        if (data != null && data instanceof Map) {
            @SuppressWarnings("unchecked")
            String source = (String) ((Map<Object, Object>) data).get(SOURCE_KEY);
            Object quitData = ((Map<Object, Object>) data).get(DATA_KEY);
            ArkUtils.send(new WebEvents.OnQuit(source, quitData));
        }
        ((Activity) context).finish();
        return null;
    }

    @Override
    public String getFuncName() {
        return "quit";
    }
}
