/*
 * Tracks the presenter's main channel and answers event requests about it. A channel query is
 * forwarded to getMobilePresenterChannel, which asks the server for the presenter's channel pair.
 * If the server reports no pair and no main channel is held, createChannel sends an HTTP GET to
 * create one; on success it stores the new channel and runs the query again. Creation waits until
 * YY.getYY() is positive, and the nickname slot retries a deferred creation. Other slots forward
 * popup, sign-invite and game-list requests and relay the replies as ChannelSettingCallback
 * events; logout clears the held channel state.
 */
package com.duowan.live.one.module.channelSetting;

import com.android.volley.VolleyError;
import com.duowan.HUYA.AuthChannelInfo;
import com.duowan.HUYA.ChannelPair;
import com.duowan.HUYA.GetMobilePresenterChannelReq;
import com.duowan.HUYA.GetMobilePresenterChannelRsp;
import com.duowan.HUYA.GetPresenterAuthChannelReq;
import com.duowan.HUYA.GetPresenterAuthChannelRsp;
import com.duowan.HUYA.GetPresenterSignInviteReq;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.PresenterNotifyPopupReq;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.module.IAModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.R;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.user.model.ChannelInfo;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;
import com.dallevex.component.login.LoginModule;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registered as a module that declares LoginModule as its dependency.
 */
@IAModule(depend = LoginModule.class)
public class ChannelSettingModule extends BaseModule {

    private static final String TAG = "ChannelSettingModule";

    /**
     * Guards against overlapping create requests. It is set just before the HTTP request and
     * cleared in both the success and failure callbacks, so a second createChannel call made while
     * it is true only logs.
     */
    private AtomicBoolean mCreating = new AtomicBoolean(false);

    /**
     * The main channel. It stays null until the server returns a channel pair or a creation
     * succeeds, and it is reset on logout. getMobilePresenterChannel only auto-creates a channel
     * while this is null.
     */
    private ChannelInfo mChannels; //主频道

    /**
     * Only read and written through getmCurrentChecked and setCurrentChecked in this class.
     */
    private ChannelInfo mCurrentChecked;

    /**
     * Cleared on logout and handed out by getmSidSet; this class adds nothing to it.
     */
    private Set<Long> mSidSet = new HashSet<>();

    /**
     * Cleared on logout; getHistoryInfos returns this same list object, so callers share it.
     */
    private List<ChannelInfo> mHistorys = new ArrayList<>();  //历史频道

    private ArrayList<ChannelInfos> channelInfoses = new ArrayList<ChannelInfos>();

    private static final int MAX_HISTORY = 30;

    /**
     * Set when createChannel runs while YY.getYY() is not positive. onNickNameChanged consumes it
     * once and retries the creation.
     */
    private boolean mNeedCreateChannel = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    @IASlot
    public void onLoginOut(LoginCallback.LogOutFinished logout) {
        // Logout drops all held channel data so the next account starts empty.
        mSidSet.clear();
        mChannels = null;
        mHistorys.clear();
        // An empty list tells listeners there are no channels left to show.
        ArkUtils.send(new ChannelSettingCallback.LiveListChannel(new ArrayList<ChannelInfo>()));
    }

    @IASlot
    public void queryMyChanList(ChannelSettingInterface.QueryMyChannelInfo queryInfo) {
        // Re-sent as the event type that getMobilePresenterChannel in this class takes as its
        // parameter.
        ArkUtils.send(new ChannelSettingInterface.GetMobilePresenterChannel());
    }

    @IASlot(mark = "yyNickName")
    public synchronized void onNickNameChanged(PropertySet<String> event) {//频道名，一般是昵称，昵称到达后补建频道
        // Runs under the same lock as the synchronized createChannel, so reading and setting the
        // flag cannot interleave with a creation. The flag is cleared before the retry; if
        // YY.getYY() is still not positive, createChannel sets it again.
        if(mNeedCreateChannel) {
            mNeedCreateChannel = false;
            createChannel();
        }
    }

