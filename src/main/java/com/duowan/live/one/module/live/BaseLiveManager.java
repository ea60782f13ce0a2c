/*
 * Keeps a presenter's live session running: onStart registers this object for event slots and
 * creates a fresh LiveData cache, handleStartLiveSuccess marks the session live, starts the
 * presenter heartbeat and requests the contribution score, and onStop tears all of it down. Each
 * presenter heartbeat tick calls checkJoinGroupState, which retries joining the signal live groups
 * until a registration succeeds, and a first success starts the user heartbeat. Gift, noble and
 * guardian notices go through insertProps into the cached gift list and per-user map, and the list
 * is handed to a timed pusher for the UI. Week rank lists are answered from the cache when
 * non-empty, otherwise fetched over WUP and stored. mReadWriteLock guards the living manager and
 * heartbeats, mLiveCacheLock the cache and pushers.
 */
package com.duowan.live.one.module.live;

import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.VolleyError;
import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.RankListType;
import com.duowan.HUYA.GuestWeekRankListReq;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.module.anchor.PresentInfo;
import com.duowan.live.one.module.common.NobleLevelExtraHandler;
import com.duowan.live.one.module.hysingnal.HySignalCallback;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.live.heartbeat.BaseHeartBeat;
import com.duowan.live.one.module.live.heartbeat.PresenterHeartBeat;
import com.duowan.live.one.module.live.heartbeat.UserHeartBeat;
import com.duowan.live.one.module.live.model.LiveData;
import com.duowan.live.one.module.live.model.LocalPropInfo;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.component.user.api.data.UserInfo;
import com.duowan.live.one.timePush.FullListTimePush;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegistResultInfo;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegisterPushMsgListener;
import com.yy.hymedia.utils.FP;
import rankdata.GuestWeekRankHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/*管理视频调用，和接口*/
public class BaseLiveManager {
    public static final String TAG = "BaseLiveManager";

    /**
     * Caps the join retries driven by heartbeat ticks: with 4, checkJoinGroupState makes three
     * rejoin attempts (counter 1, 2, 3) and at 4 sends a feedback report instead of joining.
     */
    private static final int DEFAULT_RECONNECT_RETRY_COUNT = 4;    //重试次数
    /**
     * Fixed at 60 * 1000 = 60000 ms; unlike the presenter heartbeat interval it is not read from
     * the live config.
     */
    private static final int DEFAULT_USER_HEARTBEAT_TIME = 60* 1000;  //60s
    protected LivingManagerBase mLivingManager;  //视频管理类
    /**
     * Passed to the gift-list FullListTimePush; the week rank pusher is built with the no-argument
     * constructor instead.
     */
    private static final long UPDATE_TIME_INTERVAL = 2000; //更新间隔2s

    /**
     * Created when a live start succeeds and dropped in onStop; it is null while not live, so
     * every use checks it under mReadWriteLock.
     */
    protected PresenterHeartBeat mPresenterHeartBeat;
    /**
     * Exists only between a first successful group registration and leaveLiveGroup.
     */
    protected UserHeartBeat mUserHeartBeat;

    /**
     * Null before onStart and after onStop; readers and writers check it under mLiveCacheLock and
     * treat null as no session.
     */
    protected LiveData mLiveCacheData;
    // 主播直播状态
    protected volatile boolean isLiving = false;
    //会话组进入重试次数
    protected int mJoinGroupRetryTime = 0;
    //是否已进入会话组
    protected volatile boolean hasJoinGroup = false;

    /**
     * Guards mLivingManager, mPresenterHeartBeat and mUserHeartBeat. In this class it is not held
     * together with mLiveCacheLock; insertProps and onStop take the two one after the other.
     */
    protected final Object mReadWriteLock = new Object();
    /**
     * Guards mLiveCacheData and the creation and use of both FullListTimePush fields.
     */
    protected final Object mLiveCacheLock = new Object();

    /*获取金豆数*/
    protected long mTotalReceiveGoldBean;

    /**
     * Reads the volatile flag without a lock; onHySignalLinkState uses it to decide whether a
     * restored link should rejoin the live groups.
     */
    public boolean isLiving() {
        return isLiving;
    }

    public void setIsLiving(boolean isLiving) {
        L.info(TAG, "setIsLiving:" + isLiving);
        this.isLiving = isLiving;
    }

