/*
 * Converts raw push entities into PushMessage objects, parses action strings into parameter maps,
 * and sends named events to two analytics back ends, tagged with the current user id. Every member
 * is static, and the class keeps no state of its own.
 */
package com.duowan.live.push.message;

import android.text.TextUtils;

import com.duowan.auk.app.ArkReport;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.push.PushEntity;
import com.duowan.live.push.entity.PushMessage;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PushHelper {

    public static final String TAG = "PushHelper";

    @NotNull
    public static PushMessage pushEntityToPushMessage(PushEntity entity) {
        String action = entity.getAction();
        if (!TextUtils.isEmpty(action) && entity.getType() != 32) {
            action = action.toLowerCase();
        }
        return new PushMessage(entity.getType(), entity.getAlert(), action, entity.getTitle(), entity.getTraceid());
    }

    /**
     * 参数字符串解析成map
     */
    public static Map<String, String> actionToMap(String action) {
        Map<String, String> result = new HashMap<String, String>();
        if (action != null) {
            int begin = action.indexOf("//");
            if (begin > 0) {
                action = action.substring(begin + 2, action.length());
            }
            String[] data = action.split("&");
            if (data.length > 0) {
                for (String s : data) {
                    String[] temp2 = s.split("=");
                    if (2 <= temp2.length) {
                        result.put(temp2[0].toLowerCase(), temp2[1]);
                    }
                }
            }
        }

        return result;

    }

    /**
     * 汇报事件上报
     */
    public static void report(String key, String value) {
        long uid;

        // The uid read from Properties tags only the HiidoSDK event; ArkReport receives just the
        // key and value.
        uid = getUid();

        ArkReport.event(key, value);
        HiidoSDK.instance().reportTimesEvent(uid, key, value);
    }

    private static long getUid() {
        long uid;
        uid = Properties.uid.get();
        return uid;
    }

    /**
     * Same as the two-argument report, but the event carries no value.
     */
    public static void report(String key) {
        long uid = getUid();
        ArkReport.event(key);
        HiidoSDK.instance().reportTimesEvent(uid, key);
    }

}
