/*
 * Wraps the short-video tool's HTTP endpoints as static calls with no shared state, so they can be
 * made in any order. Each request method builds a POST body from the logged-in uid and the default
 * login token, adds its own fields, sends it with HttpClient.post, and parses the JSON reply in an
 * anonymous HttpHandler. Results leave in three ways: through a caller-supplied listener
 * (getUserVideos, deleteVideo), as events posted with ArkUtils (tags, heat map, clip removal), or
 * by setting VideoSettings.enableLanleViaProperty. Most endpoints treat a "code" of 1 as success;
 * the profile-data call checks for 200.
 */
package com.duowan.live.anchor.uploadvideo.callback;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.HttpClient.HttpHandler;
import com.duowan.auk.http.HttpClient.RequestParams;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import upload.video.SourceHolder;
import upload.video.StringListHolder;
import app.video2.VideoLinkInfo;
import app.video2.VideoProperties;
import app.video2.VideoSettings;
import app.tracking2.PointAuthorityRequest;
import app.tracking2.VideoFeedbackRequest;
import app.videodata.DeleteVideoInfo;
import app.videodata.KeyValuePair;
import app.videodata.LabelInfo;
import app.videodata.StateInfo;
import app.videodata.TagInfo;
import app.videodata.TextInfo;
import app.videodata.ThermalMapData;

public class VideoHttpHelper {

    /**
     * Listener for getUserVideos; both methods get back the liveRecordOnly flag of the request, so
     * one listener can tell the full list from the live-record list.
     */
    public interface IGetUerVideos {
        public void onGetVideosSuccess(ArrayList<VideoData> videos, boolean liveRecordOnly);

        public void onGetVideosFailure(int code, boolean liveRecordOnly);
    }

