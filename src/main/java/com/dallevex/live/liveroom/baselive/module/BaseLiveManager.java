/*
 * Keeps a keep-alive service in step with the live room's lifecycle, the app's
 * foreground/background state and mic remix, and refreshes privileges or chat state when notices
 * arrive. onStart and onStop must come in pairs: onStart registers this object as the
 * background-state callback and may start keep-alive, and onStop unregisters it and stops
 * keep-alive. The inBackground flag is written by onAppBackgroundCallback and read by onStart and
 * onMicRemixStart, so each restart of keep-alive passes the current background state.
 */
package com.dallevex.live.liveroom.baselive.module;

import android.content.Intent;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.pridator.AbsLiveManager;
import com.dallevex.live.pridator.keepalive.KeepAliveService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.service.ServiceManager;

import notice.bean.InfoHolder;

import app.props.ProfileInfoHolder;

/**
 * 基础直播状态管理器
 */

public abstract class BaseLiveManager extends AbsLiveManager implements IActivityLifecycleApi.OnAppBackgroundCallback {

    /**
     * Starts false and changes only through onAppBackgroundCallback, so before the first callback
     * the app is treated as in the foreground.
     */
    public boolean inBackground = false;

    public BaseLiveManager() {
        // The superclass receives the current user id and login uid when the object is built;
        // onLiveUserIdSet can replace the user id later.
        super(BaseApi.getUserId(), LoginApi.getUid());
        L.info("BaseLiveManager", "new BaseLiveManager");
    }

    /**
     * The logged-in user id has been set: the heartbeats and groups started after this use it.
     */
    public void onLiveUserIdSet(UserId userId) {
        // Overwrites the inherited userId field with no checks, so a null argument is stored as it
        // is.
        this.userId = userId;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The live state is refreshed before any keep-alive work, and this happens even when
        // keep-alive is disabled.
        refreshLiveState();
        if (isKeepAliveEnabled()) {
            IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
            if (null != micRemixService && micRemixService.isEnableMicRemix()) {
                L.info("BaseLiveManager", "isEnableMicRemix addBackgroundStateCallback ...");
                // Keep-alive starts at once only when mic remix is already on; otherwise it waits
                // for a background callback or onMicRemixStart.
                startKeepAliveService(inBackground, false);
            }
            if (null != BaseApi.getApi(IActivityLifecycleApi.class)) {
                // The lifecycle API is looked up again on each call, and a missing API means no
                // background callbacks are delivered.
                BaseApi.getApi(IActivityLifecycleApi.class).addBackgroundStateCallback(this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isKeepAliveEnabled()) {
            if (null != BaseApi.getApi(IActivityLifecycleApi.class)) {
                // The callback is removed before the service is stopped, so a late background
                // change cannot restart keep-alive after onStop.
                BaseApi.getApi(IActivityLifecycleApi.class).removeBackgroundStateCallback(this);
            }
            L.info("BaseLiveManager", "onStop stopKeepAliveService...");
            stopKeepAliveService();
        }

    }

    /**
     * 应用是否进入了后台, 需要进行应用保活策略时回调的方法
     */
    @Override
    public void onAppBackgroundCallback(boolean inBackground) {
        // The flag is stored first so later calls to onMicRemixStart use the new state.
        this.inBackground = inBackground;
        if (null != BaseApi.getApi(FeaturesReportApi.class)) {
            BaseApi.getApi(FeaturesReportApi.class).reportAppBackground(inBackground);
        }
        if (inBackground) {
            //进入后台
            Intent i = new Intent(ArkValue.gContext, KeepAliveService.class);
            // On entering the background the service is started directly through an Intent on the
            // global context, not through startKeepAliveService.
            ArkValue.gContext.startService(i);
        } else {
            IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
            // Back in the foreground, keep-alive stays up only while mic remix is on and is
            // restarted with inBackground false; otherwise it is stopped.
            if (null != micRemixService && micRemixService.isEnableMicRemix()) {
                L.info("BaseLiveManager", "onAppBackgroundCallback isEnableMicRemix,startKeepAliveService->false");
                startKeepAliveService(false, false);
            } else {
                L.info("BaseLiveManager", "onAppBackgroundCallback stopKeepAliveService");
                stopKeepAliveService();
            }
        }
    }

    @IASlot
    public void onNewGuardianNotice(CommonNobleCallback.GuardianPresenterNotice guardianNotice) {
        if (guardianNotice != null) {
            GuardianPresenterInfoNotice info = guardianNotice.notice;
            // Only notices with eNoticeType 0 trigger a refresh; a null wrapper or null notice is
            // ignored.
            if (info != null && info.eNoticeType == 0) {
                refreshPrivileges();
            }
        }
    }

    @IASlot
    public void onNewNobleNotice(CommonNobleCallback.NobleNoticeWithTime nobleNotice) {
        if (nobleNotice == null) {
            return;
        }

        // A noble notice or a successful item send refreshes privileges, and a public text message
        // refreshes chat state; each handler ignores null input.
        refreshPrivileges();
    }

    @IASlot
    public void onPubText(InfoHolder msg) {
        if (msg == null || msg.info == null) {
            return;
        }

        refreshChatState();
    }

    @IASlot
    public void onSendGameItemSuccess(ProfileInfoHolder message) {
        if (message == null || message.info == null) {
            return;
        }
        refreshPrivileges();
    }

    public boolean isKeepAliveEnabled() {
        // Always true here; a subclass that overrides it to false turns off all keep-alive
        // handling in onStart, onStop and onMicRemixStart.
        return true;
    }

    public void onMicRemixStart(boolean isMicRemix) {
        if (!isKeepAliveEnabled()) {
            return;
        }
        L.info("BaseLiveManager", "onMicRemixStart:" + isMicRemix);
        if (isMicRemix) {
            // Mic remix starting restarts keep-alive with isMicRemix true and the current
            // background flag.
            startKeepAliveService(inBackground, true);
        } else {
            // When mic remix ends in the background, the service stays up because background
            // keep-alive still needs it.
            if (!inBackground) {
                stopKeepAliveService();
            }
        }
    }

    public void startKeepAliveService(boolean inBackground, boolean isMicRemix) {
        // Subclasses may override this; stopKeepAliveService is final and cannot be overridden.
        KeepAliveService.startKeepAlive(inBackground,isMicRemix);
    }

    public final void stopKeepAliveService() {
        KeepAliveService.stopKeepAlive();
    }
}