    /**
     * 查询一个频道下的所有子频道，一般是直播间
     */
    public void querySubChannel(Set<Long> sids) {
        // The uid is captured when the request is made. onError only reports if the same uid is
        // still current, so a failure that arrives after an account switch is dropped.
        final long uid = YY.getUid();

        // Copies the set into a list for the request; a null set would throw in the ArrayList
        // constructor.
        GetPresenterAuthChannelReq req = new GetPresenterAuthChannelReq(
                WupHelper.getUserId(), new ArrayList<>(sids));

        new GameLiveWupFunction.GetPresenterAuthChannel(req) {
            @Override
            public void onError(VolleyError volleyError) {
                // A null list in the callback signals the failure.
                if (uid == YY.getUid())
                    ArkUtils.call(new ChannelSettingCallback.QuerySubChannel(null));
            }

            @Override
            public void onResponse(GetPresenterAuthChannelRsp response, boolean fromCache) {
                // A null response sends nothing, so listeners get no result at all.
                if (response == null) {
                    return;
                }
                ArrayList<AuthChannelInfo> authChannelInfos = response.getVAuthChannelInfo();
                L.info(TAG, "GetPresenterAuthChannelRsp-----%s", authChannelInfos);
                ArkUtils.call(new ChannelSettingCallback.QuerySubChannel(authChannelInfos));
            }
        }.execute();
    }

