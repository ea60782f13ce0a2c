/*
 * Reports the screen size in dp by converting the cached long and short pixel sides with
 * DensityUtil.px2dip. The map is then wrapped with status "ok".
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取屏幕的高度宽度
 *
 * <pre>
 * 回调数据
 * <code>
 * {
 *  screenHeight: number,//(dp)屏幕高度
 *  screenWidth: number//(dp)屏幕宽度
 * }
 * </code>
 * </pre>
 */
public class GetScreenSize extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Width comes from gLongSide and height from gShortSide, so the pair is always reported
        // landscape-style.
        map.put("screenWidth", DensityUtil.px2dip(context, ArkValue.gLongSide));
        map.put("screenHeight", DensityUtil.px2dip(context, ArkValue.gShortSide));
        return WrapUtils.wrap(map, "ok");
    }

    @Override
    public String getFuncName() {
        return "getScreenSize";
    }
}
