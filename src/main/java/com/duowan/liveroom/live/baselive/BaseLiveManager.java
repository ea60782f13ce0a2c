/*
 * Holds a single LiveEngine for the live session and turns gift, noble, guardian and chat events
 * into the base class's notice hooks. Every read and change of the engine happens under the lock
 * from AbsLiveManager. createEngine builds the engine only if it is absent, recreateEngine
 * replaces it only if it is present, and onDestroy deinitialises and clears it. Both builds read
 * the engine config, live params and game id from the LiveConfig singleton.
 */
package com.duowan.liveroom.live.baselive;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.props.PropsCallback;
import com.dallevex.callback.NoticeCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.pridator.AbsLiveManager;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeHelper;
import com.dallevex.live.engine.LiveEngine;
import com.dallevex.liveconfig.util.ConfigConverter;
import com.dallevex.messageboard.callback.MessageBoardCallback;

/**
 * @see com.dallevex.live.pridator.AbsLiveManager
 */
public class BaseLiveManager extends AbsLiveManager {
    /**
     * Null until createEngine runs and again after onDestroy, so getEngine callers must handle
     * null.
     */
    private LiveEngine liveEngine;
    public BaseLiveManager() {
        // User id and channel sid are read once, here, when the manager is built.
        super(UserApi.getUserId(), ChannelInfoApi.getChannelSid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (lock) {
            if (liveEngine != null) {
                // Nulling the field lets a later createEngine build a fresh engine.
                liveEngine.deinit();
                liveEngine = null;
            }
        }
    }

    public void createEngine() {
        synchronized (lock) {
            // Does nothing if an engine already exists, so repeated calls keep the first engine.
            if (liveEngine == null) {
                LiveConfig liveConfig = LiveConfig.getInstance();
                liveEngine = LiveEngine.newInstance(ConfigConverter.convert(liveConfig.getEngineConfig()), LiveEngineHelper.getInstance());
                liveEngine.init(liveConfig.getLiveParams(), ChannelTypeHelper.getChannelType(liveConfig.getGameInfo().getGameId()));
            }
        }
    }

    public void recreateEngine() {
        synchronized (lock) {
            // Does nothing when no engine exists. The old engine is destroyed before the new one
            // is built from the current LiveConfig, all under the lock, so getEngine cannot return
            // the destroyed engine.
            if (liveEngine != null) {
                LiveConfig liveConfig = LiveConfig.getInstance();
                liveEngine.destroy();
                liveEngine = LiveEngine.newInstance(ConfigConverter.convert(liveConfig.getEngineConfig()), LiveEngineHelper.getInstance());
                liveEngine.init(liveConfig.getLiveParams(), ChannelTypeHelper.getChannelType(liveConfig.getGameInfo().getGameId()));
            }
        }
    }

    public LiveEngine getEngine() {
        synchronized (lock) {
            return liveEngine;
        }
    }

    @IASlot
    public void onSendGameItemSuccess(PropsCallback.SendGameItemSuccess gameItemSuccessEvent) {
        if (gameItemSuccessEvent != null && gameItemSuccessEvent.data != null) {
            onPropsNotice();
        }
    }

    @IASlot
    public void onNewNobleNotice(NoticeCallback.NewNobleNotice event) {
        if (event != null) {
            onPropsNotice();
        }
    }

    @IASlot
    public void onNewGuardianNotice(NoticeCallback.NewGuardianNotice event) {
        // Only guardian notices whose eNoticeType is 0 count as a props notice.
        if (event != null && event.notice != null && event.notice.eNoticeType == 0) {
            onPropsNotice();
        }
    }

    @IASlot
    public void onPubText(MessageBoardCallback.PubText pubTextEvent) {
        if (pubTextEvent != null && pubTextEvent.data != null) {
            onPubTextNotice();
        }
    }
}
