/*
 * Starts a video upload by posting the whole file's metadata and MD5 with r=upload/init. The
 * constructor fills a RequestItem with the file name, size, the fixed client code 23 and owner
 * "2", the current user id in both zhubo and yyuid, and the user's token. doInBackground takes the
 * URL as its first argument and hashes the entire file. On a hash failure it reports code -4 to
 * the handler; otherwise it posts the fields with the caller's handler and returns null.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.upgrade.multithreaddownload.util.FileUtils;

import java.io.File;

public class UploadInitTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "UploadInitTask";

    /**
     * Sent as the "client" form field.
     */
    private static final int ANDROID_CLIENT = 23;

    private RequestItem mRequestItem = null;
    private HttpClient.HttpHandler mHttpHandler = null;

    public UploadInitTask(UploadVideoService.VideoInfo videoInfo, HttpClient.HttpHandler httpHandler) {
        mRequestItem = new RequestItem();
        mRequestItem.fuid = videoInfo.fuid();
        // The name and suffix are joined with no separator.
        mRequestItem.fname = videoInfo.name + videoInfo.suffix;
        mRequestItem.fsize = String.valueOf(videoInfo.size);
        mRequestItem.client = String.valueOf(ANDROID_CLIENT);
        mRequestItem.owner = "2";
        mRequestItem.zhubo = String.valueOf(YY.getUid());
        mRequestItem.yyuid = String.valueOf(YY.getUid());
        mRequestItem.ticket = WupHelper.getYYToken();
        mRequestItem.ticketType = String.valueOf(WupHelper.getYYTokenType());
        mRequestItem.videoPath = videoInfo.videoPath;
        mRequestItem.channelId = videoInfo.channelId;

        mHttpHandler = httpHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        // An empty or missing URL is only logged, and the handler is not notified.
        String url =  params.length > 0 ? params[0] : "";
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "url is empty");
            return null;
        }

        String fmd5;
        try {
            File videoFile = new File(mRequestItem.videoPath);
            // Reads the whole file, so the time this takes grows with the video's size.
            fmd5 = FileUtils.fileMd5(videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "get file md5 failed");
            // Code -4 marks a whole-file hash failure and carries the localized message and the
            // exception.
            mHttpHandler.onFailure(-4, null, BaseApp.gContext.getResources().getString(R.string.get_video_file_md5_failed).getBytes(), e);
            return null;
        }

        mRequestItem.fmd5 = fmd5;

        HttpClient.RequestParams params1 = new HttpClient.RequestParams();
        params1.putBody("r", "upload/init");
        params1.putBody("fuid", mRequestItem.fuid);
        params1.putBody("fname", mRequestItem.fname);
        params1.putBody("fsize", mRequestItem.fsize);
        params1.putBody("sign", mRequestItem.sign);
        params1.putBody("fmd5", mRequestItem.fmd5);
        params1.putBody("article_id", mRequestItem.article_id);
        params1.putBody("client", mRequestItem.client);
        params1.putBody("owner", mRequestItem.owner);
        params1.putBody("zhubo", mRequestItem.zhubo);
        params1.putBody("yyuid", mRequestItem.yyuid);
        params1.putBody("ticket", mRequestItem.ticket);
        params1.putBody("ticketType", mRequestItem.ticketType);
        // A null or empty channelId is replaced by a fixed default string.
        params1.putBody("channelId", TextUtils.isEmpty(mRequestItem.channelId) ? "vhuyaunknown" : mRequestItem.channelId);

        // The response is delivered only through mHttpHandler; doInBackground always returns null.
        HttpClient.post(url, params1, mHttpHandler);

        return null;
    }

    /**
     * sign and article_id are never assigned in this task, so they are posted as empty strings.
     * videoPath is used only for hashing and is not sent.
     */
    public static class RequestItem {
        private String fuid = "";
        public String fname = "";
        public String fsize = "";
        public String sign = "";
        public String fmd5 = "";
        public String article_id = "";
        public String client = "";
        public String owner = "";
        public String zhubo = "";
        public String yyuid = "";
        public String ticket = "";
        public String ticketType = "";

        public String videoPath = "";
        public String channelId = "";
    }
}
