/*
 * Static icon-URL lookup that returns "" for an empty key and otherwise defers to
 * TalnoZaDataManager, which gives null for unknown keys.
 */
package com.duowan.live.virtual.data;

import android.text.TextUtils;

public class VirtualIconMapUtil {
    //获取icon数据
    public static String getIconUrlByKey(final String key) {
        String result = "";
        if (TextUtils.isEmpty(key)) {
            result = "";
        } else {
            result = TalnoZaDataManager.getIconUrlByKey(key);
        }
        return result;
    }
}