    /*开始锁播就注册*/
    public void onStart() {
        // Registration is what lets the @IASlot methods below receive events; onStop unregisters
        // before any teardown.
        SS.register(this);
        ArkUtils.register(this);
        //增加数据缓存
        synchronized (mLiveCacheLock) {
            // Replaces any earlier cache object, so data stored during a previous session is not
            // reused.
            mLiveCacheData = new LiveData();
        }
    }

    /**
     * The presenter heartbeat is stopped before leaving the groups because its afterHeartBeat
     * callback calls checkJoinGroupState, which would otherwise start rejoining after the leave.
     */
    public void onStop() {
        SS.unregister(this);
        ArkUtils.unregister(this);
        stopPresenterHeartBeatTimer();
        leaveLiveGroup();
        setIsLiving(false);
        synchronized (mLiveCacheLock) {
            if (mGiftListTimePush != null) {
                mGiftListTimePush.onStop();
            }

            if (mWeekRankListTimePush != null) {
                mWeekRankListTimePush.onStop();
            }

            // Once the cache is null, later notices and pending WUP responses see null and skip
            // their updates.
            mLiveCacheData = null;
        }
        synchronized (mReadWriteLock) {
            // Deinit and release happen under mReadWriteLock, so getLivingManager waits and then
            // returns null rather than an instance in the middle of teardown.
            if (mLivingManager != null) {
                mLivingManager.deinit();
                mLivingManager = null;
            }
        }
    }

    /**
     * Builds the manager once per session from the configured push type and app id; repeated calls
     * keep the existing instance.
     */
    public void createLivingManager() {
        synchronized (mReadWriteLock) {
            if (mLivingManager == null) {
                mLivingManager = LivingManagerBase.newInstance(LiveConfigManger.getInstance().getPushType());
                mLivingManager.init(LiveConfigManger.getInstance().getAppId());
            }
        }
    }

    /**
     * Acts only when a manager already exists, swapping in a new instance built from the current
     * push type and app id; with none it does nothing, leaving creation to createLivingManager.
     */
    public void resetLivingManager() {
        synchronized (mReadWriteLock) {
            if (mLivingManager != null) {
                mLivingManager = LivingManagerBase.newInstance(LiveConfigManger.getInstance().getPushType());
                mLivingManager.init(LiveConfigManger.getInstance().getAppId());
            }
        }
    }

    public LivingManagerBase getLivingManager() {
        synchronized (mReadWriteLock) {
            return mLivingManager;
        }
    }

    /**
     * Flags the session live, starts the presenter heartbeat (nothing happens if one already runs)
     * and requests the contribution score.
     */
    public void handleStartLiveSuccess() {
        setIsLiving(true);
        startPresenterHeartBeatTimer();
        syncContributionPresenterInfo();
    }

    public void handleStartLiveFail() {
        setIsLiving(false);
    }

    /**
     * The interval is read outside the lock; with a value of 0 or less no heartbeat is created, so
     * the join retries in checkJoinGroupState are not driven either.
     */
    private void startPresenterHeartBeatTimer() {
        long presenterHeartBeatTime = LiveConfigManger.getInstance().getHeartbeatInterval();
        synchronized (mReadWriteLock) {
            if (mPresenterHeartBeat == null) {
                if (presenterHeartBeatTime <= 0) {
                    L.error(TAG, "getHearbeatInterval <= 0");
                    return;
                }
                // The listener ties the join-group retry loop to this heartbeat's schedule and
                // filters which errors reach other modules.
                mPresenterHeartBeat = new PresenterHeartBeat(presenterHeartBeatTime, new BaseHeartBeat.HeartBeatListener() {
                    @Override
                    public void onHeartBeatError(VolleyError error) {
                        // 错误码913时通知心跳错误
                        if (error instanceof WupError) {
                            WupError wupError = (WupError) error;
                            // Any other code, and any VolleyError that is not a WupError, is
                            // ignored here.
                            if (wupError.mCode == 913)
                                ArkUtils.call(new LiveCallback.HeartBeatError());

                        }
                    }

                    @Override
                    public void afterHeartBeat() {
                        // Runs after every tick, so a failed join is retried at the heartbeat
                        // interval.
                        BaseLiveManager.this.checkJoinGroupState();
                    }
                });
                mPresenterHeartBeat.startHeartBeat();
            }
        }
    }

    private void stopPresenterHeartBeatTimer() {
        synchronized (mReadWriteLock) {
            if (mPresenterHeartBeat != null) {
                mPresenterHeartBeat.stopHeartBeat();
                mPresenterHeartBeat = null;
            }
        }
    }

