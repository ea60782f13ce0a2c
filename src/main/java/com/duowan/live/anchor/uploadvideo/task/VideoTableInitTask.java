/*
 * Sends the request that runs between upload init and chunk upload, as an AsyncTask. It posts a
 * form with route livetool/beforesave, the video's fuid and user credentials. Those values are
 * captured in the constructor, and the response goes to the supplied handler.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;

public class VideoTableInitTask extends AsyncTask<String,Integer,String> {
	private static final String TAG = "VideoTableInitTask";
	private RequestItem mRequestItem = null;
	private HttpClient.HttpHandler mHttpHandler = null;

	/**
	 * Values are read once, on the constructing thread, not when the task runs.
	 */
	public VideoTableInitTask(UploadVideoService.VideoInfo videoInfo, HttpClient.HttpHandler httpHandler) {
		super();
		mRequestItem = new RequestItem();
		mRequestItem.fuid = videoInfo.fuid();
		mRequestItem.yyuid = String.valueOf(YY.getUid());
		mRequestItem.token = String.valueOf(WupHelper.getYYToken());
		mRequestItem.ticketType = String.valueOf(WupHelper.getYYTokenType());
		mHttpHandler = httpHandler;
	}

	@Override
	protected String doInBackground(String... params) {
		// With no parameter or an empty URL, no request is made and the handler gets no callback.
		final String url = params.length > 0 ? params[0] : "";
		if (TextUtils.isEmpty(url)) {
            L.error(TAG, "url is empty");
        } else {
			HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
			requestParams.putBody("r", "livetool/beforesave");
			requestParams.putBody("fuid", mRequestItem.fuid);
			requestParams.putBody("yyuid", mRequestItem.yyuid);
			requestParams.putBody("token", mRequestItem.token);
			requestParams.putBody("ticketType", mRequestItem.ticketType);
			HttpClient.post(url, requestParams, mHttpHandler);
		}
		// Always null; results travel only through mHttpHandler.
		return null;
	}

	public static class RequestItem {
		public String fuid = "";
		public String yyuid = "";
		public String token = "";
		public String ticketType = "";
	}
}
