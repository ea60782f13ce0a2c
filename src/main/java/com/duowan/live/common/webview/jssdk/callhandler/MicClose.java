/*
 * Turns the microphone off through Ln's media-video module when the page calls micClose. The input
 * is ignored and the result is null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.Ln;

/**
 * 关闭麦克风
 *
 * <pre>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */
public class MicClose extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        Ln.mediaVideo().closeMic();
        return null;
    }

    @Override
    public String getFuncName() {
        return "micClose";
    }
}
