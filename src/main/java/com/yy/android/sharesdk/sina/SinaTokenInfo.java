/*
 * Holds a Weibo token, uid, raw expires_in string and auth time in seconds, and decides whether
 * the token is still valid. isNotExpired treats the token as live while the seconds since authTime
 * plus a 60-second margin stay below expires_in. toJson writes the four key_ fields only for a
 * complete, unexpired token and returns null otherwise. loadFromJson reads those fields back and
 * returns whether the loaded token is still unexpired.
 */
package com.yy.android.sharesdk.sina;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaTokenInfo implements TokenInfo {
	
	private String token;
	
	private String uid;
	
	private String expiresIn;
	
	private long authTime;
	
	public SinaTokenInfo(){
		
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	/**
	 * {"key_uid":"","key_expires_in":"","key_token":"","key_auth_time":0}
	 */
	@Override
	public String toJson() {
		String resultJson = null;
		
		// An expired or incomplete token yields null, so an expired token is never serialized.
		if(!isSessionValid() || TextUtils.isEmpty(token) || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(uid)){
			return resultJson;
		}
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key_token", this.token);
			jsonObject.put("key_expires_in", this.expiresIn);
			jsonObject.put("key_uid", this.uid);
			jsonObject.put("key_auth_time", this.authTime);
			
			resultJson = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultJson;
	}

	@Override
	public boolean loadFromJson(String json) {
		boolean result = false;
		if(TextUtils.isEmpty(json)){
			return result;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString turns absent keys into empty strings, which isNotExpired then rejects.
			this.setToken(jsonObject.optString("key_token"));
			this.setExpiresIn(jsonObject.optString("key_expires_in"));
			this.setUid(jsonObject.optString("key_uid"));
			
			// key_auth_time is written as a number; optString gives its text form so the digit
			// check works. A non-digit value keeps the earlier authTime.
			String authTimeStr = jsonObject.optString("key_auth_time");
			
			if(authTimeStr.matches("[0-9]+")){
				this.setAuthTime(Long.parseLong(authTimeStr));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A parse failure still falls through to the expiry check on whatever fields were already
		// set.
		return isNotExpired();
	}
	
	public boolean isNotExpired(){
		boolean result = false;
		if(TextUtils.isEmpty(token) || TextUtils.isEmpty(expiresIn)){
			return result;
		}
		
		long nowSec = System.currentTimeMillis() / 1000;
		long expiredTime = 0;
		if(expiresIn.matches("[0-9]+")){
			expiredTime = Long.parseLong(expiresIn);
		}
		
		LogUtil.info("expiresInTime = %s ,nowSec = %s,authTime = %s ", expiredTime, nowSec, this.authTime);
		
		// With expires_in "3600" and authTime 1000, nowSec 4500 gives 4500-1000+60 = 3560 < 3600,
		// so the token is valid. At 4540 the sum is 3600, not below, so it has expired. A
		// non-digit expires_in leaves expiredTime 0, which always counts as expired.
		if((nowSec - this.authTime + 60) < expiredTime){
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Adds null checks on all three fields. An empty uid passes here, and toJson rejects it
	 * separately.
	 */
	public boolean isSessionValid() {
        return token != null && expiresIn != null
        		&& uid != null && isNotExpired();
    }

}
