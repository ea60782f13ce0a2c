/*
 * Each @IASlot method handles one bus event by calling a video back end and reporting the outcome
 * back on the bus with ArkUtils.call or ArkUtils.send, or with a toast. Most HTTP calls attach the
 * logged-in uid together with the default token and its type. Two stores outside the class hold
 * shared state: PointTimeStore keeps the last mark time that limits markLanleVia to one mark per
 * five minutes, and PointAuthorityStore.hasAuthority records the result of the authority check.
 * Server replies are JSON objects with an integer "code", and every handler that reads it treats 1
 * as success. Results arrive later from the HTTP callbacks, so callers must listen for the result
 * events rather than expect return values.
 */
package com.duowan.live.one.module.video;

import android.text.TextUtils;

import com.duowan.HUYA.GetPresenterReplayListReq;
import com.duowan.HUYA.GetPresenterReplayListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.android.volley.VolleyError;
import com.duowan.live.anchor.uploadvideo.R;
import com.duowan.live.anchor.uploadvideo.data.ApiUrls;
import com.duowan.live.anchor.uploadvideo.data.PointAuthorityStore;
import com.duowan.live.anchor.uploadvideo.data.PointTimeStore;
import com.duowan.live.anchor.uploadvideo.event.callback.MarkPointResultEvent;
import com.duowan.live.anchor.uploadvideo.event.interaction.MarkVideoPointEvent;
import com.duowan.live.anchor.uploadvideo.event.interaction.VideoPointAuthorityEvent;
import com.duowan.live.anchor.uploadvideo.request.VideoRequest;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.api.BaseCallback;
import com.sydarel.bean.ResGetTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no per-instance fields, so all handlers are independent except through the shared stores
 * and the events they post to one another.
 */
public class VideoModule extends ArkModule {
    private static final String TAG = "VideoModule";
    public static final int RESULT_OK = 200;

    /**
     * Chooses the endpoint and field names by assistId. An empty assistId posts to the api publish
     * endpoint with ticket and live_id. A non-empty one posts to the live-tool publish route with
     * token, appKey and video_* fields. In both cases the outcome is reported as a
     * PublishResultEvent.
     */
    @IASlot
    public void publishLanleVia(final VideoEvents.PublishPointEvent event) { //发布打点视频
        String publishVideoToPresenterUrl = ApiUrls.apiUrl + "/api/publish?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        // TextUtils.isEmpty is true for both null and "", so a missing assistId also takes the api
        // branch.
        if (TextUtils.isEmpty(event.assistId)) {
            params.putBody("uid", String.valueOf(LoginApi.getUid()));
            ResGetTicket token = LoginApi.getDefaultToken();
            params.putBody("ticket", token.getToken());
            params.putBody("ticketType", String.valueOf(token.getTokenType()));
            params.putBody("live_id", event.liveId);
            params.putBody("start_time", String.valueOf(event.startTime));
            params.putBody("end_time", String.valueOf(event.endTime));
            params.putBody("title", event.title);
            // Only "type" is left out when it is null; the other event fields are put into the
            // body as they are.
            if (event.type != null) {
                params.putBody("type", event.type);
            }
            params.putBody("tags", event.tags);
            params.putBody("intro", event.intro);
            params.putBody("source", "android");
            params.putBody("platform", "adr");
        } else {
            // The URL is replaced here, and the server expects different keys: "token" instead of
            // "ticket", "vid" carrying the liveId, plus channel and cover, which the other branch
            // does not send.
            publishVideoToPresenterUrl = ApiUrls.liveToolUrl + "/index.php?r=livetool/liverecordpublish";
            params.putBody("uid", String.valueOf(LoginApi.getUid()));
            ResGetTicket token = LoginApi.getDefaultToken();
            params.putBody("token", token.getToken());
            params.putBody("ticketType", String.valueOf(token.getTokenType()));
            params.putBody("appKey", "hyapi_cs");
            params.putBody("vid", event.liveId);
            params.putBody("video_title", event.title);
            params.putBody("video_channel", event.channel);
            params.putBody("video_tags", event.tags);
            params.putBody("video_desc", event.intro);
            params.putBody("video_cover", event.cover);
            params.putBody("start_time", String.valueOf(event.startTime));
            params.putBody("end_time", String.valueOf(event.endTime));
            params.putBody("source", "assist");
            params.putBody("platform", "adr");
        }
        HttpClient.post(publishVideoToPresenterUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    // new String(byte[]) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    String json = new String(content);
                    L.info(TAG, "publishLanleVia success: %d,time:%d->%d parse json: %s", statusCode, event.startTime, event.endTime, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    // Both "code" and "msg" are read with throwing getters, so a reply that lacks
                    // either one lands in the catch and is reported as a failure without a
                    // message, even when code is 1.
                    int result = root.getInt("code");
                    String msg = root.getString("msg");
                    // Only on failure is the server's msg passed along, so a listener can show the
                    // reason.
                    if (result == 1) {
                        ArkUtils.call(new VoiceChatEvents.PublishResultEvent(true));
                    } else {
                        L.info(TAG, "publishLanleVia false:  %s", event);
                        ArkUtils.call(new VoiceChatEvents.PublishResultEvent(false, msg));
                    }
                } catch (Exception e) {
                    // Any parse error is reported as a plain failure, so the listener gets a
                    // result event whether or not the body was valid JSON.
                    ArkUtils.call(new VoiceChatEvents.PublishResultEvent(false));
                    L.error(TAG, "parse publishLanleVia error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "publishLanleVia fail: %d", statusCode);
                // A transport failure produces the same failure event as a rejected publish,
                // without a message.
                ArkUtils.call(new VoiceChatEvents.PublishResultEvent(false));
            }
        });
    }

