/*
 * Saves edited details of a video in the background, posting route "livetool/saveedit" with the
 * game name, id, title, intro, tags and the caller's credentials. All request values are captured
 * in the constructor, and doInBackground only posts them to the URL given as its first argument.
 * The task result is always null, leaving the reply to the handler passed to HttpClient.post.
 */
package com.duowan.live.anchor.uploadvideo.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;

public class EditVideoInfoTask extends AsyncTask<String, Integer, String> {

    public static class RequestItem {
        public String game_name = "";
        public String vid = "";
        // 视频名称
        public String title = "";
        // 视频描述
        public String video_intro = "";
        public String yyuid = "";
        public String token = "";
        public String ticketType = "";
        public String tags = "";
    }

    private static final String TAG = "DeleteUploadedTask";
    private RequestItem mRequestItem = null;

    private HttpClient.HttpHandler mHttpHandler = null;

    /**
     * Copies the video's game name, id, name (sent as title), short intro and tags, and reads the
     * current uid, token and token type as strings now. Because strings are immutable, later
     * changes to videoInfo's fields or to the login state do not change what this task sends.
     */
    public EditVideoInfoTask(UploadVideoService.VideoInfo videoInfo, HttpClient.HttpHandler httpHandler) {
        super();
        mRequestItem = new RequestItem();
        mRequestItem.game_name = videoInfo.gameName;
        mRequestItem.vid = videoInfo.vid;
        mRequestItem.title = videoInfo.name;
        mRequestItem.video_intro = videoInfo.simpleIntro;
        mRequestItem.yyuid = String.valueOf(YY.getUid());
        mRequestItem.token = WupHelper.getYYToken();
        mRequestItem.ticketType = String.valueOf(WupHelper.getYYTokenType());
        mRequestItem.tags = videoInfo.tags;

        mHttpHandler = httpHandler;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = "";
        if (params.length > 0) {
            url = params[0];
        }
        String result = null;
        // An empty or missing URL logs an error and skips the post; the task still finishes with
        // null.
        if (TextUtils.isEmpty(url)) {
            L.error(TAG, "url is empty");
        } else {
            HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
            requestParams.putBody("r", "livetool/saveedit");
            requestParams.putBody("game_name", mRequestItem.game_name);
            requestParams.putBody("vid", mRequestItem.vid);
            requestParams.putBody("title", mRequestItem.title);
            requestParams.putBody("video_intro", mRequestItem.video_intro);
            requestParams.putBody("yyuid", mRequestItem.yyuid);
            requestParams.putBody("token", mRequestItem.token);
            requestParams.putBody("ticketType", mRequestItem.ticketType);
            requestParams.putBody("tags", mRequestItem.tags);

            HttpClient.post(url, requestParams, mHttpHandler);
        }
        return result;
    }

}
