/*
 * Sends the "livetool/beforesave" form request for one video upload. The constructor captures the
 * video's fuid and the logged-in user's uid, token and token type. doInBackground posts them as
 * body fields to the URL given to execute(). The outcome reaches the caller only through the
 * supplied HttpHandler.
 */
package app.upload2;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

public class VideoTableInitTask extends AsyncTask<String, Integer, String>
{
    private InitParams params = null;
    private HttpClient.HttpHandler handler = null;

    /**
     * Values are read from LoginApi on the constructing thread, so the request carries the token
     * that was current when the task was built, not when it runs.
     */
    public VideoTableInitTask(VideoUploadInfo info, HttpClient.HttpHandler handler)
    {
        params = new InitParams();
        params.videoId = info.getOrCreateFuid();
        params.userId = String.valueOf(LoginApi.getUid());
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        params.token = tokenInfo.getToken();
        params.ticketType = String.valueOf(tokenInfo.getTokenType());
        this.handler = handler;
    }

    @Override
    protected String doInBackground(String... urls)
    {
        // Only the first execute() argument is used; with no argument or an empty one the task
        // logs and returns without sending anything, so the handler is never called.
        String url = "";
        if (urls.length > 0)
            url = urls[0];
        if (TextUtils.isEmpty(url))
        {
            L.error("VideoUpload", "url is empty");
            return null;
        }
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();

        requestParams.putBody("r", "livetool/beforesave");
        requestParams.putBody("fuid", params.videoId);
        requestParams.putBody("yyuid", params.userId);
        requestParams.putBody("token", params.token);
        requestParams.putBody("ticketType", params.ticketType);
        L.info("VideoUpload", "VideoTableInitTask start!");
        String response = null;
        // The result is delivered to handler; the value returned from doInBackground stays null
        // whatever the server answers.
        HttpClient.post(url, requestParams, handler);
        return response;
    }

    /**
     * Holds the four request values as strings, each defaulting to empty.
     */
    static class InitParams
    {
        String videoId = "";// 视频FUID
        String userId = ""; // 用户id
        String token = "";
        String ticketType = "";

    }

}
