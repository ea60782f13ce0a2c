/*
 * Posts a signed request for a code image to a test or production endpoint, chosen by
 * ArkValue.debuggable(), and hands the decoded Bitmap to a CallbackFun. Every path, including HTTP
 * failure and thrown exceptions, ends in callback.onSuccess, with null when no image could be
 * produced; onFail is never called.
 */
package share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.duowan.live.common.CallbackFun;
import com.dallevex.mtp.utils.ScreenUtil;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebChatQrCode {
    public static final String TAG = "b";

    public static String getTag() {
        return TAG;
    }

    /**
     * Requests the mini program code image. The response body is a Base64 encoded image;
     * the callback gets the decoded bitmap, or null on failure.
     */
    public static void fetchMiniProgramCode(String page, String roomId, String source, final CallbackFun callback) {
        String url;
        if (ArkValue.debuggable()) {
            url = "https://test.mp.live.example/index.php?m=Qr&do=getQr";
        } else {
            url = "https://mp.live.example/index.php?m=Qr&do=getQr";
        }

        // Seconds since the epoch as a string, e.g. 123456789 ms gives "123456".
        String t =  "" + (System.currentTimeMillis()/1000);
        L.info(getTag(), "getWebChatMiniProgramCode: page:%s, roomId:%s, source:%s, t:%s, qrtoken:%s", page, roomId, source, t, ScreenUtil.sign("page=" + page + "roomId=" + roomId + "source=" + source + "t=" + t));
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("page", page);
        // A room id of "0" and an empty source are left out of the body, while the signed string
        // below still includes both values.
        if (!StringUtils2.isEqual("0", roomId)) {
            params.putBody("roomId", roomId);
        }
        if (!StringUtils2.isEmpty(source)) {
            params.putBody("source", source);
        }
        params.putBody("t", t);
        // The signed text joins the pairs with no separators, e.g. page p, roomId 5, source s and
        // t 9 give "page=proomId=5source=st=9"; a null value appears as "null".
        params.putBody("qrtoken", ScreenUtil.sign("page=" + page + "roomId=" + roomId + "source=" + source + "t=" + t));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] rsp) {
                try {
                    L.info(getTag(), "getWebChatMiniProgramCode onSuccess: statusCode:" + statusCode + ", rsp size:" + rsp.length);
                    String json = new String(rsp);
                    Bitmap bitmap = null;
                    try {
                        // The body is read as Base64 text of the image bytes; decodeByteArray
                        // returns null when the bytes are not a decodable image.
                        byte[] b = Base64.decode(json, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                        // The bitmap is delivered whatever the status code; statusCode and a null
                        // bitmap only decide which log line is written.
                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                        if (statusCode != 200 || bitmap == null) {
                            L.error(getTag(), "getWebChatMiniProgramCode error json:" + json);
                        } else {
                            L.info(getTag(), "getWebChatMiniProgramCode: bitmap: " + (null != bitmap));
                        }
                    } catch (Exception e) {
                        // Base64.decode throws IllegalArgumentException on malformed input, in
                        // which case bitmap is still null here.
                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                        L.error(getTag(), "getWebChatMiniProgramCode error:", e);
                    }
                } catch (Exception e) {
                    // Reached, for example, when rsp is null and rsp.length throws.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    L.error(getTag(), "getWebChatMiniProgramCode: error1: ", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.error(getTag(), String.format(Locale.getDefault(), "getWebChatMiniProgramCode onFailure: parse json: %d,%s", statusCode, responseBody == null ? null : new String(responseBody)), error);
                // HTTP failure is also reported through onSuccess, with null.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }
}
