/*
 * Fetches and uploads cover images over HTTP to one profileimage.php endpoint and reports every
 * outcome as an event posted with ArkUtils.call. onCreate registers the service with ArkUtils so
 * that its @IASlot methods receive events, and onStop unregisters it. A single cover query caches
 * its parsed CoverInfo under the cover id and posts a CoverSelection. A multi-cover query caches a
 * list sorted by width under the timestamp and posts a MultiCoverList. An upload builds a
 * multipart body by hand and posts a CoverResult, and a logout event empties both caches.
 */
package com.dallevex.live.cover.model;

import android.graphics.Bitmap;

import cover.CoverInfo;
import cover.CoverItem;
import cover.CoverKey;
import cover.CoverProperties;
import cover.CoverResult;
import cover.CoverSelection;
import cover.CoverTime;
import cover.CoverUploadRequest;
import cover.MultiCoverList;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.StringEasyHandler;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.cover.api.ICoverModule;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import util.SafeLists;
import util.SafeMaps;

@InitServiceType
public class CoverModule extends BaseService implements ICoverModule {
    public final static String TAG = "CoverModule";

    /**
     * Compared with the "status" field of the JSON reply, not with the HTTP status code, so a 200
     * HTTP reply can still be reported as a failure.
     */
    public final static int RESULT_OK = 200;

    //带域名
    public final static String COVER_URL = "api.example";//线上
    /**
     * Used instead of COVER_URL when ArkValue.debuggable() is true.
     */
    public final static String COVER_DEBUG_URL = "api-test.example";//测试

    /**
     * The cover server's address: the setting "live.cover.address" (a system property, e.g. a
     * server on this machine), else the live or test host.
     */
    private static String coverAddress() {
        // The property value is used as is, so it must include the scheme and no trailing slash,
        // because each caller appends a path that begins with "/".
        return System.getProperty("live.cover.address", "https://" + (ArkValue.debuggable() ? COVER_DEBUG_URL : COVER_URL));
    }

    @Override
    public void onCreate() {
        // Must be paired with the unregister in onStop, or the service keeps receiving events
        // after it stops.
        ArkUtils.register(this);
    }

