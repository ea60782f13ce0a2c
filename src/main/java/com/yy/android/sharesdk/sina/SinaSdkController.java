/*
 * Handles Weibo sign-in state, profile lookup and status posting for the share SDK. login reuses
 * the in-memory SinaTokenInfo or restores a saved one and checks its session. loadUserInfo fetches
 * users/show with the token and uid and turns the JSON into a SinaInfo. publishStatus picks an
 * upload, URL upload or text-only post from the image path. Every path needs redirectUrl, appKey
 * and appSecret; profile and posting results are posted to mainHandler, while login answers
 * synchronously.
 */
package com.yy.android.sharesdk.sina;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.android.Oauth2AccessToken;
import com.sina.weibo.sdk.android.Weibo;
import com.sina.weibo.sdk.android.WeiboException;
import com.sina.weibo.sdk.android.api.StatusesAPI;
import com.sina.weibo.sdk.android.net.RequestListener;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.http.HttpRequest;
import com.yy.android.sharesdk.http.RequestParameters;
import com.yy.android.sharesdk.impl.HttpCallback;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaSdkController extends AbsSdkController {
	
	/**
	 * Assigned at the end of publishStatus and read inside requestListener's posted Runnables when
	 * they run.
	 */
	private OnActionResultListener listener;
	
	/**
	 * Package-private so SinaSdkController$1 can install a newly authorized token.
	 */
	SinaTokenInfo tokenInfo;
	
	/**
	 * Last parsed profile: it keeps its previous value when a reply is empty and becomes null when
	 * parsing fails.
	 */
	private SinaInfo userInfo;

	public SinaSdkController(OnRecordListener recordListener,
			int sdkType) {
		super(recordListener, sdkType);
		// With a complete config, login(null) only restores a saved token into tokenInfo, since
		// there is no listener to answer.
		boolean isSuccess = checkConfig(null);
		if(isSuccess){
			Weibo.getInstance(redirectUrl, appSecret);
			login(null);
		}
		
	}

	/**
	 * With a cached tokenInfo and a listener it reports success at once, without an expiry check.
	 * Otherwise it loads the saved token for this sdk type. A restored token succeeds only if
	 * buildOauth2Token yields a valid session, else code 9, and with no saved token it reports
	 * code 21. With a null listener the saved token is reloaded and replaces the cached one.
	 */
	public void login(OnActionResultListener listener) {
		boolean isSuccess = checkConfig(listener);
		if(isSuccess){
			
			if(tokenInfo != null && listener != null){
				listener.onSuccess(tokenInfo, null, null);
				return;
			}
			
			TokenInfo tokenInfo2 = recordListener.loadToken(getSdkType());
			if(tokenInfo2 != null){
				// recordListener must return a SinaTokenInfo for this sdk type, or the cast
				// throws.
				this.tokenInfo = (SinaTokenInfo)tokenInfo2;
				if(listener != null){
					Oauth2AccessToken tokenObj = buildOauth2Token();
					if(tokenObj != null && tokenObj.isSessionValid()){
						listener.onSuccess(tokenInfo, null, null);
					}else{
						listener.onError(9);
					}
				}
			}else{
				if(listener != null){
					listener.onError(21);
				}
			}
		}
	}
	
	/**
	 * Shared by every StatusesAPI call, and each outcome is posted to mainHandler: completion
	 * gives success with the raw response, IOException gives code 7 and WeiboException gives code
	 * 6.
	 */
	private RequestListener requestListener = new RequestListener(){

		@Override
		public void onComplete(final String response) {
			LogUtil.debug("-- share  onComplete--");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onSuccess(tokenInfo, userInfo, response);
					}
				}
			});
			
		}

		@Override
		public void onIOException(IOException arg0) {
			LogUtil.debug("-- share onIOException --");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onError(7);
					}
				}
			});
		}

		@Override
		public void onError(final WeiboException arg0) {
			LogUtil.debug("-- share onError  %s --", arg0.getMessage());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onError(6);
					}
				}
			});
		}
	};
	
	/**
	 * Sends nothing, so the callback is never invoked, when redirectUrl is empty or no token is
	 * held. The token goes out both as a parameter and as the request's token argument.
	 */
	private void requestUserInfo(final Context context,final HttpCallback callback){
		HttpRequest request = new HttpRequest();
		if(!TextUtils.isEmpty(redirectUrl) && tokenInfo != null){
			RequestParameters parameters = new RequestParameters();
			parameters.add("source", redirectUrl);
			parameters.add("access_token", tokenInfo.getToken());
			parameters.add("uid", tokenInfo.getUid());
			request.send(context, "https://api.weibo.com/2/users/show.json", "GET", parameters, null, tokenInfo.getToken(), null,callback);
		}
	}

	/**
	 * Any missing key makes getString throw; the exception is caught and null is returned instead
	 * of a partly filled SinaInfo.
	 */
	private SinaInfo parseUserInfo(String response){
		SinaInfo info = null;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(response);
			String screenName = jsonObj.getString("screen_name");
			String name = jsonObj.getString("name");
			String profileImgUrl = jsonObj
					.getString("profile_image_url");
			LogUtil.debug(" screenName = %s,name= %s,profileImgUrl = %s",
					screenName, name, profileImgUrl);
			info = new SinaInfo();
			info.setScreenName(screenName);
			info.setName(name);
			info.setProfileImageUrl(profileImgUrl);
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	void loadUserInfo(Activity activity,final OnActionResultListener listener){
		// Only the application context is used for the request, but activity must be non-null to
		// get it.
		Context context = activity.getApplicationContext();
		requestUserInfo(context, new HttpCallback() {
			@Override
			public void onResult(Object object) {
				// Non-String results return without notifying the listener.
				if(object == null || !(object instanceof String)){
					return;
				}
				
				String response = (String)object;
				LogUtil.debug(" response = %s", response);
				// An empty response keeps the earlier userInfo, so notifyUserInfo may report a
				// profile from a previous call.
				if(!TextUtils.isEmpty(response)){
					userInfo = parseUserInfo(response);
				}
				
				notifyUserInfo(listener);
				
			}
		});
	}
	
	 /**
	  * A null userInfo, from a failed parse or none loaded yet, is reported as code 16.
	  */
	 private void notifyUserInfo(final OnActionResultListener listener) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						if(userInfo == null){
							listener.onError(16);
						}else{
							listener.onSuccess(tokenInfo, userInfo, null);
						}
					}
				}
			});
		}
	
	final void publishStatus(final String content, final String imgPath,final OnActionResultListener listener,final Oauth2AccessToken tokenObj) {
        StatusesAPI mStatusesAPI = new StatusesAPI(tokenObj);
        // An existing local file goes through upload, an HTTP URL through uploadUrlText, and any
        // other path posts the text only.
        if(isFileExists(imgPath)){
        	 mStatusesAPI.upload(content, imgPath, null, null, requestListener);
        }else if(isHttpUrl(imgPath)){
        	mStatusesAPI.uploadUrlText(content, imgPath, null, null, requestListener);
        }else{
        	mStatusesAPI.update(content, null, null, requestListener);
        }
        
        // The listener is stored after the API call returns; requestListener reads it only inside
        // its posted Runnables.
        this.listener = listener;
    }
	
	private String getToken() {
		return (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getToken())) ? null : tokenInfo.getToken();
	}

	private String getExpiresIn() {
		return (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getExpiresIn())) ? null : tokenInfo.getExpiresIn();
	}
	
	/**
	 * Returns null unless both the token and the expires_in string are non-empty; login calls
	 * isSessionValid on the result.
	 */
	final Oauth2AccessToken buildOauth2Token(){
		String token = getToken();
		String expiresIn = getExpiresIn();
		LogUtil.info("expiresIn = %s ", expiresIn);
		Oauth2AccessToken accessToken = null;
		if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiresIn)){
			accessToken = new Oauth2AccessToken(token, expiresIn);
		}
		return accessToken;
	}
	
	/**
	 * redirectUrl, appKey and appSecret must all be non-empty; otherwise code 28 goes to the
	 * listener if one is given, and false is returned.
	 */
	private boolean checkConfig(OnActionResultListener listener){
		boolean isSuccess = true;
		if(TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)){
			if(listener != null){
				listener.onError(28);
			}
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * True only when the JSON's "result" value reads "true", e.g. {"result":"true"}. A missing
	 * key, any other value or unparsable text gives false.
	 */
	final boolean checkResult(String jsonStr) {
		String result = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			result = jsonObj.getString("result");
			LogUtil.info(" result = %s", result);
			
			if (!TextUtils.isEmpty(result) && result.equals("true")) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}
	

}
