/*
 * Drives QZone authorization for the share SDK. AuthResult turns the returned Intent extras into a
 * QTokenInfoV2 and saves it through recordListener. It then looks up the open id and saves the
 * token again before reporting success. fetchUserInfo later uses the stored access token and open
 * id to request the profile, parses a name and URL from the text reply into a QZoneInfo, and
 * reports the outcome. Success and failure are posted to mainHandler, while tokenInfo, zoneInfo
 * and openId are shared state that the callbacks write and the notify helpers read.
 */
package com.yy.android.sharesdk.qzone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.zone.tauth.TencentOpenAPI;
import com.tencent.zone.tauth.bean.OpenId;
import com.tencent.zone.tauth.http.Callback;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.log.LogUtil;

public class QZoneV2Controller extends AbsSdkController {

	private OnActionResultListener listener;

	/**
	 * Package-private so QZoneV2Controller$2 can read it; rebuilt on each non-null fetchUserInfo
	 * reply.
	 */
	QZoneInfo zoneInfo;

	/**
	 * Replaced by handleAuthResult on every authorization; fetchUserInfo dereferences it, so an
	 * authorization must come first.
	 */
	QTokenInfoV2 tokenInfo;

	private String scope = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";

	private String redirectUrl2 = "auth://tauth.qq.com/";

	private AuthResult authResult;
	
	private String openId;

	public QZoneV2Controller(OnRecordListener recordListener, int sdkType) {
		super(recordListener, sdkType);
		// AuthResult uses its own controller field rather than the outer instance, so the
		// back-reference must be set here before getAuthResult hands it out.
		authResult = new AuthResult();
		authResult.controller = this;

	}

	public AuthResult getAuthResult() {
		return authResult;
	}

	public class AuthResult {
		QZoneV2Controller controller;

		public void handleAuthResult(Intent data) {
			// The Intent and its extras must be non-null, and expires_in must be present, because
			// matches is called on it directly.
			Bundle bundle = data.getExtras();
			String raw = bundle.getString("raw");
			String access_token = bundle.getString("access_token");
			String expires_in = bundle.getString("expires_in");
			String error = bundle.getString("error");
			String error_description = bundle.getString("error_description");
			String qq_num = bundle.getString("qq_num");

			LogUtil.info(String
					.format("expires_in:%s,qqNum:%s",
							expires_in, qq_num));

			// A fresh token object replaces any earlier one, so fields from a previous login do
			// not carry over.
			controller.tokenInfo = new QTokenInfoV2();
			controller.tokenInfo.setAppId(controller.getRedirectUrl());
			controller.tokenInfo.setAccessToken(access_token);

			// Only an all-digit value is stored, e.g. "7776000"; anything else leaves expiresIn at
			// 0.
			if (expires_in.matches("[0-9]+")) {
				controller.tokenInfo.setExpiresIn(Long.parseLong(expires_in));
			}

			controller.tokenInfo.setQqNum(qq_num);
			// 单位：秒
			controller.tokenInfo.setAuthTime(System.currentTimeMillis() / 1000);

			// Saved here without an open id, then saved again in handleOpenId once the id is
			// known.
			controller.recordListener.saveToken(controller.tokenInfo);

			// The open-id lookup, and with it any success notification, only happens when the
			// extras include a QQ number.
			if(!TextUtils.isEmpty(qq_num)){
				requestOpenId(access_token);
			}
		}
		
		/**
		 * Does nothing for a null token. The Callback's a(Object) passes the reply to
		 * handleOpenId, and a(int, String) reports failure through notifyCancel.
		 */
		private void requestOpenId(String access_token) {
			if (access_token != null) {
				TencentOpenAPI.a(access_token, new Callback() {
					@Override
					public void a(Object data) {
						handleOpenId(data);
					}

					@Override
					public void a(int arg1, String arg2) {
						notifyCancel();
					}
				});
			}
		}

		private void handleOpenId(Object data) {
			// Any other reply type is ignored, and the listener is not called.
			if (data instanceof OpenId) {
				controller.openId = ((OpenId) data).a();
				LogUtil.info(" QZone V2 openId = %s", controller.openId);
				if (controller.tokenInfo != null) {
					controller.tokenInfo.setOpenId(controller.openId);
				}
				// Saving again makes the stored copy include the open id.
				controller.recordListener.saveToken(controller.tokenInfo);
				controller.notifySuccess(controller.listener);
			}
		}
		
		/**
		 * Reports error code 23 rather than a cancel, posted to mainHandler so the listener runs
		 * on that handler's thread.
		 */
		private void notifyCancel() {
			controller.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (controller.listener != null) {
						controller.listener.onError(23);
					}
				}
			});
		}

	}

	/**
	 * When the access token or open id is empty, it calls listener.onError(21) at once on the
	 * caller's thread, unlike the posted success and failure paths.
	 */
	void fetchUserInfo(final OnActionResultListener listener) {
		final String access_token = tokenInfo.getAccessToken();
		final String openId = tokenInfo.getOpenId();
		if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openId)) {
			TencentOpenAPI.a(access_token, getRedirectUrl(), openId,
					new Callback() {
						@Override
						public void a(Object dataObj) {
							if (dataObj != null) {
								String data = dataObj.toString();
								LogUtil.info(data);
								String name = "";
								String url = null;
								// The name lies between the first colon and the first newline and
								// is trimmed, so "name: Bob\n..." gives "Bob". Without a newline
								// after the colon the name stays empty.
								int nameBeginIndex = data.indexOf(":");
								int endIndex = data.indexOf("\n");
								if(endIndex > nameBeginIndex){
									name = data.substring(nameBeginIndex + 1, endIndex).trim();
									LogUtil.info("name =  %s", name.trim());
								}
								
								// The last colon is taken as the one after the URL scheme, so
								// "http" is prepended to the text that starts at it. With no colon
								// at all, url stays null.
								int lastIndex = data.lastIndexOf(":");
								if(lastIndex != -1){
									url = "http"+data.substring(lastIndex);
									LogUtil.debug(" url = %s ", url);
								}
								
								// Only a non-null reply replaces zoneInfo; a null reply still
								// reports success with the previous zoneInfo.
								zoneInfo = new QZoneInfo();
								zoneInfo.setUrl(url);
								zoneInfo.setName(name);
							}
							notifySuccess(listener);
						}

						@Override
						public void a(int ret, final String msg) {
							// The code and message are dropped; failure is always reported as code
							// 16.
							notifyFailure(listener);
						}
					});
		} else {
			listener.onError(21);
		}
	}

	private void notifyFailure(final OnActionResultListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(16);
				}

			}
		});
	}

	/**
	 * tokenInfo and zoneInfo are read when the Runnable runs, not when it is posted, so the
	 * listener sees the latest values.
	 */
	private void notifySuccess(final OnActionResultListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onSuccess(tokenInfo, zoneInfo, null);
				}

			}
		});
	}

}
