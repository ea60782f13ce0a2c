/*
 * Holds the fields of a Tencent Weibo OAuth token and converts them to and from the JSON string
 * that ShareSdkModel stores. toJson returns null unless the access token, refresh token and open
 * id are all non-empty. loadFromJson reads the fields back, and numeric fields keep their previous
 * values when the stored text is not a plain digit string.
 */
package com.yy.android.sharesdk.qqweibo;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博Token
 */
public class QWeiboTokenInfo implements TokenInfo {

    //腾讯微博授权token相关字段
    private String accessToken;
    private long expiresIn;
    private String openId;
    private String refreshToken;
    private String omasToken;
    private String omasKey;
    /**
     * Seconds since the epoch, as set by the auth listener.
     */
    private long authTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOmasKey(String omasKey) {
        this.omasKey = omasKey;
    }

    public void setOmasToken(String omasToken) {
        this.omasToken = omasToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    @Override
    public String toJson() {
        String tokenString = null;
        // A null result makes ShareSdkModel.saveToken skip writing.
        if (!TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(refreshToken)
                && !TextUtils.isEmpty(openId)) {

            // Missing omas values are normalized in the fields themselves, so calling toJson also
            // changes this object.
            if (TextUtils.isEmpty(omasToken)) {
                omasToken = "";
            }
            if (TextUtils.isEmpty(omasKey)) {
                omasKey = "";
            }

            JSONObject object = new JSONObject();
            try {
                object.put("access_token", accessToken);
                // The two numbers are written as JSON numbers; loadFromJson reads them back as
                // text, so 7200 becomes "7200", which passes the digit check.
                object.put("expires_in", expiresIn);
                object.put("refresh_token", refreshToken);
                object.put("open_id", openId);
                object.put("omas_key", omasKey);
                object.put("omas_token", omasToken);
                object.put("auth_time", authTime);

                tokenString = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tokenString;
    }

    @Override
    public boolean loadFromJson(String infoString) {
        if (TextUtils.isEmpty(infoString)) {
            return false;
        }
        boolean load = false;
        try {
            JSONObject object = new JSONObject(infoString);
            // optString yields an empty string for absent keys, so missing string fields load as
            // empty rather than null.
            setAccessToken(object.optString("access_token"));
            String expString = object.optString("expires_in");
            // Only plain digit strings are parsed; "-1" or "7200.5" is skipped and the field keeps
            // its previous value, which is 0 on a fresh instance.
            if (!TextUtils.isEmpty(expString) && expString.matches("[0-9]+")) {
                long expires = Long.parseLong(expString);
                setExpiresIn(expires);
            }
            setRefreshToken(object.optString("refresh_token"));
            setOmasKey(object.optString("omas_key"));
            setOmasToken(object.optString("omas_token"));
            setOpenId(object.optString("open_id"));

            // Unlike the optString calls, getString throws when auth_time is absent, so the load
            // returns false even though the earlier fields are already set.
            String authTimeString = object.getString("auth_time");
            if (!TextUtils.isEmpty(authTimeString) && authTimeString.matches("[0-9]+")) {
                long authTime = Long.parseLong(authTimeString);
                setAuthTime(authTime);
            }
            // Success means only that the text parsed; an empty access token still returns true.
            load = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return load;
    }
}
