/*
 * Answers anchor-side triggers delivered to the @IASlot methods by sending one remote request per
 * trigger and publishing the outcome as an AnchorEvent or PropsEvent for subscribers. Two
 * transports are used: typed requests built as inline AnchorWup subclasses, whose onResponse casts
 * the raw reply and forwards it to onResult, and HttpClient GET/POST calls whose JSON body is
 * parsed by hand. Identity comes from UserApi.getUserId() and LoginApi.getUid(), and most HTTP
 * calls also attach the default login ticket. Typed-request outcomes go out through ArkUtils.send
 * and HTTP outcomes through ArkUtils.call. The class keeps no instance state; the only shared
 * state it touches is Config.Storage, written by getPresenterGrowRank and onLogSuccess.
 */
package com.dallevex.live.anchor;

import android.text.TextUtils;

import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.AuditorItem;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BadgeReq;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetAuthAuditedInfoByUidReq;
import com.duowan.HUYA.GetAuthAuditedInfoByUidRsp;
import com.duowan.HUYA.GetLiveHistoryByUidReq;
import com.duowan.HUYA.GetLiveHistoryByUidRsp;
import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetPresenterLiveScheduleReq;
import com.duowan.HUYA.GetPresenterLiveScheduleRsp;
import com.duowan.HUYA.GetUserTypeReq;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.HUYA.PrensenterGrowRankReq;
import com.duowan.HUYA.PrensenterGrowRankRsp;
import com.duowan.HUYA.QueryCurrentGiftReq;
import com.duowan.HUYA.QueryCurrentGiftRsp;
import com.duowan.HUYA.QueryGiftReq;
import com.duowan.HUYA.QueryGiftRsp;
import com.duowan.HUYA.QueryPresneterLiveIncomeReq;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.HUYA.SetBadgeVReq;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.one.module.props.PropsEvent;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfo;
import com.dallevex.live.anchor.wup.AnchorWup;
import com.dallevex.live.common.api.BaseCallback;
import com.dallevex.live.common.api.DataConst;
import com.sydarel.bean.ResGetTicket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AnchorModule extends ArkModule {

    public static final int RESULT_OK = 200;

    private static final String TAG = "AnchorModule";

    /**
     * Fetches the logged-in user's live history and publishes a LiveHistoryEvent: ERROR on
     * transport failure, NONE on a null reply or an empty list, and SUCCESS when there are
     * entries. Every event this method publishes carries a non-null list, because each branch
     * either builds a new list or replaces a null one.
     */
    @IASlot
    public void queryAnchorLiveHistoryByUid(AnchorTrigger.LiveHistoryTrigger arg) {
        UserApi.getUserId();

        GetLiveHistoryByUidReq req = new GetLiveHistoryByUidReq(UserApi.getUserId(), LoginApi.getUid());

        AnchorWup.LiveHistoryRequest request = new AnchorWup.LiveHistoryRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                // The request base hands over an untyped object, and the cast routes it into the
                // typed onResult below, where all the handling lives; the same pattern repeats in
                // every typed request in this class.
                onResult((GetLiveHistoryByUidRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "queryAnchorLiveHistoryByUid error %s", error.toString());
                // An empty list rather than null goes out with ERROR, so subscribers can read the
                // list without a null check.
                ArkUtils.send(new AnchorEvent.LiveHistoryEvent(new ArrayList<GameLiveInfo>(), BaseCallback.Status.ERROR));
            }

            @Override
            public void onResult(GetLiveHistoryByUidRsp resp, boolean fromCache) {
                if (resp == null) {
                    L.error(TAG, "queryAnchorLiveHistoryByUid resp null");
                    ArkUtils.send(new AnchorEvent.LiveHistoryEvent(new ArrayList<GameLiveInfo>(), BaseCallback.Status.NONE));
                    return;
                }
                L.debug(TAG, "----------GetLiveHistoryByUid %s", resp.getVGameLiveInfo());
                ArrayList<GameLiveInfo> list = resp.getVGameLiveInfo();
                // Normalizing a missing list here lets the size checks below run without a null
                // check, and an absent list ends up reported as NONE.
                if (list == null) {
                    list = new ArrayList<GameLiveInfo>();
                }
                // a single entry without a uid: issue the query again
                if (list.size() == 1 && list.get(0).getLUid() == 0) {
                    // ArkUtils.call with a fresh trigger dispatches the same query again, and no
                    // LiveHistoryEvent is published for the current reply; a subscriber only hears
                    // back once a later reply falls into the other branch.
                    AnchorTrigger.LiveHistoryTrigger trigger = new AnchorTrigger.LiveHistoryTrigger();
                    ArkUtils.call(trigger);
                } else {
                    // Status follows the list size: zero entries give NONE, while one entry with a
                    // nonzero uid or, for example, three entries give SUCCESS.
                    ArkUtils.send(new AnchorEvent.LiveHistoryEvent(list, list.size() == 0 ? BaseCallback.Status.NONE: BaseCallback.Status.SUCCESS));
                }
            }
        };
        request.execute();
    }

    /**
     * Requests the gift table for the current user on executor 1 and publishes a
     * PropsEvent.GiftListEvent whose second argument encodes the outcome: 0 for a reply, 1 for a
     * transport error and 2 for a null reply. The error and null cases send an empty map.
     */
    @IASlot(executorID = 1)
    public void queryGiftDetails(AnchorTrigger.GiftDetailsTrigger arg) {
        QueryGiftReq req = new QueryGiftReq(UserApi.getUserId());
        AnchorWup.GiftDetailsRequest request = new AnchorWup.GiftDetailsRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((QueryGiftRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryGift error");
                ArkUtils.send(new PropsEvent.GiftListEvent(new HashMap<Integer, GiftItem>(), 1));
            }

            @Override
            public void onResult(QueryGiftRsp resp, boolean fromCache) {

                if (resp == null) {
                    L.error(TAG, "queryGift response is null");
                    ArkUtils.send(new PropsEvent.GiftListEvent(new HashMap<Integer, GiftItem>(), 2));
                    return;
                }

                // The map from the reply is forwarded as-is, without the null normalization used
                // for the history list.
                Map<Integer, GiftItem> data = resp.getData();
                ArkUtils.send(new PropsEvent.GiftListEvent(data, 0));
            }
        };

        request.execute();
    }

    /**
     * Asks for the user's authentication audit state and publishes AuthAuditedEvent with the
     * iState from the reply. On a transport error or a null reply only a log line is written and
     * no event is published, so subscribers receive nothing for those outcomes.
     */
    @IASlot
    public void getAuthAuditedInfoByUid(AnchorTrigger.AuthAuditedTrigger arg) {
        UserApi.getUserId();

        GetAuthAuditedInfoByUidReq req = new GetAuthAuditedInfoByUidReq(UserApi.getUserId());

        AnchorWup.AuthAuditedRequest request = new AnchorWup.AuthAuditedRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetAuthAuditedInfoByUidRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getAuthAuditedInfoByUid error");
            }

            @Override
            public void onResult(GetAuthAuditedInfoByUidRsp resp, boolean fromCache) {

                if (resp == null) {
                    L.error(TAG, "getAuthAuditedInfoByUid response is null");
                    return;
                }

                int iState = resp.getIState();
                ArkUtils.send(new AnchorEvent.AuthAuditedEvent(iState));
            }
        };

        request.execute();
    }

    /**
     * Fetches the dividend records through an HTTP GET authenticated with the default login
     * ticket. It publishes a DividendEvent with a list of month/account entries, the total and a
     * status, where only a JSON status of 200 counts as success.
     */
    @IASlot
    public void getDividendInfo(final AnchorTrigger.DividendTrigger trigger) {
        L.info(TAG, "getDividendInfo");
        final String yyUid = String.valueOf(LoginApi.getUid());
        ResGetTicket ticket = LoginApi.getDefaultToken();
        String token = ticket.getToken();
        int ticketType = ticket.getTokenType();
        // The host depends on whether the build is debuggable, so debug builds talk to a separate
        // environment.
        String authUrl = ArkValue.debuggable() ? "http://staging-portal.example" : "https://portal.example";
        // The same five values go both into the query string and into the request params, so the
        // server receives them through either channel.
        String url = authUrl + "/yy/index.php?" + String.format("m=%s&do=%s&ticket=%s&ticketType=%s&yyUid=%s",
                "Commission", "getData", token, String.valueOf(ticketType), yyUid);
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("m", "Commission");
        params.putBody("do", "getData");
        params.putBody("ticket", token);
        params.putBody("ticketType", String.valueOf(ticketType));
        params.putBody("yyUid", yyUid);
        HttpClient.get(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getDividendInfo success %d", code);
                // Defaults are 0, so a body without a status key never reaches the success branch
                // and a body without a total reports 0.
                int status = 0;
                double total = 0;
                ArrayList<VideoGameInfo> videoGameInfos = new ArrayList<VideoGameInfo>();
                try {
                    String json = new String(responseBody);
                    L.info(TAG, "getDividendInfo json %s",json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }
                    if (jsonObject.has("msg")) {
                        L.info(TAG, "getDividendInfo MSG:%s", jsonObject.getString("msg"));
                    }
                    // The data array and the total are only read when the server status is 200;
                    // any other status keeps the empty list and a total of 0.
                    if (status == 200) {
                        if (jsonObject.has("data")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // An element that is not a JSON object makes this cast throw,
                                    // and the catch below turns that into an ERROR event. Entries
                                    // missing month or account are still added, with those fields
                                    // left unset.
                                    JSONObject o = (JSONObject) array.opt(i);
                                    if (o != null) {
                                        VideoGameInfo info = new VideoGameInfo();
                                        if (o.has("month")) {
                                            info.setMonth(o.getString("month"));
                                        }
                                        if (o.has("account")) {
                                            info.setAccount(o.getString("account"));
                                        }
                                        videoGameInfos.add(info);
                                    }
                                }
                            }
                        }
                        if (jsonObject.has("total")) {
                            total = jsonObject.getDouble("total");
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure discards the partial list and resets the status, so the
                    // outcome below becomes ERROR with a null list.
                    videoGameInfos = null;
                    status = 0;
                }
                // Status 200 gives SUCCESS even if the list is empty. For example,
                // {"status":200,"total":12.5,"data":[{"month":"m","account":"a"}]} yields one
                // entry, a total of 12.5 and SUCCESS, while a status of 500 yields ERROR with an
                // empty list and 0.
                if (status == 200) {
                    if (videoGameInfos != null) {
                        ArkUtils.call(new AnchorEvent.DividendEvent(videoGameInfos, total,  BaseCallback.Status.SUCCESS));
                    } else {
                        ArkUtils.call(new AnchorEvent.DividendEvent(videoGameInfos, total,  BaseCallback.Status.NONE));
                    }
                } else {
                    ArkUtils.call(new AnchorEvent.DividendEvent(videoGameInfos, total,  BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.info(TAG, "getDividendInfo onFailure %d", code);
                // A transport failure sends a null list and a zero total, the same shape as a
                // parse failure.
                ArkUtils.call(new AnchorEvent.DividendEvent(null, 0,  BaseCallback.Status.ERROR));
            }
        });
    }


    /**
     * Loads the auditors attached to the current user, passing the login uid as the supervisor id,
     * and converts each AuditorItem into a UserInfo for the AuditorListEvent. ERROR is reported
     * only for a transport failure; an empty or missing list gives NONE.
     */
    @IASlot
    public void GetAuditorList(AnchorTrigger.AuditorListTrigger trigger) {
        UserId lUid = UserApi.getUserId();
        long lSuperviseUID = LoginApi.getUid();

        GetAuditorListReq req = new GetAuditorListReq(lUid, lSuperviseUID);

        AnchorWup.AuditorListRequest request = new AnchorWup.AuditorListRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetAuditorListRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                // Unlike the success path, the error event carries a null list.
                ArkUtils.send(new AnchorEvent.AuditorListEvent(null, BaseCallback.Status.ERROR));
            }

            @Override
            public void onResult(GetAuditorListRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);

                // A null reply and a reply without items both collapse to an empty list, which
                // then yields NONE below.
                ArrayList<AuditorItem> items = resp != null ? resp.getVAuditorItem() : null;
                if (items == null) {
                    items = new ArrayList<AuditorItem>();
                }
                ArrayList<UserInfo> list = new ArrayList<UserInfo>();
                for (int i = 0; i < items.size(); i++) {
                    AuditorItem item = items.get(i);
                    // Copies uid, nickname, account id, avatar and the extra id field from the
                    // item; fields not set here keep whatever defaults UserInfo has.
                    UserInfo userInfo = new UserInfo();
                    userInfo.uid = item.getLUid();
                    userInfo.nickname = item.getSNick();
                    userInfo.yy = item.getLYYID();
                    userInfo.portrait = item.getSAvatarUrl();
                    userInfo.huyaId = item.getSHuyaId();
                    list.add(userInfo);
                }
                if (list.size() == 0) {
                    ArkUtils.send(new AnchorEvent.AuditorListEvent(list, BaseCallback.Status.NONE));
                } else {
                    ArkUtils.send(new AnchorEvent.AuditorListEvent(list, BaseCallback.Status.SUCCESS));
                }
            }
        };
        request.execute();
    }

    /**
     * Sends an add or remove of an auditor, where trigger.action is passed straight into the
     * request, and publishes an AlterAuditorEvent. The event echoes back the trigger's auditor and
     * action so the listener can match it to the change it asked for.
     */
    @IASlot
    public void alterAuditor(final AnchorTrigger.AlterAuditorTrigger trigger) {

        UserId lUid = UserApi.getUserId();
        long lSuperviseUID = LoginApi.getUid();

        AlterAuditorReq req = new AlterAuditorReq(lUid, trigger.auditor.uid, lSuperviseUID, trigger.action);
        AnchorWup.AlterAuditorRequest request = new AnchorWup.AlterAuditorRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((AlterAuditorRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                // On a transport failure the event carries ERROR, a return code of -1 and an empty
                // message.
                ArkUtils.send(new AnchorEvent.AlterAuditorEvent(BaseCallback.Status.ERROR, -1, "", trigger.auditor, trigger.action));
            }

            @Override
            public void onResult(AlterAuditorRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);

                if (resp == null) {
                    ArkUtils.send(new AnchorEvent.AlterAuditorEvent(BaseCallback.Status.ERROR, -1, "", trigger.auditor, trigger.action));
                    return;
                }
                // SUCCESS here only means a reply arrived; the server's own verdict is in iRetCode
                // and sMsg, which are passed through for the listener to inspect.
                ArkUtils.send(new AnchorEvent.AlterAuditorEvent(BaseCallback.Status.SUCCESS, resp.iRetCode, resp.sMsg, trigger.auditor, trigger.action));
            }
        };
        request.execute();
    }

    /**
     * Looks up a single user by trigger.yyUid, passing 0 as the second request field, and
     * publishes a SuperviseSearchEvent. A transport error and a null reply both report NONE with
     * an empty list rather than ERROR, so a failed search looks the same as no match.
     */
    @IASlot
    public void SearchSupervise(AnchorTrigger.SearchSuperviseTrigger trigger) {
        L.info(TAG, "SearchSupervise");

        GetYYUserInfoReq req = new GetYYUserInfoReq(UserApi.getUserId(), 0, trigger.yyUid);
        AnchorWup.SearchRequest request = new AnchorWup.SearchRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetYYUserInfoRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorEvent.SuperviseSearchEvent(new ArrayList<UserInfo>(), BaseCallback.Status.NONE));
            }

            @Override
            public void onResult(GetYYUserInfoRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);

                if (resp == null) {
                    ArkUtils.send(new AnchorEvent.SuperviseSearchEvent(new ArrayList<UserInfo>(), BaseCallback.Status.NONE));
                } else {
                    ArrayList<UserInfo> list = new ArrayList<UserInfo>();
                    UserInfo userInfo = new UserInfo();
                    userInfo.yy = resp.getLYYID();
                    userInfo.nickname = resp.getSNick();
                    userInfo.uid = resp.getLUid();
                    userInfo.portrait = resp.getSAvatarUrl();
                    // The single result is tagged with the extra marker "add", which
                    // GetAuditorList never sets on its entries, so consumers can tell search
                    // results from existing auditors.
                    userInfo.extra = "add";
                    userInfo.huyaId = resp.getSHuyaId();
                    list.add(userInfo);
                    ArkUtils.send(new AnchorEvent.SuperviseSearchEvent(list, BaseCallback.Status.SUCCESS));
                }
            }
        };
        request.execute();
    }

    /**
     * Marks one message as read through an HTTP GET with the login ticket and publishes a
     * MarkReadEvent that carries the message id, the server message and the status.
     */
    @IASlot
    public void markMessageAsRead(AnchorTrigger.MarkReadTrigger trigger) {
        final int messageId = trigger.messageId;
        final String yyUid = String.valueOf(LoginApi.getUid());
        final String mid = String.valueOf(messageId);
        String authUrl = ArkValue.debuggable() ? "http://203.0.113.10:8099" : "https://portal.example";
        final ResGetTicket ticket = LoginApi.getDefaultToken();
        String url = String.format("%s/yy/index.php?m=Msg&do=markAsRead&ticket=%s&ticketType=%s&yyuid=%s&mid=%s",
                authUrl, ticket.getToken(), String.valueOf(ticket.getTokenType()), yyUid, mid);
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("m", "Msg");
        params.putBody("do", "markAsRead");
        params.putBody("ticket", ticket.getToken());
        params.putBody("ticketType", String.valueOf(ticket.getTokenType()));
        params.putBody("yyUid", yyUid);
        params.putBody("mid", mid);
        HttpClient.get(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "markMessageAsRead success %d", code);
                // The reason stays empty unless the body has a msg key, and the status defaults to
                // 0, which counts as failure.
                String reason = "";
                int status = 0;
                try {
                    String json = new String(responseBody);
                    L.info(TAG, "json %s", json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }
                    if (jsonObject.has("msg")) {
                        reason = jsonObject.getString("msg");
                    }
                } catch (Exception e) {
                    status = 0;
                }
                // Only a JSON status of 200 is success; a status of 403, a missing status or a
                // parse error gives ERROR, still carrying any msg that was read.
                if (status == 200) {
                    ArkUtils.call(new AnchorEvent.MarkReadEvent(messageId, reason,  BaseCallback.Status.SUCCESS));
                } else {
                    ArkUtils.call(new AnchorEvent.MarkReadEvent(messageId, reason,  BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.info(TAG, "markMessageAsRead onFailure %d", code);
                // A transport failure has no body to read, so a fixed reason text is sent instead.
                ArkUtils.call(new AnchorEvent.MarkReadEvent(messageId, "other error reason",  BaseCallback.Status.ERROR));
            }
        });
    }

    /**
     * Fetches the unread message count through an HTTP GET with the login ticket and publishes an
     * UnreadEvent with the count, the server message and the status.
     */
    @IASlot
    public void getMessageNumberOfUnread(AnchorTrigger.UnreadTrigger trigger) {
        final String yyUid = String.valueOf(LoginApi.getUid());
        final ResGetTicket ticket = LoginApi.getDefaultToken();
        String authUrl = ArkValue.debuggable() ? "http://203.0.113.10:8099" : "https://portal.example";
        String url = String.format("%s/yy/index.php?m=Msg&do=getNumberOfUnread&ticket=%s&ticketType=%s&yyuid=%s",
                authUrl, ticket.getToken(), String.valueOf(ticket.getTokenType()), yyUid);
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("m", "Msg");
        params.putBody("do", "getNumberOfUnread");
        params.putBody("ticket", ticket.getToken());
        params.putBody("ticketType", String.valueOf(ticket.getTokenType()));
        params.putBody("yyUid", yyUid);
        HttpClient.get(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getMessageNumberOfUnread success %d", code);
                String reason = "";
                int total = 0;
                int status = 0;
                try {
                    String json = new String(responseBody);
                    L.info(TAG, "json %s", json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }
                    if (jsonObject.has("msg")) {
                        reason = jsonObject.getString("msg");
                    }
                    if (jsonObject.has("total")) {
                        total = jsonObject.getInt("total");
                    }

                } catch (Exception e) {
                    status = 0;
                }
                // The count is forwarded even with ERROR. For example, {"status":500,"total":3}
                // sends 3 with ERROR, and a parse error after total was read keeps that value.
                if (status == 200) {
                    ArkUtils.call(new AnchorEvent.UnreadEvent(total, reason,  BaseCallback.Status.SUCCESS));
                } else {
                    ArkUtils.call(new AnchorEvent.UnreadEvent(total, reason,  BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.info(TAG, "getMessageNumberOfUnread onFailure %d", code);
                // A transport failure reports a count of 0 with a fixed reason.
                ArkUtils.call(new AnchorEvent.UnreadEvent(0, "other error reason",  BaseCallback.Status.ERROR));
            }
        });
    }

    /**
     * Saves trigger.announcement as the user's live announcement. The published
     * AnnouncementSettingEvent reports success exactly when a non-null reply arrived, along with
     * the reply's sMessage, or an empty string otherwise.
     */
    @IASlot
    public void setMyLiveAnnouncement(AnchorTrigger.SetAnnouncementTrigger trigger) {
        L.info(TAG, "setLiveAnnouncement: " + trigger.announcement);
        LiveAnnouncementSettingReq req = new LiveAnnouncementSettingReq(UserApi.getUserId(), trigger.announcement);
        new AnchorWup.AnnouncementSettingRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((LiveAnnouncementSettingRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                ArkUtils.send(new AnchorEvent.AnnouncementSettingEvent(false, ""));
            }

            @Override
            public void onResult(LiveAnnouncementSettingRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);

                ArkUtils.send(new AnchorEvent.AnnouncementSettingEvent(resp != null, resp != null ? resp.sMessage : ""));
            }
        }.execute();
    }

    /**
     * Reads the current live announcement for the logged-in uid and publishes it. An empty string
     * stands in for both a transport error and a null reply, so listeners cannot tell these apart
     * from an empty announcement.
     */
    @IASlot
    public void getMyLiveAnnouncement(AnchorTrigger.GetAnnouncementTrigger trigger) {
        LiveAnnouncementFetchReq req = new LiveAnnouncementFetchReq(UserApi.getUserId(), LoginApi.getUid());

        new AnchorWup.AnnouncementFetchRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((LiveAnnouncementFetchRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                ArkUtils.send(new AnchorEvent.AnnouncementFetchEvent(""));
            }

            @Override
            public void onResult(LiveAnnouncementFetchRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);
                ArkUtils.send(new AnchorEvent.AnnouncementFetchEvent(resp != null ? resp.sLiveAnnouncement : ""));
            }

        }.execute();
    }

    /**
     * Queries the presenter's income for trigger.count records and publishes an IncomeEvent. A
     * null trigger is ignored without any event; a transport error sends a null payload, and a
     * reply is passed through as-is, so a null reply also arrives as null.
     */
    @IASlot
    public void queryPresneterLiveIncome(AnchorTrigger.IncomeTrigger trigger) {
        if (trigger == null) {
            return;
        }

        L.info(TAG, String.format("queryPresneterLiveIncome, count=%d", trigger.count));

        QueryPresneterLiveIncomeReq req = new QueryPresneterLiveIncomeReq(UserApi.getUserId(), trigger.count);

        new AnchorWup.IncomeRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((QueryPresneterLiveIncomeRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                L.info(TAG, "queryPresneterLiveIncome fail");
                AnchorEvent.IncomeEvent incomeEvent = new AnchorEvent.IncomeEvent(null);
                ArkUtils.send(incomeEvent);
            }

            @Override
            public void onResult(QueryPresneterLiveIncomeRsp response, boolean fromCache) {
                super.onResult(response, fromCache);
                L.info(TAG, "queryPresneterLiveIncome success");
                AnchorEvent.IncomeEvent incomeEvent = new AnchorEvent.IncomeEvent(response);
                ArkUtils.send(incomeEvent);
            }
        }.execute();
    }

    /**
     * Queries current gift data by gift type, period and count on executor 1, the same executor as
     * queryGiftDetails. A transport error and a null reply both publish a CurrentGiftEvent with a
     * null payload.
     */
    @IASlot(executorID = 1)
    public void queryCurrentGift(AnchorTrigger.CurrentGiftTrigger trigger) {

        QueryCurrentGiftReq req = new QueryCurrentGiftReq(UserApi.getUserId(), trigger.giftType,
                trigger.period, trigger.count);

        new AnchorWup.CurrentGiftRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((QueryCurrentGiftRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryCurrentGift error");
                AnchorEvent.CurrentGiftEvent giftEvent = new AnchorEvent.CurrentGiftEvent(null);
                ArkUtils.send(giftEvent);
            }

            @Override
            public void onResult(QueryCurrentGiftRsp resp, boolean fromCache) {

                if (resp == null) {
                    L.error(TAG, "queryCurrentGift response is null");
                    AnchorEvent.CurrentGiftEvent giftEvent = new AnchorEvent.CurrentGiftEvent(null);
                    ArkUtils.send(giftEvent);
                    return;
                }

                L.debug(TAG, "queryCurrentGift, resp=" + resp.toString());
                AnchorEvent.CurrentGiftEvent giftEvent = new AnchorEvent.CurrentGiftEvent(resp);
                ArkUtils.send(giftEvent);
            }
        }.execute();
    }

    /**
     * Requests the summary of a live session for trigger.uid and publishes a LiveSummaryEvent
     * whose first argument is 1 for a transport error and 0 for a reply. A null reply still
     * arrives with code 0, so listeners need to check the payload too.
     */
    @IASlot
    public void getLiveSummary(AnchorTrigger.LiveSummaryTrigger trigger) {

        UserId lUid = UserApi.getUserId();

        GetLiveSummaryReq req = new GetLiveSummaryReq(lUid, trigger.uid);

        AnchorWup.LiveSummaryRequest request = new AnchorWup.LiveSummaryRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetLiveSummaryRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);

                ArkUtils.send(new AnchorEvent.LiveSummaryEvent(1, null));
            }

            @Override
            public void onResult(GetLiveSummaryRsp resp, boolean fromCache) {
                super.onResult(resp, fromCache);

                L.info(TAG, "getLiveSummary:" + resp);
                ArkUtils.send(new AnchorEvent.LiveSummaryEvent(0, resp));
            }
        };

        request.execute();
    }

    /**
     * Checks the sign-up status for the logged-in uid through an unauthenticated HTTP GET with the
     * uid in the URL, then publishes an ArtistSignUpEvent with the status and operation time. Both
     * values use -1 when unknown.
     */
    @IASlot
    public void getArtistSignUp(AnchorTrigger.ArtistSignUpTrigger arg) {
        String uid = String.valueOf(LoginApi.getUid());

        String domain = "profile.example";
        if (ArkValue.debuggable()) {
            domain = "staging-profile.example";
        }
        String url = String.format("https://%s/index.php?m=Api&do=getHuyaSignProfileStatus&uid=%s", domain, uid);

        HttpClient.get(url, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                int status = -1;
                long opTime = -1;
                try {
                    String json = new String(responseBody);
                    L.info(TAG, "getArtistSignUp:" + json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    int responseCode = 0;
                    if (jsonObject.has("code")) {
                        responseCode = jsonObject.getInt("code");
                    }
                    // Fields are read only when the envelope code is 200 and a data object is
                    // present. A parse error keeps whatever was read before it, so a valid status
                    // followed by a malformed opTime sends that status with an opTime of -1.
                    if (responseCode == 200 && jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            if (data.has("status")) {
                                status = data.getInt("status");
                            }
                            if (data.has("opTime")) {
                                opTime = data.getLong("opTime");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArkUtils.call(new AnchorEvent.ArtistSignUpEvent(status, opTime));
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                // A transport failure sends the same -1 pair that a reply without usable data
                // produces.
                ArkUtils.call(new AnchorEvent.ArtistSignUpEvent(-1, -1L));
            }
        });
    }

    /**
     * Asks the server what type the target user has relative to the logged-in user, passing
     * trigger.type in two request fields. A null trigger is ignored; a transport error publishes a
     * null UserTypeEvent, and a reply is forwarded unchanged.
     */
    @IASlot
    public void getUserTypeRsp(AnchorTrigger.UserTypeTrigger trigger) {

        if (trigger == null) {
            return;
        }

        L.info(TAG, String.format("getUserTypeRsp, count=%d", trigger.targetUid));

        GetUserTypeReq req = new GetUserTypeReq(UserApi.getUserId(), trigger.targetUid, LoginApi.getUid(), trigger.type, trigger.type);

        new AnchorWup.UserTypeRequest(req) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetUserTypeRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "GetUserType fail");

                ArkUtils.send(new AnchorEvent.UserTypeEvent(null));
            }

            @Override
            public void onResult(GetUserTypeRsp response, boolean fromCache) {
                super.onResult(response, fromCache);

                L.info(TAG, "GetUserType success");

                ArkUtils.send(new AnchorEvent.UserTypeEvent(response));
            }
        }.execute();
    }

    /**
     * Fetches the fan count and a total for trigger.uid from DataConst.MY_FAVOR_NUM and publishes
     * an AnchorInfoEvent on every successful HTTP exchange. A transport failure only writes a log
     * line and publishes nothing.
     */
    @IASlot
    public void onGetAnchorInfo(AnchorTrigger.AnchorInfoTrigger trigger) {
        long uid = trigger.uid;
        String url = String.format(DataConst.MY_FAVOR_NUM + "?uid=%d", uid);
        HttpClient.get(url, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "onGetAnchorInfo success %d", code);
                int fansCount = 0;
                int total = 0;
                try {
                    String json = new String(responseBody);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // getJSONObject and getInt throw when a key is missing, and the catch keeps
                    // any value already read. So a body with fansCount but no total sends that
                    // fansCount and 0.
                    JSONObject data = jsonObject.getJSONObject("data");
                    fansCount = data.getInt("fansCount");
                    total = data.getInt("total");
                    L.info(TAG, "parse onGetAnchorInfo message %s", json);
                } catch (Exception e) {
                    L.error(TAG, "parse onGetAnchorInfo error %s" + e.getMessage());
                }
                ArkUtils.call(new AnchorEvent.AnchorInfoEvent(fansCount, total));
            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.info(TAG, "onGetAnchorInfo fail %d", code);
            }
        });
    }

    /**
     * Fetches the badge identified by trigger.badgeId for the logged-in uid and publishes a
     * BadgeInfoEvent. Both a transport error and a null reply send a null payload.
     */
    @IASlot
    public void queryBadgeInfo(AnchorTrigger.BadgeTrigger trigger) {

        BadgeReq badgeReq = new BadgeReq(UserApi.getUserId(), LoginApi.getUid(), trigger.badgeId);

        new AnchorWup.BadgeRequest(badgeReq) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((BadgeInfo) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryBadgeInfo error");

                AnchorEvent.BadgeInfoEvent event = new AnchorEvent.BadgeInfoEvent(null);
                ArkUtils.send(event);
            }

            @Override
            public void onResult(BadgeInfo resp, boolean fromCache) {
                if (resp == null) {
                    L.error(TAG, "queryBadgeInfo response is null");

                    AnchorEvent.BadgeInfoEvent event = new AnchorEvent.BadgeInfoEvent(null);
                    ArkUtils.send(event);
                    return;
                }

                L.debug(TAG, "queryBadgeInfo, resp=" + resp.toString());
                AnchorEvent.BadgeInfoEvent event = new AnchorEvent.BadgeInfoEvent(resp);
                ArkUtils.send(event);
            }
        }.execute();
    }

    /**
     * Updates a badge value using the trigger's badge id, badge type, value type and value, and
     * publishes a SetBadgeEvent. Both a transport error and a null reply send a null payload, so a
     * non-null payload means the server answered.
     */
    @IASlot
    public void setBadgeV(AnchorTrigger.SetBadgeTrigger trigger) {
        SetBadgeVReq req = new SetBadgeVReq(UserApi.getUserId(), trigger.badgeId, trigger.badgeType, trigger.vType, trigger.vValue);

        new AnchorWup.SetBadgeRequest(req) {


            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((SetBadgeVRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------setBadgeV error");

                AnchorEvent.SetBadgeEvent event = new AnchorEvent.SetBadgeEvent(null);
                ArkUtils.send(event);
            }

            @Override
            public void onResult(SetBadgeVRsp resp, boolean fromCache) {
                if (resp == null) {
                    L.error(TAG, "setBadgeV response is null");

                    AnchorEvent.SetBadgeEvent event = new AnchorEvent.SetBadgeEvent(null);
                    ArkUtils.send(event);
                    return;
                }

                L.debug(TAG, "setBadgeV, resp=" + resp.toString());
                AnchorEvent.SetBadgeEvent event = new AnchorEvent.SetBadgeEvent(resp);
                ArkUtils.send(event);
            }
        }.execute();
    }

    /**
     * Asks, through an HTTP POST to Config.baseUrl carrying the uid and the login ticket, whether
     * the user is in the video blacklist, and publishes a BlackListEvent. Every failure path
     * reports false.
     */
    @IASlot
    public void isInVideoBlackList(AnchorTrigger.BlackListTrigger trigger) {
        String host = Config.baseUrl;
        String url = host + "/?r=livetool/isInBlackList";
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("yyuid", String.valueOf(LoginApi.getUid()));
        ResGetTicket ticket = LoginApi.getDefaultToken();
        params.putBody("token", ticket.getToken());
        params.putBody("ticketType", String.valueOf(ticket.getTokenType()));
        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int code, Map<String, List<String>> headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    L.info(TAG, "isInVideoBlackList success: %d, parse json: %s", code, json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    // optInt returns 0 when "is" is absent or not numeric, so a missing flag
                    // counts as not blacklisted, while any nonzero value such as 1 or 2 counts as
                    // blacklisted.
                    int resultCode = jsonObject.optInt("is");
                    boolean inBlackList = (resultCode == 0) ? false : true;
                    ArkUtils.call(new AnchorEvent.BlackListEvent(inBlackList));
                } catch (Exception e) {
                    ArkUtils.call(new AnchorEvent.BlackListEvent(false));
                    L.error(TAG, "parse isInVideoBlackList error :" + e.getMessage());
                }

            }

            @Override
            public void onFailure(int code, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                L.error(TAG, "isInVideoBlackList fail: %d", code);
                ArkUtils.call(new AnchorEvent.BlackListEvent(false));
            }
        });
    }


    /**
     * Requests the presenter's live schedule and publishes a LiveScheduleEvent with the reply, or
     * with null on a transport error. A null reply is passed through as null as well.
     */
    @IASlot
    public void onGetPresenterLiveSchedule(AnchorTrigger.ScheduleTrigger trigger) {

        GetPresenterLiveScheduleReq mReq = new GetPresenterLiveScheduleReq(UserApi.getUserId());

        new AnchorWup.ScheduleRequest(mReq) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((GetPresenterLiveScheduleRsp) response, fromCache);
            }

            @Override
            public void onResult(GetPresenterLiveScheduleRsp response, boolean fromCache) {
                super.onResult(response, fromCache);
                L.info(TAG, "onGetPresenterLiveSchedule " + response);
                ArkUtils.send(new AnchorEvent.LiveScheduleEvent(response));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "onGetPresenterLiveSchedule error " + error);
                ArkUtils.send(new AnchorEvent.LiveScheduleEvent(null));
            }
        }.execute();
    }


    /**
     * Fetches the growth rank for arg.presenterId and publishes a GrowRankEvent tagged with that
     * id, so listeners can match replies to the presenter they asked about. When the rank belongs
     * to the logged-in user, the reply's action string is also stored.
     */
    @IASlot
    public void getPresenterGrowRank(AnchorTrigger.GrowRankTrigger arg) {


        PrensenterGrowRankReq mReq = new PrensenterGrowRankReq(UserApi.getUserId(), arg.presenterId);

        new AnchorWup.GrowRankRequest(mReq) {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                onResult((PrensenterGrowRankRsp) response, fromCache);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "getPresenterLevelProgress fail");
                ArkUtils.send(new AnchorEvent.GrowRankEvent(arg.presenterId, null));
            }

            @Override
            public void onResult(PrensenterGrowRankRsp response, boolean fromCache) {
                super.onResult(response, fromCache);
                L.info(TAG, "getPresenterGrowRank：" + response);
                ArkUtils.send(new AnchorEvent.GrowRankEvent(arg.presenterId, response));

                // The stored value is replaced only when the grow item exists, its lPid equals the
                // logged-in uid and its sAction is non-empty. Ranks for other presenters, or an
                // empty action, leave the value written by onLogSuccess or by an earlier reply.
                if (response != null && response.tGrowItem != null && response.tGrowItem.lPid == LoginApi.getUid()
                        && !TextUtils.isEmpty(response.tGrowItem.sAction)) {
                    Config.Storage.set(response.tGrowItem.sAction);
                }
            }
        }.execute();
    }

    /**
     * After each successful login, writes a default page address built from the new uid into
     * Config.Storage. A later getPresenterGrowRank reply for the same user may overwrite it, since
     * both write the same slot and the later write wins.
     */
    @IASlot
    public void onLogSuccess(LoginCallback.LoginSuccess arg) {
        Config.Storage.set("https://events.example/h5/anchor_level/index.html?pid=" + LoginApi.getUid());
    }
}
