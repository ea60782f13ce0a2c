/*
 * Turns the page's setVideoVisibility call into a Visibility event posted through ArkUtils.send,
 * for whichever listener shows or hides the video window.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.Map;

/**
 * 视频显示隐藏
 *
 * <pre>
 * 输入数据
 * <code>
 * {
 *  visibility: Boolean//视频窗口显示状态
 * }
 * </code>
 * 回调数据
 * <code>
 * null
 * </code>
 * </pre>
 */
public class SetVideoVisibility extends HandlerBase {
    private static final String DATA_VISIBILITY = "visibility";

    @Override
    public Object call(Object data, Context context) {
        if (data instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, String> args = (Map<String, String>) data;

            // Boolean.valueOf never returns null: "true" in any case gives true, and anything
            // else, including a missing key, gives false.
            Boolean visibility = Boolean.valueOf(args.get(DATA_VISIBILITY));
            ArkUtils.send(new Visibility(visibility));
        }
        return null;
    }

    @Override
    public String getFuncName() {
        return "setVideoVisibility";
    }


    public static class Visibility {
        /**
         * Boxed, unlike the other visibility events, but it is filled from a primitive and so is
         * never null.
         */
        public Boolean visibility;

        public Visibility(boolean vis) {
            visibility = vis;


        }
    }

}