    /**
     * Only reached after the first successful group registration; the null listener means this
     * heartbeat's errors are not handled in this class.
     */
    private void startUserHeartBeatTimer() {
        synchronized (mReadWriteLock) {
            if (mUserHeartBeat == null) {
                mUserHeartBeat = new UserHeartBeat(DEFAULT_USER_HEARTBEAT_TIME, null);
                mUserHeartBeat.startHeartBeat();
            }
        }
    }

    protected void stopUserHeartBeatTimer() {
        synchronized (mReadWriteLock) {
            if (mUserHeartBeat != null) {
                mUserHeartBeat.stopHeartBeat();
                mUserHeartBeat = null;
            }
        }
    }

    /**
     * Counts one attempt per tick while not joined. Trace with the limit 4: ticks raise the
     * counter to 1, 2 and 3 and rejoin each time; the fourth raises it to 4 and sends a feedback
     * report with the channel sid and live start time instead; after that the outer test fails and
     * nothing happens until joinLiveGroup resets the counter.
     */
    private void checkJoinGroupState() {
        if (!hasJoinGroup && mJoinGroupRetryTime < DEFAULT_RECONNECT_RETRY_COUNT) {
            L.error(TAG, "Mars:进会话组重连...");
            mJoinGroupRetryTime++;
            if (mJoinGroupRetryTime < DEFAULT_RECONNECT_RETRY_COUNT) {
                joinLiveGroupsImpl();
            } else {
                DamoReport.sendFeedback("Mars:进会话组重连", "", String.valueOf(Properties.channelSid.get()), Properties.liveStartTime.get()/*记录 liveStartTime*/);
            }
        }
    }

    /*进入直播间*/
    public void joinLiveGroup() {
        // Resetting both values restarts the retry budget that checkJoinGroupState spends.
        mJoinGroupRetryTime = 0;
        hasJoinGroup = false;
        joinLiveGroupsImpl();
    }

    /*离开直播间*/
    public void leaveLiveGroup() {
        // Leaves with the same password used to join and clears hasJoinGroup; if the presenter
        // heartbeat were still running, its next tick would treat this as a failed join and retry
        // within the budget.
        L.info("BaseLiveManager", "Mars:leaveChatGroup...");
        HySignalServiceModule sigal = (HySignalServiceModule) Helper.getModule(HySignalServiceModule.class);
        if (sigal != null) {
            sigal.leaveLiveGroups(LiveConfigManger.getInstance().getPassword());
        }
        stopUserHeartBeatTimer();
        hasJoinGroup = false;
    }

    /**
     * Returns silently when the signal module is missing and logs when the live config is invalid;
     * neither case changes hasJoinGroup or the retry counter.
     */
    protected void joinLiveGroupsImpl() {
        HySignalServiceModule sigal = (HySignalServiceModule) Helper.getModule(HySignalServiceModule.class);
        if (sigal != null) {
            if (!LiveConfigManger.getInstance().isConfigValid()) {
                L.error(TAG, "when joinLiveGroups LiveConfig is null");
                return;
            }
            sigal.joinLiveGroups(LiveConfigManger.getInstance().getPassword(), new RegisterPushMsgListener() {
                @Override
                public void onRegisterSucceed(RegistResultInfo registResultInfo) {
                    L.info(TAG, "Mars:onRegisterSucceed ..." + registResultInfo.getGroupId());

                    // The flag keeps the join event and the user heartbeat to one start even if
                    // success is reported more than once, for example once per group.
                    if (!hasJoinGroup) {
                        Event_SDK.JoinChannelSuccess.send();
                        hasJoinGroup = true;
                        startUserHeartBeatTimer();
                    }
                }

                @Override
                public void onRegisterFailed(RegistResultInfo registResultInfo) {
                    L.info(TAG, "Mars:onRegisterFailed  %s, %d ", registResultInfo.getGroupId(), registResultInfo.getStatus());
                    // Clearing the flag lets the next presenter heartbeat tick retry, within the
                    // retry budget.
                    hasJoinGroup = false;
                }
            });
        }
    }


    /**
     * Running total of green-bean value from paid gifts; onStop does not reset it.
     */
    public long getReceiveGoldBean() {
        return mTotalReceiveGoldBean;
    }

