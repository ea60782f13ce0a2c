/*
 * Base class for a live session manager. It registers itself for two push types and for bus
 * events, joins the channel's signal group, and runs up to three heartbeats (user, presenter,
 * illegal), whose fields are created and cleared under heartBeatLock. onStart registers and joins,
 * and a successful join starts the user heartbeat. onStartLiveSuccess starts the presenter and
 * illegal heartbeats. Each presenter heartbeat tick calls reconnectGroup, which retries the join
 * while the group is not joined. release tears all of this down and clears the living flag and the
 * JWT cache.
 */
package com.dallevex.live.pridator;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PridaTorNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.networkmars.hysignal.HySignalGroupHelper;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.talnoto.common.cache.TalnoToJWTCacheMgr;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.api.NSRegisterApi;

import app.biz.BizError;
import app.biz.LiveAttributeReporter;
import app.config5.ConfigValue;
import app.core.LiveConfigManager;
import app.norbeza.LiveConfig;
import signal.LinkStateEvent;
import channel.ChannelTypeHelper;
import heartbeat.PresenterHeartBeat;
import heartbeat.UserHeartBeat;
import illegal.IllegalHeartBeat;
import liveevent.PridaTorEvent;
import liveevent.EndLiveEvent;
import liveevent.ErrorInfo;
import liveevent.LiveEventTypes;
import util.SafeMaps;

import java.util.HashMap;

public abstract class AbsLiveManager implements IPushWatcher {

    public UserId userId;

    public long sessionId;

    public UserHeartBeat userHeartBeat;

    public PresenterHeartBeat presenterHeartBeat;

    public IllegalHeartBeat illegalHeartBeat;

    /**
     * Volatile so reads from other threads see the latest value; setLiving also mirrors it into
     * LiveConfigManager.
     */
    public volatile boolean isLiving = false;

    /**
     * Counts group-join retries made by reconnectGroup. Only resetAndReconnect zeroes it; a
     * successful join leaves it as it is.
     */
    public int retryCount = 0;

    //进频道
    public volatile boolean groupJoined = false;

    /**
     * Guards creation and clearing of the three heartbeat fields, so concurrent start and stop
     * calls can neither create a second instance nor stop one twice.
     */
    public final Object heartBeatLock = new Object();

    /**
     * Static, so every manager shares it; each presenter heartbeat tick overwrites it with the
     * latest features string.
     */
    public static ConfigValue<String> bizCache = new ConfigValue<>("", "zsBiz");

    public AbsLiveManager(UserId userId, long sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
    }

    /**
     * Starts the manager for a live: registers for its pushes and joins its signal groups.
     */
    public void onStart() {
        registerPush();
        joinLiveGroups();
    }

    /**
     * Ends the manager; undoes onStart (see release).
     */
    public void onStop() {
        release();
    }

