/*
 * Reads a width and height in dp from the page's setChatSize call and posts them as a Size event
 * through ArkUtils.send. It always returns null.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.Map;

/**
 * 支持客户端改变聊天窗口的大小，可横屏高度可变
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  width: number,//（dp）切换之后的宽度，和视频的宽度保持一致
 *  height: number//（dp）切换之后的高度, 根据视频的宽度按比例返回
 * }
 * </code>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */

public class SetChatSize extends HandlerBase {
    private static final String DATA_WIDTH = "width";
    private static final String DATA_HEIGHT = "height";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            Map<String, String> args = (Map<String, String>) data;
            // Both values must be decimal integer strings. A missing key or non-numeric text makes
            // Integer.valueOf throw NumberFormatException, and then no event is posted.
            int width = Integer.valueOf(args.get(DATA_WIDTH));
            int height = Integer.valueOf(args.get(DATA_HEIGHT));
            ArkUtils.send(new Size(width, height));
        }
        return null;
    }

    public static class Size {
        public int height;
        public int width;

        /**
         * The constructor takes width first, even though the fields are declared height first.
         */
        public Size(int width, int height) {
            this.height = height;
            this.width = width;
        }
    }

    @Override
    public String getFuncName() {
        return "setChatSize";
    }
}
