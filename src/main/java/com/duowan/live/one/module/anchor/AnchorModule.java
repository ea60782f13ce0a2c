/*
 * Handles anchor-side requests that arrive as events on the Ark event bus. Each @IASlot method
 * takes an AnchorInterface event (a few take ActiveCenterInterface or LiveInterface events),
 * builds a request and answers later with a matching callback through ArkUtils.send or
 * ArkUtils.call. Requests travel three ways: WUP calls built from GameLiveWupFunction subclasses
 * whose onResponse and onError are overridden before execute(), RxJava calls through SubscribeApi,
 * and HttpClient GET or POST calls whose JSON bodies are parsed with org.json. User identity comes
 * from WupHelper.getUserId(), Properties.uid and, for web endpoints, a token and its type. The
 * module holds no instance state; getLanleViaAuthority writes Properties.enableLanleVia and
 * getLiveShareInfoList fills Properties.shareInfoMap. Many failure paths send the same callback
 * type carrying null, empty, ERROR or a negative value, while some, such as onMarkReadIMMsg, send
 * nothing.
 */
package com.duowan.live.one.module.anchor;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.Activity;
import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.AuditorItem;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BadgeReq;
import com.duowan.HUYA.BannerResourceList;
import com.duowan.HUYA.BannerResourceListReq;
import com.duowan.HUYA.ChangeLiveInfoReq;
import com.duowan.HUYA.ChangeLiveInfoRsp;
import com.duowan.HUYA.EUPSceneType;
import com.duowan.HUYA.FansScoreUpReq;
import com.duowan.HUYA.FansScoreUpRsp;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetActiveEventInfoReq;
import com.duowan.HUYA.GetActiveEventInfoRsp;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetAuthAuditedInfoByUidReq;
import com.duowan.HUYA.GetAuthAuditedInfoByUidRsp;
import com.duowan.HUYA.GetLiveHistoryByUidReq;
import com.duowan.HUYA.GetLiveHistoryByUidRsp;
import com.duowan.HUYA.GetLiveShareCountInfoReq;
import com.duowan.HUYA.GetLiveShareCountInfoRsp;
import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.GetUserTypeReq;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.HostLiveShareRankReq;
import com.duowan.HUYA.HostLiveShareRankRsp;
import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.LiveShareRankReq;
import com.duowan.HUYA.LiveShareRankRsp;
import com.duowan.HUYA.MarkReadReq;
import com.duowan.HUYA.MsgSessionReq;
import com.duowan.HUYA.MsgSessionRsp;
import com.duowan.HUYA.NewIMMsgCountReq;
import com.duowan.HUYA.NewIMMsgCountRsp;
import com.duowan.HUYA.QueryCurrentGiftReq;
import com.duowan.HUYA.QueryCurrentGiftRsp;
import com.duowan.HUYA.QueryGiftReq;
import com.duowan.HUYA.QueryGiftRsp;
import com.duowan.HUYA.QueryPresneterLiveIncomeReq;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.HUYA.SetBadgeVReq;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.VOperationRecordReq;
import com.duowan.HUYA.VOperationRecordRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.http.v2.CacheType;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.one.Data.DataConst;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.activeCenter.ActiveCenterInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.WupHelper;
import com.dallevex.mtp.hyns.NS;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;