    public synchronized void createChannel() {
        if (mCreating.get()) {
            L.error(TAG, "creating...");
        } else {
            L.info(TAG, "创建频道：creating...");
            // Precondition for creating a channel; otherwise the request is deferred through
            // mNeedCreateChannel.
            if (YY.getYY() <= 0) {
                mNeedCreateChannel = true;
            } else {
                // Set before the asynchronous request so a repeat call made while it is in flight
                // is refused.
                mCreating.set(true);
                long uid = Properties.uid.get();

                String userIp = "127.0.0.1";

                String url = "https://channel.yy.com/mobile/create.action?";
                String token = YY.safeGetToken();
                String ticketType = String.valueOf(YY.safeGetTokenType());

                String channelName = "";
                try {
                    String nickName = YY.getNickname();
                    // An absent or empty nickname falls back to the number from YY.getYY(). For
                    // example, 12345 becomes "12345" plus the suffix string resource, which is
                    // then URL-encoded as UTF-8 for the query string.
                    if(nickName == null || nickName.isEmpty()) {
                        nickName = String.valueOf(YY.getYY());
                    }

                    channelName = URLEncoder.encode(nickName + BaseApp.gContext.getString(R.string.default_channel_name_suffix), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    L.error(TAG, "url encode failed %s", channelName);
                    channelName = "";
                }
                String params = String.format("uid=%d&name=%s&type=1&typeStr=&userIp=%s&ticket=%s&ticketType=%s&from=mobile_server",
                        uid, channelName, userIp, token, ticketType);

                url = url + params;
                // Callbacks and the stored ChannelInfo use this default_channel_name resource, not
                // the nickname-based name sent to the server.
                final String finalChannelName = BaseApp.gContext.getString(R.string.default_channel_name);
                HttpClient.get(url, new HttpClient.HttpHandler() {

                    @Override
                    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
                        L.info(TAG, "create channel http success %d", statusCode);
                        mCreating.set(false);
                        long sid = -1;
                        int code = -1;
                        String message = "";
                        try {

                            // The body must be a JSON object with message, code and sid.
                            // getString, getInt and getLong throw when a key is missing or has the
                            // wrong type, which sends control to the catch block. The bytes are
                            // decoded with the platform default charset.
                            String str = new String(body);
                            JSONTokener jsonTokener = new JSONTokener(str);
                            JSONObject jsonObject = new JSONObject(jsonTokener);
                            message = jsonObject.getString("message");
                            code = jsonObject.getInt("code");
                            sid = jsonObject.getLong("sid");
                            L.info(TAG, "code %d, sid %d, message %s", code, sid, message);
                        } catch (Exception e) {
                            L.error(TAG, "create channel error %s message %s", e.toString(), message);
                            // Resets both values so a partly read reply, such as code 1 with a
                            // missing sid, still counts as a failure.
                            code = -1;
                            sid = -1;
                        }

                        // Success needs code exactly 1 and a sid that was read.
                        // {"code":1,"sid":100,"message":"ok"} succeeds; code 0 fails, and the
                        // failure event carries whatever sid was parsed.
                        if (1 != code || -1 == sid) {
                            ArkUtils.send(new ChannelSettingCallback.CreateChannel(false, sid, finalChannelName));
                            Report.event("Status/Live2/Channel/CreateFail");
                        } else {
                            // The new channel has no separate sub channel, so the sid serves as
                            // key, value, main sid and sub sid alike.
                            Properties.myChannelList.put(sid, sid);
                            ChannelInfo channelInfo = new ChannelInfo();
                            channelInfo.mOwUid = Properties.uid.get();
                            channelInfo.mSid = sid;
                            channelInfo.mSubSid = sid;
                            channelInfo.mChannelName = finalChannelName;

                            mChannels = channelInfo;
                            ArkUtils.send(new ChannelSettingCallback.CreateChannel(true, sid, finalChannelName));

                            ArrayList<ChannelInfo> channelInfoList = new ArrayList<ChannelInfo>(1);
                            channelInfoList.add(channelInfo);
                            //建完频道后再走一遍查询主播频道的流程
                            ArkUtils.send(new ChannelSettingInterface.GetMobilePresenterChannel());

                            Report.event("Status/Live2/Channel/CreateSuccess", "点击/直播间/频道/创建成功");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Exception error) {
                        // Clears the guard so a later attempt can proceed; failure is reported
                        // with sid -1.
                        mCreating.set(false);
                        L.info(TAG, "create channel http failed %d", statusCode);
                        ArkUtils.send(new ChannelSettingCallback.CreateChannel(false, -1, finalChannelName));
                        Report.event("Status/Live2/Channel/CreateFail", "点击/直播间/频道/创建失败");
                    }
                });
            }
        }
    }

    /**
     * Returns the field itself rather than a copy.
     */
    public Set<Long> getmSidSet() {
        return mSidSet;
    }

    public ChannelInfo getChannelInfo() {
        return mChannels;
    }

    public List<ChannelInfo> getHistoryInfos() {
        return mHistorys;
    }


    public ChannelInfo getmCurrentChecked() {
        return mCurrentChecked;
    }

    public void setCurrentChecked(ChannelInfo checked) {
        this.mCurrentChecked = checked;
    }

    public ArrayList<ChannelInfos> getChannelInfoses() {
        return channelInfoses;
    }

    /**
     * 获取开播弹窗推荐数据
     */
    @IASlot
    public void queryPopupData(final ChannelSettingInterface.QueryPopupData queryPopupData){
        // Passes the sid, sub sid and live type from the event into the request together with
        // fixed values.
        PresenterNotifyPopupReq req = new PresenterNotifyPopupReq(WupHelper.getUserId(), queryPopupData.lSid, queryPopupData.lSubSid, queryPopupData.iLiveType, 2, 0);
        new GameLiveWupFunction.QueryPopupData(req) {

            @Override
            public void onResponse(PresenterNotifyPopupRsp response, boolean fromCache) {
                if (response == null) {
                    L.warn(TAG, "query popup data resp null");
                    return;
                }
                ArkUtils.send(new ChannelSettingCallback.QueryPopupData(response));
            }

            @Override
            public void onError(VolleyError error) {
                // Errors are only logged; listeners get no callback, unlike
                // getMobilePresenterChannel.
                L.error(TAG, "query popup data error %s", error.toString());
            }
        }.execute();
    }

    @IASlot
    public void getPresenterSignInvite(final ChannelSettingInterface.GetPresenterSignInvite request) {
        GetPresenterSignInviteReq req = new GetPresenterSignInviteReq();
        req.tId = WupHelper.getUserId();
        req.iTermType = 1;
        new GameLiveWupFunction.GetPresenterSignInvite(req) {

            @Override
            public void onResponse(GetPresenterSignInviteRsp response, boolean fromCache) {
                if (response == null) {
                    L.warn(TAG, "getPresenterSignInvite resp null");
                    return;
                }
                L.info(TAG, "getPresenterSignInvite resp " + response);
                ArkUtils.send(new ChannelSettingCallback.GetPresenterSignInvite(response));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "getPresenterSignInvite error %s", error.toString());
            }
        }.execute();
    }

