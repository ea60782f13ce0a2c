/*
 * Reads a width and height in dp from the page's setVideoSize call and posts them as a Size event
 * through ArkUtils.send. It always returns null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.Map;

/**
 * 设置视频大小
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  width: number,//(dp)设置视频的宽度，navBar以下到底部的range，默认全屏
 *  height: number//(dp)设置视频的高度
 * }
 * </code>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */

public class SetVideoSize extends HandlerBase {
    private static final String DATA_WIDTH = "width";
    private static final String DATA_HEIGHT = "height";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            Map<String, String> args = (Map<String, String>) data;
            // Both values must be decimal integer strings. A missing key or non-numeric text
            // throws NumberFormatException before any event is sent.
            int width = Integer.valueOf(args.get(DATA_WIDTH));
            int height = Integer.valueOf(args.get(DATA_HEIGHT));
            ArkUtils.send(new Size(width, height));
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "setVideoSize";
    }

    /**
     * Same shape as SetChatSize.Size but a separate type, so video and chat resize events stay
     * distinguishable.
     */
    public static class Size {
        public int height;
        public int width;

        public Size(int width, int height) {
            this.height = height;
            this.width = width;
        }
    }
}