    @IASlot
    public void onLogout(LoginEvent.LogoutRest event) {
        //用户退出时清理缓存
        SafeMaps.clear(CoverProperties.coverInfoProperty.get());
        // Only the map contents are emptied; the property objects themselves stay in place for the
        // next user's queries.
        SafeMaps.clear(CoverProperties.multiCoverInfoProperty.get());
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot
    public void queryCoverInfo(final CoverKey coverKey) {
        L.info(TAG, "queryCoverInfo");

        // Each request sends the current token and its numeric type as text.
        final TokenInfo tokenInfo = LoginApi.getDefaultToken();
        final String token = tokenInfo.getToken();
        final String ticketType = String.valueOf(tokenInfo.getTokenType());
        // Unless the setting names a server, debuggable builds go to the test host and all others
        // to the live host. The same choice is made in every request below.
        String url = coverAddress() + "/zs/profileimage.php?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("do", "getProfileImage");
        // The server's gid field carries the cover id here, while in the multi query it carries a
        // timestamp.
        params.putBody("gid", String.valueOf(coverKey.coverId));
        // Always "1", the same value the upload sends as a form part.
        params.putBody("gameType", "1");
        params.putBody("token", token);
        params.putBody("ticketType", ticketType);
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] body) {
                L.info(TAG, "queryCoverInfo success %d", code);
                CoverInfo info = null;
                int resultCode = 0;
                try {
                    // new String(byte[]) decodes with the platform default charset.
                    String json = new String(body);
                    L.info(TAG, "json %s", json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    // optInt gives 0 when "status" is missing or not a number, and 0 is then
                    // treated as a failure.
                    resultCode = root.optInt("status");
                    root.optString("msg");
                    if (resultCode == RESULT_OK) {
                        JSONObject data = root.optJSONObject("data");
                        if (data != null) {
                            CoverInfo parsed = new CoverInfo();
                            // Maps data.status to type, review_url to title, release_url to url,
                            // reason to size and review_time to timestamp; a missing reason
                            // becomes "".
                            parsed.setType(data.optInt("status"));
                            parsed.setTitle(data.optString("review_url"));
                            parsed.setUrl(data.optString("release_url"));

                            parsed.setSize(StringUtils2.isEmpty(data.optString("reason")) ? "" : data.optString("reason"));
                            parsed.setTimestamp(data.optLong("review_time"));
                            info = parsed;
                        }
                    }
                } catch (Exception e) {
                    // An unparseable body, for example plain text instead of JSON, makes the
                    // JSONObject constructor throw; forcing 0 here turns it into a failure event.
                    resultCode = 0;
                }

                // info is set only by the final step of a successful parse, so every
                // CoverSelection posted with false carries null.
                if (resultCode == RESULT_OK) {
                    if (info != null) {
                        // A second answer for the same cover id replaces the earlier cached entry.
                        CoverProperties.coverInfoProperty.put(coverKey.coverId, info);
                        ArkUtils.call(new CoverSelection(info, true));
                    } else {
                        ArkUtils.call(new CoverSelection(info, false));
                    }
                } else {
                    ArkUtils.call(new CoverSelection(info, false));
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] errorResponse, Exception error) {
                L.info(TAG, "queryCoverInfo onFailure %d", code);
                // A transport failure posts the same event as a parse failure, so subscribers
                // cannot tell the two apart.
                ArkUtils.call(new CoverSelection(null, false));
            }
        });
    }


    @IASlot
    public void queryMultiCoverInfo(final CoverTime time) {
        L.info(TAG, "queryMultiCoverInfo");

        final TokenInfo tokenInfo = LoginApi.getDefaultToken();
        final String token = tokenInfo.getToken();
        final String ticketType = String.valueOf(tokenInfo.getTokenType());
        String url = coverAddress() + "/zs/profileimage.php?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("do", "getProfileMultiImage");
        // Unlike the single query, no gameType is sent.
        params.putBody("gid", String.valueOf(time.timestamp));
        params.putBody("token", token);
        params.putBody("ticketType", ticketType);
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] body) {
                L.info(TAG, "queryMultiCoverInfo success %d", code);
                List<CoverItem> info = null;
                int resultCode = 0;
                try {
                    String json = new String(body);
                    L.info(TAG, "onSuccess: " + json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    resultCode = root.optInt("status");
                    if (resultCode == RESULT_OK) {
                        JSONArray data = root.optJSONArray("data");
                        if (data != null) {
                            info = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                // getJSONObject throws when an element is not an object, which
                                // discards the whole list through the catch below.
                                JSONObject jsonObject = data.getJSONObject(i);
                                CoverItem item = new CoverItem();
                                // Maps idx to positionX, status to positionY, hit_score to width,
                                // review_url to imageUrl, release_url to linkUrl, reason to label
                                // and review_time to updateTime.
                                item.setPositionX(jsonObject.optInt("idx"));
                                item.setPositionY(jsonObject.optInt("status"));
                                item.setWidth(jsonObject.optInt("hit_score"));
                                item.setImageUrl(jsonObject.optString("review_url"));
                                item.setLinkUrl(jsonObject.optString("release_url"));
                                item.setLabel(StringUtils2.isEmpty(jsonObject.optString("reason")) ? "" : jsonObject.optString("reason"));
                                item.setUpdateTime(jsonObject.optLong("review_time"));
                                SafeLists.add(info, item);
                            }
                        }
                    }
                } catch (Exception e) {
                    resultCode = 0;
                    // Resetting info keeps a partly built list from being cached or posted.
                    info = null;
                }

                // A 200 status without a "data" array posts MultiCoverList(null, false) and caches
                // nothing.
                if (resultCode == RESULT_OK) {
                    if (info != null) {
                        // Sorts by width in descending order: widths 3, 9, 5 become 9, 5, 3.
                        Collections.sort(info, new Comparator<CoverItem>() {
                            @Override
                            public int compare(CoverItem o1, CoverItem o2) {
                                return o2.getWidth() - o1.getWidth();
                            }
                        });
                        // Caches the sorted list under the same timestamp that was sent as gid,
                        // replacing any earlier list.
                        CoverProperties.multiCoverInfoProperty.put(time.timestamp, info);
                    }
                    ArkUtils.call(new MultiCoverList(info, info != null));
                } else {
                    ArkUtils.call(new MultiCoverList(null, false));
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] errorResponse, Exception error) {
                L.info(TAG, "queryMultiCoverInfo onFailure %d", code);
                ArkUtils.call(new MultiCoverList(null, false));
            }
        });
    }

    @IASlot
    public void uploadCoverImg(final CoverUploadRequest request) {
        final Bitmap bitmap = request.bitmap;
        L.info(TAG, "" + (bitmap != null));
        final byte[] data = com.duowan.auk.util.BitmapUtils.bitmapToBytes(bitmap, false);
        // The boundary has the form "===<current millis>===" and is reused in the body parts, the
        // closing line and the Content-Type header, so all three must match.
        final String boundary = "===" + System.currentTimeMillis() + "===";
        final TokenInfo tokenInfo = LoginApi.getDefaultToken();
        String url = coverAddress() + "/zs/profileimage.php";

        // Each text part is a boundary line, a Content-Disposition line, a Content-Type line, a
        // blank line, the value and CRLF.
        StringBuilder builder = new StringBuilder();
        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"token\"\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        builder.append(tokenInfo.getToken()).append("\r\n");

        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"ticketType\"\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        builder.append(tokenInfo.getTokenType()).append("\r\n");

        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"gid\"\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        builder.append(String.valueOf(request.gid)).append("\r\n");

        builder.append("--").append(boundary).append("\r\n");
        builder.append("Content-Disposition: form-data; name=\"gameType\"\r\n");
        builder.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
        builder.append("1").append("\r\n");

        builder.append("--").append(boundary).append("\r\n");
        // The file name is ScreenUtil.digest applied to the image bytes read as a String, with
        // ".png" added.
        builder.append("Content-Disposition: form-data; name=\"coverImg\"; ").append("filename=\"").append(ScreenUtil.digest(new String(data))).append(".png\"\r\n");
        builder.append("Content-Type: image/png\r\n\r\n");

        // the image bytes go between the form header and the closing boundary
        byte[] head = builder.toString().getBytes();
        // The closing delimiter ends with "--", which marks the end of the multipart body.
        byte[] bottom = ("\r\n\r\n--" + boundary + "--\r\n").getBytes();
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        // 30 seconds, passed as 30000 milliseconds.
        params.setTimeout((int) TimeUnit.SECONDS.toMillis(30));
        params.setBodyContentType("multipart/form-data; boundary=" + boundary);
        // The body is exactly head, image and tail laid end to end: a 400-byte head, a 10000-byte
        // image and a 30-byte tail give 10430 bytes.
        byte[] body = new byte[head.length + data.length + bottom.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(data, 0, body, head.length, data.length);
        System.arraycopy(bottom, 0, body, head.length + data.length, bottom.length);
        params.putBody(body);

        // The user id is sent as a header, while md5 and idx go in the URL rather than in the form
        // parts.
        params.putHeader("uid", String.valueOf(LoginApi.getUid()));
        params.putUrlParam("md5", request.md5);
        // idx is sent only when it is positive; 0 or a negative value leaves it out.
        if (request.idx > 0) {
            params.putUrlParam("idx", request.idx + "");
        }
        L.info(TAG, "params[" + "tokenType:" + tokenInfo.getTokenType());

        HttpClient.post(url, params, new StringEasyHandler() {
            @Override
            public void onSuccess(String response) {
                L.info(TAG, "onSuccess:" + response);
                int resultCode = 0;
                String msg = "";
                try {
                    String json = new String(response);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    // A missing "status" leaves the code at 0 (failure), and getInt or getString
                    // on a wrong type throws, which the catch also turns into 0.
                    if (root.has("status")) {
                        resultCode = root.getInt("status");
                    }
                    if (root.has("msg")) {
                        msg = root.getString("msg");
                    }
                } catch (Exception e) {
                    resultCode = 0;
                }
                // msg and the server's status code are passed on in both cases, so a rejected
                // upload can show the server's message.
                if (resultCode == RESULT_OK) {
                    ArkUtils.call(new CoverResult(true, msg, resultCode));
                } else {
                    ArkUtils.call(new CoverResult(false, msg, resultCode));
                }
            }

            @Override
            public void onFailure(String response) {
                L.info(TAG, "onFailure");
                // A transport failure reports code 0 and an empty message, the same result as an
                // unparseable reply.
                ArkUtils.call(new CoverResult(false, "", 0));
            }
        });

    }
}
