/*
 * Holds a QZone token record (access token, expiry, open id, auth source, app id and auth time)
 * and converts it to and from a flat JSON string. toJson and loadFromJson use the same snake_case
 * keys, so text written by one can be read back by the other. A successful load overwrites every
 * field except expiresIn with the opt default (empty string or 0) when its key is absent.
 */
package com.yy.android.sharesdk.qzone;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QTokenInfo implements TokenInfo {
	
	private String accessToken;
	
	private long expiresIn;
	
	private String openId;
	
	private int authSource;
	
	private String appId;
	
	private long authTime;
	
	public QTokenInfo(){
		
	}

	public void setAuthSource(int authSource) {
		this.authSource = authSource;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}
	
	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	@Override
	public String toJson() {
		// Stays null if a put throws, so callers get null rather than a partial object.
		String retStr = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("access_token", this.accessToken);
			jsonObject.put("expires_in", this.expiresIn);
			jsonObject.put("open_id", this.openId);
			jsonObject.put("auth_source", this.authSource);
			jsonObject.put("app_id", this.appId);
			jsonObject.put("auth_time", this.authTime);
			retStr = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	@Override
	public boolean loadFromJson(String data) {
		boolean success = false;
		// Null or empty input returns false without touching any field.
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject jsonObject = new JSONObject(data);
				
				this.setAccessToken(jsonObject.optString("access_token"));
				
				// Read as a string so both numeric and quoted-digit values are accepted; anything
				// not made only of digits, for example "-1" or "3600.5", leaves the previous
				// expiresIn unchanged.
				String expiresIn = jsonObject.optString("expires_in");
				
				if(!TextUtils.isEmpty(expiresIn) && expiresIn.matches("[0-9]+")){
					this.setExpiresIn(Long.parseLong(expiresIn));
				}
				
				this.setOpenId(jsonObject.optString("open_id"));
				this.setAuthSource(jsonObject.optInt("auth_source"));
				this.setAppId(jsonObject.optString("app_id"));
				this.setAuthTime(jsonObject.optLong("auth_time"));
				
				// True only means the text parsed as a JSON object; it does not mean the token
				// keys were present.
				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

}
