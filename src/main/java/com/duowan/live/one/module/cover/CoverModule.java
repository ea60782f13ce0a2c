/*
 * Talks to the cover image server over HTTPS. One slot uploads a cover bitmap as a hand-built
 * multipart/form-data POST, and the other posts form fields to fetch the current cover review
 * state. Both choose the debug or release host from ArkValue.debuggable(), and both send the token
 * and token type from YY plus fixed gid and gameType values. Replies are parsed as JSON whose
 * status must equal RESULT_OK. Every outcome, network failure included, ends in one response event
 * passed to ArkUtils.call, and a successful query also stores the CoverInfo in
 * Properties.coverInfoProperty.
 */
package com.duowan.live.one.module.cover;

import android.graphics.Bitmap;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.StringEasyHandler;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.Utils;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.cover.model.CoverInfo;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CoverModule extends BaseModule {
    public static final String TAG = CoverModule.class.getSimpleName();

    /**
     * Host names only; the scheme and path are added when each request URL is built.
     */
    public static final String COVER_URL = "cover-api.example";
    public static final String COVER_DEBUG_URL = "test.cover-api.example";
    //上传图片的时候resultCode 返回成功的值200
    public static final int RESULT_OK = 200;

    @IASlot
    public void uploadCoverImg(CoverCallback.UploadCoverImg uploadCoverImg) {
        Bitmap bitmap = uploadCoverImg.bitmap;
        // Logs only whether a bitmap is present, not its contents.
        L.info(TAG, (bitmap != null) + "");
        //Bitmap 转 byte[]
        final byte[] post_byte = BitmapUtils.bitmapToBytes(bitmap, false);

        //组装HttpClient参数
        String BOUNDARY = "===" + System.currentTimeMillis() + "===";
        // The boundary includes the current time, so it varies per request. Each part starts with
        // "--", the boundary and CRLF, and a blank line separates the part headers from the value.
        String param1 = "--" + BOUNDARY + "\r\n";
        param1 += "Content-Disposition: form-data; name=\"token\"\r\n";
        param1 += "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n";
        param1 += YY.safeGetToken() + "\r\n";
        param1 += "--" + BOUNDARY + "\r\n";
        param1 += "Content-Disposition: form-data; name=\"ticketType\"\r\n";
        param1 += "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n";
        param1 += YY.safeGetTokenType() + "\r\n";
        param1 += "--" + BOUNDARY + "\r\n";
        param1 += "Content-Disposition: form-data; name=\"gid\"\r\n";
        param1 += "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n";
        param1 += "2168" + "\r\n";
        param1 += "--" + BOUNDARY + "\r\n";
        param1 += "Content-Disposition: form-data; name=\"gameType\"\r\n";
        param1 += "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\n";
        param1 += "1" + "\r\n";
        param1 += "--" + BOUNDARY + "\r\n";
        // The filename is an MD5 of the image bytes read as a String, with a .png suffix.
        param1 += "Content-Disposition: form-data; name=\"coverImg\"; filename=\"";
        //用图片内容的MD5作为文件名
        param1 += Utils.md5(new String(post_byte)) + ".png" + "\"\r\n";
        param1 += "Content-Type: image/png" + "\r\n\r\n";
        byte[] param1_byte = param1.getBytes();
        // The trailing "--" after the boundary closes the multipart body, and the leading CRLFs
        // separate it from the image bytes.
        byte[] param2_byte = ("\r\n\r\n--" + BOUNDARY + "--\r\n").getBytes();

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        // This boundary must match the one written into the body, or the server cannot split the
        // parts.
        params.setBodyContentType("multipart/form-data; boundary=" + BOUNDARY);
        // Sized to hold exactly the three pieces, with offset advancing by each length. For
        // example, a 300-byte header, a 5000-byte image and a 40-byte trailer give 5340 bytes.
        byte[] body_bytes = new byte[param1_byte.length + post_byte.length + param2_byte.length];
        int offset = 0;
        // 组装 multipart body byte 数组
        System.arraycopy(param1_byte, 0, body_bytes, offset, param1_byte.length);
        offset += param1_byte.length;
        System.arraycopy(post_byte, 0, body_bytes, offset, post_byte.length);
        offset += post_byte.length;
        System.arraycopy(param2_byte, 0, body_bytes, offset, param2_byte.length);
        params.putBody(body_bytes);
        L.info(TAG, "params[" + "tokenType:" + YY.safeGetTokenType());
        // Debug builds post to the test host; the path is the same for both.
        String url = "https://" + (ArkValue.debuggable() ? COVER_DEBUG_URL : COVER_URL) + "/zs/profileimage.php";
        HttpClient.post(url, params, new StringEasyHandler() {
            @Override
            public void onSuccess(String body) {
                L.info(TAG, "onSuccess:" + body);
                int status = 0;
                String msg = "";
                // Missing fields keep status 0 and an empty msg, and a parse error forces status
                // 0. Only a reply whose status is exactly 200 counts as success, and msg is
                // forwarded either way.
                try {
                    String json = new String(body);
                    JSONObject obj = new JSONObject(new JSONTokener(json));
                    if (obj.has("status")) {
                        status = obj.getInt("status");
                    }
                    if (obj.has("msg")) {
                        msg = obj.getString("msg");
                    }
                } catch (Exception e) {
                    status = 0;
                }
                if (status == RESULT_OK) {
                    ArkUtils.call(new CoverCallback.UploadCoverImgRsp(true, msg, status));
                } else {
                    ArkUtils.call(new CoverCallback.UploadCoverImgRsp(false, msg, status));
                }
            }

            @Override
            public void onFailure(String error) {
                L.info(TAG, "onFailure");
                // A network failure reports an empty message and status 0.
                ArkUtils.call(new CoverCallback.UploadCoverImgRsp(false, "", 0));
            }
        });
    }

    @IASlot
    public void queryCoverInfo(CoverCallback.QueryCoverInfo queryCoverInfo) {
        L.info(TAG, "queryCoverInfo");
        // 请求参数
        String token = YY.safeGetToken();
        String ticketType = YY.safeGetTokenType() + "";
        String url = "https://" + (ArkValue.debuggable() ? COVER_DEBUG_URL : COVER_URL) + "/zs/profileimage.php" + "?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("do", "getProfileImage");
        params.putBody("gid", "2168");
        params.putBody("gameType", "1");
        params.putBody("token", token);
        params.putBody("ticketType", ticketType);
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                L.info(TAG, "queryCoverInfo success %d", statusCode);
                int status = 0;
                CoverInfo coverInfo = null;
                try {
                    String json = new String(body);
                    L.info(TAG, "json %s", json);
                    JSONObject jobj = new JSONObject(new JSONTokener(json));
                    if (jobj.has("status")) {
                        status = jobj.getInt("status");
                    }
                    if (jobj.has("msg")) {
                        jobj.getString("msg");
                    }
                    // The data object is read only when the top-level status is 200. Each field is
                    // set only if present, so absent ones keep CoverInfo's defaults: null strings
                    // and zero numbers.
                    if (status == RESULT_OK && jobj.has("data")) {
                        JSONObject dataObj = jobj.getJSONObject("data");
                        if (dataObj != null) {
                            coverInfo = new CoverInfo();
                            if (dataObj.has("status")) {
                                coverInfo.setStatus(dataObj.getInt("status"));
                            }
                            if (dataObj.has("review_url")) {
                                coverInfo.setReviewUrl(dataObj.getString("review_url"));
                            }
                            if (dataObj.has("release_url")) {
                                coverInfo.setReleaseUrl(dataObj.getString("release_url"));
                            }
                            if (dataObj.has("reason")) {
                                // The reason goes through StringUtils.isNullOrEmpty, and an empty
                                // string is stored when that check holds.
                                coverInfo.setReason(StringUtils.isNullOrEmpty(dataObj.getString("reason")) ? "" : dataObj.getString("reason"));
                            }
                            if (dataObj.has("review_time")) {
                                coverInfo.setReviewTime(dataObj.getLong("review_time"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse error, such as a field of the wrong type, discards the partial
                    // CoverInfo and forces a failure event.
                    coverInfo = null;
                    status = 0;
                }
                // A 200 status without a data object still gives a failure event with null info.
                // The shared property is updated only on full success.
                if (status == RESULT_OK) {
                    if (coverInfo != null) {
                        Properties.coverInfoProperty.set(coverInfo);
                        ArkUtils.call(new CoverCallback.QueryCoverInfoRep(coverInfo, true));
                    } else {
                        ArkUtils.call(new CoverCallback.QueryCoverInfoRep(null, false));
                    }
                } else {
                    ArkUtils.call(new CoverCallback.QueryCoverInfoRep(null, false));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception e) {
                L.info(TAG, "queryCoverInfo onFailure %d", statusCode);
                // On failure Properties.coverInfoProperty is left unchanged.
                ArkUtils.call(new CoverCallback.QueryCoverInfoRep(null, false));
            }
        });
    }

}
