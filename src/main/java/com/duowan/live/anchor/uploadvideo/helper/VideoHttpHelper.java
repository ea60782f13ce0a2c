/*
 * Builds video-related web requests. cancelUploadVideo runs a CancelUploadTask on AsyncTask's
 * shared pool against the upload host's index.php. editVideoInfo posts edited metadata as a form
 * body to the web host. Both attach the current login ticket and its type from
 * LoginApi.getDefaultToken() and hand results to the supplied HttpHandler.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.os.AsyncTask;

import com.duowan.auk.http.HttpClient;
import com.duowan.live.anchor.uploadvideo.task.CancelUploadTask;
import com.duowan.live.one.module.video.VideoUploadInfo;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.module.yysdk.YY;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

import app.video2.VideoProperties;

public class VideoHttpHelper {
    private static final String TAG = "VideoHttpHelper";
    private static final String TOPIC_URL = VideoProperties.uploadHost + "/index.php?";
    private static final String HUYA_TOPIC_URL = VideoProperties.webHost + "/index.php?";

    public static void cancelUploadVideo(String fuid, String token, HttpClient.HttpHandler httpHandler) {
        final CancelUploadTask.RequestItem requestItem = new CancelUploadTask.RequestItem();
        requestItem.fuid = fuid;
        requestItem.token = token;
        // The upload token passed in and the login ticket are separate fields; yyuid comes from
        // YY.getUid().
        requestItem.yyuid = String.valueOf(YY.getUid());
        final TokenInfo resGetTicket = LoginApi.getDefaultToken();
        requestItem.ticket = resGetTicket.getToken();
        requestItem.ticketType = String.valueOf(resGetTicket.getTokenType());
        final CancelUploadTask cancelUploadTask = new CancelUploadTask(requestItem, httpHandler);
        // THREAD_POOL_EXECUTOR lets this cancel run in parallel with other AsyncTasks instead of
        // queuing on the serial default. TOPIC_URL is its only execute argument.
        cancelUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, TOPIC_URL);
    }

    public static void editVideoInfo(VideoUploadInfo videoUploadInfo, HttpClient.HttpHandler httpHandler) {
        final String url = VideoProperties.webHost + "/?r=livetool/saveedit";
        final HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("game_name", videoUploadInfo.gameName);
        requestParams.putBody("vid", videoUploadInfo.vid);
        requestParams.putBody("title", videoUploadInfo.name);
        requestParams.putBody("video_intro", videoUploadInfo.simpleIntro);
        requestParams.putBody("tags", videoUploadInfo.tags);
        // uid and yyuid both carry Properties.uid, and the form's "token" field holds the login
        // ticket, not an upload token.
        requestParams.putBody("uid", String.valueOf(Properties.uid.get()));
        final TokenInfo resGetTicket = LoginApi.getDefaultToken();
        requestParams.putBody("yyuid", String.valueOf(Properties.uid.get()));
        requestParams.putBody("token", resGetTicket.getToken());
        requestParams.putBody("ticketType", String.valueOf(resGetTicket.getTokenType()));
        HttpClient.post(url, requestParams, httpHandler);
    }

    public static void UploadChunkTask(final VideoUploadInfo videoUploadInfo, HttpClient.HttpHandler httpHandler) {

        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


}
