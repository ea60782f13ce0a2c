/*
 * Starts a video upload session by sending an init request that describes the whole file. The
 * constructor copies the file id, name and size, the login token and the channel from the upload
 * info into a RequestItem. doInBackground runs on the AsyncTask worker thread with the URL as its
 * first argument. It hashes the entire file, adds the MD5 and posts the fields as a form body with
 * the caller's handler. It always returns null, so results arrive only through the handler.
 */
package app.upload2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

import java.io.File;

import app.util5.UrlUtil;

public class VideoInitTask extends AsyncTask<String, Integer, String> {

    /**
     * Built in the constructor; doInBackground adds fmd5 before posting.
     */
    public RequestItem requestItem = null;
    public HttpClient.HttpHandler callback = null;

    public VideoInitTask(VideoUploadInfo uploadInfo, HttpClient.HttpHandler callback) {
        requestItem = new RequestItem();

        requestItem.fuid = uploadInfo.getOrCreateFuid();
        // Joined with no separator, e.g. name "clip" and suffix ".mp4" give "clip.mp4".
        requestItem.fname = uploadInfo.name + uploadInfo.suffix;
        requestItem.fsize = String.valueOf(uploadInfo.size);
        requestItem.client = String.valueOf(108);
        requestItem.owner = "2";
        // zhubo and yyuid both carry the logged-in user's uid.
        requestItem.zhubo = String.valueOf(LoginApi.getUid());
        requestItem.yyuid = String.valueOf(LoginApi.getUid());
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        requestItem.ticket = tokenInfo.getToken();
        requestItem.ticketType = String.valueOf(tokenInfo.getTokenType());

        requestItem.videoPath = uploadInfo.videoPath;
        requestItem.channelId = uploadInfo.channelId;

        this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        // A missing or empty URL ends the task with only a log entry; the handler is not called in
        // that case.
        String url = "";
        if (params.length > 0) {
            url = params[0];
        }
        if (TextUtils.isEmpty(url)) {
            L.error("VideoUpload", "url is empty");
            return null;
        }

        /*
        **生成md5
         */
        String videoFileMd5 = "";
        try {
            // Hashes the whole file on this worker thread before any request is made.
            videoFileMd5 = UrlUtil.getFileMd5(new File(requestItem.videoPath));
            L.info("VideoUpload", "UploadInitTask videoPath:" + requestItem.videoPath
             + ",md5:" + videoFileMd5 );
        } catch (final Exception e) {
            e.printStackTrace();
            L.error("VideoUpload", "get file md5 failed!");
            // The failure is posted to the main-thread handler so onFailure runs there rather than
            // on the worker thread, with code -4 and the caught exception.
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(-4, null, ArkValue.gContext.getResources().getString(R.string.ve_get_video_file_md5_failed).getBytes(), e);
                }
            });
            return null;
        }
        requestItem.fmd5 = videoFileMd5;

        /*
        **请求数据的填充
         */
        HttpClient.RequestParams params2 = new HttpClient.RequestParams();
        // r selects the init action, in the same way that each chunk request sends upload/chunk.
        params2.putBody("r", "upload/init");
        params2.putBody("fuid", requestItem.fuid);
        params2.putBody("fname", requestItem.fname);
        params2.putBody("fsize", requestItem.fsize);
        // sign and article_id are sent as RequestItem holds them; the constructor sets neither, so
        // they go out as empty strings.
        params2.putBody("sign", requestItem.sign);
        params2.putBody("fmd5", requestItem.fmd5);
        params2.putBody("article_id", requestItem.articleId);
        params2.putBody("client", requestItem.client);
        params2.putBody("owner", requestItem.owner);
        params2.putBody("zhubo", requestItem.zhubo);
        params2.putBody("yyuid", requestItem.yyuid);
        params2.putBody("ticket", requestItem.ticket);
        params2.putBody("ticketType", requestItem.ticketType);
        // An empty or null channelId is replaced by a fixed fallback value.
        params2.putBody("channelId", TextUtils.isEmpty(requestItem.channelId)
                ? "vhuyaunknown" : requestItem.channelId);
        L.info("VideoUpload", "upload init start!");
        // Posted from the worker thread; the response reaches the handler given to the
        // constructor.
        HttpClient.post(url, params2, callback);
        return null;
    }


    /**
     * Form values for the init request, plus videoPath and channelId, which are read locally
     * before posting.
     */
    public static class RequestItem {
        public String fuid = "";
        public String fname = "";
        public String fsize = "";
        public String sign = "";
        public String fmd5 = "";
        public String articleId = "";
        public String client = "";
        public String owner = "";
        public String zhubo = "";
        public String yyuid = "";
        public String ticket = "";
        public String ticketType = "";

        public String videoPath = "";
        public String channelId = "";

        @Override
        public String toString() {
            return "RequestItem{" +
                    "fuid='" + fuid + '\'' +
                    ", fname='" + fname + '\'' +
                    ", fsize='" + fsize + '\'' +
                    ", sign='" + sign + '\'' +
                    ", fmd5='" + fmd5 + '\'' +
                    ", article_id='" + articleId + '\'' +
                    ", client='" + client + '\'' +
                    ", owner='" + owner + '\'' +
                    ", zhubo='" + zhubo + '\'' +
                    ", yyuid='" + yyuid + '\'' +
                    ", ticket='" + ticket + '\'' +
                    ", ticketType='" + ticketType + '\'' +
                    ", videoPath='" + videoPath + '\'' +
                    ", channelId='" + channelId + '\'' +
                    '}';
        }
    }
}