    /**
     * Turns the milliseconds elapsed since the last mark into the remaining part of the 300000 ms
     * cooldown, as whole minutes or whole seconds. For example, delt 120000 leaves 180000, which
     * is at least 60000, so the text is 3 minutes. Delt 270500 leaves 29500, which is 29 seconds
     * after integer division. Minutes are truncated, so 119999 ms remaining shows as 1 minute.
     */
    private String cdTime(long delt) {
        String s2 = "";
        // When the cooldown is already over, the result is an empty string; markLanleVia only
        // calls this with delt up to 300000, so that path does not reach here.
        if (delt > 300000) {
            return s2;
        }
        // A negative delt, which happens when the clock is behind the stored time, gives a
        // remaining value above 300000 and so more than 5 minutes.
        delt = 300000 - delt;
        if (delt >= 60000) {
            s2 = ArkValue.gContext.getString(R.string.x_minutes, delt / (1000 * 60));
        } else {
            s2 = ArkValue.gContext.getString(R.string.x_seconds, delt / 1000);
        }
        return s2;
    }

    /**
     * Inserts the cooldown text into the formatted resource string and shows it as a toast.
     */
    private void showPointCoolTimeTip(String s) {
        ArkToast.show(ArkValue.gContext.getString(R.string.video_point_cool_down_tip, s));
    }