    /**
     * 同步主播自己的贡献值
     */
    private void syncContributionPresenterInfo() {
        // Identifies the presenter by WUP user id, YY uid and the configured sid and sub-sid.
        ContributionPresenterReq req = new ContributionPresenterReq();
        req.setTUserId(WupHelper.getUserId());
        req.setLPid(YY.getUid());
        req.setLTid(LiveConfigManger.getInstance().getSid());
        req.setLSid(LiveConfigManger.getInstance().getSubSid());
        new GameLiveWupFunction.ContributionPresenterInfoReq(req) {

            @Override
            public void onError(VolleyError error) {
                // Failures are reported with null info and the ERROR state, so listeners can tell
                // them apart from a real score.
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(null, LiveCallback.RESPONSE_STATE.ERROR));
            }

            @Override
            public void onResponse(ContributionPresenterRsp response, boolean fromCache) {
                L.info(TAG, "syncContributionPresenterInfo--->%d", response.getLScore());
                // Success sends the same event type that onPresenterContributionNotify sends for
                // pushed scores.
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(new PresentInfo(YY.getUid(), response.getLScore()), LiveCallback.RESPONSE_STATE.NORMAL));
            }
        }.execute();
    }

    @IASlot
    public void onPresenterContributionNotify(YYServiceCallback.PresenterContributionInfo notify) {
        // Pushed scores are cached and re-sent only while a session cache exists; after onStop the
        // notice is dropped.
        synchronized (mLiveCacheLock) {
            if (mLiveCacheData != null) {
                mLiveCacheData.mContributionScore = notify.score;
                ArkUtils.call(new LiveCallback.ContributePresenterInfo(new PresentInfo(YY.getUid(), mLiveCacheData.mContributionScore), LiveCallback.RESPONSE_STATE.NORMAL));
            }
        }
    }

    @IASlot
    public void onCoverHostInfoCome(YYServiceCallback.CoverHostInfoNotify notify) {
        ArkUtils.send(new LiveCallback.Cover(notify.coverHostInfo));
    }

    @IASlot
    public void onSetUploadFps(LiveInterface.SetUploadFps setUploadFps) {
        // The fps goes only to a running presenter heartbeat; before a live start succeeds it is
        // dropped, not stored.
        if (setUploadFps != null) {
            synchronized (mReadWriteLock) {
                if (mPresenterHeartBeat != null) {
                    mPresenterHeartBeat.setUploadFps(setUploadFps.fps);
                }
            }
        }
    }

    @IASlot
    public void onPubText(YYServiceCallback.PubTextNotice notice) {
        // Only the time of the latest chat is recorded on the presenter heartbeat; the text itself
        // is not used here.
        if (null != notice && notice.info != null) {
            synchronized (mReadWriteLock) {
                if (mPresenterHeartBeat != null) {
                    mPresenterHeartBeat.setLastChatTime(System.currentTimeMillis());
                }
            }
        }
    }

    @IASlot
    public void onSendGameItemSuccess(YYServiceCallback.SendGameItemSuccess notice) {
        if (null != notice && notice.info != null) {
            GamePacket.SendItemSuccess item = notice.info;
            // Gift value counts only when PropsMgr knows the prop and the gift carries a pay id.
            // Example: green bean 10 and mItemCountByGroup 3 add 30; the cast to long comes before
            // the multiply, so the product is computed in long arithmetic.
            PropItem propsItem = PropsMgr.instance().getPropsItemById(item.mItemType);
            if (null != propsItem && !TextUtils.isEmpty(item.mPayID)) {
                mTotalReceiveGoldBean += (long) propsItem.getGreenBean() * item.mItemCountByGroup;
            }
            // The gift is listed even when it adds no value, with mItemCount as the listed count.
            insertProps(new LocalPropInfo(item.mItemType, System.currentTimeMillis(), item.mSenderNick, item.mItemCount,
                    item.mSenderUid, item.mSenderIcon, item.mItemGroup, item.mNobleLevel));
            updateGiftListUI();
        }
    }


    @IASlot
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice notice) {
        if (null != notice) {
            // Only open flags 1 and 2 produce an entry, as types 3 and 4; any other flag returns
            // without touching the cache.
            NobleBase item = notice.nobleNotice.tNobleInfo;
            int isInner;

            if (item.getIOpenFlag() == 1) {
                isInner = 3;
            } else if (item.getIOpenFlag() == 2) {
                isInner = 4;
            } else {
                return;
            }

            // iMonths fills the count slot, which insertProps also adds to the total prop number,
            // and the group count is fixed at 1.
            insertProps(new LocalPropInfo(isInner, System.currentTimeMillis(), item.sNickName, item.iMonths, item.lUid,
                    item.sLogoUrl, 1, item.iLevel));
            updateGiftListUI();
        }
    }

    @IASlot
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice notice) {
        if (null != notice) {

            // Only notice type 0 becomes a list entry.
            if (notice.info != null && notice.info.eNoticeType == 0) {
                GuardianPresenterInfoNotice item = notice.info;

                // Days become whole months by integer division: 45 days give 1, 29 days give 0,
                // and a zero result is logged and dropped.
                int month = item.iOpenDays / 30;
                if (month <= 0) {
                    L.error(TAG, "开通守护开通月份为0:" + item);
                    return;
                }

                int isInner;
                // A last level of 0 gives type 1; any other value gives type 2.
                if (item.iLastLevel == 0) {
                    isInner = 1;
                } else {
                    isInner = 2;
                }

                insertProps(new LocalPropInfo(isInner, System.currentTimeMillis(), item.sGuardianNick, month,
                        item.lGuardianUid, item.sGuardianLogo, 1, item.iNobleLevel));
                updateGiftListUI();
            }
        }
    }


    //------------------------礼物更新--------------------

    protected FullListTimePush mGiftListTimePush;

    /**
     * Runs under mLiveCacheLock, builds the pusher lazily on the first gift with the 2000 ms
     * interval, and hands it an event holding the current list and bean total on every call.
     */
    private void updateGiftListUI() {
        synchronized (mLiveCacheLock) {
            if (mGiftListTimePush == null) {
                mGiftListTimePush = new FullListTimePush(UPDATE_TIME_INTERVAL);
                mGiftListTimePush.onStart();
            }
            LiveCallback.GetPropListSuccess object = new LiveCallback.GetPropListSuccess(getPropInfoList(), mTotalReceiveGoldBean);
            mGiftListTimePush.updatePush(object);
        }
    }

    /**
     * Returns the cached list itself, not a copy, or null after onStop; unlike getPropUserList,
     * the caller shares the list that insertProps changes.
     */
    public ArrayList<LocalPropInfo> getPropInfoList() {
        synchronized (mLiveCacheLock) {
            return mLiveCacheData != null ? mLiveCacheData.mPropInfoList : null;
        }
    }

    public LinkedHashMap<Long, LocalPropInfo> getPropUserList() {
        synchronized (mLiveCacheLock) {
            if (mLiveCacheData != null) {
                // A copy of the map is returned, so callers can iterate it without holding
                // mLiveCacheLock.
                return new LinkedHashMap<>(mLiveCacheData.mPropUserList);

            }
            return null;
        }
    }

    /**
     * Takes the two locks one after the other. Entries are kept only when the cache and its list
     * exist. At MAX_PROP_LIST entries the oldest, at index 0, is removed before appending, so the
     * list keeps the newest gifts in arrival order. The user map is keyed by uid, so a sender's
     * later entry replaces the earlier one; the count is cast to int before it is added to
     * mPropsNum.
     */
    private void insertProps(LocalPropInfo item) {
        synchronized (mReadWriteLock) {
            if (mPresenterHeartBeat != null) {
                mPresenterHeartBeat.setLastGiftTime(System.currentTimeMillis());
            }
        }

        synchronized (mLiveCacheLock) {
            if (mLiveCacheData != null && mLiveCacheData.mPropInfoList != null) {
                mLiveCacheData.mPropsNum += (int) item.mGiftCount;
                if (mLiveCacheData.mPropInfoList.size() >= LiveConstants.MAX_PROP_LIST) {
                    mLiveCacheData.mPropInfoList.remove(0);
                }
                mLiveCacheData.mPropInfoList.add(item);
                mLiveCacheData.mPropUserList.put(item.mUid, item);
                ArkUtils.call(new LiveCallback.OnPropsNumUpdate(mLiveCacheData.mPropsNum));
            }
        }
    }

    @IASlot
    public void getPropList(LiveInterface.GetPropList get) {
        // Answers straight from the cache, which gives a null list after onStop.
        ArkUtils.call(new LiveCallback.GetPropListSuccess(getPropInfoList(), mTotalReceiveGoldBean));
    }

    @IASlot
    public void getPropUserList(LiveInterface.GetPropUserList get) {
        // Sends a copy of the per-user map, or null when no session cache exists.
        ArkUtils.call(new LiveCallback.GetPropUserListSuccess(getPropUserList()));
    }

