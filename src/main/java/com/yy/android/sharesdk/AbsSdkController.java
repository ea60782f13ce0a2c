/*
 * Base class for each network's share controller. It holds the app credentials, the redirect URL,
 * the network type id and the listener that saves and loads tokens. It also holds a handler on the
 * main looper, so subclasses can post work to the UI thread whatever thread built them.
 */
package com.yy.android.sharesdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sharesdk.impl.OnRecordListener;

import java.io.File;

public abstract class AbsSdkController {

	protected String appKey;
	protected String appSecret;

	protected String redirectUrl;

	private int sdkType;
	public OnRecordListener recordListener;

	protected Handler mainHandler; // 主线程

	public AbsSdkController(final OnRecordListener listener, final int sdkType) {
		this.recordListener = listener;
		this.sdkType = sdkType;
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public boolean isFileExists(final String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return new File(fileName).exists();

	}

	public boolean isHttpUrl(final String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// A plain prefix test, so https URLs pass as well.
		return url.startsWith("http");
	}

	protected int getSdkType() {
		return this.sdkType;
	}

}
