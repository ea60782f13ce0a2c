/*
 * Turns the microphone on through Ln's media-video module when the page calls micOpen. The input
 * is ignored and the result is null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.one.Ln;

/**
 * 开启麦克风
 *
 * <pre>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */
public class MicOpen extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        Ln.mediaVideo().openMic();
        return null;
    }

    @Override
    public String getFuncName() {
        return "micOpen";
    }
}
