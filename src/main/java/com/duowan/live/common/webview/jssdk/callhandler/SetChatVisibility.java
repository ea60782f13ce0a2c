/*
 * Turns the page's setChatVisibility call into a Visibility event posted through ArkUtils.send,
 * for whichever listener shows or hides the chat window.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.Map;

/**
 * 支持客户端聊天窗口的隐藏或者显示
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  visibility: boolean//聊天窗口 显示或者隐藏
 * }
 * </code>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */

public class SetChatVisibility extends HandlerBase {
    private String KEY_PARAM = "visibility";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            Map<String, String> args = (Map<String, String>) data;
            // The value is true only for the text "true" in any letter case, so a missing key or
            // other text hides the chat.
            boolean visibility = Boolean.valueOf(args.get(KEY_PARAM));
            ArkUtils.send(new Visibility(visibility));
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "setChatVisibility";
    }

    /**
     * Shares its name with the back-button and video Visibility events; code tells them apart by
     * the enclosing class.
     */
    public static class Visibility {
        public boolean visibility = false;

        public Visibility(boolean visibility) {
            this.visibility = visibility;
        }
    }

}
