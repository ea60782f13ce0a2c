/*
 * Runs one live broadcast session: it keeps per-session state in a LiveData created by onStart and
 * dropped by onStop, and sends a periodic presenter heartbeat carrying a device and stream report.
 * onStart must run first: it registers this object with the ArkUtils and SS event buses and
 * creates the LiveData that most methods null-check. The annotated slot methods take incoming
 * notifications (chat, gifts, week rank, viewers entering and leaving, contribution score) and
 * fold them into LiveData. Gift and week-rank changes reach the UI through FullListTimePush
 * objects, and other changes are posted as LiveCallback events.
 */
package com.duowan.live.one.module.live;

import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.PresentHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.ViewerUserInfo;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.anchor.PresentInfo;
import com.duowan.live.one.module.live.link.core.LinkManager;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.live.model.LiveData;
import com.duowan.live.one.module.live.model.LocalPropInfo;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.timePush.FullListTimePush;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.duowan.taf.jce.JceStruct;
import com.yyproto.outlet.SessRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveManager {
    private static final String TAG = LiveConstants.TAG;

    /**
     * Set through setLiveConfig and read by most methods without a null check, so it must be set
     * before onStartLiveSuccess, createLivingManager or changeDefinition run.
     */
    private LiveConfig mLiveConfig;
    private LivingManagerBase mLivingManager;
    private LiveData mLiveData;
    private LinkManager mLinkManager;

    /**
     * Sum of green-bean value from paid gifts; neither onStart nor onStop resets it, so it grows
     * for the lifetime of this instance.
     */
    private long            mTotalReceiveGoldBean   = 0L;
    /**
     * Counts consecutive heartbeats that saw a zero user id, and is reset to 0 by the first
     * heartbeat with a real id.
     */
    private int mHeartUserTime = 0;

    private FullListTimePush mGiftListTimePush;
    private FullListTimePush mWeekRankListTimePush;

    private static final long UPDATE_TIME_INTERVAL = 2000L;

    private Timer mHeartBeatTimer;
    private Timer mDoubleMicTimer;

    /**
     * Atomic because onSetUploadFps writes it from the event bus while the heartbeat timer thread
     * reads it in getDeviceReport.
     */
    private AtomicInteger mUploadFps = new AtomicInteger(0);

    public void onStart() {
        ArkUtils.register(this);
        SS.register(this);
        // A fresh LiveData on every start discards the gift lists, rank list, online cache and
        // badge from any earlier session.
        mLiveData = new LiveData();
        if(mLinkManager==null) {
            mLinkManager = new LinkManager();
        }
        mLinkManager.onStart();
    }

    /**
     * Lazy: a second call keeps the existing manager, so later changes to the config's push type
     * or params are not picked up until resetLivingManager runs.
     */
    void createLivingManager(){
        if(mLivingManager==null) {
            mLivingManager = LivingManagerBase.newInstance(LivingManagerBase.PushType.of(mLiveConfig.getLivingParams().pushType()));
            mLivingManager.init(mLiveConfig.getAppId());
            mLivingManager.setLivingParams(mLiveConfig.getLivingParams());
        }
    }

    /**
     * Always builds a new manager from the current config and replaces the reference, unlike
     * createLivingManager, which reuses an existing one.
     */
    public void resetLivingManager(){
        mLivingManager = LivingManagerBase.newInstance(LivingManagerBase.PushType.of(mLiveConfig.getLivingParams().pushType()));
        mLivingManager.init(mLiveConfig.getAppId());
        mLivingManager.setLivingParams(mLiveConfig.getLivingParams());
    }

    public void onStop() {
        ArkUtils.unregister(this);
        SS.unregister(this);

        // Clearing the living flag first makes any heartbeat tick still queued on the timer thread
        // skip its work.
        setLiving(false);

        if(mLinkManager!=null) {
            mLinkManager.onStop();
        }

        // 停止心跳
        stopHeartBeatTimer();

        //停止双麦定时器
        stopDoubleMicTimer();

        if (mLivingManager != null) {
            mLivingManager.deinit();
            mLivingManager = null;
        }
        if (mGiftListTimePush != null) {
            mGiftListTimePush.onStop();
        }
        if (mWeekRankListTimePush != null) {
            mWeekRankListTimePush.onStop();
        }
        mLiveData = null;
    }

    public void onStartLiveSuccess() {
        // The living flag has to be true before the timer starts, because the first tick runs at
        // once (zero delay) and does nothing unless isLiving is true.
        setLiving(true);
        getOnlineUserCount();
        startHeartBeatTimer();
        syncContributionPresenterInfo();
    }

    public void onStartLiveFail() {
        setLiving(false);
    }


    /**
     * 设置直播间信息
     *
     * @param conf 数据
     */
    public void setLiveConfig(LiveConfig conf) {
        mLiveConfig = conf;
    }

    public LiveConfig getLiveConfig() {
        return mLiveConfig;
    }

    public LivingManagerBase getLivingManager() {
        return mLivingManager;
    }

    public LinkManager getLinkManager() {
        return mLinkManager;
    }

    public boolean isLiving() {
        return mLiveData != null && mLiveData.mLiving;
    }

    private void setLiving(boolean living) {
        L.info(TAG, "setLiving:" + living);

        if (mLiveData != null) {
            mLiveData.mLiving = living;
        }
    }

    /**
     * Changes the shared LivingParams held by the config in place and returns that same object, so
     * the next heartbeat report shows the new bitrate, frame rate and size.
     */
    public LivingParams changeDefinition(int definition) {
        LivingOptions.changeDefinition(mLiveConfig.getLivingParams(), definition);
        return mLiveConfig.getLivingParams();
    }


    private void startHeartBeatTimer() {
        // A running timer is cancelled and the method calls itself again, so calling it twice
        // restarts the schedule instead of stacking two timers.
        if (mHeartBeatTimer == null) {
            // A zero or negative interval would make Timer.schedule throw, so the heartbeat is
            // skipped with only a log line.
            if (mLiveConfig.getHearbeatInterval() <= 0) {
                L.error(TAG, "getHearbeatInterval <= 0");
            } else {
                mHeartBeatTimer = new Timer();
                mHeartBeatTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the caller's, so
                        // everything onHeartBeat touches is read from that thread.
                        if (isLiving()) {
                            onHeartBeat();
                        }
                    }
                }, 0, mLiveConfig.getHearbeatInterval());
            }
        } else {
            stopHeartBeatTimer();
            startHeartBeatTimer();
        }
    }

    private void stopHeartBeatTimer() {
        if (mHeartBeatTimer != null) {
            // Dereferences mLiveData without a check, so callers must call this before mLiveData
            // is nulled.
            mLiveData.mHeartBeatErrorTimes = 0;
            mHeartBeatTimer.cancel();
            mHeartBeatTimer.purge();
            mHeartBeatTimer = null;
        }
    }

    private void onHeartBeat() {
        PresentHeartBeatReq req = new PresentHeartBeatReq();
        UserId userId = WupHelper.getUserId();
        L.info(TAG, "onHeartBeat uid = %d mHeartUserTime = %d", userId.getLUid(), mHeartUserTime);

        // A zero uid is tolerated for three ticks: with the counter at 0, ticks one to three raise
        // it to 1, 2, 3 and return; the fourth raises it to 4, which is not below 4, and the
        // request is sent with uid 0.
        if (userId.getLUid() == 0) {
            mHeartUserTime++;
            if (mHeartUserTime < 4) {
                return;
            }
        } else {
            mHeartUserTime = 0;
        }
        req.setTId(userId);
        req.setLTid(mLiveConfig.getSid());
        req.setLSid(mLiveConfig.getSubSid());
        req.setLLiveId(mLiveConfig.getLiveId());
        // Builds a new report for every tick; getDeviceReport also updates the traffic counters
        // stored in the config.
        req.setMReportMessage(getDeviceReport());
        req.setBIsCameraOpen(false);
        req.setBIsRoomSecret(false);

        new GameLiveWupFunction.HeartBeat(req) {

            @Override
            public void onResponse(JceStruct response, boolean cache) {
                L.info(TAG, "onHeartBeat success");
                if (mLiveData != null) {
                    mLiveData.mHeartBeatErrorTimes = 0;
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.info(TAG, "onHeartBeat error" + error.getClass().getSimpleName());
                // Only a WupError with code 913 is passed on, as a HeartBeatError event; other
                // failures are only logged.
                if(error instanceof  WupError){
                    WupError wupError =(WupError)error;
                    if(wupError.mCode == 913){
                        ArkUtils.call(new LiveCallback.HeartBeatError());
                    }
                }
            }
        }.execute();

        // These channel steps run on every tick that gets this far, right after the request is
        // issued and whatever its result.
        ChannelHelper.getInstance().joinMic();
        ChannelHelper.getInstance().doubleMicTime();

        // The microphone stays unmuted only while a link-mic session or linked video is open, as
        // reported by the LinkManager singleton.
        boolean needMuteMic = true;
        if (LinkManager.getInstance() != null) {
            if(LinkManager.getInstance().isSytaToOpen() || LinkManager.getInstance().isLinkVideoOpen())
                needMuteMic = false;
        }
        if(needMuteMic) {
            ChannelHelper.getInstance().muteMic();
        }
    }

    private static final String SYSTEM      = "system";
    private static final String DEVICE      = "device";
    private static final String FAVOR       = "favor";
    private static final String FILTER      = "filter";
    private static final String BITRATE     = "bitrate";
    private static final String LASTGIFT    = "lastGift";
    private static final String LASTCHAT    = "lastChat";
    private static final String SETFPS      = "setFps";
    private static final String UPLINK      = "uplink";
    private static final String UPLOAD_FPS = "uploadFps";
    private static final String RESOLUTION  = "resolution";
    private static final String NETWORK     = "network";
    private static final String CPU         = "cpu";
    private static final String ENCODING    = "encoding";
    private static final String FLOW_PER_HEART_BEAT = "flowPerHeartBeat";
    private static final String MEMORY      = "memory";
    private static final String HARD        = "hard";
    private static final String SOFTWARE    = "software";
    private static final String ON          = "on";
    private static final String BEAUTYON      = "美白";
    private static final String BEAUTYCLOSE      = "正常";

    /**
     * Returns null, not an empty map, when there is no config or no living params, and that null
     * is passed on as the heartbeat report.
     */
    private Map<String, String> getDeviceReport() {
        Map<String, String> reports = null;
        if (mLiveConfig == null || mLiveConfig.getLivingParams() == null) {
            return reports;
        }
        LivingParams liveOptions = mLiveConfig.getLivingParams();
        int frameRate = liveOptions.getVideoFrameRate();
        int videoRecvSample = liveOptions.getVideoBitrate();
        int w = liveOptions.getVideoWidth();
        int h = liveOptions.getVideoHeight();
        boolean hard = liveOptions.isEnableHardware();
        reports = new HashMap<>();
        reports.put(NETWORK, AppStatusReportUtil.getNetworkConnectionName());
        // Bitrate is reported in thousands, so a configured 1500000 gives "1500".
        reports.put(BITRATE, String.valueOf(videoRecvSample / 1000));
        reports.put(SETFPS, String.valueOf(frameRate));
        reports.put(RESOLUTION, String.format(
                Locale.US,
                "w=%d,h=%d",
                w,
                h));
        reports.put(ENCODING, hard ? HARD : SOFTWARE);
        reports.put(CPU, AppStatusReportUtil.getCpuUsage());
        reports.put(MEMORY, AppStatusReportUtil.getMemoryUsage());
        int uplink = Ln.mediaVideo().getRunningData(100) / 3;
        reports.put(UPLINK, String.valueOf(uplink));
        reports.put(DEVICE, Build.MODEL);
        reports.put(FILTER,  mLiveConfig.isBeautyOn() ? BEAUTYON : BEAUTYCLOSE);
        reports.put(SYSTEM, Build.VERSION.RELEASE);
        reports.put(FAVOR, mLiveConfig.isPraiseOn() ? ON : "off");

        // Shifts the last transmitted-byte total into the previous slot and reads a new total, so
        // each call measures the bytes sent since the call before it.
        mLiveConfig.setPreTxKbs(mLiveConfig.getCurrTxkbs());
        mLiveConfig.setCurrTxkbs(TrafficStats.getTotalTxBytes());

        long interval = 0;
        // The first report after a zero previous value gives 0; later, a previous 10485760 and
        // current 11534336 give 1048576 bytes, written as "1024kB per5s" when the interval is 5000
        // ms.
        if (mLiveConfig.getPreTxKbs() != 0) {
            interval = mLiveConfig.getCurrTxkbs() - mLiveConfig.getPreTxKbs();
        }
        reports.put(FLOW_PER_HEART_BEAT, String.valueOf(interval/ 1024) + "kB per" + mLiveConfig.getHearbeatInterval() / 1000 + "s");

        if(mLiveData != null) {
            // Zero means nothing has been recorded this session, and is reported as an empty
            // string rather than a formatted time.
            reports.put(LASTGIFT, mLiveData.mLastGiftTime == 0 ? "" : Utils.toTimeFormat(mLiveData.mLastGiftTime));
            reports.put(LASTCHAT, mLiveData.mLastChatTime == 0 ? "" : Utils.toTimeFormat(mLiveData.mLastChatTime));
        }
        reports.put(UPLOAD_FPS, String.valueOf(mUploadFps.get()));
        L.info(TAG, reports.toString());
        return reports;
    }


    /**
     * Only notes when the latest public chat arrived, for the lastChat field of the heartbeat
     * report.
     */
    @IASlot()
    public void onPubText(YYServiceCallback.PubTextNotice textInfo) {
        if (textInfo != null && textInfo.info != null && mLiveData != null) {
            mLiveData.mLastChatTime = System.currentTimeMillis();
        }
    }

    /**
     * executorID 1 has the event bus run this slot on a separate executor rather than the default
     * one.
     */
    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess sendGameItemSuccess) {
        if (sendGameItemSuccess == null || sendGameItemSuccess.info == null)
            return;

        GamePacket.SendItemSuccess info = sendGameItemSuccess.info;

        PropItem item = PropsMgr.instance().getProp(info.mItemType);
        // Only gifts carrying a pay id add to the bean total; the long cast keeps bean value times
        // group count from overflowing int before it is added.
        if(!TextUtils.isEmpty(info.mPayID))
            mTotalReceiveGoldBean += ((long) item.getGreenBean()*info.mItemCountByGroup);
        // The gift list records the item count, while the bean total above uses the group count.
        insertProps(info.mItemType, System.currentTimeMillis(), info.mSenderNick, info.mItemCount, info.mSenderUid, info.mSenderIcon, info.mItemGroup);

        updateGiftListUI();
    }


    /**
     * Each gift builds a callback holding the live list and current bean total; FullListTimePush,
     * created with the 2000 ms interval, decides when it reaches the UI.
     */
    private void updateGiftListUI() {
        if (mLiveData != null) {
            if (mGiftListTimePush == null) {
                mGiftListTimePush = new FullListTimePush(UPDATE_TIME_INTERVAL);
                mGiftListTimePush.onStart();
            }
            LiveCallback.GetPropListSuccess callback = new LiveCallback.GetPropListSuccess(getPropInfoList(), getReceiveGoldBean());
            mGiftListTimePush.updatePush(callback);
        }
    }

    public ArrayList<LocalPropInfo> getPropInfoList() {
        return mLiveData != null ? mLiveData.mPropInfoList : null;
    }

    public LinkedHashMap getPropUserList() {
        return mLiveData != null ? mLiveData.mPropUserList : null;
    }

    /**
     * Appends one gift to a bounded list and records it as the latest gift from its sender, then
     * posts the new running gift count.
     */
    private void insertProps(int propsid, long currentTime, String nickname, long propsNum, long uid, String avatarUrl, int itemGroup) {
        if (mLiveData == null) {
            return;
        }

        mLiveData.mLastGiftTime = currentTime;

        LocalPropInfo propInfo = new LocalPropInfo(propsid, currentTime, nickname, propsNum, uid, avatarUrl,itemGroup, Properties.nobleLevelByUid(uid));
        mLiveData.mPropsNum += propsNum;
        L.info(TAG, "propsNum:%d", mLiveData.mPropsNum);


        // The list holds at most MAX_PROP_LIST entries; when full, the oldest gift at index 0 is
        // dropped before the new one is added.
        if (mLiveData.mPropInfoList.size() >= LiveConstants.MAX_PROP_LIST) {
            mLiveData.mPropInfoList.remove(0);
        }
        mLiveData.mPropInfoList.add(propInfo);

        // When the map is full, the first key in iteration order is evicted, even if the current
        // sender is already in the map.
        if (mLiveData.mPropUserList.size() >= LiveConstants.MAX_PROP_USER_LIST) {
            long presenterUid = mLiveData.mPropUserList.keySet().iterator().next();
            mLiveData.mPropUserList.remove(presenterUid);
        }

        // Removing before putting re-inserts the sender, so with insertion order the sender moves
        // to the end and keeps only its latest gift.
        mLiveData.mPropUserList.remove(uid);
        mLiveData.mPropUserList.put(uid, propInfo);

        ArkUtils.call(new LiveCallback.OnPropsNumUpdate(mLiveData.mPropsNum));
    }

    private void getOnlineUserCount() {
        // The session id is cast to int and used for both request arguments.
        SessRequest.SessOnlineReq request = new SessRequest.SessOnlineReq((int) mLiveConfig.getSid(), (int) mLiveConfig.getSid());
        Ln.session().sendRequest(request);
    }


    @IASlot
    public void onVipBarListNotify(YYServiceCallback.VipBarListNotify notify) {
        L.info(TAG, "onVipBarListNotify");
        setBadgeName(notify.sBadgeName);
    }

    public void setBadgeName(String name) {
        if (mLiveData == null) {
            L.error(TAG, "setBadgeName, mLiveData == null");
            return;
        }

        mLiveData.mBadgeName = name;
    }

    public String getBadgeName() {
        return mLiveData != null ? mLiveData.mBadgeName : "";
    }

    public void onGetVipBarList(ArrayList<UserInfo> userInfoList) {
        if (mLiveData == null) {
            L.error(TAG, "onGetVipBarList, mLiveData == null");
            return;
        }

        // The list is replaced, not merged, with the given users.
        mLiveData.mVipBarList.clear();
        mLiveData.mVipBarList.addAll(userInfoList);
    }

    public ArrayList<UserInfo> getVipBarItemList() {
        return mLiveData != null ? mLiveData.mVipBarList : null;
    }

    /**
     * This push is created with FullListTimePush's default settings, unlike the gift push, which
     * gets the 2000 ms interval.
     */
    private void updateWeekRankListUI() {
        if (mWeekRankListTimePush == null) {
            mWeekRankListTimePush = new FullListTimePush();
            mWeekRankListTimePush.onStart();
        }
        LiveCallback.WeekRankList callback = new LiveCallback.WeekRankList(getWeekRankList());
        mWeekRankListTimePush.updatePush(callback);
    }


    @IASlot()
    public void onWeekRankListNotify(YYServiceCallback.WeekRankListNotify notification) {
        if (mLiveData == null) {
            L.error(TAG, "onWeekRankListNotify, mLiveData == null");
            return;
        }
        // The list is cleared even when the notice holds no items, but the UI is only refreshed
        // when items are present, so an empty notice leaves the UI on its last list.
        mLiveData.mWeekPropInfoList.clear();
        if (notification.weekRankItem != null) {
            for (WeekRankItem rankItem : notification.weekRankItem) {
                // The nickname is passed as both name arguments, and the rank score is stored in
                // the user's extra field.
                UserInfo userInfo = new UserInfo(rankItem.getLUid(), rankItem.getSNickName(), rankItem.getSNickName());
                userInfo.setExtra(rankItem.getIScore());
                userInfo.portrait = rankItem.getSLogo();
                userInfo.nobleLevel = rankItem.getINobleLevel();
                userInfo.userLevel = rankItem.getIUserLevel();
                mLiveData.mWeekPropInfoList.add(userInfo);
            }

            updateWeekRankListUI();
        }
    }

    public void addWeekRankListByNet(ArrayList<WeekRankItem> weekRankItems) {
        if (mLiveData == null) {
            L.error(TAG, "addWeekRankListByNet, mLiveData == null");
            return;
        }

        // A null or empty network result keeps the current list and does not refresh the UI.
        if (weekRankItems == null || weekRankItems.size() <= 0) {
            return;
        }

        mLiveData.mWeekPropInfoList.clear();
        for (WeekRankItem rankItem : weekRankItems) {
            UserInfo userInfo = new UserInfo(rankItem.getLUid(), rankItem.getSNickName(), rankItem.getSNickName());
            userInfo.setExtra(rankItem.getIScore());
            userInfo.portrait = rankItem.getSLogo();
            userInfo.nobleLevel = rankItem.getINobleLevel();
            userInfo.userLevel = rankItem.getIUserLevel();
            mLiveData.mWeekPropInfoList.add(userInfo);
        }

        updateWeekRankListUI();
    }

    public ArrayList<UserInfo> getWeekRankList() {
        return mLiveData != null ? mLiveData.mWeekPropInfoList : null;
    }

    public ArrayList<UserInfo> getSytaToUserList() {
        return mLinkManager!=null ? mLinkManager.getSytaToUserList() : null;
    }

   
    /**
     * Case-sensitive substring search over three sources merged by uid: gift senders, the link-mic
     * user cache, then the VIP list. A user found in a later source replaces the entry from an
     * earlier one, so VIP data wins. Returns null when there is no session.
     */
    public ArrayList<UserInfo> searchUser(String name) {
        ArrayList<UserInfo> result = null;
        if (mLiveData == null) {
            L.error(TAG, "searchUser, mLiveData == null");
        } else {
            HashMap<Long, UserInfo> userInfoMap = new HashMap<Long, UserInfo>();
            {//按送礼查找
                for (Map.Entry<Long, LocalPropInfo> entry : mLiveData.mPropUserList.entrySet()) {
                    LocalPropInfo localPropInfo =  entry.getValue();
                    if (localPropInfo.mPresenterName.indexOf(name) != -1) {
                        // Gift-sourced results have no portrait, and their extra field is a list
                        // holding the prop id and the gift count.
                        UserInfo userInfo = new UserInfo(localPropInfo.mUid, "", localPropInfo.mPresenterName);
                        userInfo.extra = new ArrayList();
                        ((ArrayList)userInfo.extra).add(localPropInfo.mId);
                        ((ArrayList)userInfo.extra).add(localPropInfo.mGiftCount);
                        userInfoMap.put(localPropInfo.mUid, userInfo);
                    }
                }
            }

            {//连麦有有记录缓存的用户查找
                    HashMap<Long, UserInfo> userlist = mLinkManager.getSytaToUserCache();
                    for (Map.Entry<Long, UserInfo> entry : userlist.entrySet()) {
                        UserInfo userInfo = entry.getValue();
                        if (userInfo.nickname.indexOf(name) != -1) {
                            userInfoMap.put(userInfo.uid, userInfo);
                        }
                    }
            }

            {// vip userItem身份查找
                    for (UserInfo userInfo : mLiveData.mVipBarList) {
                        if (userInfo.nickname.indexOf(name) != -1) {
                            userInfoMap.put(userInfo.uid, userInfo);
                        }
                    }
                }
            result = new ArrayList<UserInfo>(userInfoMap.values());
        }
        return result;
    }

    @IASlot
    public void onUserEnterNotify(YYServiceCallback.UserEnterNotify userInfoNotify) {
        for (ViewerUserInfo userInfo : userInfoNotify.vUsers)
        {
            if (mLiveData != null) {
                // The byte value is only a presence marker; isUserOnline tests whether the key
                // exists.
                mLiveData.mOnlineUserCache.put(userInfo.getLUid(), (byte)1);
            }
        }
    }

    @IASlot
    public void onUserLeaveInfoPushed(YYServiceCallback.UserLeaveNotify userInfoNotify) {
      
        for (ViewerUserInfo userInfo : userInfoNotify.vUsers)
        {
            if (mLiveData != null) {
                mLiveData.mOnlineUserCache.remove(userInfo.getLUid());
            }
        }
    }

    public boolean isUserOnline(long uid) {
        // Unlike most accessors here, this one does not check for a missing session.
        return mLiveData.mOnlineUserCache.get(uid) != null;
    }

    @IAEvent_SDK(Event_SDK.SessionMicChanged)
    public void onMicChange(final long uidOld, final long uidNew) {
        // Only logs the change; when not living it logs a warning and returns early.
        L.info(TAG, "onMicChange:%d---->%d", uidOld, uidNew);

        if(!isLiving()) {
            L.warn(TAG, "is not living");
            return;
        }

    }

    @IASlot(mark = "micMute")
    public void onMicMute(PropertySet<Boolean> micMute) {
        L.info(TAG, "onMicMute:%b-->%b", micMute.oldValue, micMute.newValue);
    }

    private void stopDoubleMicTimer() {
        if (mDoubleMicTimer != null) {
            L.info(TAG, "stopDoubleMicTimer");
            mDoubleMicTimer.cancel();
            mDoubleMicTimer.purge();
        }
    }

    @IASlot
    public void onCoverHostInfoCome(YYServiceCallback.CoverHostInfoNotify notification) {
        ArkUtils.send(new LiveCallback.Cover(notification.coverHostInfo));
    }

    /**
     * Requests the presenter's contribution score; a failure posts an event with null info and the
     * ERROR state so listeners can tell it apart from a real score.
     */
    public void syncContributionPresenterInfo() {
        if (mLiveConfig == null) {
            L.error(TAG, "syncContributionPresenterInfo, mLiveConfig == null");
            return;
        }

        ContributionPresenterReq presenterReq = new ContributionPresenterReq();
        presenterReq.setTUserId(WupHelper.getUserId());
        presenterReq.setLPid(YY.getUid());
        presenterReq.setLTid(mLiveConfig.getSid());
        presenterReq.setLSid(mLiveConfig.getSubSid());

        new GameLiveWupFunction.ContributionPresenterInfoReq(presenterReq) {
            @Override
            public void onError(VolleyError error) {
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(null, LiveCallback.RESPONSE_STATE.ERROR));
            }

            @Override
            public void onResponse(ContributionPresenterRsp response, boolean fromCache) {
                L.info(TAG, "syncContributionPresenterInfo--->%d", response.getLScore());
                if (mLiveData != null) {
                    // The score is stored before the event is built, so listeners and getters see
                    // the same value; if the session has ended, the response is dropped.
                    mLiveData.mContributionScore = response.getLScore();
                    ArkUtils.call(new LiveCallback.ContributePresenterInfo(new PresentInfo(YY.getUid(), mLiveData.mContributionScore), LiveCallback.RESPONSE_STATE.NORMAL));
                }
            }
        }.execute();
    }

    @IASlot
    public void onPresenterContributionNotify(YYServiceCallback.PresenterContributionInfo notification) {
        if (mLiveData != null) {
            // A pushed score overwrites the one fetched by syncContributionPresenterInfo and posts
            // the same event with the NORMAL state.
            mLiveData.mContributionScore = notification.score;

            ArkUtils.call(new LiveCallback.ContributePresenterInfo(new PresentInfo(YY.getUid(), mLiveData.mContributionScore), LiveCallback.RESPONSE_STATE.NORMAL));
        }
    }

    public long getReceiveGoldBean() {
        return mTotalReceiveGoldBean;
    }

    @IASlot
    public void onSetUploadFps(LiveInterface.SetUploadFps msg) {
        if (msg != null) {
            // A null message is ignored, and the value is used as-is in the next heartbeat's
            // uploadFps field.
            mUploadFps.set(msg.fps);
        }
    }
}
