/*
 * Persists each platform's TokenInfo as a JSON string in a SharedPreferences file named from uid,
 * under one key per source id. saveToken serializes with toJson and commits. loadToken asks
 * ShareUtils.createTokenInfo for an instance for that source id and fills it with loadFromJson,
 * returning null when there is no preferences file or the stored text is not accepted.
 */
package com.yy.android.sharesdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.android.sharesdk.ShareUtils;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

/**
 * Token持久化存储实现
 */
public class ShareSdkModel {

    /**
     * 用户UID
     */
    private String uid;

    public SharedPreferences getPreferences(Context context) {
        // A null uid is replaced by an empty string, so the file name becomes just "share_sdk".
        if (null == uid) {
            LogUtil.info("--  uid error --");
            uid = "";
        }

        SharedPreferences preferences = null;
        if (null == context) {
            LogUtil.info("--  context == null --");
        } else {
            preferences = context.getSharedPreferences("share_sdk" + uid, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public void saveToken(Context context, int sourceId, TokenInfo tokenInfo) {
        SharedPreferences preferences = getPreferences(context);
        String tokenString = tokenInfo.toJson();
        LogUtil.debug(" infoString empty = %s,sharedPreferences = %s", TextUtils.isEmpty(tokenString), preferences);
        // toJson may return null or an empty string, and source id 0 is rejected, so nothing is
        // stored in these cases.
        if (null == preferences || TextUtils.isEmpty(tokenString) || 0 == sourceId) {
            LogUtil.error(" saveToken error");
            return;
        }
        String key = "key_token_" + sourceId;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, tokenString);
        editor.commit();
    }

    public TokenInfo loadToken(Context context,int sourceId) {
        SharedPreferences preferences = getPreferences(context);
        String key = "key_token_" + sourceId;
        TokenInfo tokenInfo = null;
        if (null != preferences) {
            // A missing key yields an empty string, and the new instance is kept only if
            // loadFromJson accepts the stored text.
            String tokenStr = preferences.getString(key, "");
            LogUtil.debug("tokenStr empty = " + TextUtils.isEmpty(tokenStr));
            tokenInfo = ShareUtils.createTokenInfo(sourceId);

            if (!tokenInfo.loadFromJson(tokenStr)) {
                tokenInfo = null;
            }
        }
        return tokenInfo;
    }
}
