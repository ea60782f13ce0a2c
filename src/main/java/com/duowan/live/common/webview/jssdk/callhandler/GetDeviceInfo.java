/*
 * Returns a map holding the device IMEI obtained from DeviceUtils.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.dallevex.sdk.live.utils.DeviceUtils;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取硬件信息
 * <pre>
 * android返回
 *  {
 *      "imei": String  // android imei 设备号
 *  }
 * </pre>
 */
public class GetDeviceInfo extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("imei", DeviceUtils.getImei(context));
        // Unlike most sibling handlers, the map goes back bare, without WrapUtils.wrap or any
        // status text.
        return map;
    }

    @Override
    public String getFuncName() {
        return "getDeviceInfo";
    }
}