    /**
     * Only the handler below reaches callback; a null callback is allowed and then the outcome is
     * only logged.
     */
    public static void getUserVideos(final boolean liveRecordOnly, final IGetUerVideos callback) {
        String url = VideoProperties.apiHost + "/index.php?r=livetool/getuservideos";

        RequestParams params = new RequestParams();

        String tUid = String.valueOf(LoginApi.getUid());
        params.putBody("uid", tUid);
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        params.putBody("token", tokenInfo.getToken());
        params.putBody("ticketType", String.valueOf(tokenInfo.getTokenType()));
        // The fixed appKey goes only to the apiHost and liveRecordHost endpoints here, that is
        // this call, getVideoFeedbackData, getThermalMap and removeClip.
        params.putBody("appKey", "hyapi_cs");

        // Without this field the server is asked for all of the user's videos, not just live
        // recordings.
        if (liveRecordOnly) {
            params.putBody("type", "live_record");
        }

        HttpClient.post(url, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "getUserVideos success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    int code = jsonRoot.getInt("code");
                    ArrayList<VideoData> videos = new ArrayList<VideoData>();
                    // Only code 1 brings a data array. Any other code still ends in
                    // onGetVideosSuccess with an empty list, so a rejected token and an empty
                    // library look the same to the caller, apart from the error log.
                    if (code == 1) {
                        JSONArray arrVideos = jsonRoot.getJSONArray("data");

                        for (int i = 0; i < arrVideos.length(); ++i) {
                            JSONObject jsVideo = arrVideos.getJSONObject(i);
                            // getJSONObject throws instead of returning null when an element is
                            // not an object, so one bad element abandons the whole list and sends
                            // the flow to onGetVideosFailure.
                            if (jsVideo != null) {
                                VideoData tVideo = new VideoData();
                                tVideo.fromJson(jsVideo);
                                videos.add(tVideo);
                                Log.d("VideoHttpHelper", "视频数据：" + tVideo);
                            }
                        }
                    } else {
                        String errorInfo = "getUserVideos fail: uid %d,tokenUid %d, ticketType:%s";
                        L.error("VideoHttpHelper", errorInfo, tUid, tokenInfo.getUid(), tokenInfo.getTokenType());
                    }

                    // The success callback runs inside the try, so an exception thrown by the
                    // listener is caught below and is followed by onGetVideosFailure.
                    if (callback != null) {
                        callback.onGetVideosSuccess(videos, liveRecordOnly);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // Reports the HTTP status rc, for example 200, not the server's code,
                        // because the transfer itself succeeded and only parsing failed.
                        callback.onGetVideosFailure(rc, liveRecordOnly);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "getVideolist fail: %d, parse json: %s", statusCode, response);
                if (callback != null) {
                    callback.onGetVideosFailure(statusCode, liveRecordOnly);
                }
            }
        });
    }

    public interface IGetVideoFeedbackData {

    }

    public static void getVideoFeedbackData(VideoFeedbackRequest req, final IGetVideoFeedbackData callBack) {
        String strUrl = VideoProperties.liveRecordHost + "/?r=datacenterapi/ProfileData";

        RequestParams params = new RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        params.putBody("token", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));
        params.putBody("appKey", "hyapi_cs");

        HttpClient.post(strUrl, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "getVideoFeedbackData success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    int code = jsonRoot.getInt("code");
                    ArrayList<VideoLinkInfo> feedbackData = new ArrayList<VideoLinkInfo>();

                    // Unlike the other endpoints, this one signals success with 200. Each of the
                    // four entries puts the count prefixed with y_ in linkUrl, the matching total
                    // in linkTitle, and a fixed label in linkDesc.
                    if (code == 200) {
                        JSONObject jd = jsonRoot.getJSONObject("data");

                        VideoLinkInfo videoLinkInfo = new VideoLinkInfo();
                        videoLinkInfo.linkUrl = jd.getString("y_comment_cnt");
                        videoLinkInfo.linkTitle = jd.getString("comment_cnt");
                        videoLinkInfo.linkDesc = "评论";
                        feedbackData.add(videoLinkInfo);

                        videoLinkInfo = new VideoLinkInfo();
                        videoLinkInfo.linkUrl = jd.getString("y_favor_cnt");
                        videoLinkInfo.linkTitle = jd.getString("favor_cnt");
                        videoLinkInfo.linkDesc = "点赞";
                        feedbackData.add(videoLinkInfo);

                        videoLinkInfo = new VideoLinkInfo();
                        videoLinkInfo.linkUrl = jd.getString("y_vv_cnt");
                        videoLinkInfo.linkTitle = jd.getString("all_vv_cnt");
                        videoLinkInfo.linkDesc = "播放量";
                        feedbackData.add(videoLinkInfo);

                        videoLinkInfo = new VideoLinkInfo();
                        videoLinkInfo.linkUrl = jd.getString("y_share_cnt");
                        videoLinkInfo.linkTitle = jd.getString("share_cnt");
                        videoLinkInfo.linkDesc = "分享";
                        feedbackData.add(videoLinkInfo);
                    }

                    if (callBack != null) {
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        throw null;
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "getVideoFeedbackData fail: %d, parse json: %s", statusCode, response);
                if (callBack != null) {
                    throw null;
                }
            }
        });
    }

    /**
     * Sets VideoSettings.enableLanleViaProperty from the server's answer. Nothing is returned or
     * called back.
     */
    public static void getLanleViaAuthority(PointAuthorityRequest req) {
        // This endpoint takes the login token under "ticket" instead of "token", and no appKey.
        String strUrl = VideoProperties.vHost + "/api/check?";

        RequestParams params = new RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        params.putBody("ticket", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));

        HttpClient.post(strUrl, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "getLanleViaAuthority success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    int code = jsonRoot.getInt("code");

                    // Any code other than 1, whether 0 or negative, turns the flag off.
                    if (code == 1) {
                        VideoSettings.enableLanleViaProperty.set(true);
                    } else {
                        VideoSettings.enableLanleViaProperty.set(false);
                    }

                } catch (Exception e) {
                    // A reply that can't be parsed, or that has no code, turns the flag on, which
                    // is the opposite of what a code other than 1 does.
                    VideoSettings.enableLanleViaProperty.set(true);
                    L.error("VideoHttpHelper", "parse getLanleViaAuthority error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                // An HTTP failure leaves the flag at whatever value it had before.
                L.error("VideoHttpHelper", "getLanleViaAuthority fail: %d", statusCode);
            }
        });
    }

    public static void getVideoTags(final TagInfo tagInfo) {
        String url = VideoProperties.webHost + "/?r=livetool/getRecTags";
        // With tag "game", the URL becomes webHost + "/?r=livetool/getRecTags&channel=game". A
        // null or empty tag asks for tags without a channel.
        if (!StringUtils2.isNullOrEmpty(tagInfo.tag)) {
            url += "&channel=" + tagInfo.tag;
        }
        L.debug("VideoHttpHelper", "getVideoTags %s,url %s", tagInfo.tag, url);
        RequestParams params = new RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        params.putBody("token", tokenInfo.getToken());
        params.putBody("ticketType", String.valueOf(tokenInfo.getTokenType()));

        HttpClient.post(url, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "getVideoTags success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    if (jsonRoot.getInt("code") == 1) { // 只解析返回结果正确的情况
                        ArrayList<String> tempTags = new ArrayList<String>();

                        JSONArray arrTags = jsonRoot.getJSONArray("msg");
                        for (int i = 0; i < arrTags.length(); ++i) {
                            String tItem = arrTags.getString(i);
                            // Empty entries are dropped, so ["a", "", "b"] yields [a, b].
                            if (!TextUtils.isEmpty(tItem)) {
                                tempTags.add(tItem);
                            }
                        }
                        // Listeners get a list, which may be empty, on success and a null list on
                        // every failure path: a code other than 1, a JSON error, or an HTTP
                        // failure.
                        ArkUtils.call(new StringListHolder(tempTags));
                    } else {
                        ArkUtils.call(new StringListHolder(null));
                    }

                } catch (JSONException e) {
                    ArkUtils.call(new StringListHolder(null));
                    L.error("VideoHttpHelper", "parse getVideoTags error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "getVideoTags fail: %d", statusCode);
                ArkUtils.call(new StringListHolder(null));
            }
        });
    }

    /**
     * pair.key names the upload to cancel, and pair.value is that upload's own token, sent as
     * "token", while the login token goes in "ticket".
     */
    public static void cancelUploadedVideo(KeyValuePair pair) {
        String url = VideoProperties.uploadHost + "/?r=upload/cancel";

        RequestParams params = new RequestParams();
        params.putBody("fuid", pair.key);
        params.putBody("token", pair.value);
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        // uid and yyuid carry the same login uid.
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        params.putBody("ticket", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));

        HttpClient.post(url, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "cancleUploadedVideo success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    // Both handlers only log, so neither the caller nor any listener learns
                    // whether the cancel succeeded.
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "cancleUploadedVideo fail: %d, parse json: %s", statusCode, response);
            }
        });
    }

    public interface IDelVideoCallBack {

        void onDeleteSuccess(VideoData videoData);

        void onDeleteFailure(VideoData videoData, int code, String msg);
    }

    public static void deleteVideo(final VideoData videoData, final IDelVideoCallBack callBack) {
        // A null videoData returns before any request is built, and no callback fires.
        if (videoData == null) return;
        String strUrl = VideoProperties.webHost + "/?r=livetool/deleteVideo";

        RequestParams params = new RequestParams();
        params.putBody("vid", videoData.vid);
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        params.putBody("token", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));

        HttpClient.post(strUrl, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "deleteUploadedVideo success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);

                    int code = jsonRoot.getInt("code");
                    // getString throws when "msg" is absent. In that case the failure callback
                    // runs, even for code 1.
                    String msg = jsonRoot.getString("msg");
                    // Any code other than 1 goes to onDeleteFailure with the server's code and
                    // message, for example code 0 with its msg.
                    if (code != 1) {
                        if (callBack != null) {
                            callBack.onDeleteFailure(videoData, code, msg);
                        }
                    } else {
                        // This call runs inside the try, so if the listener throws, the catch
                        // below also calls onDeleteFailure for the same video.
                        if (callBack != null) {
                            callBack.onDeleteSuccess(videoData);
                        }
                    }

                } catch (Exception e) {
                    // A parse error here, like an HTTP failure below, is reported as a failure
                    // with the HTTP status.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onDeleteFailure(videoData, rc, null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "onRemovePoinyVideo fail: %d, parse json: %s", statusCode, response);
                if (callBack != null) {
                    // Transport failures pass the HTTP status and a null message, the same shape
                    // as the parse-error path.
                    callBack.onDeleteFailure(videoData, statusCode, null);
                }
            }
        });
    }

    public static void deleteVideoStub(final DeleteVideoInfo delVideoInfo) {
        // Builds the request but always ends in a NullPointerException.
        String strUrl = VideoProperties.webHost + "/?r=livetool/deleteVideo";

        RequestParams params = new RequestParams();
        throw null;
    }

    public static void getThermalMap(final TextInfo textInfo) {
        String strUrl = VideoProperties.apiHost + "/index.php?r=livetool/liverecordheatmap";

        RequestParams params = new RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        params.putBody("token", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));
        params.putBody("appKey", "hyapi_cs");
        // The video id comes from textInfo.text.
        params.putBody("vid", textInfo.text);

        HttpClient.post(strUrl, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "getThermalMap parse json: %s", strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    int code = jsonRoot.getInt("code");
                    ThermalMapData thermalMapData = new ThermalMapData();
                    // A code other than 1 still sends a ThermalMapData, with none of its lists
                    // filled in, not null, so listeners must handle a null holder value as well as
                    // empty data.
                    if (code == 1) {
                        // optJSONObject returns null when "data" is missing; the next line then
                        // throws a NullPointerException, which the catch turns into a null holder.
                        JSONObject jdData = jsonRoot.optJSONObject("data");
                        JSONArray jdTimeline = jdData.optJSONArray("timeline");
                        JSONArray jdViewer = jdData.optJSONArray("viewer");
                        JSONArray jdBarage = jdData.optJSONArray("barrage");

                        // A missing array leaves its field untouched. getInt throws on a
                        // non-numeric element, which drops the whole result to the null holder.
                        if (jdTimeline != null) {
                            thermalMapData.timeline = new ArrayList<Integer>();
                            for (int i = 0; i < jdTimeline.length(); i++) {
                                thermalMapData.timeline.add(jdTimeline.getInt(i));
                            }
                        }

                        if (jdViewer != null) {
                            thermalMapData.viewer = new ArrayList<Integer>();
                            for (int i = 0; i < jdViewer.length(); i++) {
                                thermalMapData.viewer.add(jdViewer.getInt(i));
                            }
                        }

                        // The server's "barrage" array fills the danmu field.
                        if (jdBarage != null) {
                            thermalMapData.danmu = new ArrayList<Integer>();
                            for (int i = 0; i < jdBarage.length(); i++) {
                                thermalMapData.danmu.add(jdBarage.getInt(i));
                            }
                        }
                    }

                    ArkUtils.send(new SourceHolder(thermalMapData));
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkUtils.send(new SourceHolder(null));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                L.error("VideoHttpHelper", "getThermalMap fail: parse json: %s", response);
                ArkUtils.send(new SourceHolder(null));
            }
        });
    }

    public static void removeClip(final LabelInfo labelInfo) {
        String strUrl = VideoProperties.apiHost + "/index.php?r=livetool/removeClip";

        RequestParams params = new RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo defaultToken = LoginApi.getDefaultToken();
        params.putBody("token", defaultToken.getToken());
        params.putBody("ticketType", String.valueOf(defaultToken.getTokenType()));
        params.putBody("appKey", "hyapi_cs");
        // The clip to remove is identified by labelInfo.label, sent as clip_id.
        params.putBody("clip_id", labelInfo.label);

        HttpClient.post(strUrl, params, new HttpHandler() {
            @Override
            public void onSuccess(int rc, Map<String, List<String>> responseHeaders, byte[] response) {
                try {
                    String strResponse = new String(response);
                    L.info("VideoHttpHelper", "onRemovePoinyVideo success: %d, parse json: %s", rc, strResponse);
                    JSONTokener jsonTokener = new JSONTokener(strResponse);
                    JSONObject jsonRoot = new JSONObject(jsonTokener);
                    int code = jsonRoot.getInt("code");
                    // Codes -1 and 0 only show a toast. Code 1 also sends StateInfo(false, 7). Any
                    // other code does nothing visible.
                    switch (code) {
                        case -1:
                            ArkToast.show("未登录");
                            break;
                        case 0:
                            ArkToast.show("没有需要删除的视频");
                            break;
                        case 1:
                            // Case 1 has no break and falls into default, which only breaks, so
                            // nothing more runs.
                            ArkUtils.send(new StateInfo(false, 7));
                            ArkToast.show("删除视频成功");
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> responseHeaders, byte[] response, Exception error) {
                // An HTTP failure is only logged, with no toast or event.
                L.error("VideoHttpHelper", "onRemovePoinyVideo fail: %d, parse json: %s", statusCode, response);
            }
        });
    }
}