    /**
     * A chat message reached the live; the presenter heartbeat reports when.
     */
    public void refreshChatState() {
        synchronized (heartBeatLock) {
            if (presenterHeartBeat != null) {
                presenterHeartBeat.setLastChatTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * A noble, guardian or gift change reached the live; the presenter heartbeat reports when.
     */
    public void refreshPrivileges() {
        synchronized (heartBeatLock) {
            if (presenterHeartBeat != null) {
                presenterHeartBeat.setLastPrivilegeTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * A manager started while its live is already on brings the presenter heartbeat back, as
     * onStartLiveSuccess starts it.
     */
    public void refreshLiveState() {
        if (isLiving() && !LiveConfigManager.getInstance().isStopped()) {
            startPresenterHeartBeat();
        }
    }

    /**
     * Does nothing once groupJoined is true. From a count of 0, the calls that raise it to 1, 2
     * and 3 retry the join. The call that raises it to 4 sends a single feedback report instead.
     * After that every call is a no-op until resetAndReconnect zeroes the count.
     */
    public final void reconnectGroup() {
        if (!groupJoined && retryCount < 4) {
            L.error("BaseLiveManager", "Mars:进会话组重连...");
            retryCount++;
            if (retryCount < 4) {
                joinLiveGroups();
            } else {
                IFeedbackApiService iFeedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);
                if (iFeedbackApiService != null) {
                    iFeedbackApiService.sendFeedback("Mars:进会话组重连自动反馈", "",
                            LiveConfig.lastLiveEndTime.get(), System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * 停止直播，清理JWT缓存
     */
    public void onLiveStopped(){
        setLiving(false);
        TalnoToJWTCacheMgr.get().cleanJwtCache();
    }

    /**
     * 当开始直播之后的处理
     */
    public void onStartLiveSuccess(UserId userId){
        L.info("BaseLiveManager", "handlerStartLiveSuccess..");
        setLiving(true);
        // The presenter heartbeat is skipped when the config is stopped, but the illegal heartbeat
        // is still attempted.
        if (!LiveConfigManager.getInstance().isStopped()) {
            startPresenterHeartBeat();
        }
        startIllegalHeartBeat();
        TalnoToJWTCacheMgr.get().cleanJwtCache();
    }

    public void updatePresenterStartTime() {
        if (presenterHeartBeat != null) {
            presenterHeartBeat.updateStartTime(System.currentTimeMillis());
        }
    }

    public boolean isLiving() {
        return isLiving;
    }

    /**
     * Clearing groupJoined lets the next register success run its start path again, and zeroing
     * retryCount gives reconnectGroup a fresh budget of three retries.
     */
    public void resetAndReconnect(){
        retryCount = 0;
        groupJoined = false;
        joinLiveGroups();
    }

    public void joinLiveGroups() {
        // Without a delegate the join is skipped and groupJoined keeps its value, so a later
        // reconnectGroup tick can try again.
        if (!LiveConfigManager.getInstance().hasDelegate()) {
            L.error("BaseLiveManager", "when joinLiveGroups LiveConfig is null");
            return;
        }
        HySignalGroupHelper.joinGroup(LiveConfigManager.getInstance().getChannelTag(), new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo info) {
                L.info("BaseLiveManager", "Mars:onRegisterFailed  %s, %d ", info.getGroupId(), info.getStatus());
                // A failed join only clears the flag; retries come from reconnectGroup on the
                // presenter heartbeat.
                groupJoined = false;
            }

            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo info) {
                L.info("BaseLiveManager", "Mars:onRegisterSucceed ..." + info.getGroupId());
                // The guard makes repeated success callbacks harmless; startUserHeartBeat also
                // ignores calls while a user heartbeat exists.
                if (!groupJoined) {
                    groupJoined = true;
                    startUserHeartBeat();
                }
            }
        });
    }

    public void leaveChatGroup() {
        L.info("BaseLiveManager", "Mars:leaveChatGroup...");
        HySignalGroupHelper.leaveGroup(LiveConfigManager.getInstance().getChannelTag());
        // The user heartbeat is started by a successful join, so leaving the group stops it as
        // well.
        stopUserHeartBeat();
        groupJoined = false;
    }

    public void registerPush() {
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            // Watches the two push types decoded in onCastPush; release unregisters the same pair.
            transmitService.registerWatcher(this, 8001);
            transmitService.registerWatcher(this, 8000);
        }
        // Subscribes this object to the event bus so onHySignalLinkState and onSetUploadFps
        // receive events.
        ArkUtils.register(this);
    }

    public void release() {
        // Unregistering comes first, so a link event arriving mid-teardown cannot call
        // resetAndReconnect and rejoin the group being left below.
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.unregisterWatcher(this, 8001);
            transmitService.unregisterWatcher(this, 8000);
        }
        ArkUtils.unregister(this);
        stopPresenterHeartBeat();
        stopIllegalHeartBeat();
        leaveChatGroup();
        setLiving(false);
        TalnoToJWTCacheMgr.get().cleanJwtCache();
    }

    public void updatePresenterEndTime() {
        if (presenterHeartBeat != null) {
            presenterHeartBeat.updateEndTime(System.currentTimeMillis());
        }
    }

    public void setLiving(boolean living) {
        L.info("BaseLiveManager", "setIsLiving:" + living);
        isLiving = living;
        LiveConfigManager.getInstance().setStarted(living);
    }

    @Override
    public void onCastPush(int type, byte[] bytes) {
        L.info("BaseLiveManager", "onHySignalLinkState msgType" + type);
        if (type == 8000) {
            PridaTorNotice pridaTorNotice = new PridaTorNotice();
            JceInputStream jceInputStream = new JceInputStream(bytes);
            pridaTorNotice.readFrom(jceInputStream);
            ArkUtils.call(new PridaTorEvent(pridaTorNotice));
        }
        else if (type == 8001) {
            EndLiveNotice endLiveNotice = new EndLiveNotice();
            JceInputStream jceInputStream = new JceInputStream(bytes);
            endLiveNotice.readFrom(jceInputStream);
            L.info("BaseLiveManager", "onHySignalLinkState send endLiveNotice:" + endLiveNotice);
            ArkUtils.call(new EndLiveEvent(endLiveNotice));
        }
    }

    @IASlot
    public void onHySignalLinkState(LinkStateEvent event) {
        // On reconnect while live, the group is rejoined with a fresh retry budget; disconnects
        // and links seen while not living are ignored.
        if (isLiving() && event.connected) {
            L.info("BaseLiveManager", "onHySignalLinkState ");
            resetAndReconnect();
        }
    }

    @IASlot
    public void onSetUploadFps(ErrorInfo errorInfo) {
        // The event's code field is passed on as the upload fps; a null event, or no presenter
        // heartbeat, changes nothing.
        if (errorInfo == null) {
            return;
        }
        if (presenterHeartBeat != null) {
            presenterHeartBeat.setUploadFps(errorInfo.code);
        }
    }

    public final void startIllegalHeartBeat() {
        synchronized (heartBeatLock) {
            if (illegalHeartBeat != null) {
                // Once started, later calls return here until stopIllegalHeartBeat clears the
                // field.
                return;
            }
            // Needs a positive configured interval and a passing channel check; otherwise no
            // heartbeat is created and a later call may try again.
            if (LiveProperties.IllegalHeartTime.get() > 0 && !ChannelTypeHelper.isCurrentNotTypeZ()) {
                IllegalHeartBeat beat = new IllegalHeartBeat(LiveProperties.IllegalHeartTime.get(), null);
                beat.startWithInterval(LiveProperties.IllegalHeartTime.get());
                illegalHeartBeat = beat;
            }
        }
    }

    public final void startPresenterHeartBeat() {
        // Read outside the lock. A timeout of zero or less leaves the field null, so
        // onStartLiveSuccess or refreshLiveState can retry later.
        long interval = LiveConfigManager.getInstance().getTimeout();
        synchronized (heartBeatLock) {
            if (presenterHeartBeat == null) {
                if (interval <= 0) {
                    L.error("BaseLiveManager", "getHearbeatInterval <= 0");
                    return;
                }

                PresenterHeartBeat beat = new PresenterHeartBeat(userId, interval, new BaseHeartBeat.HeartBeatListener() {
                    @Override
                    public void onHeartBeat() {
                        // Each tick first retries the group join, then reports the current live
                        // features.
                        reconnectGroup();
                        String features = LiveAttributeReporter.reportLiveFeatures();
                        HashMap map = new HashMap();
                        SafeMaps.put(map, "value", features);
                        bizCache.setValue(features);
                        Func.report(BizError.BizErrors.feature, map);
                    }

                    @Override
                    public void onHeartBeatError(VolleyError error) {
                        if(error instanceof WupError) {
                            WupError wupError = (WupError) error;
                            // Code 913 broadcasts a LiveEventTypes event; any other WupError code
                            // is only logged, and non-Wup errors only log their class.
                            if(wupError.mCode == 913) {
                                LiveEventTypes liveEventTypes = new LiveEventTypes();
                                ArkUtils.call(liveEventTypes);
                            } else {
                                L.info("BaseLiveManager", "onHeartBeatError mCode is "+wupError.mCode);
                            }
                        }
                        else {
                            if(error != null) {
                                L.error("BaseLiveManager", "onHeartBeatError error is not"+error.getClass().getSimpleName());
                            }else {
                                L.error("BaseLiveManager", "onHeartBeatError error is null");
                            }
                        }
                    }
                });
                presenterHeartBeat = beat;
                beat.start();

                L.info("BaseLiveManager", "startPresenterHeartBeatTimer");
            }
        }
    }

    public final void startUserHeartBeat() {
        synchronized (heartBeatLock) {
            if (userHeartBeat == null) {
                // Fixed 60000 ms interval (one minute) with no listener, independent of the
                // configured timeout.
                userHeartBeat = new UserHeartBeat(userId, sessionId, 60000, null);
                userHeartBeat.start();
            }
        }
    }

    public void stopIllegalHeartBeat() {
        synchronized (heartBeatLock) {
            // The field is cleared before onStop runs, so nothing can reach the stopping instance
            // through it.
            BaseHeartBeat tempHeartBeat = illegalHeartBeat;
            illegalHeartBeat = null;
            if (tempHeartBeat != null) {
                tempHeartBeat.onStop();
            }
        }
    }

    public final void stopPresenterHeartBeat() {
        synchronized (heartBeatLock) {
            if (presenterHeartBeat != null) {
                presenterHeartBeat.onStop();
                presenterHeartBeat = null;

                L.info("BaseLiveManager", "stopPresenterHeartBeatTimer");
            }
        }
    }

    public void stopUserHeartBeat() {
        synchronized (heartBeatLock) {
            if (userHeartBeat != null) {
                userHeartBeat.onStop();
                userHeartBeat = null;
            }
        }
    }
}