//------------------贵宾席更新--------------------


    @IASlot
    public void onVipBarListNotify(YYServiceCallback.VipBarListNotify notify) {
        // Only the badge name from this notice is cached here.
        L.info(TAG, "onVipBarListNotify");
        setBadgeName(notify.sBadgeName);
    }

    @IASlot
    public void onGetVipBarList(LiveCallback.GetVipBarListSuccess notify) {
        // Replaces the cached vip bar list first and then the badge name.
        if (null != notify) {
            onGetVipBarList(notify.vipBarItemList);
            setBadgeName(notify.sBadgeName);
        }
    }

    /**
     * Logs and ignores the value when no session cache exists.
     */
    public void setBadgeName(String badgeName) {
        synchronized (mLiveCacheLock) {
            if (null == mLiveCacheData) {
                L.error(TAG, "setBadgeName, mLiveCacheData == null");
                return;
            }

            mLiveCacheData.mBadgeName = badgeName;
        }
    }

    /**
     * Returns an empty string, not null, when no session cache exists.
     */
    public String getBadgeName() {
        synchronized (mLiveCacheLock) {
            return mLiveCacheData != null ? mLiveCacheData.mBadgeName : "";

        }
    }

    /**
     * Replaces all cached entries with the given ones; the list must be non-null, since addAll
     * runs after clear.
     */
    public void onGetVipBarList(ArrayList<UserInfo> list) {

        synchronized (mLiveCacheLock) {

            if (null == mLiveCacheData) {
                L.error(TAG, "onGetVipBarList, mLiveCacheData == null");
                return;
            }

            mLiveCacheData.mVipBarList.clear();
            mLiveCacheData.mVipBarList.addAll(list);
        }
    }

    /**
     * Returns the cached list itself, or null when no session cache exists.
     */
    public ArrayList<UserInfo> getVipBarItemList() {
        synchronized (mLiveCacheLock) {
            return mLiveCacheData != null ? mLiveCacheData.mVipBarList : null;

        }
    }

    //------------------周榜更新--------------------

    protected FullListTimePush mWeekRankListTimePush;
    /**
     * Both callers hold mLiveCacheLock, which also covers the lazy creation of this pusher.
     */
    private void updateWeekRankListUI(Object object) {
        if (mWeekRankListTimePush == null) {
            mWeekRankListTimePush = new FullListTimePush();
            mWeekRankListTimePush.onStart();
        }
        if (mWeekRankListTimePush != null)
            mWeekRankListTimePush.updatePush(object);
    }

    @IASlot
    public void onWeekRankListNotify(YYServiceCallback.WeekRankListNotify notify) {
        // Replaces the stored items with the pushed ones and passes a copy to the UI pusher only
        // when the result is non-empty; an empty push clears the cache without a UI update.
        synchronized (mLiveCacheLock) {
            if (null == mLiveCacheData) {
                L.error(TAG, "onWeekRankListNotify, mLiveCacheData == null");
                return;
            }

            addWeekRankListByNet(notify.weekRankItem, mLiveCacheData.mWeekPropInfoList);
            if (mLiveCacheData.mWeekPropInfoList.size() != 0) {
                LiveCallback.WeekRankList object =
                        new LiveCallback.WeekRankList(getWeekRankList(mLiveCacheData.mWeekPropInfoList));
                updateWeekRankListUI(object);
            }
        }
    }

    @IASlot
    public void onPresetenerLoveStateWeekRankListNotice(GuestWeekRankHolder notify) {
        LruCache<Long, UserInfo> lists;
        Object object = null;
        // notify.value picks the love cache for LOVE_RANK and the hate cache for every other type,
        // and the same test picks the matching event.
        synchronized (mLiveCacheLock) {
            if (null == mLiveCacheData) {
                L.error(TAG, "onWeekRankListNotify, mLiveCacheData == null");
                return;
            } else {
                if (null != notify && null != notify.rsp) {
                    GuestWeekRankListRsp rsp = notify.rsp;
                    lists = notify.value.equals(RankListType.LOVE_RANK) ?
                            mLiveCacheData.mWeekLovePresentList : mLiveCacheData.mWeekHatePresentList;
                    addWeekRankListByNet(rsp.getVWeekRankItem(), lists);

                    if (lists.size() != 0) {
                        object = notify.value.equals(RankListType.LOVE_RANK) ?
                                new LiveCallback.PresenterLoveWeekRankList(getWeekRankList(mLiveCacheData.mWeekLovePresentList)) :
                                new LiveCallback.PresenterHateWeekRankList(getWeekRankList(mLiveCacheData.mWeekHatePresentList));
                        updateWeekRankListUI(object);
                    }
                }
            }
        }
    }

    /**
     * Replaces all entries: evictAll runs first, so a null or empty item list leaves the cache
     * empty. Each item becomes a UserInfo keyed by uid, with the nickname passed for both string
     * arguments, the score set as extra, and logo, noble level and user level copied; a uid
     * appearing twice keeps only the later item.
     */
    public void addWeekRankListByNet(ArrayList<WeekRankItem> weekRankItems, LruCache<Long, UserInfo> lists) {
        if (null == lists) {
            L.error(TAG, "addWeekRankListByNet, lists == null");
            return;
        }
        lists.evictAll();
        if (null != weekRankItems && weekRankItems.size() > 0) {
            for (WeekRankItem item : weekRankItems) {
                UserInfo userInfo = new UserInfo(item.getLUid(), item.getSNickName(), item.getSNickName());
                userInfo.setExtra(item.getLScore());
                userInfo.portrait = item.getSLogo();
                userInfo.nobleLevel = item.getINobleLevel();
                userInfo.userLevel = item.getIUserLevel();
                lists.put(userInfo.uid, userInfo);
            }
        }
    }

    /**
     * LiveData keeps mWeekPropInfoList as a plain list: it gets the same replace-all fill, one entry
     * per uid.
     */
    public void addWeekRankListByNet(ArrayList<WeekRankItem> weekRankItems, ArrayList<UserInfo> list) {
        // Integer.MAX_VALUE as the maximum size keeps the cache from evicting any entry, so every
        // distinct uid reaches the list.
        LruCache<Long, UserInfo> cache = new LruCache<>(Integer.MAX_VALUE);
        addWeekRankListByNet(weekRankItems, cache);
        list.clear();
        list.addAll(getWeekRankList(cache));
    }

    public ArrayList<UserInfo> getWeekRankList(ArrayList<UserInfo> list) {
        // Copies the list so the caller can use it outside mLiveCacheLock; a null list gives an
        // empty one.
        return list != null ? new ArrayList<UserInfo>(list) : new ArrayList<UserInfo>();
    }

    /**
     * snapshot copies the entries ordered from least to most recently accessed; since
     * addWeekRankListByNet clears and then puts in item order, with no reads in between the result
     * follows the server's item order.
     */
    public ArrayList<UserInfo> getWeekRankList(LruCache<Long, UserInfo> mWeekPropInfoList) {
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        if (null != mWeekPropInfoList) {
            Map<Long, UserInfo> cache = mWeekPropInfoList.snapshot();
            Iterator propIt = cache.entrySet().iterator();
            while (propIt.hasNext()) {
                Map.Entry<Long, UserInfo> e = (Map.Entry<Long, UserInfo>) propIt.next();
                result.add(e.getValue());
            }
        }
        return result;
    }

    @IASlot
    public void onHySignalLinkState(HySignalCallback.HySignalLinkState linkState) {
        // A restored signal link rejoins only while live, resetting the retry counter through
        // joinLiveGroup; a failed link or an idle session is ignored.
        if (isLiving() && linkState.success) {
            L.info(TAG, "onHySignalLinkState ");
            joinLiveGroup();
        }
    }

    @IASlot
    public void onGetWeekRankList(LiveInterface.GetWeekRankList weekRankList) {
        ArrayList<UserInfo> list = null;
        synchronized (mLiveCacheLock) {
            // The cached list is copied under the lock and used only if non-empty; otherwise a WUP
            // request fills the cache and answers.
            list = mLiveCacheData != null ? getWeekRankList(mLiveCacheData.mWeekPropInfoList) : null;
        }
        if (!FP.empty(list)) {
            ArkUtils.call(new LiveCallback.WeekRankList(list));
            return;
        }
        WeekRankListReq req = new WeekRankListReq(WupHelper.getUserId(), Properties.channelSid.get(), Properties.channelSid.get(), Properties.uid.get());
        new GameLiveWupFunction.ContributeWeekRank(req) {
            @Override
            public void onError(VolleyError error) {
                super.onError(error);
            }

            @Override
            public void onResponse(WeekRankListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                L.info(TAG, "onGetWeekRankList->resp:%s", response);
                // NobleLevelExtraHandler runs on the response before its items are copied; a null
                // item list sends no event.
                if (null != response.getVWeekRankItem()) {
                    NobleLevelExtraHandler.handle(response);
                    synchronized (mLiveCacheLock) {
                        // The cache may have been cleared by onStop while the request was pending,
                        // in which case the response is dropped.
                        if (mLiveCacheData != null) {
                            addWeekRankListByNet(response.getVWeekRankItem(), mLiveCacheData.mWeekPropInfoList);
                            ArkUtils.call(new LiveCallback.WeekRankList(getWeekRankList(mLiveCacheData.mWeekPropInfoList)));
                        }
                    }
                }
            }
        }.execute();
    }

    @IASlot
    public void getLovePresenterWeekRankList(LiveInterface.getLovePresenterWeekRankList req) {
        ArrayList<UserInfo> list;
        synchronized (mLiveCacheLock) {
            // Serves the love list from the cache when non-empty, otherwise fetches it with the
            // type carried by the request.
            list = mLiveCacheData != null ? getWeekRankList(mLiveCacheData.mWeekLovePresentList) : null;
        }
        if (!FP.empty(list)) {
            ArkUtils.call(new LiveCallback.PresenterLoveWeekRankList(list));
        } else {
            getPresenterLoveStateWeekRankList(req.type);
        }
    }

    @IASlot
    public void getHatePresenterWeekRankList(LiveInterface.getHatePresenterWeekRankList req) {
        ArrayList<UserInfo> list;
        synchronized (mLiveCacheLock) {
            // Same pattern for the hate list, falling back to a fetch with the request's type.
            list = mLiveCacheData != null ? getWeekRankList(mLiveCacheData.mWeekHatePresentList) : null;
        }
        if (!FP.empty(list)) {
            ArkUtils.call(new LiveCallback.PresenterHateWeekRankList(list));
        } else {
            getPresenterLoveStateWeekRankList(req.type);
        }
    }

    /**
     * Fetches the presenter's guest week rank of the given type and stores it in the matching
     * cache.
     */
    private void getPresenterLoveStateWeekRankList(final RankListType type) {
        GuestWeekRankListReq req = new GuestWeekRankListReq();
        req.setTUserId(WupHelper.getUserId());
        req.setLPid(Properties.uid.get());
        // eType carries the enum's numeric value, not the enum itself.
        req.eType = type.getValue();

        L.info(TAG, "getPresenterLoveState->type:%s", type);
        new GameLiveWupFunction.GetGuestWeekRankList(req) {
            @Override
            public void onResponse(GuestWeekRankListRsp response, boolean fromCache) {
                L.info(TAG, "getPresenterLoveStateWeekRankList->resp:%s", response);
                if (null != response.getVWeekRankItem()) {
                    // When the cache is gone, list stays null, addWeekRankListByNet only logs, and
                    // no event follows.
                    LruCache<Long, UserInfo> list = null;
                    synchronized (mLiveCacheLock) {
                        if (mLiveCacheData != null) {
                            list = type.equals(RankListType.LOVE_RANK) ?
                                    mLiveCacheData.mWeekLovePresentList : mLiveCacheData.mWeekHatePresentList;
                        }
                        addWeekRankListByNet(response.getVWeekRankItem(), list);
                        if (mLiveCacheData != null) {
                            if (type.equals(RankListType.LOVE_RANK)) {
                                ArkUtils.call(new LiveCallback.PresenterLoveWeekRankList(getWeekRankList(mLiveCacheData.mWeekLovePresentList)));
                            } else {
                                ArkUtils.call(new LiveCallback.PresenterHateWeekRankList(getWeekRankList(mLiveCacheData.mWeekHatePresentList)));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On error an event with a null list is sent for the requested type, so listeners
                // still get an answer.
                L.info(TAG, "onGetWeekRankList->error:%s", error);
                if (type.equals(RankListType.LOVE_RANK)) {
                    ArkUtils.call(new LiveCallback.PresenterLoveWeekRankList(null));
                } else {
                    ArkUtils.call(new LiveCallback.PresenterHateWeekRankList(null));
                }
            }
        }.execute();

    }

}