import app.subscribe.SubscribeApi;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.solletix.LoginProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AnchorModule extends ArkModule {
    /**
     * Success value of the "status" field inside the JSON bodies returned by the dividend and
     * message endpoints below. It is compared with parsed JSON, never with the HTTP status code
     * that HttpClient passes to onSuccess, so an HTTP success whose body carries any other status
     * still ends as ERROR.
     */
    public static final int RESULT_OK = 200;
    private static final String TAG = "AnchorModule";

    /**
     * Adds nothing to ArkModule's start-up. The handlers do not depend on work done at start,
     * because each one reads the user id, Properties.uid and the token at the moment its event
     * arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Subscribes the current user to event.uid (operation 1) and posts the answer as
     * AnchorCallback.AddSubscribe, with a null rsp when the call failed.
     */
    @IASlot
    public void addSubscribe(final AnchorInterface.AddSubscribe event) {
        // The request runs on Schedulers.io(). No observeOn is set, so both consumers, and the
        // ArkUtils.send calls they make, run on that scheduler's thread.
        NS.get(SubscribeApi.class).addSubscribe(new ModRelationReq(WupHelper.getUserId(), event.uid, 1))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ModRelationRsp>() {
                    @Override
                    public void accept(ModRelationRsp rsp) {
                        ArkUtils.send(new AnchorCallback.AddSubscribe(event.uid, rsp));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        L.error(TAG, "addSubscribe error %s", error.toString());
                        // Both branches echo event.uid, so a listener can tell which anchor the
                        // answer belongs to even when rsp is null.
                        ArkUtils.send(new AnchorCallback.AddSubscribe(event.uid, null));
                    }
                });
    }

    /**
     * Ends the current user's subscription to event.uid (operation 2) and posts the answer as
     * AnchorCallback.DelSubscribe, with a null rsp when the call failed.
     */
    @IASlot
    public void delSubscribe(final AnchorInterface.DelSubscribe event) {
        // Follows the same shape as addSubscribe but uses deleteSubscribe and operation 2. A
        // failure is again reported as a DelSubscribe carrying a null rsp, so listeners must
        // null-check it before reading.
        NS.get(SubscribeApi.class).deleteSubscribe(new ModRelationReq(WupHelper.getUserId(), event.uid, 2))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ModRelationRsp>() {
                    @Override
                    public void accept(ModRelationRsp rsp) {
                        ArkUtils.send(new AnchorCallback.DelSubscribe(event.uid, rsp));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        L.error(TAG, "delSubscribe error %s", error.toString());
                        ArkUtils.send(new AnchorCallback.DelSubscribe(event.uid, null));
                    }
                });
    }

    /**
     * Fetches the live history of the logged-in anchor and reports it as QueryLiveHistoryByUid
     * with a status. A network error gives ERROR with an empty list, and a null response gives
     * NONE with an empty list. Otherwise the server list is sent with SUCCESS or NONE. The request
     * uses no data carried by the event.
     */
    @IASlot(executorID = 1)
    public void queryAnchorLiveHistoryByUid(AnchorInterface.QueryLiveHistoryByUid event) {
        UserId tId = WupHelper.getUserId();

        // The anchor uid is read from Properties.uid when the event is handled, not from the
        // event, so the answer follows whichever account is current at that moment.
        GetLiveHistoryByUidReq req = new GetLiveHistoryByUidReq(WupHelper.getUserId(), Properties.uid.get().longValue(), 0);
        final GameLiveWupFunction.GetLiveHistoryByUid request = new GameLiveWupFunction.GetLiveHistoryByUid(req) {
            @Override
			public void onError(VolleyError error) {
                L.error(TAG, "queryAnchorLiveHistoryByUid error %s", error.toString());
                // Listeners get an empty list, never null, on both failure paths. Only the status
                // separates a network error (ERROR) from a missing response (NONE).
                ArkUtils.send(new AnchorCallback.QueryLiveHistoryByUid(new ArrayList<>(), BaseCallback.Status.ERROR));
            }

			@Override
            public void onResponse(GetLiveHistoryByUidRsp resp, boolean fromCache) {
                if (resp == null) {
                    L.error(TAG, "queryAnchorLiveHistoryByUid resp null");
                    ArkUtils.send(new AnchorCallback.QueryLiveHistoryByUid(new ArrayList<>(), BaseCallback.Status.NONE));
                } else {
					L.debug(TAG, "----------GetLiveHistoryByUid %s", resp.getVGameLiveInfo());
                    ArrayList<GameLiveInfo> ret = resp.getVGameLiveInfo();
                    // a single entry with uid 0: query again
                    if(ret != null && ret.size() == 1 && ret.get(0).getLUid() == 0){
                        // A fresh QueryLiveHistoryByUid event is dispatched into this same slot,
                        // and no callback is sent for this answer. Listeners therefore hear back
                        // only once the server returns something other than a single zero-uid
                        // entry. Example: one entry with lUid 0 triggers a new query, while two
                        // entries, or one entry with lUid 42, go straight to the callback.
                        ArkUtils.call(new AnchorInterface.QueryLiveHistoryByUid());
                    }else{
                        // The list passes through unchanged. It is tagged NONE when FP.empty(ret)
                        // is true and SUCCESS otherwise.
                        ArkUtils.send(new AnchorCallback.QueryLiveHistoryByUid(ret, FP.empty(ret) ? BaseCallback.Status.NONE : BaseCallback.Status.SUCCESS));
                    }
                }
            }
        };
        request.execute();
    }

    /**
     * Loads the gift map for the current user and reports it with a result code. Code 0 carries
     * response.getData() on success, code 1 carries an empty map after a network error, and code 2
     * carries an empty map when the response is null. Listeners must branch on the code rather
     * than on the map.
     */
    @IASlot(executorID = 1)
    public void queryGiftDetails(final AnchorInterface.QueryGiftDetails event) {
        final QueryGiftReq req = new QueryGiftReq(WupHelper.getUserId());

        final GameLiveWupFunction.QueryGiftDetails request = new GameLiveWupFunction.QueryGiftDetails(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryGift error");
                ArkUtils.send(new AnchorCallback.QueryGiftDetails(new HashMap<Integer, GiftItem>(), 1));
            }

            @Override
            public void onResponse(QueryGiftRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "queryGift response is null");
                    ArkUtils.send(new AnchorCallback.QueryGiftDetails(new HashMap<Integer, GiftItem>(), 2));
                } else {
                    L.debug(TAG, "queryGiftDetails, resp=" + response.toString());
                    Map<Integer, GiftItem> data = response.getData();
                    ArkUtils.send(new AnchorCallback.QueryGiftDetails(data, 0));
                }
            }
        };

        request.execute();
    }

    /**
     * 主播查询认证信息
     */
    @IASlot
    public void getAuthAuditedInfoByUid(final AnchorInterface.GetAuthAuditedInfoByUid event) {
        // Asks the server for the current user's authentication audit state and forwards
        // resp.getIState() as GetAuthAuditedInfoByUid. The error path and the null-response path
        // only log, so this callback arrives only when a real state was received. Listeners get no
        // answer after a failure.
        UserId tId = WupHelper.getUserId();

        GetAuthAuditedInfoByUidReq req = new GetAuthAuditedInfoByUidReq(WupHelper.getUserId());
        final GameLiveWupFunction.GetAuthAuditedInfoByUid request = new GameLiveWupFunction.GetAuthAuditedInfoByUid(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getAuthAuditedInfoByUid error");
            }

            @Override
            public void onResponse(GetAuthAuditedInfoByUidRsp resp, boolean fromCache) {

                if (resp == null) {
                    L.error(TAG, "getAuthAuditedInfoByUid response is null");
                } else {
                    int state = resp.getIState();
                    ArkUtils.send(new AnchorCallback.GetAuthAuditedInfoByUid(state));
                }

            }
        };
        request.execute();
    }

    /**
     * 主播查询粉丝主页-->关注数
     */
    @IASlot
    public void getAttentionNumber(final AnchorInterface.GetAttentionNumber event) {

        // Activity is built from the fixed type 2 and the anchor uid turned into a decimal string;
        // for uid 12345 the second argument is "12345".
        Activity activity = new Activity(2,Properties.uid.get() + "");

        SubscribedCountReq req = new SubscribedCountReq(WupHelper.getUserId(),activity);
        final GameLiveWupFunction.GetSubscribedCount request = new GameLiveWupFunction.GetSubscribedCount(req) {
            @Override
            public void onError(VolleyError error) {
				super.onError(error);
                L.error(TAG, "--------getAttentionNumber error");
            }

            @Override
            public void onResponse(SubscribedCountResp resp, boolean fromCache) {

                if (resp == null) {
                    L.error(TAG, "getAuthAuditedInfoByUid response is null");
                } else {
                    // Only a non-null response produces GetAttentionNumber with resp.getICount().
                    // A network error or a null response sends nothing, leaving listeners without
                    // an answer for that request.
                    int count = resp.getICount();
                    ArkUtils.send(new AnchorCallback.GetAttentionNumber(count));
                }

            }
        };
        request.execute();
    }


    /**
     * Fetches fan and like counts over HTTP for event.uid. The uid is formatted with %d into the
     * uid query parameter after DataConst.MY_FAVOR_NUM, so uid 12345 becomes "?uid=12345". The
     * answer arrives as GetAnchorInfo(fansNum, likeNum).
     */
    @IASlot
    public void onGetAnchorInfo(AnchorInterface.GetAnchorInfo event) {
        final long uid = event.uid;
        String url = String.format(DataConst.MY_FAVOR_NUM + "?uid=%d", uid);
        HttpClient.get(url, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "onGetAnchorInfo success %d", statusCode);
                int fansNum = 0;
                int likeNum = 0;
                try {
                    String jsonStr = new String(responseBody);
                    // Expects a body such as {"data":{"fansCount":10,"total":3}}, which yields
                    // fansNum 10 and likeNum 3. If data or either key is missing, getJSONObject or
                    // getInt throws, and any value parsed before the throw is kept. A body lacking
                    // only total still sends the real fansNum with likeNum 0.
                    JSONObject json = new JSONObject(new JSONTokener(jsonStr));
                    JSONObject data = json.getJSONObject("data");
                    fansNum = data.getInt("fansCount");
                    likeNum = data.getInt("total");
                    L.info(TAG, "parse onGetAnchorInfo message %s", jsonStr);
                } catch (Exception e) {
                    L.error(TAG, "parse onGetAnchorInfo error %s" + e.getMessage());
                }
                // The callback is dispatched after the try block, so it reaches listeners even
                // when parsing failed. A result of (0, 0) can therefore mean real zeros or an
                // unreadable body.
                ArkUtils.call(new AnchorCallback.GetAnchorInfo(fansNum, likeNum));

            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                // An HTTP failure is only logged. No GetAnchorInfo is dispatched, so listeners get
                // no answer for this request.
                L.info(TAG, "onGetAnchorInfo fail %d", statusCode);
            }
        });
    }

    /**
     * 拉取分成数据
     */
    @IASlot
    public void getDividendInfo(AnchorInterface.GetDividendInfo event) {
        // Loads dividend records with a GET whose query string and request body both carry
        // m=Commission, do=getData, the token, its type and the uid as strings. The answer is
        // reported as GetDividendInfo(list, total, status). Host and scheme depend on
        // ArkValue.debuggable(): debuggable builds use plain http to a test host, and other builds
        // use https.
        L.info(TAG, "queryCoverInfo");

        String ticket = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());
        String yyUid = String.valueOf(Properties.uid.get());

        String ip = "q.streamsite.example";
        if (ArkValue.debuggable()) {
            ip = "203.0.113.10:8099";
        }


        String url = (ArkValue.debuggable() ? "http://" : "https://") + ip + "/yy/index.php?" + String.format("m=%s&do=%s&ticket=%s&ticketType=%s&yyUid=%s", "Commission", "getData", ticket, ticketType, yyUid);
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("m", "Commission");
        requestParams.putBody("do", "getData");
        requestParams.putBody("ticket", ticket);
        requestParams.putBody("ticketType", ticketType);
        requestParams.putBody("yyUid", yyUid);

        HttpClient.get(url, requestParams, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getDividendInfo success %d", statusCode);

                // status starts at 0. A body without a "status" key, or with any value other than
                // RESULT_OK, therefore ends as ERROR even though the HTTP request succeeded.
                int status = 0;

                ArrayList<Dividend> list = new ArrayList<Dividend>();
                double total = 0;

                try {
                    String jsonStr = new String(responseBody);
                    L.info(TAG, "json %s", jsonStr);

                    JSONObject jsonObject = new JSONObject(new JSONTokener(jsonStr));

                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }

                    if (jsonObject.has("msg")) {
                        String msg = jsonObject.getString("msg");
                    }

                    // Entries and total are read only when the body's status is 200. Otherwise
                    // list stays empty and total stays 0 for the ERROR callback.
                    if (status == RESULT_OK) {
                        if (jsonObject.has("data")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    // opt(i) returns null for a missing index, and such an index
                                    // is skipped. An element that is not a JSON object fails the
                                    // cast, and the ClassCastException lands in the catch below,
                                    // turning the whole answer into ERROR with a null list.
                                    JSONObject jsonOp = (JSONObject) data.opt(i);
                                    if (jsonOp != null) {
                                        Dividend dividend = new Dividend();

                                        // month and account are optional in each entry. A missing
                                        // key leaves that Dividend field at its class default, and
                                        // the entry is still added.
                                        if (jsonOp.has("month")) {
                                            dividend.setMonth(jsonOp.getString("month"));
                                        }

                                        if (jsonOp.has("account")) {
                                            dividend.setAccount(jsonOp.getString("account"));
                                        }

                                        list.add(dividend);
                                    }
                                }
                            }
                        }
                        // total is read as a double, so a value such as 12.5 keeps its fraction; a
                        // missing key leaves it at 0.
                        if (jsonObject.has("total")) {
                            total = jsonObject.getDouble("total");
                        }
                    }

                } catch (Exception e) {
                    // Any parse failure discards partial results: list becomes null and status
                    // becomes 0, which selects the ERROR branch below.
                    list = null;
                    status = 0;
                }

                // A body status of 200 gives SUCCESS with the parsed list, which may be empty when
                // data was absent or empty. Every other outcome gives ERROR: the list is empty
                // after a wrong status and null after a parse failure.
                if (status == RESULT_OK) {
                    if (list != null) {
                        ArkUtils.call(new AnchorCallback.GetDividendInfo(list, total, BaseCallback.Status.SUCCESS));
                    } else {
                        ArkUtils.call(new AnchorCallback.GetDividendInfo(list, total, BaseCallback.Status.NONE));
                    }
                } else {
                    ArkUtils.call(new AnchorCallback.GetDividendInfo(list, total, BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.info(TAG, "getDividendInfo onFailure %d", statusCode);
                // A transport failure reports a null list and total 0 with ERROR, the same shape
                // as a parse failure.
                ArkUtils.call(new AnchorCallback.GetDividendInfo(null, 0, BaseCallback.Status.ERROR));
            }
        });

    }

    /**
     * Loads the auditor list for the anchor in Properties.uid and converts each AuditorItem into a
     * UserInfo. It reports GetSuperviseInfo with ERROR and null on a network error, and with NONE
     * and an empty list on a null response or an empty result. Any other result gives SUCCESS.
     */
    @IASlot
    public void GetAuditorList(AnchorInterface.GetSuperviseList event) {

        UserId tId = WupHelper.getUserId();
        long presenterUid = Properties.uid.get();
        GetAuditorListReq req = new GetAuditorListReq(tId,presenterUid);

        final GameLiveWupFunction.GetAuditorList request = new GameLiveWupFunction.GetAuditorList(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.GetSuperviseInfo(null, BaseCallback.Status.ERROR));

            }

            @Override
            public void onResponse(GetAuditorListRsp response , boolean fromCache) {
                super.onResponse(response,fromCache);
                if(response == null){
                    ArkUtils.send(new AnchorCallback.GetSuperviseInfo(new ArrayList<UserInfo>(), BaseCallback.Status.NONE));
                    return;
                }
                // Each AuditorItem maps field for field: lUid to uid, sNick to nickname, lYYID to
                // yy and sAvatarUrl to portrait. Other UserInfo fields keep their defaults, and
                // the server's order is preserved.
                ArrayList<AuditorItem> aList = response.getVAuditorItem();
                ArrayList<UserInfo> mlist = new ArrayList<UserInfo>();
                for (int i = 0; i < aList.size(); i++) {
                    UserInfo info = new UserInfo();
                    info.uid = aList.get(i).getLUid();
                    info.nickname = aList.get(i).getSNick();
                    info.yy = aList.get(i).getLYYID();
                    info.portrait = aList.get(i).getSAvatarUrl();
                    mlist.add(info);
                }
                // mlist is built fresh above, so only its size decides the status. Three auditors
                // give SUCCESS with three entries, and zero give NONE with an empty list.
                if(mlist == null || mlist.size() == 0){
                    ArkUtils.send(new AnchorCallback.GetSuperviseInfo(mlist, BaseCallback.Status.NONE));
                }else {
                    ArkUtils.send(new AnchorCallback.GetSuperviseInfo(mlist, BaseCallback.Status.SUCCESS));
                }
            }
        };
        request.execute();
    }

    /**
     * Sends event.action for auditor event.item.uid under the anchor in Properties.uid. The
     * remaining constructor arguments 0, 0 and -1 are passed as built.
     */
    @IASlot
    public void alterAuditor(final AnchorInterface.AlertAuditor event){

        UserId tId = WupHelper.getUserId();
        long presenterUid = Properties.uid.get();
        AlterAuditorReq req = new AlterAuditorReq(tId,event.item.uid, presenterUid, event.action, 0, 0, -1);
        final GameLiveWupFunction.AlertAuditor request = new GameLiveWupFunction.AlertAuditor(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Every AlertAuditorRsp echoes event.item and event.action, so the listener can
                // update the row it acted on. Failures carry code -1 and an empty message.
                ArkUtils.send(new AnchorCallback.AlertAuditorRsp(BaseCallback.Status.ERROR,-1,"",event.item,event.action));
            }

            @Override
            public void onResponse(AlterAuditorRsp response , boolean fromCache) {
                super.onResponse(response,fromCache);
                if(response == null){
                    ArkUtils.send(new AnchorCallback.AlertAuditorRsp(BaseCallback.Status.ERROR,-1,"",event.item,event.action));
                    return;
                }
                // SUCCESS here only means a response arrived. Whether the change took effect is
                // carried in response.iRetCode and response.sMsg, which listeners must check.
                ArkUtils.send(new AnchorCallback.AlertAuditorRsp(BaseCallback.Status.SUCCESS,response.iRetCode,response.sMsg,event.item,event.action));
            }
        };
        request.execute();

    }

    @IASlot
    public void SearchSupervise(final AnchorInterface.SearchSupervise event){
        L.info(TAG, "SearchSupervise");

        // event.key must be a decimal number. Long.parseLong throws NumberFormatException on text
        // such as "abc" before any request is built, so no SearchSuperviseRsp is sent for that
        // input.
        UserId tId = WupHelper.getUserId();
        GetYYUserInfoReq req = new GetYYUserInfoReq(tId,Long.parseLong(event.key), "");
        final GameLiveWupFunction.GetUserInfoByYY request = new GameLiveWupFunction.GetUserInfoByYY(req) {

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // A network error and a null response both report NONE with an empty list, so
                // listeners cannot tell a failed lookup from a missing user.
                ArkUtils.send(new AnchorCallback.SearchSuperviseRsp(new ArrayList<UserInfo>(),BaseCallback.Status.NONE));
            }
            @Override
            public void onResponse(GetYYUserInfoRsp response, boolean fromCache) {
                super.onResponse(response,fromCache);
                if(response == null){
                    ArkUtils.send(new AnchorCallback.SearchSuperviseRsp(new ArrayList<UserInfo>(),BaseCallback.Status.NONE));
                }else{
                    // The response describes a single user, so the success list always holds
                    // exactly one UserInfo built from it.
                    ArrayList<UserInfo> mlist = new ArrayList<UserInfo>();
                    UserInfo info = new UserInfo();
                    info.yy = response.getLYYID();
                    info.nickname = response.getSNick();
                    info.uid = response.getLUid();
                    info.portrait = response.getSAvatarUrl();
                    info.extra = "add";//用来区别当前是否在列表或添加监播员的状态
                    mlist.add(info);
                    ArkUtils.send(new AnchorCallback.SearchSuperviseRsp(mlist,BaseCallback.Status.SUCCESS));
                }
            }
        };
        request.execute();

    }

    @IASlot
    public void getMyPersonalMessages(AnchorInterface.GetMyPersonalMessages event) {
        // Loads the user's personal messages with a GET whose query string and body carry m=Msg,
        // do=listAll, the token, its type and the uid. The answer is reported as
        // GetMyPersonalMessages(list, total, msg, status). Host and scheme switch on
        // ArkValue.debuggable(), as in getDividendInfo.
        String ticket = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());
        String yyUid = String.valueOf(Properties.uid.get());

        String ip = "q.streamsite.example";
        if (ArkValue.debuggable()) {
            ip = "203.0.113.10:8099";
        }

        String url = String.format("%s/yy/index.php?m=%s&do=%s&ticket=%s&ticketType=%s&yyuid=%s", (ArkValue.debuggable() ? "http://" : "https://") + ip, "Msg", "listAll", ticket, ticketType, yyUid);
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("m", "Msg");
        requestParams.putBody("do", "listAll");
        requestParams.putBody("ticket", ticket);
        requestParams.putBody("ticketType", ticketType);
        requestParams.putBody("yyUid", yyUid);

        HttpClient.get(url, requestParams, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getMyPersonalMessages success %d", statusCode);

                // These defaults apply when the body lacks a key: status 0 leads to ERROR, msg
                // stays "" and total stays 0.
                int status = 0;
                String msg = "";
                int total = 0;
                List<PersonalMessageDta> list = new ArrayList<>();

                try {
                    String jsonStr = new String(responseBody);
                    L.info(TAG, "json %s", jsonStr);

                    JSONObject jsonObject = new JSONObject(new JSONTokener(jsonStr));

                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }

                    if (jsonObject.has("msg")) {
                        // msg is read whatever the status is, so an ERROR callback still carries
                        // the server's message.
                        msg = jsonObject.getString("msg");
                    }

                    if (status == RESULT_OK) {
                        if (jsonObject.has("data")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonOp = (JSONObject) data.opt(i);
                                    if (jsonOp != null) {
                                        PersonalMessageDta personalMessageData = new PersonalMessageDta();
                                        // Each field is optional for each message. A missing mid,
                                        // title or content leaves the PersonalMessageDta default,
                                        // and the message is still listed.
                                        if (jsonOp.has("mid")) {
                                            personalMessageData.mid = jsonOp.getInt("mid");
                                        }

                                        if (jsonOp.has("title")) {
                                            personalMessageData.title = jsonOp.getString("title");
                                        }

                                        if (jsonOp.has("content")) {
                                            personalMessageData.content = jsonOp.getString("content");
                                        }

                                        if (jsonOp.has("send_time")) {
                                            // send_time is cut to its part before the space only
                                            // when it splits into exactly two parts. "A B" becomes
                                            // "A", while "A B C" (three parts) or "A" (one part)
                                            // is kept whole.
                                            String dateTime = jsonOp.getString("send_time");
                                            if (dateTime != null) {
                                                String[] names = dateTime.split(" ");
                                                if (names != null && names.length == 2) {
                                                    dateTime = names[0];
                                                }
                                            }
                                            personalMessageData.sendTime = dateTime;
                                        }

                                        if (jsonOp.has("is_read")) {
                                            // is_read equal to 1 marks the message as read, and
                                            // any other number marks it unread. A missing key
                                            // leaves isRead at its default.
                                            if (jsonOp.getInt("is_read") == 1) {
                                                personalMessageData.isRead = true;
                                            } else {
                                                personalMessageData.isRead = false;
                                            }
                                        }

                                        list.add(personalMessageData);
                                    }
                                }
                            }
                        }

                        // total is taken from the top level of the body, not counted from the
                        // entries in data.
                        if (jsonObject.has("total")) {
                            total = jsonObject.getInt("total");
                        }
                    }

                } catch (Exception e) {
                    // A parse failure drops any messages parsed so far. list becomes null and
                    // status becomes 0, so the ERROR branch runs with whatever msg was read before
                    // the failure.
                    list = null;
                    status = 0;
                }

                // Status 200 gives SUCCESS with the parsed list. Any other status gives ERROR with
                // an empty list, and a parse failure gives ERROR with a null list.
                if (status == RESULT_OK) {
                    if (list != null) {
                        ArkUtils.call(new AnchorCallback.GetMyPersonalMessages(list, total, msg, BaseCallback.Status.SUCCESS));
                    } else {
                        ArkUtils.call(new AnchorCallback.GetMyPersonalMessages(list, total, msg, BaseCallback.Status.NONE));
                    }
                } else {
                    ArkUtils.call(new AnchorCallback.GetMyPersonalMessages(list, total, msg, BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.info(TAG, "getMyPersonalMessages onFailure %d", statusCode);
                // Transport failures send a fixed message text instead of the server's msg,
                // together with a null list and total 0.
                ArkUtils.call(new AnchorCallback.GetMyPersonalMessages(null, 0, "other error reason", BaseCallback.Status.ERROR));
            }
        });
    }

    @IASlot
    public void markMessageAsRead(AnchorInterface.MarkMessageAsRead event) {
        // Marks message event.mid as read on the server. mid is held in a local so both handlers
        // can echo it in MarkMessageAsRead, which tells listeners which message the answer
        // concerns.
        String ticket = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());
        String yyUid = String.valueOf(Properties.uid.get());
        int mid = event.mid;
        String strMid = String.valueOf(mid);

        String ip = "q.streamsite.example";
        if (ArkValue.debuggable()) {
            ip = "203.0.113.10:8099";
        }

        String url = String.format("%s/yy/index.php?m=%s&do=%s&ticket=%s&yyuid=%s&mid=%s", (ArkValue.debuggable() ? "http://" : "https://") + ip, "Msg", "markAsRead", ticket, yyUid, strMid);
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("m", "Msg");
        requestParams.putBody("do", "markAsRead");
        requestParams.putBody("ticket", ticket);
        requestParams.putBody("ticketType", ticketType);
        requestParams.putBody("yyUid", yyUid);
        requestParams.putBody("mid", strMid);

        HttpClient.get(url, requestParams, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "markMessageAsRead success %d", statusCode);

                int status = 0;
                String msg = "";

                try {
                    String jsonStr = new String(responseBody);
                    L.info(TAG, "json %s", jsonStr);

                    JSONObject jsonObject = new JSONObject(new JSONTokener(jsonStr));

                    // Only the body's status decides the outcome: 200 gives SUCCESS, and a missing
                    // key, another value or an unreadable body gives ERROR. msg is forwarded
                    // either way.
                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }

                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }

                } catch (Exception e) {
                    status = 0;
                }

                if (status == RESULT_OK) {
                    ArkUtils.call(new AnchorCallback.MarkMessageAsRead(mid, msg, BaseCallback.Status.SUCCESS));
                } else {
                    ArkUtils.call(new AnchorCallback.MarkMessageAsRead(mid, msg, BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.info(TAG, "markMessageAsRead onFailure %d", statusCode);
                // A transport failure reuses the fixed error text and still echoes mid.
                ArkUtils.call(new AnchorCallback.MarkMessageAsRead(mid, "other error reason", BaseCallback.Status.ERROR));
            }
        });
    }


    @IASlot
    public void getMessageNumberOfUnread(AnchorInterface.GetMessageNumberOfUnread event) {

        // Reads the unread message count and reports GetMessageNumberOfUnread(total, msg, status).
        // Host and scheme switch on ArkValue.debuggable(), like the other message calls.
        String ticket = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());
        String yyUid = String.valueOf(Properties.uid.get());

        String ip = "q.streamsite.example";
        if (ArkValue.debuggable()) {
            ip = "203.0.113.10:8099";
        }

        String url = String.format("%s/yy/index.php?m=%s&do=%s&ticket=%s&yyuid=%s", (ArkValue.debuggable() ? "http://" : "https://") + ip, "Msg", "getNumberOfUnread", ticket, yyUid);
        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("m", "Msg");
        requestParams.putBody("do", "getNumberOfUnread");
        requestParams.putBody("ticket", ticket);
        requestParams.putBody("ticketType", ticketType);
        requestParams.putBody("yyUid", yyUid);

        HttpClient.get(url, requestParams, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getMessageNumberOfUnread success %d", statusCode);

                int status = 0;
                String msg = "";
                int total = 0;

                try {
                    String jsonStr = new String(responseBody);
                    L.info(TAG, "json %s", jsonStr);

                    JSONObject jsonObject = new JSONObject(new JSONTokener(jsonStr));

                    if (jsonObject.has("status")) {
                        status = jsonObject.getInt("status");
                    }

                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }

                    // total is read whatever the status is, so an ERROR callback may still carry a
                    // number from the body. Only the status decides SUCCESS.
                    if (jsonObject.has("total")) {
                        total = jsonObject.getInt("total");
                    }

                } catch (Exception e) {
                    // A parse failure forces ERROR but keeps whatever msg and total were read
                    // before the throw.
                    status = 0;
                }

                if (status == RESULT_OK) {
                    ArkUtils.call(new AnchorCallback.GetMessageNumberOfUnread(total, msg, BaseCallback.Status.SUCCESS));
                } else {
                    ArkUtils.call(new AnchorCallback.GetMessageNumberOfUnread(total, msg, BaseCallback.Status.ERROR));
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.info(TAG, "getMessageNumberOfUnread onFailure %d", statusCode);
                // A transport failure reports 0 unread together with the fixed error text.
                ArkUtils.call(new AnchorCallback.GetMessageNumberOfUnread(0, "other error reason", BaseCallback.Status.ERROR));
            }
        });
    }

    @IASlot
    public void getCertificateParams(final AnchorInterface.GetCertificateParams event) {
        // Reports a real-name certification result by POSTing a JSON body. The test or production
        // endpoint is chosen by ArkValue.debuggable().
        String url;
        if (ArkValue.debuggable()) {
            url = "https://udbapi-test.streamsite.example/web/rname/reportStatus";
        } else {
            url = "https://udbsec.streamsite.example/web/rname/reportStatus";
        }
        String zmxyAppId = "YOUR_ZMXY_APP_ID";
        // event.zmxyAppId overrides the built-in zmxyAppId only when it is non-null and non-empty.
        if (!StringUtils.isNullOrEmpty(event.zmxyAppId)) {
            zmxyAppId = event.zmxyAppId;
        }
        String type;
        // type is "0" when event.params is null or empty and "4" otherwise; for params "x" the
        // body carries type "4".
        if (TextUtils.isEmpty(event.params)) {
            type = "0";
        } else {
            type = "4";
        }
        // wupData comes from LoginProxy.getInstance().getH5Info() and schema from
        // WupHelper.getClientType(). Both are read when the event is handled.
        String wupData = LoginProxy.getInstance().getH5Info();
        String schema = WupHelper.getClientType();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", Properties.uid.get());
            jsonObject.put("type", type);
            jsonObject.put("wupData", wupData);
            // passed is sent as the string "true" or "false", not as a JSON boolean.
            jsonObject.put("passed", String.valueOf(event.isPass));
            jsonObject.put("schema", schema);
            jsonObject.put("zmxyAppId", zmxyAppId);
            jsonObject.put("appId", event.appId);
            jsonObject.put("appOrderId", event.appOrderId);
            jsonObject.put("sourceType", event.sourceType);
            jsonObject.put("params", event.params);
            jsonObject.put("sign", event.sign);
        } catch (JSONException e) {
            // A JSONException is only printed. The object built up to that point is still posted,
            // so later keys can be missing from the body.
            e.printStackTrace();
        }

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        // The JSON text is sent as raw body bytes with an explicit UTF-8 JSON content type.
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        requestParams.putBody(jsonObject.toString().getBytes());
        requestParams.setBodyContentType("application/json;charset=utf-8");
        L.info(TAG, "getCertificateParams, type=" + type);

        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                L.info(TAG, "getCertificateParams success %d, %s", statusCode, new String(responseBody));
                // The response body is only logged. GetCertificateParams carries 0 on success and
                // on failure alike, so listeners learn only that the call finished.
                int result = 0;
                ArkUtils.send(new AnchorCallback.GetCertificateParams(result));
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception error) {
                L.info(TAG, "getCertificateParams onFailure %d", statusCode);
                ArkUtils.send(new AnchorCallback.GetCertificateParams(0));
            }
        });
    }

    /**
     * 主播设置直播间公告
     **/
    @IASlot
    public void setMyLiveAnnouncement(AnchorInterface.LiveAnnouncementSetting event) {
        // Saves event.liveAnnouncement as the current user's announcement and reports
        // LiveAnnouncementSetting(ok, message). ok is true whenever a non-null response arrives,
        // and message is then rsp.sMessage; otherwise ok is false and message is "".
        L.info(TAG, "setLiveAnnouncement: " + event.liveAnnouncement);
        LiveAnnouncementSettingReq req = new LiveAnnouncementSettingReq(WupHelper.getUserId(),
                event.liveAnnouncement);
        GameLiveWupFunction.SetMyLiveAnnouncement liveAnnouncementSetting = new GameLiveWupFunction.SetMyLiveAnnouncement(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.LiveAnnouncementSetting(false, ""));
            }

            @Override
            public void onResponse(LiveAnnouncementSettingRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new AnchorCallback.LiveAnnouncementSetting(rsp != null, rsp != null ?
                        rsp.sMessage : ""));
            }
        };
        liveAnnouncementSetting.execute();
    }

    /**
     * 主播获取自己的直播公告
     **/
    @IASlot
    public void getMyLiveAnnouncement(AnchorInterface.GetMyLiveAnnouncement event) {
        // Fetches the announcement for the anchor in Properties.uid. A network error or a null
        // response is reported as "", so an empty string alone does not show that the fetch
        // succeeded.
        L.info(TAG, "getMyLiveAnnouncement");
        LiveAnnouncementFetchReq req = new LiveAnnouncementFetchReq(WupHelper.getUserId(),
                Properties.uid.get().longValue());
        GameLiveWupFunction.GetMyLiveAnnouncement getMyLiveAnnouncement = new GameLiveWupFunction.GetMyLiveAnnouncement(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.GetMyLiveAnnouncement(""));
            }

            @Override
            public void onResponse(LiveAnnouncementFetchRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                ArkUtils.send(new AnchorCallback.GetMyLiveAnnouncement(rsp != null ? rsp.sLiveAnnouncement : ""));
            }
        };
        getMyLiveAnnouncement.execute();
    }


    /**
     * 获取用户档案
     */
    @IASlot
    public void getUserProfile(AnchorInterface.GetUserProfile event) {
        L.info(TAG, "getUserProfile");
        // req.lUid, the uid that was asked for, is echoed in both callbacks, so listeners can
        // match answers when several profiles load at once. A failure carries a null profile.
        final GetUserProfileReq req = new GetUserProfileReq(WupHelper.getUserId(), event.uid);
        final GameLiveWupFunction.GetUserProfile request = new GameLiveWupFunction.GetUserProfile(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.info(TAG, "getUserProfile fail");
                ArkUtils.send(new AnchorCallback.GetUserProfile(req.lUid, null));
            }

            @Override
            public void onResponse(GetUserProfileRsp resp, boolean fromCache) {
                super.onResponse(resp, fromCache);
                L.info(TAG, "getUserProfile success");
                ArkUtils.send(new AnchorCallback.GetUserProfile(req.lUid, resp.getTUserProfile()));
            }
        };
        // A true event.fromCache selects CacheType.CacheThenNet; otherwise CacheType.AsConfig is
        // passed.
        request.execute(event.fromCache ? CacheType.CacheThenNet : CacheType.AsConfig);
    }

    @IASlot
    public void queryPresneterLiveIncome(AnchorInterface.QueryPresneterLiveIncome event) {
        // A null event is ignored and sends no callback. event.count goes into the request
        // unchanged, and the whole response, or null on error, goes to QueryPresneterLiveIncome.
        if (event != null) {
            L.info(TAG, String.format("queryPresneterLiveIncome, count=%d", event.count));

            final QueryPresneterLiveIncomeReq req = new QueryPresneterLiveIncomeReq(WupHelper.getUserId(), event.count);
            final GameLiveWupFunction.QueryPresneterLiveIncome request = new GameLiveWupFunction.QueryPresneterLiveIncome(req) {
                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.info(TAG, "queryPresneterLiveIncome fail");
                    ArkUtils.send(new AnchorCallback.QueryPresneterLiveIncome(null));
                }

                @Override
                public void onResponse(QueryPresneterLiveIncomeRsp resp, boolean fromCache) {
                    super.onResponse(resp, fromCache);
                    L.info(TAG, "queryPresneterLiveIncome success");
                    ArkUtils.send(new AnchorCallback.QueryPresneterLiveIncome(resp));
                }
            };
            request.execute();
        }
    }

    /**
     * Looks up the user type of event.uid. The request also carries the anchor uid and
     * Properties.longChannelTopSid and longChannelSubSid, all read when the event is handled. A
     * null event sends nothing, and an error sends GetUserType(null).
     */
    @IASlot
    public void getUserTypeRsp(AnchorInterface.GetUserType event) {
        if (event != null) {
            L.info(TAG, String.format("getUserTypeRsp, count=%d", event.uid));

            final GetUserTypeReq req = new GetUserTypeReq(WupHelper.getUserId(), event.uid, Properties.uid.get().longValue(), Properties.longChannelTopSid.get(), Properties.longChannelSubSid.get());
            final GameLiveWupFunction.GetUserType request = new GameLiveWupFunction.GetUserType(req) {
                @Override
                public void onError(VolleyError error) {
                    super.onError(error);
                    L.info(TAG, "GetUserType fail");
                    ArkUtils.send(new AnchorCallback.GetUserType(null));
                }

                @Override
                public void onResponse(GetUserTypeRsp resp, boolean fromCache) {
                    super.onResponse(resp, fromCache);
                    L.info(TAG, "GetUserType success");
                    ArkUtils.send(new AnchorCallback.GetUserType(resp));
                }
            };
            request.execute();
        }
    }

    @IASlot
    public void queryCurrentGift(final AnchorInterface.QueryCurrentGift event) {
        // Reads the gift total for event.tid, event.sid and event.liveId. The result codes match
        // queryGiftDetails: 0 with response.getLTotal(), 1 with 0L on a network error and 2 with
        // 0L on a null response.
        final QueryCurrentGiftReq req = new QueryCurrentGiftReq(WupHelper.getUserId(), event.tid, event.sid, event.liveId);

        final GameLiveWupFunction.QueryCurrentGift request = new GameLiveWupFunction.QueryCurrentGift(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryCurrentGift error");
                ArkUtils.send(new AnchorCallback.QueryCurrentGift(0L, 1));
            }

            @Override
            public void onResponse(QueryCurrentGiftRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "queryCurrentGift response is null");
                    ArkUtils.send(new AnchorCallback.QueryCurrentGift(0L, 2));
                } else {
                    L.debug(TAG, "queryCurrentGift, resp=" + response.toString());
                    long total = response.getLTotal();
                    ArkUtils.send(new AnchorCallback.QueryCurrentGift(total, 0));
                }
            }
        };

        request.execute();
    }

    @IASlot
    public void changeLiveInfo(final AnchorInterface.ChangeLiveInfo event) {
        // Sends event.iGameId, event.iNewGameId and event.sLiveDesc in a single ChangeLiveInfoReq.
        final ChangeLiveInfoReq req = new ChangeLiveInfoReq(WupHelper.getUserId(), event.iGameId, event.iNewGameId, event.sLiveDesc);

        final GameLiveWupFunction.ChangeLiveInfo request = new GameLiveWupFunction.ChangeLiveInfo(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------changeLiveInfo error");
                // The third argument is true only when the two game ids differ. Ids 1 and 2 give
                // true and ids 5 and 5 give false, so listeners know whether the game id changed.
                // Failures send false with an empty message.
                ArkUtils.send(new AnchorCallback.ChangeLiveInfo(false, "", event.iGameId != event.iNewGameId));
            }

            @Override
            public void onResponse(ChangeLiveInfoRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "changeLiveInfo response is null");
                    ArkUtils.send(new AnchorCallback.ChangeLiveInfo(false, "", event.iGameId != event.iNewGameId));
                } else {
                    L.debug(TAG, "changeLiveInfo, resp=" + response.toString());
                    // true here only means a non-null response arrived; its getSMessage() text is
                    // forwarded as is.
                    ArkUtils.send(new AnchorCallback.ChangeLiveInfo(true, response.getSMessage(), event.iGameId != event.iNewGameId));
                }
            }
        };

        request.execute();
    }

    @IASlot
    public void getLiveShareRank(final AnchorInterface.GetLiveShareRank event) {
        // Only event.gameId and event.uid come from the event; the other LiveShareRankReq
        // arguments are fixed zeros and nulls. The response is forwarded whole, and null stands
        // for both a network error and a missing response.
        final LiveShareRankReq req = new LiveShareRankReq(WupHelper.getUserId(), event.gameId, 0, 0, event.uid, null, 0, null);

        final GameLiveWupFunction.GetLiveShareRank request = new GameLiveWupFunction.GetLiveShareRank(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getLiveShareRank error");
                ArkUtils.send(new AnchorCallback.GetLiveShareRank(null));
            }

            @Override
            public void onResponse(LiveShareRankRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "getLiveShareRank response is null");
                    ArkUtils.send(new AnchorCallback.GetLiveShareRank(null));
                } else {
                    L.debug(TAG, "getLiveShareRank, resp=" + response.toString());
                    ArkUtils.send(new AnchorCallback.GetLiveShareRank(response));
                }
            }
        };

        request.execute();
    }

    /**
     * The order of this array is the lookup priority used by ratesArray: the first key present in
     * an HLS item wins. An item offering 1080p and 540p yields the 540p array, so 1080p is used
     * only when none of the other five keys is present.
     */
    private static final String[] RatesArray = {
            "720p",
            "540p",
            "480p",
            "360p",
            "270p",
            "1080p"
    };

    /**
     * 投稿视频列表
     */
    @IASlot
    public void getVideolist(AnchorInterface.GetVideolist event) {
        // Lists the user's submitted videos in one state, paged by event.page and event.pageSize,
        // with the token and its type in the POST body. Answers arrive as GetVideolist(status,
        // list, event.state), which echoes the requested state so listeners can match each answer
        // to its state.
        String url = "http://v-api-plus.streamsite.example/?r=livetool/list";

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("yyuid", String.valueOf(Properties.uid.get()));
        requestParams.putBody("page", String.valueOf(event.page));
        requestParams.putBody("pageSize", String.valueOf(event.pageSize));
        requestParams.putBody("state", event.state.getValue());

        String token = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());

        requestParams.putBody("token", token);
        requestParams.putBody("ticketType", ticketType);

        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getVideolist success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    // code is mandatory. A body without it throws and ends as ERROR with a null
                    // list.
                    int code = rootObj.getInt("code");

                    ArrayList<AnchorCallback.GetVideolist.VideoData> videoList = new ArrayList<AnchorCallback.GetVideolist.VideoData>();

                    // Any code other than 1 still reports SUCCESS, with an empty list.
                    if (code == 1) {
                        JSONArray result = rootObj.getJSONArray("result");
                        // Every field is read with getString or getLong, which throw when a key is
                        // missing. A single incomplete entry therefore fails the whole page into
                        // ERROR instead of skipping that video. video_category fills gameName.
                        for (int j = 0; j < result.length(); j++) {
                            JSONObject videoObj = result.getJSONObject(j);
                            if (videoObj != null) {
                                AnchorCallback.GetVideolist.VideoData v = new AnchorCallback.GetVideolist.VideoData();
                                v.vid = videoObj.getString("vid");
                                v.videoCover = videoObj.getString("video_cover");
                                v.videoDuration = videoObj.getString("video_duration");
                                v.videoTitle = videoObj.getString("video_title");
                    			v.gameName = videoObj.getString("video_category");
                                v.videoIntro = videoObj.getString("video_intro");
                                v.videoRawPlayNum = videoObj.getLong("video_raw_play_num");
                                v.videoUploadTime = videoObj.getString("video_upload_time");
                                v.videoRawUploadTime = videoObj.getString("video_raw_upload_time");
                                v.videoFailReason = videoObj.getString("video_fail_reason");
                                videoList.add(v);
                            }
                        }
                    }

                    ArkUtils.send(new AnchorCallback.GetVideolist(BaseCallback.Status.SUCCESS, videoList, event.state));
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkUtils.send(new AnchorCallback.GetVideolist(BaseCallback.Status.ERROR, null, event.state));
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getVideolist fail: %d, parse json: %s", i, bytes);
                ArkUtils.send(new AnchorCallback.GetVideolist(BaseCallback.Status.ERROR, null, event.state));
            }
        });
    }

    @IASlot
    public void getPublishedVideolist(AnchorInterface.GetPublishedVideolist event) {
        // Works like getVideolist but fixes state to "published", reads more fields per entry and
        // packs the entries two per VideoItem.
        String url = "http://v.streamsite.example/?r=livetool/list";

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("yyuid", String.valueOf(Properties.uid.get()));
        requestParams.putBody("page", String.valueOf(event.page));
        requestParams.putBody("pageSize", String.valueOf(event.pageSize));
        requestParams.putBody("state", "published");
        String token = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());

        requestParams.putBody("token", token);
        requestParams.putBody("ticketType", ticketType);

        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getPublishedVideolist success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");

                    ArrayList<AnchorCallback.GetPublishedVideolist.VideoItem> videoList = new ArrayList<AnchorCallback.GetPublishedVideolist.VideoItem>();
                    // needAddTable is true after a full pair has been added and false while a
                    // half-filled VideoItem is pending. Together with videoObj, it tells the code
                    // after the loop whether a trailing single item still needs to be added.
                    boolean needAddTable = true;
                    AnchorCallback.GetPublishedVideolist.VideoItem videoObj = null;

                    if (code == 1) {
                        JSONArray result = rootObj.getJSONArray("result");
                        // videos are grouped two per item
                        for (int j = 0; j < result.length(); j++) {
                            JSONObject videoJsonObj = result.getJSONObject(j);
                            if (videoJsonObj != null) {
                                AnchorCallback.GetVideolist.VideoData v = null;
                                // When videoObj is null, a new pair starts with this entry as
                                // item1; otherwise the entry becomes item2 of the pending pair. v
                                // points at whichever slot was just created, so the field reads
                                // below fill that slot.
                                if(videoObj == null){
                                    videoObj = new AnchorCallback.GetPublishedVideolist.VideoItem();
                                    videoObj.item1 = ( v = new AnchorCallback.GetVideolist.VideoData());
                                }else{
                                    videoObj.item2 = (v = new AnchorCallback.GetVideolist.VideoData());
                                }
                                v.vid = videoJsonObj.getString("vid");
                                v.videoCover = videoJsonObj.getString("video_cover");
                                v.videoDuration = videoJsonObj.getString("video_duration");
                                v.videoRawDuration = videoJsonObj.getLong("video_raw_duration");
                                v.videoTitle = videoJsonObj.getString("video_title");
                                v.gameName = videoJsonObj.getString("video_category");
                                v.channelId = videoJsonObj.getString("video_channel");
                                v.videoIntro = videoJsonObj.getString("video_intro");
                                v.videoRawPlayNum = videoJsonObj.getLong("video_raw_play_num");
                                v.videoUploadTime = videoJsonObj.getString("video_upload_time");
                                v.videoRawUploadTime = videoJsonObj.getString("video_raw_upload_time");
                                v.videoPageUrl = videoJsonObj.getString("video_url");
                                v.tags = videoJsonObj.getString("video_tags");
                                // A null or empty video_tags value is stored as "", so v.tags is
                                // never null.
                                if (StringUtils.isNullOrEmpty(v.tags)) {
                                    v.tags = "";
                                }
                                // video_definitions must exist, because getJSONArray throws
                                // otherwise and fails the page. Only the url of the first
                                // definition is kept, and an empty array leaves v.videoUrl unset.
                                JSONArray videoDefinitions = videoJsonObj.getJSONArray("video_definitions");
                                if(videoDefinitions != null && videoDefinitions.length() > 0){
                                    JSONObject definition = videoDefinitions.getJSONObject(0);
                                    v.videoUrl = definition.getString("url");
                                }
                                // A pair is complete once item2 is set. It is then added and
                                // videoObj is reset, so the next entry starts a new pair.
                                if(videoObj.item1 != null && videoObj.item2 != null){
                                    needAddTable = true;
                                    videoList.add(videoObj);
                                    videoObj = null;
                                }else{
                                    needAddTable = false;
                                }
                            }
                        }
                        // An odd count leaves one half pair. With 5 entries the list holds pairs
                        // (1,2) and (3,4) plus a VideoItem with only item1 set for entry 5. With 4
                        // entries, needAddTable is true and videoObj is null after the loop, so
                        // nothing more is added. With 0 entries the list stays empty.
                        if(!needAddTable && videoObj != null && videoObj.item1 != null){
                            videoList.add(videoObj);
                        }
                    }

                    ArkUtils.send(new AnchorCallback.GetPublishedVideolist(BaseCallback.Status.SUCCESS, videoList));
                } catch (Exception e) {
                    e.printStackTrace();
                    ArkUtils.send(new AnchorCallback.GetPublishedVideolist(BaseCallback.Status.ERROR, null));
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getVideolist fail: %d, parse json: %s", i, bytes);
                ArkUtils.send(new AnchorCallback.GetPublishedVideolist(BaseCallback.Status.ERROR, null));
            }
        });
    }

    /**
     * Returns null when oj is null or has no "name", and the caller skips such entries. Once name
     * is present, channel and intro are required, and a missing one throws JSONException to the
     * caller, which fails the whole game list.
     */
    private VideoGameInfo getVideoGameInfo(JSONObject oj) throws JSONException {
        VideoGameInfo videoGameInfo = null;
        if (oj != null && oj.has("name")) {
            String name = oj.getString("name");
            String channel = oj.getString("channel");
            String intro = oj.getString("intro");
            videoGameInfo = new VideoGameInfo(name, channel, intro);
        }
        return videoGameInfo;
    }

    /**
     * 视频上传游戏列表
     */
    @IASlot
    public void getVideoGamelist(AnchorInterface.GetVideoGamelist event) {
        // Fetches the games a video can be filed under and reports GetVideoGamelist. Code 1 gives
        // true with the list and four nulls. Any other code, a parse error or an HTTP failure
        // gives false with nulls. Only JSONException is caught here.
        String url = "http://v.streamsite.example/?r=livetool/gamelist&from=android&version=1";

        HttpClient.get(url, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getVideoGamelist success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");
                    if (code == 1) {
                        ArrayList<VideoGameInfo> gameList = new ArrayList<VideoGameInfo>();
                        JSONArray msg = rootObj.getJSONArray("msg");
                        for (int j = 0; j < msg.length(); j++) {
                            JSONObject oj = msg.getJSONObject(j);
                            VideoGameInfo info = getVideoGameInfo(oj);
                            if (info != null)
                                gameList.add(info);
                        }
                        ArkUtils.call(new AnchorCallback.GetVideoGamelist(true, gameList, null, null, null, null));
                    } else {
                        ArkUtils.call(new AnchorCallback.GetVideoGamelist(false, null, null, null, null, null));
                    }
                } catch (JSONException e) {
                    ArkUtils.call(new AnchorCallback.GetVideoGamelist(false, null, null, null, null, null));
                    L.error(TAG, "parse getVideoGamelist error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getVideoGamelist fail: %d", i);
                ArkUtils.call(new AnchorCallback.GetVideoGamelist(false, null, null, null, null, null));
            }
        });
    }

    /**
     * 检查录屏时刻操作权限
     */
    @IASlot
    public void getLanleViaAuthority(AnchorInterface.GetLanleViaAuthority event) {
        // Checks whether the user may use the LanleVia feature by posting the uid, token and token
        // type. Code 1 reports true and any other code reports false.
        String url = "http://v-live-record.streamsite.example/api/check?";

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(Properties.uid.get()));
        params.putBody("ticket", WupHelper.getYYToken());
        params.putBody("ticketType", String.valueOf(WupHelper.getYYTokenType()));

        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getLanleViaAuthority success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    // Each code path also stores its answer in the shared
                    // Properties.enableLanleVia, where it stays for later readers.
                    int code = rootObj.getInt("code");
                    if (code == 1) {
                        ArkUtils.call(new AnchorCallback.GetLanleViaAuthority(true));
                        Properties.enableLanleVia.set(true);
                    } else {
                        ArkUtils.call(new AnchorCallback.GetLanleViaAuthority(false));
                        Properties.enableLanleVia.set(false);
                    }
                } catch (Exception e) {
                    ArkUtils.call(new AnchorCallback.GetLanleViaAuthority(false));
                    Properties.enableLanleVia.set(true);
                    L.error(TAG, "parse getLanleViaAuthority error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getLanleViaAuthority fail: %d", i);
                // An HTTP failure reports false but leaves Properties.enableLanleVia as it was.
                ArkUtils.call(new AnchorCallback.GetLanleViaAuthority(false));
            }
        });
    }

    /**
     * Returns the JSON array stored under the first key from RatesArray that hlsItem contains, or
     * null when no key matches. A key whose value is not an array, or a null hlsItem, throws
     * inside the try and also yields null.
     */
    private JSONArray ratesArray(JSONObject hlsItem) {
        JSONArray rateArray = null;
        try {
            for(String rate : RatesArray){
                if(hlsItem.has(rate)){
                    rateArray = hlsItem.getJSONArray(rate);
                    break;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return rateArray;
    }

    /**
     * Picks the url of the first entry in the preferred rate array of the first HLS item. Returns
     * "" when hls is null or empty, no rate key matches, the rate array is empty, or any read
     * throws.
     */
    private String getClipUrl(JSONArray hls) {
        String result = "";
        if(hls != null && hls.length() > 0){
            try{
                JSONObject hlsItem = hls.getJSONObject(0);
                JSONArray rateArray = ratesArray(hlsItem);
                if(rateArray != null && rateArray.length() > 0){
                    JSONObject rates = rateArray.getJSONObject(0);
                    if(rates != null){
                        result = rates.getString("url");
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 录屏时刻列表
     */
    @IASlot
    public void getLanleViaList(AnchorInterface.GetLanleViaList event) {
        // Loads recorded LanleVia clips page by page and splits them by clip_category: 1 goes to
        // bestTimeList, 2 goes to myTimeList, and other values are dropped. The answer is
        // GetLanleViaList(status, myTimeList, bestTimeList, recordDate).
        String url = "http://v-live-record.streamsite.example/api/list?";

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(Properties.uid.get()));
        params.putBody("ticket", WupHelper.getYYToken());
        params.putBody("ticketType", String.valueOf(WupHelper.getYYTokenType()));
        params.putBody("page", String.valueOf(event.page));
        params.putBody("pageSize", String.valueOf(event.pageSize));


        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getLanleViaList success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");
                    if (code == 1) {
                        ArrayList<AnchorCallback.GetLanleViaList.PointData> myTimeList = new ArrayList<>();
                        ArrayList<AnchorCallback.GetLanleViaList.PointData> bestTimeList = new ArrayList<>();
                        String recordDate = "";

                        JSONArray result = rootObj.getJSONArray("result");
                        for (int j = 0; j < result.length(); j++) {
                            JSONObject resultItem = result.getJSONObject(j);
                            // Result items without "clips" are skipped entirely and leave
                            // recordDate unchanged. For the other items, live_id,
                            // client_start_time and channel_id are required and shared by every
                            // clip in the item.
                            if (resultItem != null && resultItem.has("clips")) {
                                String sliveId = resultItem.getString("live_id");
                                long liveStartTime = resultItem.getLong("client_start_time");
                                String schannelId = resultItem.getString("channel_id");
                                JSONArray clips = resultItem.getJSONArray("clips");
                                for (int k = 0; k < clips.length(); k++) {
                                    JSONObject clip = clips.getJSONObject(k);
                                    if (clip != null) {
                                        AnchorCallback.GetLanleViaList.PointData v = new AnchorCallback.GetLanleViaList.PointData();
                                        v.liveId = sliveId;
                                        // clip_category arrives as a string and goes through
                                        // Utils.parseInt before the category test.
                                        int clipCategory = Utils.parseInt(clip.getString("clip_category"));
                                        v.clipCategory = clipCategory;
                                        v.clipCover = clip.getString("clip_cover");
                                        v.clipScreenshot = clip.getString("clip_screenshot");
                                        v.clipStartTime = clip.getInt("clip_start_time");
                                        v.clipEndTime = clip.getInt("clip_end_time");
                                        long marktime = clip.getLong("mark_time");
                                        // markTime is the mark's offset from the live start, cast
                                        // to int. A mark_time of 1500 with a client_start_time of
                                        // 1000 gives 500, in whatever unit both fields share.
                                        v.markTime = (int) (marktime - liveStartTime);
                                        JSONArray hls = clip.getJSONArray("hls");
                                        // hls must exist, because getJSONArray throws otherwise
                                        // and fails the page. An unusable hls array still gives
                                        // videoUrl "" through getClipUrl.
                                        v.videoUrl = getClipUrl(hls);
                                        v.channelId = schannelId;
                                        if(clipCategory == 1){
                                            bestTimeList.add(v);
                                        }else if(clipCategory == 2){
                                            myTimeList.add(v);
                                        }
                                    }
                                }
                                // Every item that has clips overwrites recordDate, so the callback
                                // carries the date of the last such item.
                                recordDate = resultItem.getString("record_date");
                            }
                        }

                        // Code 1 reports SUCCESS even when both lists are empty. Any other code,
                        // and any parse exception, reports ERROR with null lists and an empty
                        // date.
                        ArkUtils.call(new AnchorCallback.GetLanleViaList(BaseCallback.Status.SUCCESS, myTimeList, bestTimeList, recordDate));
                    } else {
                        //todo 失败如何标记
                        ArkUtils.call(new AnchorCallback.GetLanleViaList(BaseCallback.Status.ERROR, null, null, ""));
                    }
                } catch (Exception e) {
                    //todo 失败如何标记
                    ArkUtils.call(new AnchorCallback.GetLanleViaList(BaseCallback.Status.ERROR, null, null, ""));
                    L.error(TAG, "parse getLanleViaList error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getLanleViaList fail: %d", i);
                ArkUtils.send(new AnchorCallback.GetLanleViaList(BaseCallback.Status.ERROR, null, null, ""));
            }
        });
    }

    /**
     * 录屏时刻发稿
     */
    @IASlot
    public void publishLanleVia(AnchorInterface.PublishLanleVia event) {
        // Publishes a recorded segment of live event.liveId between event.startTime and
        // event.endTime, with a title, tags and intro. source is fixed to "android", and type is
        // sent only when event.type is non-null.
        String url = "http://v-live-record.streamsite.example/api/publish?";

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(YY.getUid()));
        params.putBody("ticket", WupHelper.getYYToken());
        params.putBody("ticketType", String.valueOf(WupHelper.getYYTokenType()));
        params.putBody("live_id", event.liveId);
        params.putBody("start_time", String.valueOf(event.startTime));
        params.putBody("end_time", String.valueOf(event.endTime));
        params.putBody("title", event.title);
        if (event.type != null) {
            params.putBody("type", event.type);
        }
        params.putBody("source", "android");
        params.putBody("tags", event.tags);
        params.putBody("intro", event.intro);


        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "publishLanleVia success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");
                    // msg is read before code is checked, so a body lacking "msg" throws and
                    // reports PublishLanleVia(false) even when code is 1. For any other code, the
                    // server's msg is passed to the listener.
                    String msg = rootObj.getString("msg");
                    if (code == 1) {
                        ArkUtils.call(new AnchorCallback.PublishLanleVia(true));
                    } else {
                        ArkUtils.call(new AnchorCallback.PublishLanleVia(false, msg));
                    }
                } catch (Exception e) {
                    ArkUtils.call(new AnchorCallback.PublishLanleVia(false));
                    L.error(TAG, "parse publishLanleVia error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "publishLanleVia fail: %d", i);
                ArkUtils.call(new AnchorCallback.PublishLanleVia(false));
            }
        });
    }

    @IASlot
    public void markLanleVia(AnchorInterface.MarkLanleVia event) {
        // Marks the moment event.markTime in live event.liveId. The answer is MarkLanleVia(true)
        // only for code 1, and false for any other code, an unreadable body or an HTTP failure.
        String url = "http://v-live-record.streamsite.example/api/mark?";

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(YY.getUid()));
        params.putBody("ticket", WupHelper.getYYToken());
        params.putBody("ticketType", String.valueOf(WupHelper.getYYTokenType()));
        params.putBody("live_id", event.liveId);
        params.putBody("mark_time", String.valueOf(event.markTime));


        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "markLanleVia success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");
                    if (code == 1) {
                        ArkUtils.call(new AnchorCallback.MarkLanleVia(true));
                    } else {
                        ArkUtils.call(new AnchorCallback.MarkLanleVia(false));
                    }
                } catch (Exception e) {
                    ArkUtils.call(new AnchorCallback.MarkLanleVia(false));
                    L.error(TAG, "parse markLanleVia error %s", e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "markLanleVia fail: %d", i);
                ArkUtils.call(new AnchorCallback.MarkLanleVia(false));
            }
        });
    }

    @IASlot
    public void getCurrentLiveShareInfo(AnchorInterface.GetCurrentLiveShareInfo event) {
        // Requests share counts for event.liveId and forwards the response as is. A network error
        // sends null, and a null response is also forwarded as null.
        GetLiveShareCountInfoReq req = new GetLiveShareCountInfoReq(WupHelper.getUserId(), event.liveId);
        final GameLiveWupFunction.getLiveShareCountInfo request = new GameLiveWupFunction.getLiveShareCountInfo(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getCurrentLiveShareInfo error");
                ArkUtils.send(new AnchorCallback.GetCurrentLiveShareInfo(null));
            }

            @Override
            public void onResponse(GetLiveShareCountInfoRsp resp, boolean fromCache) {
                super.onResponse(resp, fromCache);
                L.info(TAG, "--------getCurrentLiveShareInfo " + resp);
                ArkUtils.send(new AnchorCallback.GetCurrentLiveShareInfo(resp));
            }
        };
        request.execute();
    }

    @IASlot
    public void getUserHDAvatar(AnchorInterface.GetHdAvatar event) {
        // Requests the HD avatar of event.uid. The callback carries the response, or null on a
        // network error.
        GetUserHDAvatarReq req = new GetUserHDAvatarReq(WupHelper.getUserId(), event.uid);
        final GameLiveWupFunction.getUserHDAvatar request = new GameLiveWupFunction.getUserHDAvatar(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.GetHdAvatar(null));
                L.error(TAG, "getUserHDAvatar->onError " + error);
            }

            @Override
            public void onResponse(GetUserHDAvatarRsp resp, boolean fromCache) {
                super.onResponse(resp, fromCache);
                L.info(TAG, "getUserHDAvatar->onResponse " + resp);
                ArkUtils.send(new AnchorCallback.GetHdAvatar(resp));
            }
        };
        request.execute();
    }

    /**
     * 主播查询网吧总分享奖励排行
     */
    @IASlot
    public void getHostLiveShareRank(final AnchorInterface.GetHostLiveShareRank event) {
        UserId tId = WupHelper.getUserId();
        // The host uid is tId.lUid, the current user's id from WupHelper, not Properties.uid, and
        // event.mGameId selects the game. An error reports rank -1; otherwise response.iHostRank
        // is forwarded.
        HostLiveShareRankReq req = new HostLiveShareRankReq(tId , tId.lUid , event.mGameId);
        GameLiveWupFunction.GetHostLiveShareRank request = new GameLiveWupFunction.GetHostLiveShareRank(req) {

			@Override
			public void onError(VolleyError error) {
				super.onError(error);
				ArkUtils.send(new AnchorCallback.GetHostLiveShareRank(-1));
			}
			
			@Override
			public void onResponse(HostLiveShareRankRsp response, boolean fromCache) {
				super.onResponse(response, fromCache);
				ArkUtils.send(new AnchorCallback.GetHostLiveShareRank(response.iHostRank));
			}
        };
        request.execute();
    }

    @IASlot
    public void getLiveSummary(final AnchorInterface.GetLiveSummary event) {
        UserId tId = WupHelper.getUserId();
        // Result code 0 carries the summary of event.mLiveId, and code 1 with null marks a network
        // error.
        GetLiveSummaryReq req = new GetLiveSummaryReq(tId , event.mLiveId);
        GameLiveWupFunction.GetLiveSummary request = new GameLiveWupFunction.GetLiveSummary(req) {

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.GetLiveSummary(1,null));
            }

            @Override
            public void onResponse(GetLiveSummaryRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new AnchorCallback.GetLiveSummary(0,response));
            }
        };
        request.execute();
    }

    @IASlot
    public void getNewIMMsgCount(final AnchorInterface.GetNewIMMsgCount event) {
        UserId tId = WupHelper.getUserId();
        // Requests the new IM message count for the current user. The response, or null on error,
        // goes to GetNewIMMsgCount.
        NewIMMsgCountReq req = new NewIMMsgCountReq( tId );
        GameLiveWupFunction.getNewIMMsgCount request = new GameLiveWupFunction.getNewIMMsgCount(req) {

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                ArkUtils.send(new AnchorCallback.GetNewIMMsgCount(null));
            }

            @Override
            public void onResponse(NewIMMsgCountRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new AnchorCallback.GetNewIMMsgCount(response));
            }
        };
        request.execute();
    }

    @IASlot(executorID = 1)
    public void getActiveEventInfo(final ActiveCenterInterface.GetActiveEventInfo event) {
        UserId tId = WupHelper.getUserId();
        // Requests active events for the current user in the EUPLIVETOOL scene, filtered by
        // event.mType and event.mGameId. Every answer echoes event.mType, and both a network error
        // and a null response send a null event list.
        GetActiveEventInfoReq req = new GetActiveEventInfoReq( tId , tId.getLUid(), EUPSceneType.EUPLIVETOOL.value(), event.mType , event.mGameId);
        GameLiveWupFunction.GetActiveEventInfo request = new GameLiveWupFunction.GetActiveEventInfo(req) {
            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new AnchorCallback.OnGetActiveEventInfo(null, event.mType));
            }

            @Override
            public void onResponse(GetActiveEventInfoRsp response, boolean fromCache) {
                if(response == null){
                    ArkUtils.send(new AnchorCallback.OnGetActiveEventInfo(null, event.mType));
                    return;
                }
                ArkUtils.send(new AnchorCallback.OnGetActiveEventInfo(response.getVActiveEventInfo(), event.mType));
            }
        };
        request.execute();
    }

    @IASlot
    public void getHuyaSignProfileStatus(AnchorInterface.GetHuyaSignProfileStatus event) {
        String url;

        // Fetches a profile status for YY.getUid() from a test or production host chosen by
        // ArkValue.debuggable().
        if (ArkValue.debuggable()) {
            url = "http://test.i.streamsite.example/index.php?m=Api&do=getHuyaSignProfileStatus&uid=" + YY.getUid();
        } else {
            url = "http://i.streamsite.example/index.php?m=Api&do=getHuyaSignProfileStatus&uid=" + YY.getUid();
        }
        HttpClient.get(url, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getHuyaSignProfileStatus success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));
                    // Both values come from the data object, and a missing data, status or opTime
                    // throws. Any failure, whether parse or HTTP, reports (-1, 0), so -1 marks
                    // that no status was read.
                    int status = rootObj.getJSONObject("data").getInt("status");
                    int opTime = rootObj.getJSONObject("data").getInt("opTime");

                    ArkUtils.send(new AnchorCallback.GetHuyaSignProfileStatus(status , opTime));
                } catch (Exception e) {
                    L.error(TAG , e);
                    ArkUtils.send(new AnchorCallback.GetHuyaSignProfileStatus(-1 , 0));
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                ArkUtils.send(new AnchorCallback.GetHuyaSignProfileStatus(-1 , 0));
            }
        });
    }

    @IASlot
    public void getBannerResourceList(final LiveInterface.GetBannerResourceList event) {

        // Requests banner resources with the argument 2 as built. The answer is a
        // LiveCallback.GetBannerResourceList rather than an AnchorCallback, and it carries null on
        // an error or a null response.
        BannerResourceListReq req = new BannerResourceListReq( WupHelper.getUserId(),2 );


        final GameLiveWupFunction.GetBannerResourceList request = new GameLiveWupFunction.GetBannerResourceList(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getBannerResourceList error");
                ArkUtils.send(new LiveCallback.GetBannerResourceList(null));
            }

            @Override
            public void onResponse(BannerResourceList response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "getBannerResourceList response is null");
                    ArkUtils.send(new LiveCallback.GetBannerResourceList(null));
                } else {
                    L.debug(TAG, "reportSongPlay, resp=" + response.toString());
                    ArkUtils.send(new LiveCallback.GetBannerResourceList(response));
                }
            }
        };

        request.execute();
    }

    /**
     * 获取可领取的勋章列表信息
     */
    @IASlot
    public void getFansScoreUpList(final AnchorInterface.GetFansScoreUpList event) {

        // Requests the fan badge list for YY.getUid(), with the three trailing zeros as built. The
        // whole FansScoreUpRsp is forwarded, or null on an error or a null response.
        FansScoreUpReq req = new FansScoreUpReq( WupHelper.getUserId(),  YY.getUid(), 0, 0, 0);

        final GameLiveWupFunction.GetFansScoreUpList request = new GameLiveWupFunction.GetFansScoreUpList(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getFansScoreUpList error");
                ArkUtils.send(new AnchorCallback.GetFansScoreUpList(null));
            }

            @Override
            public void onResponse(FansScoreUpRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "getFansScoreUpList response is null");
                    ArkUtils.send(new AnchorCallback.GetFansScoreUpList(null));
                } else {
                    L.debug(TAG, "getFansScoreUpList, resp=" + response.toString());
                    ArkUtils.send(new AnchorCallback.GetFansScoreUpList(response));
                }
            }
        };

        request.execute();
    }

    /**
     * 设置勋章V标志
     */
    @IASlot
    public void setBadgeV(final AnchorInterface.SetBadgeV event) {

        // Sends the badge event.badgeId of fan event.fansUid with event.vFlag and
        // event.effectiveDay. A null result reports either a network error or a missing response.
        SetBadgeVReq req = new SetBadgeVReq( WupHelper.getUserId(),  event.fansUid , event.badgeId , event.vFlag , event.effectiveDay);

        final GameLiveWupFunction.SetBadgeV request = new GameLiveWupFunction.SetBadgeV(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------setBadgeV error");
                ArkUtils.send(new AnchorCallback.SetBadgeV(null));
            }

            @Override
            public void onResponse(SetBadgeVRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "setBadgeV response is null");
                    ArkUtils.send(new AnchorCallback.SetBadgeV(null));
                } else {
                    L.debug(TAG, "setBadgeV, resp=" + response.toString());
                    ArkUtils.send(new AnchorCallback.SetBadgeV(response));
                }
            }
        };

        request.execute();
    }

    /**
     * 获取荣耀主播数据
     */
    @IASlot
    public void getVOperationRecord(final AnchorInterface.GetVOperationRecord event) {

        // Pages records starting at event.startRecordId, event.count at a time, for YY.getUid().
        // An error or a missing response gives null.
        VOperationRecordReq req = new VOperationRecordReq( WupHelper.getUserId(),  YY.getUid() , event.startRecordId , event.count);

        final GameLiveWupFunction.GetVOperationRecord request = new GameLiveWupFunction.GetVOperationRecord(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------getVOperationRecord error");
                ArkUtils.send(new AnchorCallback.GetVOperationRecord(null));
            }

            @Override
            public void onResponse(VOperationRecordRsp response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "getVOperationRecord response is null");
                    ArkUtils.send(new AnchorCallback.GetVOperationRecord(null));
                } else {
                    L.debug(TAG, "getVOperationRecord, resp=" + response.toString());
                    ArkUtils.send(new AnchorCallback.GetVOperationRecord(response));
                }
            }
        };

        request.execute();
    }

    /**
     * 查询用户勋章信息
     */
    @IASlot
    public void queryBadgeInfo(final AnchorInterface.QueryBadgeInfo event) {

        // Requests badge info for event.toUid, with YY.getUid() as the second argument. An error
        // or a missing response gives null.
        BadgeReq req = new BadgeReq( WupHelper.getUserId(),  YY.getUid() , event.toUid  );

        final GameLiveWupFunction.QueryBadgeInfo request = new GameLiveWupFunction.QueryBadgeInfo(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------queryBadgeInfo error");
                ArkUtils.send(new AnchorCallback.QueryBadgeInfo(null));
            }

            @Override
            public void onResponse(BadgeInfo response, boolean fromCache) {
                if (response == null) {
                    L.error(TAG, "queryBadgeInfo response is null");
                    ArkUtils.send(new AnchorCallback.QueryBadgeInfo(null));
                } else {
                    L.debug(TAG, "queryBadgeInfo, resp=" + response.toString());
                    ArkUtils.send(new AnchorCallback.QueryBadgeInfo(response));
                }
            }
        };

        request.execute();

    }

    @IASlot
    public void getVideoTags(AnchorInterface.GetVideoTags event) {
        // The base address already holds a query, so a non-empty event.channel is appended as
        // "&channel=" followed by the value unchanged. For example, channel "abc" adds
        // "&channel=abc".
        String url = "http://v.streamsite.example/?r=livetool/getRecTags";
        if (!StringUtils.isNullOrEmpty(event.channel)) {
            url += "&channel=" + event.channel;
        }

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("uid", String.valueOf(YY.getUid()));
        String token = YY.safeGetToken();
        String ticketType = String.valueOf(YY.safeGetTokenType());

        requestParams.putBody("token", token);
        requestParams.putBody("ticketType", ticketType);

        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "getVideoTags success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int code = rootObj.getInt("code");
                    // On code 1, every non-empty string in msg becomes a tag. Any other code, a
                    // JSONException or an HTTP failure reports null, so an empty list means the
                    // server returned no usable tags.
                    if (code == 1) {
                        ArrayList<String> tags = new ArrayList<String>();
                        JSONArray msg = rootObj.getJSONArray("msg");
                        for (int j = 0; j < msg.length(); j++) {
                            String tag = msg.getString(j);
                            if(!TextUtils.isEmpty(tag)){
                                tags.add(tag);
                            }
                        }
                        ArkUtils.call(new AnchorCallback.GetVideoTags(tags));
                    } else {
                        ArkUtils.call(new AnchorCallback.GetVideoTags(null));
                    }
                } catch (JSONException e) {
                    ArkUtils.call(new AnchorCallback.GetVideoTags(null));
                    L.error(TAG, "parse getVideoTags error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "getVideoTags fail: %d", i);
                ArkUtils.call(new AnchorCallback.GetVideoTags(null));
            }
        });
    }

    @IASlot
    public void onGetMsgSession(final AnchorInterface.GetMsgSession event){
        // Fetches messages of session event.sessionId from event.syncKey onward. The session id is
        // echoed so listeners can route the answer, and a network error sends a null response.
        MsgSessionReq req = new MsgSessionReq(WupHelper.getUserId() , event.sessionId , event.syncKey);
        GameLiveWupFunction.GetMsgSession request = new GameLiveWupFunction.GetMsgSession(req){
            @Override
            public void onResponse(MsgSessionRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                ArkUtils.send(new AnchorCallback.GetMsgSession(response , event.sessionId));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG , "onGetMsgSession error " + error);
                ArkUtils.send(new AnchorCallback.GetMsgSession(null , event.sessionId));
            }
        };
        request.execute();
    }

    @IASlot
    public void onMarkReadIMMsg(final AnchorInterface.MarkReadIMMsg event){
        // Tells the server that session event.sessionId has been read up to event.lastestMsgId.
        // Neither outcome sends a callback; the result is only logged.
        MarkReadReq req = new MarkReadReq(WupHelper.getUserId() ,  event.sessionId , event.lastestMsgId);
        GameLiveWupFunction.markReadIMMsg request = new GameLiveWupFunction.markReadIMMsg(req){
            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(TAG , "onMarkReadIMMsg " + response );
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG , "onMarkReadIMMsg error " + error );
            }
        };
        request.execute();
    }

    @IASlot
    public void isInVideoBlackList(final AnchorInterface.IsInVideoBlackList event){
        // Asks whether the user is on the video blacklist by posting the uid, token and token
        // type.
        String url = "http://v-api-plus.streamsite.example/?r=livetool/isInBlackList";

        HttpClient.RequestParams requestParams = new HttpClient.RequestParams();
        requestParams.putBody("yyuid", String.valueOf(YY.getUid()));
        requestParams.putBody("token", WupHelper.getYYToken());
        requestParams.putBody("ticketType", String.valueOf(WupHelper.getYYTokenType()));

        HttpClient.post(url, requestParams, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int i, Map<String, List<String>> map, byte[] bytes) {
                try {
                    String jsonStr = new String(bytes);
                    L.info(TAG, "isInVideoBlackList success: %d, parse json: %s", i, jsonStr);

                    JSONObject rootObj = new JSONObject(new JSONTokener(jsonStr));

                    int status = rootObj.getInt("is");

                    // Any non-zero "is" value means the user is listed. A missing key, a parse
                    // error or an HTTP failure all report false.
                    boolean isInBlackList = status != 0 ? true : false;

                    ArkUtils.call(new AnchorCallback.IsInVideoBlackList(isInBlackList));
                } catch (Exception e) {
                    ArkUtils.call(new AnchorCallback.IsInVideoBlackList(false));
                    L.error(TAG, "parse isInVideoBlackList error %s" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Map<String, List<String>> map, byte[] bytes, Exception e) {
                L.error(TAG, "isInVideoBlackList fail: %d", i);
                ArkUtils.call(new AnchorCallback.IsInVideoBlackList(false));
            }
        });
    }

    @IASlot
    public void getLiveShareInfoList(final AnchorInterface.GetShareUrl event) {
        // Requests share info for the fixed platform codes 1, 2, 3, 4, 5 and 7, for the anchor in
        // Properties.uid, with iScreenShot set to 0.
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(7);
        final GetLiveShareInfoBatchReq req = new GetLiveShareInfoBatchReq();
        req.tId = WupHelper.getUserId();
        req.sAction = "http://m.streamsite.example/";
        req.lPresenterUid = Properties.uid.get();
        req.vPlatform = list;
        req.iScreenShot = 0;

        GameLiveWupFunction.GetLiveSharePresenter request = new GameLiveWupFunction.GetLiveSharePresenter(req){
            @Override
            public void onResponse(GetLiveShareInfoBatchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A null response or an empty vInfos ends here with no callback and leaves the map
                // untouched; onError below also sends nothing.
                if (response == null || FP.empty(response.vInfos)){
                    return;
                }

                for (LiveShareInfo shareInfo : response.vInfos) {
                    // Each LiveShareInfo is stored in the shared Properties.shareInfoMap under its
                    // iPlatform, replacing any earlier entry for that platform. The callback
                    // carries only event.requestKey, so listeners read the results from the map.
                    Properties.shareInfoMap.put(shareInfo.iPlatform, shareInfo);
                }
                ArkUtils.send(new AnchorCallback.GetShareUrl(event.requestKey));
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
            }
        };

        request.execute();
    }
}
