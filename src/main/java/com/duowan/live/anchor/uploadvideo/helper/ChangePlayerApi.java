/*
 * Wraps three HTTP calls to a remote video-processing service. They upload a cover image as
 * hand-built multipart form data, submit a processing job for an uploaded object, and query that
 * job's state. Every request carries the same APPID, TOKEN and VERSION headers, and each picks a
 * test or production endpoint from ArkValue.debuggable(). Replies are JSON with an integer success
 * flag, errCode, errMsg and a data field that is parsed again as its own object. Results and
 * errors reach the caller only through the callback, never as return values. The bucketKey that
 * uploadCover hands to its callback matches execChangePlayer's bucketKey parameter, and the fid
 * that call reports is what queryChangePlayer takes.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.StringEasyHandler;
import com.duowan.auk.util.L;
import com.duowan.hyvideosdk.changeplayer.HYVideoEditChangePlayer;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ChangePlayerApi {

    /**
     * Tag for every log line written by this class.
     */
    private static final String TAG = "HYVideoEditChangePlayer";

    /**
     * Sent as the APPID header on all three requests and also as a form field in uploadCover.
     */
    private static final String AppId = "YOUR_APP_ID";

    /**
     * Sent as the VERSION header on all three requests and also as a form field in uploadCover.
     */
    private static final String Version = "20190617";

    /**
     * Cover upload endpoint used when ArkValue.debuggable() is true; the release endpoint below is
     * used otherwise.
     */
    private static final String UPLOAD_COVER_URL_DEV = "https://test-v-platform-upload.example/upload/img";

    private static final String UPLOAD_COVER_URL_OFFICIAL = "https://v-platform-upload.cdn.example/upload/img";

    /**
     * Starts a job for bucketKey and type, and passes the "fid" found in the reply's data to
     * callBack.onSuccess. A reply without success == 1, or with success == 1 but no data, goes to
     * onFail with the server's errCode and errMsg. A transport failure that carries an exception
     * goes to onFail with -100. Exceptions thrown while building the request are only logged, so
     * the callback hears nothing on that path.
     */
    public static void execChangePlayer(String token,
                                        String bucketKey,
                                        String type,
                                        HYVideoEditChangePlayer.OnExecChangePlayerCallBack callBack) {

        try {
            // Debuggable builds call the test host over plain http; other builds call the
            // production host over https.
            String reqUrl = ArkValue.debuggable() ? "http://test-v-platform-api.example/api/fun/exec" :
                    "https://v-platform-api.example/api/fun/exec";

            HttpClient.RequestParams params = new HttpClient.RequestParams();
            params.putHeader("APPID", String.valueOf(AppId));
            params.putHeader("TOKEN", token);
            params.putHeader("VERSION", Version);

            // The two inputs travel as one JSON string in a single "param" body field, not as
            // separate form fields.
            JSONObject reparam = new JSONObject();
            reparam.put("bucketKey", bucketKey);
            reparam.put("type", type);
            L.info(TAG, "execChangePlayer,reparam=" + reparam.toString());

            params.putBody("param", reparam.toString());

            // The string-only onFailure override below only logs; the callback is notified from
            // the four-argument onFailure instead.
            HttpClient.post(reqUrl, params, new StringEasyHandler() {
                @Override
                public void onFailure(String errorMessage) {
                    L.info(TAG, "execChangePlayer,onFailure=");
                }

                @Override
                public void onSuccess(String stringBody) {
                    L.info(TAG, "execChangePlayer,onSuccess=" + stringBody);
                    // Declared outside the try so the catch block can report whatever code was
                    // parsed before the error, or -1 if parsing the body itself threw.
                    int errCode = -1;
                    try {
                        String stringContent = new String(stringBody);

                        JSONTokener jsonParser = new JSONTokener(stringContent);
                        JSONObject replyObject = new JSONObject(jsonParser);

                        // Missing keys keep their defaults: success -1, which takes the failure
                        // branch, errCode -1 and an empty errMsg.
                        int success = -1;
                        if (replyObject.has("success")) {
                            success = replyObject.getInt("success");
                        }
                        if (replyObject.has("errCode")) {
                            errCode = replyObject.getInt("errCode");
                        }

                        String errorMessage = "";
                        if (replyObject.has("errMsg")) {
                            errorMessage = replyObject.getString("errMsg");
                        }

                        // 任务成功 请求结果成功
                        if (success == 1) {
                            // If success is 1 but "data" is absent, onFail receives the server
                            // errCode and errMsg.
                            if (replyObject.has("data")) {
                                // The data value is read as text and parsed into its own object,
                                // so a malformed data string throws into the catch below.
                                JSONObject result = new JSONObject(replyObject.getString("data"));
                                // Defaults to empty, so onSuccess receives "" when data has no fid
                                // key.
                                String fid = "";
                                if (result.has("fid")) {
                                    fid = result.getString("fid");
                                }
                                int status = 0;
                                if (result.has("status")) {
                                    status = result.getInt("status");
                                }

                                if (null != callBack) {
                                    callBack.onSuccess(fid);
                                }
                            } else if (null != callBack) {
                                callBack.onFail(errCode, errorMessage);
                            }
                        } else {
                            L.info(TAG, "onSuccess:success!=1");
                            if (null != callBack) {
                                callBack.onFail(errCode, errorMessage);
                            }
                        }
                    } catch (Exception e) {
                        // Any JSON error, such as a malformed body or a non-integer success value,
                        // ends here and reaches onFail with the errCode parsed so far.
                        L.info(TAG, e.getMessage());
                        if (null != callBack) {
                            callBack.onFail(errCode, e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody,
                                      Exception error) {
                    // The base handler runs first. The callback is then told only when an
                    // exception object is present, always with the fixed code -100.
                    super.onFailure(statusCode, headers, responseBody, error);
                    if ((null != callBack) && (null != error)) {
                        callBack.onFail(-100, error.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building the JSON or the request are logged only; callBack is not
            // invoked on this path.
            L.error(TAG, e.getMessage());
        }
    }

    /**
     * Asks for the state of job fid and maps the status in data to a callback. Status 1 with an
     * iurl gives onResult(url, true), and status -1 gives onFail(-1, message). Any other status,
     * including a missing one, gives onResult(null, false), meaning the job is still running, so
     * the query has to be repeated to get the final url.
     */
    public static void queryChangePlayer(String token,
                                         String fid,
                                         HYVideoEditChangePlayer.OnQueryChangePlayerCallBack callBack) {
        try {
            String reqUrl = ArkValue.debuggable() ? "http://test-v-platform-api.example/api/fun/query" :
                    "https://v-platform-api.example/api/fun/query";

            HttpClient.RequestParams params = new HttpClient.RequestParams();
            params.putHeader("APPID", String.valueOf(AppId));
            params.putHeader("TOKEN", token);
            params.putHeader("VERSION", Version);
            // Unlike execChangePlayer, the id is sent as a plain body field rather than inside a
            // JSON string.
            params.putBody("fid", fid);

            // Uses the raw HttpHandler, so the reply arrives as bytes and is decoded here.
            HttpClient.post(reqUrl, params, new HttpClient.HttpHandler() {
                @Override
                public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody,
                                      Exception error) {
                    L.error(TAG, "queryChangePlayer fail: error==" + error.getMessage());

                    if (null != callBack) {
                        // Transport failures are reported with the fixed code -100, the same value
                        // the other two calls use.
                        callBack.onFail(-100, error.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                    try {
                        // Decodes the bytes with the platform default charset.
                        String stringContent = new String(responseBody);
                        L.info(TAG, "queryChangePlayer,onSuccess=" + stringContent);
                        JSONTokener jsonParser = new JSONTokener(stringContent);
                        JSONObject replyObject = new JSONObject(jsonParser);

                        int success = -1;
                        if (replyObject.has("success")) {
                            success = replyObject.getInt("success");
                        }
                        int errCode = -1;
                        if (replyObject.has("errCode")) {
                            errCode = replyObject.getInt("errCode");
                        }
                        String errorMessage = "";
                        if (replyObject.has("errMsg")) {
                            errorMessage = replyObject.getString("errMsg");
                        }

                        // 任务成功 请求结果成功
                        if (success == 1) {
                            if (replyObject.has("data")) {
                                JSONObject result = new JSONObject(replyObject.getString("data"));
                                // Defaults to 0, which falls into the waiting branch: data
                                // {"status":0} or data without status both produce onResult(null,
                                // false).
                                int status = 0;
                                if (result.has("status")) {
                                    status = result.getInt("status");
                                }

                                if (status == 1) {//表示任务完成 且获得了变身得链接
                                    if (result.has("iurl")) {
                                        if (null != callBack) {
                                            callBack.onResult(result.getString("iurl"), true);
                                        }
                                    } else {
                                        if (null != callBack) {
                                            // A finished job with no iurl is reported as a failure
                                            // with code -1 rather than as a null url.
                                            callBack.onFail(-1, "has result but no url");
                                        }
                                    }
                                } else if (status == -1) {//变身任务失败
                                    // Used as the failure text when the server supplies no message
                                    // for a failed job.
                                    String message = "-1";
                                    if (result.has("message")) {
                                        message = result.getString("message");
                                    }
                                    if (null != callBack) {
                                        callBack.onFail(-1, message);
                                    }
                                } else {//转圈圈还在等待
                                    if (null != callBack) {
                                        callBack.onResult(null, false);
                                    }
                                }
                            } else if (null != callBack) {
                                callBack.onFail(errCode, errorMessage);
                            }
                        } else {
                            L.info(TAG, "onSuccess:success!=1");
                            if (null != callBack) {
                                callBack.onFail(errCode, errorMessage);
                            }
                        }
                    } catch (Exception e) {
                        L.info(TAG, e.getMessage());
                        if (null != callBack) {
                            // Parse errors here always report -1, whereas execChangePlayer reports
                            // the errCode parsed so far.
                            callBack.onFail(-1, e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }

    }

    /**
     * Posts fname, fsuffix, APPID, TOKEN and VERSION as text parts, then the image bytes as part
     * "img", in one multipart body built by hand. The three values are sent as headers as well. It
     * returns without any callback if there is no default login token or if bytes is null. On
     * success, callBack.onSuccess gets the image url and the bucketKey, and an empty bucketKey
     * counts as failure.
     */
    public static void uploadCover(String token,
                                   String fname,
                                   String fsuffix,
                                   byte[] bytes,
                                   HYVideoEditChangePlayer.OnUploadCoverCallBack callBack) {
        // The login token only decides whether the upload runs; the header and form field both
        // carry the token argument.
        TokenInfo mToken = LoginApi.getDefaultToken();
        if (mToken == null || TextUtils.isEmpty(mToken.getToken())) {
            L.warn(TAG, "get token empty");
            return;
        }
        if (bytes == null) return;

        // Time-based boundary marker, for example "===123456789===". Each part opens with "--" +
        // boundary + CRLF, and the body closes with "--" + boundary + "--".
        String boundary = "===" + System.currentTimeMillis() + "===";
        String mCrlfBoundary = "--" + boundary + "\r\n";

        StringBuilder builder = new StringBuilder();
        builder.append(mCrlfBoundary)
                .append("Content-Disposition: form-data; name=\"fname\"" + "\r\n")
                .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append(fname + "\r\n");
        builder.append("--" + boundary + "\r\n")
                .append("Content-Disposition: form-data; name=\"fsuffix\"" + "\r\n")
                .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append(fsuffix + "\r\n");
        builder.append("--" + boundary + "\r\n")
                .append("Content-Disposition: form-data; name=\"APPID\"" + "\r\n")
                .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append(AppId + "\r\n");
        builder.append("--" + boundary + "\r\n")
                .append("Content-Disposition: form-data; name=\"TOKEN\"" + "\r\n")
                .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append(token + "\r\n");
        builder.append("--" + boundary + "\r\n")
                .append("Content-Disposition: form-data; name=\"VERSION\"" + "\r\n")
                .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                .append(Version + "\r\n");

        // Opens the file part. Its header declares image/png whatever fsuffix says.
        builder.append("--" + boundary + "\r\n");

        // fname doubles as the filename of the file part.
        builder.append("Content-Disposition: form-data; name=\"img\"; filename=\"" + fname + "\"\r\n");
        builder.append("Content-Type: image/png\r\n\r\n");
        // The text headers, including fname, are encoded with the platform default charset.
        byte[] head = builder.toString().getBytes();

        builder = new StringBuilder();
        // The tail ends the image part and closes the whole body with the "--" suffix on the
        // boundary.
        builder.append("\r\n\r\n--" + boundary + "--\r\n");
        byte[] end = builder.toString().getBytes();

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        // The content type carries the same boundary string so the server can split the body into
        // parts.
        params.setBodyContentType("multipart/form-data; boundary=" + boundary);

        // The body is head, then image, then tail. For example, a 200-byte head, a 50000-byte
        // image and a 30-byte tail give 50230 bytes, with the image at offset 200 and the tail at
        // offset 50200.
        byte[] mBodyData = new byte[bytes.length + head.length + end.length];
        System.arraycopy(head, 0, mBodyData, 0, head.length);
        System.arraycopy(bytes, 0, mBodyData, head.length, bytes.length);
        System.arraycopy(end, 0, mBodyData, head.length + bytes.length, end.length);
        params.putBody(mBodyData);

        params.putHeader("APPID", String.valueOf(AppId));
        params.putHeader("TOKEN", token);
        params.putHeader("VERSION", Version);
        String uploadCoverUrl = ArkValue.debuggable() ? UPLOAD_COVER_URL_DEV : UPLOAD_COVER_URL_OFFICIAL;
        HttpClient.post(uploadCoverUrl, params, new StringEasyHandler() {
            // Left empty; failures reach the callback through the four-argument onFailure below.
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(String stringBody) {
                L.info(TAG, "onSuccess:" + stringBody);
                try {
                    String stringContent = new String(stringBody);
                    JSONTokener jsonParser = new JSONTokener(stringContent);
                    JSONObject replyObject = new JSONObject(jsonParser);
                    int success = -1;
                    if (replyObject.has("success")) {
                        success = replyObject.getInt("success");
                    }
                    int errCode = -1;
                    if (replyObject.has("errCode")) {
                        errCode = replyObject.getInt("errCode");
                    }
                    String errorMessage = "";
                    if (replyObject.has("errMsg")) {
                        errorMessage = replyObject.getString("errMsg");
                    }
                    if (success == 1) {
                        if (replyObject.has("data")) {
                            JSONObject object = new JSONObject(replyObject.getString("data"));
                            String imgUrl = "";
                            if (object.has("iurl")) {
                                imgUrl = object.getString("iurl");
                            }

                            String bucketKey = "";
                            if (object.has("bucketKey")) {
                                bucketKey = object.getString("bucketKey");
                            }

                            boolean status = false;
                            if (object.has("status")) {
                                status = object.getInt("status") == 1;
                            }

                            // Success depends only on a non-empty bucketKey; imgUrl may still be
                            // "".
                            if (!TextUtils.isEmpty(bucketKey)) {
                                callBack.onSuccess(imgUrl, bucketKey);
                            } else {
                                callBack.onFail(errCode, errorMessage);
                            }
                        } else {
                            callBack.onFail(errCode, errorMessage);
                        }
                    } else {
                        L.info(TAG, "onSuccess:success!=1");
                        callBack.onFail(errCode, errorMessage);
                    }
                } catch (Exception e) {
                    L.error(TAG, e.getMessage());
                    if (null != callBack) {
                        // Parse errors in this call are reported as -100, the same code as
                        // transport failures.
                        callBack.onFail(-100, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody,
                                  Exception error) {
                super.onFailure(statusCode, headers, responseBody, error);
                L.error(TAG, error.getMessage());
                if (null != callBack) {
                    callBack.onFail(-100, error.getMessage());
                }
            }
        });
    }
}
