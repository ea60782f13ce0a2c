/*
 * Each callback only writes one debug line under a shared log tag; no state is kept, and the
 * status codes and response bytes passed in are never read.
 */
package com.albezo.interfacefile;

import android.util.Log;

public class FileAsyncHttpResponseHandler implements IAsyncHttpResponse {

	private static final String LOG_TAG = "FileAsyncUploadResponseHandler";

	@Override
	public void onStart() {
		Log.d(LOG_TAG, "Start upload file");
	}

	@Override
	public void onSuspend(int errorCode, byte[] response) {
		Log.d(LOG_TAG, "Start upload file");
	}

	@Override
	public void onProgress(int progress, int total) {
		// Only the progress count is logged; the total passed alongside it is ignored.
		Log.d(LOG_TAG, "upload file progress::" + progress);
	}

	@Override
	public void onSuccess(int statusCode, byte[] response) {
		Log.d(LOG_TAG, "upload file success");
	}

	@Override
	public void onM3u8Success(int statusCode, byte[] response) {
		Log.d(LOG_TAG, "m3u8 file create  success");
	}

	@Override
	public void onM3u8Failure(int statusCode, byte[] response) {
		Log.d(LOG_TAG, "m3u8 file create  failed");
	}

	@Override
	public void onFailure(int statusCode, byte[] errorResponse) {
		Log.d(LOG_TAG, "upload file failed");
	}

	@Override
	public void onFinish() {
		Log.d(LOG_TAG, "upload file finish");
	}

}