    /**
     * Marks the current moment of the live stream. It first checks the config switch, then
     * enforces a 5-minute cooldown, and only then posts. The cooldown time is written before the
     * request, and every failure path resets it to 0 so the user can mark again at once.
     */
    @IASlot
    public void markLanleVia(final MarkVideoPointEvent event) {//打点回调
        if (!LiveConfig.getInstance().isLanleViaEnabled()) {
            ArkToast.show(R.string.cannot_point);
            return;
        }
        long lastMarkTime = PointTimeStore.getLastMarkTime();
        // After a reset, lastMarkTime is 0, so delt equals the current epoch milliseconds, which
        // is far above 300000 and lets the mark through.
        long delt = System.currentTimeMillis()-lastMarkTime;
        // The boundary is inclusive: exactly 300000 ms after the last mark is still blocked.
        if (delt <= 300000L) {
            showPointCoolTimeTip(cdTime(delt));
            return;
        }
        // The time is stored before the network call, so a second mark event that arrives while
        // this request is in flight already sees the cooldown.
        PointTimeStore.setLastMarkTime(System.currentTimeMillis());

        String uploadVideoToPresenterUrl = ApiUrls.apiUrl + "/api/mark?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("ticket", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        params.putBody("live_id", event.liveId);
        // The server takes mark_time in whole seconds cast to int. It comes from a second
        // currentTimeMillis call, so it can differ slightly from the stored cooldown time.
        params.putBody("mark_time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
        HttpClient.post(uploadVideoToPresenterUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                boolean result = false;
                try {
                    String json = new String(content);
                    L.info(TAG, "markLanleVia success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    // A non-1 code clears the cooldown, because the mark was not recorded and the
                    // user should be able to retry.
                    if (code != 1) {
                        PointTimeStore.setLastMarkTime(0);
                    } else {
                        result = true;
                    }
                } catch (Exception e) {
                    PointTimeStore.setLastMarkTime(0);
                    L.error(TAG, "parse markLanleVia error %s", e.getMessage());
                }
                // Sent after both a good reply and a parse failure, so every successful HTTP
                // response produces one MarkPointResultEvent.
                ArkUtils.call(new MarkPointResultEvent(result));
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "markLanleVia fail: %d", statusCode);
                // A transport failure also clears the cooldown before reporting false.
                PointTimeStore.setLastMarkTime(0);
                ArkUtils.call(new MarkPointResultEvent(false));
            }
        });
    }

    /**
     * Requests one page of the presenter's replay list through a VideoRequest rather than
     * HttpClient. onResponse casts the result and passes it to handleResponse, which reports the
     * list, the page number and whether more pages exist. onError reports a null list for the same
     * page with hasMore false.
     */
    @IASlot
    public void getPresenterReplayList(final VideoEvents.ReplayListEvent event) {//点播列表
        GetPresenterReplayListReq req = new GetPresenterReplayListReq();
        req.tId = UserApi.getUserId();
        // The request carries the uid twice: inside the user id object and copied into lUid.
        req.lUid = req.tId.lUid;
        req.iPageNum = event.pageNum;
        VideoRequest request = new VideoRequest(req) {
            @Override
            public void onResponse(Object response, boolean isFromCache) {
                // The cast assumes the request only ever answers with a GetPresenterReplayListRsp;
                // any other type throws ClassCastException here.
                GetPresenterReplayListRsp responseInfo = (GetPresenterReplayListRsp) response;
                handleResponse(responseInfo, isFromCache);
            }

            @Override
            public void handleResponse(GetPresenterReplayListRsp response, boolean btCache) {
                super.handleResponse(response, btCache);
                L.info(TAG, "getPresenterReplayList:pageNum %d,size %d ,hasMore %s",
                        event.pageNum, response.vVideoList != null ? response.vVideoList.size() : 0, response.iHasMore);
                // iHasMore is an int flag, so any non-zero value means more pages are available.
                ArkUtils.send(new VoiceChatEvents.ReplayListResultEvent(response.vVideoList, event.pageNum, response.iHasMore != 0));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "getPresenterReplayList:onError" + error);
                // The failed page number is echoed back so the listener knows which page to retry
                // or drop.
                ArkUtils.send(new VoiceChatEvents.ReplayListResultEvent(null, event.pageNum, false));
            }
        };
        request.execute();
    }

    /**
     * Fetches the user's videos from the live-tool endpoint and parses each "data" entry into a
     * UserVideo. The result is sent as a GetMeetingInfoEvent that echoes liveRecordOnly, so
     * listeners can tell which list came back.
     */
    @IASlot
    public void getUserVideos(final VideoEvents.VideoListEvent event) {//获取用户视频列表
        String getUserVideosUrl = ApiUrls.liveToolUrl + "/index.php?r=livetool/getuservideos";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        params.putBody("appKey", "hyapi_cs");
        // The "type" filter is only added when the event asks for live recordings only; otherwise
        // the server picks the default set.
        if (event.liveRecordOnly) {
            params.putBody("type", "live_record");
        }
        HttpClient.post(getUserVideosUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "getUserVideos success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    ArrayList<UserVideo> tmpUserVideos = new ArrayList<>();
                    // A non-1 code still sends SUCCESS, with an empty list, so listeners see a
                    // rejection the same way as having no videos.
                    if (code == 1) {
                        // getJSONArray throws when "data" is missing, and the catch then reports
                        // ERROR with a null list.
                        JSONArray infos = root.getJSONArray("data");
                        for (int i = 0; i < infos.length(); ++i) {
                            JSONObject item = infos.getJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            UserVideo tmpUserVideo = new UserVideo();
                            // Each UserVideo fills itself from its JSON object; a parse exception
                            // thrown here aborts the whole list and goes to the catch.
                            tmpUserVideo.parse(item);
                            tmpUserVideos.add(tmpUserVideo);
                        }
                    }
                    ArkUtils.send(new VoiceChatEvents.GetMeetingInfoEvent(BaseCallback.Status.SUCCESS, event.liveRecordOnly, tmpUserVideos));
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkUtils.send(new VoiceChatEvents.GetMeetingInfoEvent(BaseCallback.Status.ERROR, event.liveRecordOnly, null));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "getVideolist fail: %d, parse json: %s", statusCode, content);
                // A transport failure reports ERROR with a null list, the same as a parse failure.
                ArkUtils.send(new VoiceChatEvents.GetMeetingInfoEvent(BaseCallback.Status.ERROR, event.liveRecordOnly, null));
            }
        });
    }

    /**
     * Removes one clip by clipId on the live-tool endpoint and reports the outcome as a toast
     * chosen by code: 1, 0 and -1 each show their own message, and other codes show nothing. On
     * success it re-requests the video list. Parse errors are only printed.
     */
    @IASlot
    public void onRemovePoinyVideo(final VideoEvents.RemovePointVideoEvent videoEvent) {
        String deleteVideoUrl = ApiUrls.liveToolUrl + "/index.php?r=livetool/removeClip";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        params.putBody("appKey", "hyapi_cs");
        // clipId is converted with String.valueOf, so any numeric or object type is sent as its
        // text.
        params.putBody("clip_id", String.valueOf(videoEvent.clipId));
        HttpClient.post(deleteVideoUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "onRemovePoinyVideo success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    switch (code) {
                        case 1:
                            ArkToast.show("删除视频成功");
                            // Posting a VideoListEvent here is handled by getUserVideos in this
                            // module, which refreshes the list after the removal.
                            ArkUtils.send(new VideoEvents.VideoListEvent(VideoEvents.DEFAULT_LIVE_RECORD));
                            break;
                        case 0:
                            ArkToast.show("没有需要删除的视频");
                            break;
                        case -1:
                            ArkToast.show("未登录");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "onRemovePoinyVideo fail: %d, parse json: %s", statusCode, content);
                // A transport failure is reported through the list result event with
                // liveRecordOnly false and a null list, so list listeners treat it as a list
                // error.
                ArkUtils.send(new VoiceChatEvents.GetMeetingInfoEvent(BaseCallback.Status.ERROR, false, null));
            }
        });
    }

    /**
     * Fetches suggested tags, optionally for one channel. On code 1 it collects the non-empty
     * strings from the "msg" array. Any other outcome sends a ModifyContextEvent with null.
     */
    @IASlot
    public void getVideoTags(VideoEvents.VideoTagsEvent event) {//标记的标签
        String url = ApiUrls.baseUrl + "/?r=livetool/getRecTags";
        // A null or empty channel leaves the query without a channel parameter, so the server
        // returns its general tag set.
        if (!StringUtils.isNullOrEmpty(event.channel)) {
            // The channel is appended to the query string as it is.
            url += "&channel=" + event.channel;
        }
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "getVideoTags success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    if (code == 1) {
                        ArrayList<String> videoTags = new ArrayList<>();
                        // Unlike the other list calls, this reply carries its tag array under
                        // "msg" instead of "data".
                        JSONArray infos = root.getJSONArray("msg");
                        for (int i = 0; i < infos.length(); i++) {
                            String videoTag = infos.getString(i);
                            // Empty entries are skipped, so the list only holds tags with text; an
                            // empty list still counts as success, while failure is null.
                            if (!TextUtils.isEmpty(videoTag)) {
                                videoTags.add(videoTag);
                            }
                        }
                        ArkUtils.call(new VoiceChatEvents.ModifyContextEvent(videoTags));
                    } else {
                        ArkUtils.call(new VoiceChatEvents.ModifyContextEvent(null));
                    }
                } catch (JSONException e) {
                    ArkUtils.call(new VoiceChatEvents.ModifyContextEvent(null));
                    L.error(TAG, "parse getVideoTags error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "getVideoTags fail: %d", statusCode);
                ArkUtils.call(new VoiceChatEvents.ModifyContextEvent(null));
            }
        });
    }

    /**
     * Deletes an uploaded video by vid. On code 1 it announces the deleted vid and then refreshes
     * the list; codes 0 and -1 show toasts. A transport failure is only logged.
     */
    @IASlot
    public void deleteUploadedVideo(final VideoEvents.DeleteVideoEvent event) { //删除已经上传的
        String url = ApiUrls.baseUrl + "/?r=livetool/deleteVideo";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("vid", event.vid);
        // The same login uid is sent twice, as "uid" and as "yyuid".
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "deleteUploadedVideo success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    switch (code) {
                        case 1:
                            ArkToast.show("删除视频成功");
                            // The deleted vid is announced before the list refresh is requested,
                            // so listeners can drop it locally before the new list arrives.
                            ArkUtils.send(new VoiceChatEvents.BeginMeetingEvent(event.vid));
                            ArkUtils.send(new VideoEvents.VideoListEvent(VideoEvents.DEFAULT_LIVE_RECORD));
                            break;
                        case 0:
                            ArkToast.show("没有需要删除的视频");
                            break;
                        case -1:
                            ArkToast.show("未登录");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "onRemovePoinyVideo fail: %d, parse json: %s", statusCode, content);
            }
        });
    }

    /**
     * Saves edited title, intro, tags and game for a video. Code 1 refreshes the list and sends
     * ClearBeckoningEvent. Codes -1 to -4 each show a specific toast, and other codes show
     * nothing.
     */
    @IASlot
    public void editVideoInfo(final VideoEvents.EditVideoInfoEvent event) {//编辑标题视频
        String url = ApiUrls.baseUrl + "/?r=livetool/saveedit";
        // videoInfo is used directly, so the event must carry a non-null VideoInfo or the handler
        // throws before any request is made.
        VideoInfo videoInfo = event.videoInfo;
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        // The game name is sent as "game_name"; code -3 in the reply means the server did not
        // recognise it.
        params.putBody("game_name", videoInfo.gameName);
        params.putBody("vid", videoInfo.vid);
        params.putBody("title", videoInfo.title);
        params.putBody("video_intro", videoInfo.intro);
        params.putBody("tags", videoInfo.tags);
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "deleteUploadedVideo success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    switch (code) {
                        case 1:
                            ArkToast.show("修改视频信息成功");
                            ArkUtils.send(new VideoEvents.VideoListEvent(VideoEvents.DEFAULT_LIVE_RECORD));
                            // Sent after the list refresh request, on success only.
                            ArkUtils.send(new VoiceChatEvents.ClearBeckoningEvent());
                            break;
                        case -1:
                            ArkToast.show("视频分类或不能为空");
                            break;
                        case -2:
                            ArkToast.show("非法操作(不是本人操作)");
                            break;
                        case -3:
                            ArkToast.show("游戏不存在");
                            break;
                        case -4:
                            ArkToast.show("修改失败(服务端更新失败)");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "onRemovePoinyVideo fail: %d, parse json: %s", statusCode, content);
                // Only a transport failure shows the generic failure toast; unknown codes and
                // parse errors stay silent.
                ArkToast.show("编辑视频信息失败");
            }
        });
    }

    /**
     * Asks the upload service to cancel an in-progress upload identified by fuid. The reply is
     * logged and parsed, but no result event is sent.
     */
    @IASlot
    public void cancleUploadedVideo(VideoEvents.CancelUploadEvent event) { //取消上传
        String url = ApiUrls.uploadUrl + "/?r=upload/cancel";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("fuid", event.fuid);
        // This "token" is the upload session's own value from the event, separate from the login
        // ticket sent below.
        params.putBody("token", event.token);
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        params.putBody("ticket", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "cancleUploadedVideo success: %d, parse json: %s", statusCode, json);
                    // The parsed object is discarded; the only effect of parsing is a printed
                    // stack trace when the body is not JSON.
                    new JSONObject(new JSONTokener(json));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "cancleUploadedVideo fail: %d, parse json: %s", statusCode, content);
            }
        });
    }

    /**
     * Checks whether the user may mark points. The result is sent as a GetWeekRankListEvent and,
     * when a reply is parsed, stored in PointAuthorityStore.hasAuthority.
     */
    @IASlot
    public void getLanleViaAuthority(VideoPointAuthorityEvent markEvent) { //获取视频权限
        String markVideoUrl = ApiUrls.apiUrl + "/api/check?";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("ticket", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        HttpClient.post(markVideoUrl, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "getLanleViaAuthority success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int result = root.getInt("code");
                    // Any code other than 1, and any parse error below, stores false along with
                    // the event.
                    if (result == 1) {
                        ArkUtils.call(new VoiceChatEvents.GetWeekRankListEvent(true));
                        PointAuthorityStore.hasAuthority.set(true);
                    } else {
                        ArkUtils.call(new VoiceChatEvents.GetWeekRankListEvent(false));
                        PointAuthorityStore.hasAuthority.set(false);
                    }
                } catch (Exception e) {
                    ArkUtils.call(new VoiceChatEvents.GetWeekRankListEvent(false));
                    PointAuthorityStore.hasAuthority.set(false);
                    L.error(TAG, "parse getLanleViaAuthority error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "getLanleViaAuthority fail: %d", statusCode);
                // A transport failure sends false but leaves the stored authority as it was.
                ArkUtils.call(new VoiceChatEvents.GetWeekRankListEvent(false));
            }
        });
    }

    /**
     * Builds a VideoGameInfo from one game entry, or returns null when the entry is null or has no
     * "name". If "name" is present but "channel" or "intro" is missing, getString throws. That
     * exception ends the whole list parse in getVideoGamelist and reports failure.
     */
    private VideoGameInfo getVideoGameInfo(JSONObject json) throws JSONException {
        VideoGameInfo videoGameInfo = null;
        if (json != null && json.has("name")) {
            String name = json.getString("name");
            String channel = json.getString("channel");
            String intro = json.getString("intro");
            videoGameInfo = new VideoGameInfo(name, channel, intro);
        }
        return videoGameInfo;
    }

    /**
     * Downloads the game list with a GET whose query carries from and version. Entries without a
     * name are left out. Any outcome other than code 1 reports a failed GameListResultEvent whose
     * other arguments are null.
     */
    @IASlot
    public void getVideoGamelist(VideoEvents.GameListEvent gameEvent) { //获取游戏列表
        String url = ApiUrls.baseUrl + "/?r=livetool/gamelist&from=android&version=1";

        HttpClient.get(url, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "getVideoGamelist success: %d, parse json: %s", statusCode, json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    if (code == 1) {
                        ArrayList<VideoGameInfo> videoGameInfos = new ArrayList<>();
                        JSONArray infos = root.getJSONArray("msg");
                        for (int i = 0; i < infos.length(); i++) {
                            // getJSONObject throws when an entry is not a JSON object, which fails
                            // the whole list rather than skipping that entry.
                            JSONObject item = infos.getJSONObject(i);
                            VideoGameInfo videoGameInfo = getVideoGameInfo(item);
                            if (videoGameInfo != null) {
                                videoGameInfos.add(videoGameInfo);
                            }
                        }
                        // Only the success flag and the game list are filled; the four trailing
                        // arguments are null in every call here.
                        ArkUtils.call(new VoiceChatEvents.GameListResultEvent(true, videoGameInfos, null, null, null, null));
                    } else {
                        ArkUtils.call(new VoiceChatEvents.GameListResultEvent(false, null, null, null, null, null));
                    }
                } catch (JSONException e) {
                    ArkUtils.call(new VoiceChatEvents.GameListResultEvent(false, null, null, null, null, null));
                    L.error(TAG, "parse getVideoGamelist error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                L.error(TAG, "getVideoGamelist fail: %d", statusCode);
                ArkUtils.call(new VoiceChatEvents.GameListResultEvent(false, null, null, null, null, null));
            }
        });
    }

    /**
     * Fetches the heat-map series for a recorded video: timeline, viewer and barrage arrays of
     * ints. They are sent in an EndMeetingEvent. A null map means the request or parse failed.
     */
    @IASlot
    public void getThermalMap(VideoEvents.ThermalMapEvent event) { //热度图
        String url = ApiUrls.liveToolUrl + "/index.php?r=livetool/liverecordheatmap";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        ResGetTicket token = LoginApi.getDefaultToken();
        params.putBody("token", token.getToken());
        params.putBody("ticketType", String.valueOf(token.getTokenType()));
        params.putBody("appKey", "hyapi_cs");
        params.putBody("vid", event.vid);

        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
                try {
                    String json = new String(content);
                    L.info(TAG, "getThermalMap parse json: %s", json);
                    JSONObject root = new JSONObject(new JSONTokener(json));
                    int code = root.getInt("code");
                    ThermalMap thermalMap = new ThermalMap();
                    // A non-1 code still sends a ThermalMap, but without any lists filled in, so
                    // null is kept for failures.
                    if (code == 1) {
                        // When "data" is absent, optJSONObject yields null and the next call
                        // throws; the catch below then sends a null map.
                        JSONObject data = root.optJSONObject("data");
                        JSONArray timeline = data.optJSONArray("timeline");
                        JSONArray viewer = data.optJSONArray("viewer");
                        JSONArray barrage = data.optJSONArray("barrage");
                        // Each series is optional: a missing array leaves that ThermalMap field
                        // untouched, while a present one is copied in full.
                        if (timeline != null) {
                            thermalMap.timeline = new ArrayList<>();
                            for (int i = 0; i < timeline.length(); i++) {
                                // getInt throws on a non-numeric entry, which sends a null map
                                // instead of a partial one.
                                thermalMap.timeline.add(timeline.getInt(i));
                            }
                        }
                        if (viewer != null) {
                            thermalMap.viewer = new ArrayList<>();
                            for (int i = 0; i < viewer.length(); i++) {
                                thermalMap.viewer.add(viewer.getInt(i));
                            }
                        }

                        if (barrage != null) {
                            thermalMap.barrage = new ArrayList<>();
                            for (int i = 0; i < barrage.length(); i++) {
                                thermalMap.barrage.add(barrage.getInt(i));
                            }
                        }
                    }
                    ArkUtils.send(new VoiceChatEvents.EndMeetingEvent(thermalMap));
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkUtils.send(new VoiceChatEvents.EndMeetingEvent(null));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
                // A transport failure sends the same null map as a parse failure.
                L.error(TAG, "getThermalMap fail: parse json: %s", content);
                ArkUtils.send(new VoiceChatEvents.EndMeetingEvent(null));
            }
        });
    }

}
