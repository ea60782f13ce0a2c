/*
 * Maps a union id to a numeric uid and back through the LoginProxy singleton. getUid yields 0 when
 * the proxy returns no result, and getUnionId yields an empty string for a uid of 0 or less.
 */
package com.dallevex.live.rn.utils;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.sydarel.bean.ResGetUidFromUnionId;
import com.solletix.LoginProxy;

public class ReactUDBHelper {

    public static long getUid(String unionId) {
        LoginProxy proxy = LoginProxy.getInstance();
        ResGetUidFromUnionId uidFromUnionId = proxy.getUidFromUnionId(unionId);
        long uid = 0;
        if (uidFromUnionId != null) {
            uid = uidFromUnionId.getUid();
        }
        return uid;
    }

    public static String getUnionId(long uid, String appId) {
        // The check here only logs. An empty appId with a positive uid still reaches the proxy,
        // and only the uid test below returns early.
        if (uid < 0 || TextUtils.isEmpty(appId)) {
            L.error("ReactUDBHelper", "getUnionId: uid=" + uid + ",appId=" + appId);
        }
        if (uid <= 0) {
            return "";
        }
        LoginProxy proxy = LoginProxy.getInstance();
        String unionId = proxy.getUnionId(uid, appId);
        return unionId;
    }

}