    @IASlot
    public void getMobilePresenterChannel(final ChannelSettingInterface.GetMobilePresenterChannel request) {
        final UserId userId = WupHelper.getUserId();
        // Returns without sending any callback when the uid in the user id is zero.
        if(userId.getLUid() == 0) {
            return;
        }
        GetMobilePresenterChannelReq req = new GetMobilePresenterChannelReq(userId, null);
        L.info(TAG, String.format("getMobilePresenterChannel getMobilePresenterChannel, info=%s", req.toString()));
        new GameLiveWupFunction.GetMobilePresenterChannel(req) {

            @Override
            public void onResponse(GetMobilePresenterChannelRsp response, boolean fromCache) {
                if (response == null) {
                    L.warn(TAG,"getMobilePresenterChannel get mobile presenter channel resp null");
                    return;
                }

                L.info(TAG, String.format("getMobilePresenterChannel respond, info=%s", response.toString()));

                //如果是非手机频道主播，则直接创建频道
                if(response.getTChannelPair() == null || response.getTChannelPair().getLSid() == 0) {
                    L.error(TAG,"getMobilePresenterChannel get mobile presenter channel getTChannelPair is null");
                    // Listeners get a null channel. A channel is only created when none is held,
                    // so one created earlier in this session is not created twice.
                    ArkUtils.send(new ChannelSettingCallback.GetMobilePresenterChannel(null));

                    //只有mChannels为空，才去创建频道
                    if(mChannels == null) {
                        createChannel();
                    }

                    return;
                }
                ChannelPair channel = response.getTChannelPair();

                // Maps tid to sid. The ChannelInfo takes mSid from the tid and mSubSid from the
                // sid, so tid 500 and sid 600 give mSid 500 and mSubSid 600. No channel name is
                // set on this path.
                Properties.myChannelList.put(channel.getLTid(), response.getTChannelPair().getLSid());
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.mOwUid = Properties.uid.get();
                channelInfo.mSid = channel.getLTid();
                channelInfo.mSubSid = channel.getLSid();

                mChannels = channelInfo;
                ArkUtils.send(new ChannelSettingCallback.GetMobilePresenterChannel(mChannels));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG,"get mobile presenter channel error %s", error.toString());
                // A failed query reports a null channel but, unlike an empty reply, does not start
                // a creation.
                ArkUtils.send(new ChannelSettingCallback.GetMobilePresenterChannel(null));
            }
        }.execute();
    }

    @IASlot
    public void getZhuShouLiveingGameList(final ChannelSettingInterface.GetZhuShouLiveingGameList getZhuShouLiveingGameList) {
        getZhuShouLiveingGameListImpl();
    }

    private void getZhuShouLiveingGameListImpl() {
        ZhuShouLiveingGameListReq req = new ZhuShouLiveingGameListReq(WupHelper.getUserId(), null);
        new GameLiveWupFunction.GetZhuShouLiveingGameList(req) {

            @Override
            public void onResponse(ZhuShouLiveingGameListRsp response, boolean fromCache) {
                if (response == null) {
                    L.warn(TAG, "getZhuShouLiveingGameList response=null");
                    return;
                }
                // A null response sends nothing, while onError sends a null list.
                ArkUtils.send(new ChannelSettingCallback.GetZhuShouLiveingGameList(response.getVGameInfo()));
            }

            @Override
            public void onError(VolleyError error) {
                L.error(TAG, "getZhuShouLiveingGameList error %s", error.toString());
                ArkUtils.send(new ChannelSettingCallback.GetZhuShouLiveingGameList(null));
            }
        }.execute();
    }

    private void saveGameNameInfoListToCache(ArrayList<ZhuShouGameNameInfo> vGameInfo) {
        Gson gson = new Gson();
        String gameNameInfoStr = gson.toJson(vGameInfo);
        // The key joins a fixed prefix, the current uid and ArkValue.debuggable(), so each user
        // and each value of that flag gets its own cache entry.
        String keyName = "channel_setting_game_info" + String.valueOf(Properties.uid.get()) + ArkValue.debuggable();
        Ln.config().setString(keyName, gameNameInfoStr);
    }

    private ArrayList<ZhuShouGameNameInfo> getGameNameInfoListFromCache() {
        String keyName = "channel_setting_game_info" + String.valueOf(Properties.uid.get()) + ArkValue.debuggable();
        String gameNameInfoStr = Ln.config().getString(keyName, "");
        ArrayList<ZhuShouGameNameInfo> gameNameInfos = null;
        // An absent or empty stored string returns null rather than an empty list. The TypeToken
        // supplies the generic element type that Gson needs to rebuild ZhuShouGameNameInfo
        // objects.
        if(!FP.empty(gameNameInfoStr)) {
            Type type = new TypeToken<ArrayList<ZhuShouGameNameInfo>>() {
            }.getType();
            Gson gson = new Gson();
            gameNameInfos = gson.fromJson(gameNameInfoStr, type);
        }
        return gameNameInfos;
    }
}
