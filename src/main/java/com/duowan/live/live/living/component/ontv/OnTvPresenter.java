/*
 * Keeps the on-TV entrance of OnTvContainer in step with the server. It fetches the current panel
 * and state over remote calls and takes panel and end-notice pushes. Each new panel goes to
 * setPanel, which stores it, asks the container to redraw, and starts or stops a one-second
 * countdown as the panel enters or leaves state 1. Request replies are observed on the Android
 * main thread, pushes are handed over through runOnMainThread, and timer ticks are posted through
 * ArkValue.gMainHandler. onCreate registers the push watchers and onDestroy removes them and stops
 * the timer.
 */
package com.duowan.live.live.living.component.ontv;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.OnTVEndNotice;
import com.duowan.HUYA.OnTVPanel;
import com.duowan.HUYA.OnTVStateReq;
import com.duowan.HUYA.OnTVStateRsp;
import com.duowan.HUYA.OnTVUserReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.component.ontv.wup.IOnTvWup;
import com.duowan.live.webview.event.WebViewEvent;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.NetworkUtils;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

class OnTvPresenter extends SignalPresenter implements IPushWatcher {

    /**
     * Last panel accepted by setPanel; null until the first one arrives, and the timer decrements
     * its left time in place.
     */
    public OnTVPanel panel;
    /**
     * Last state reply; it is passed with every panel to updateEntrance, so the entrance stays
     * hidden while it is null.
     */
    public OnTVStateRsp state;
    /**
     * Non-null only while the countdown runs; startTimer and stopTimer use that as their guard.
     */
    public Timer timer;
    /**
     * Held weakly, so each use checks get() and a collected container makes updates return early.
     */
    public WeakReference<OnTvContainer> container;

    public OnTvPresenter(OnTvContainer onTvContainer) {
        container = new WeakReference<>(onTvContainer);
    }

    public final void requestOnTvState() {
        OnTVStateReq req = new OnTVStateReq();
        req.tUserId = UserApi.getUserId();
        // Both lTid and lSid are filled with the login uid.
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();
        NS.get(IOnTvWup.class).getOnTVState(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.as(this))
                .subscribe(new EmptyObserver<OnTVStateRsp>() {
                    @Override
                    public void onNext(OnTVStateRsp tvStateRsp) {
                        L.info("component_on_tv", "getOnTvState, Pid:%d, State:%d, OnTvId:%d, GotAwardPanel:%d, reason:%s", tvStateRsp.lPid, tvStateRsp.iPresenterState, tvStateRsp.lOnTVId, tvStateRsp.iGotAwardPanel, tvStateRsp.sReason);
                        // The reply is stored before the redraw. If no panel has arrived yet,
                        // updateEntrance receives a null panel and hides the entrance.
                        state = tvStateRsp;
                        if (container != null && container.get() != null) {
                            container.get().updateEntrance(panel, state);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("component_on_tv", "getOnTVState error " + e);
                    }
                });
    }

    public final void requestTvPanel() {
        OnTVUserReq req = new OnTVUserReq();
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();
        // Sets iSupportFlag to 1.
        req.iSupportFlag = 1;
        NS.get(IOnTvWup.class).getOnTVPanel(req)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.as(this))
                .subscribe(new EmptyObserver<OnTVPanel>() {
                    @Override
                    public void onNext(OnTVPanel panel) {
                        // Panels without tInfo or tData are dropped here without any log.
                        if (panel != null && panel.tInfo != null && panel.tInfo.tData != null) {
                            if (panel.tInfo != null && panel.tInfo.tData != null) {
                                L.info("component_on_tv", "getTvPanel, OnTVId:%d, State:%d, LeftTime:%d, UserNum:%d", panel.tInfo.tData.lOnTVId, panel.iState, panel.tInfo.tData.iLeftTime, panel.tInfo.tData.iUserNum);
                            }
                            setPanel(panel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("component_on_tv", "getOnTVPanel error " + e);
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            // Registers for the three commands that onCastPush dispatches; onDestroy unregisters
            // the same three.
            service.registerWatcher(this, 0x1897);
            service.registerWatcher(this, 0x1896);
            service.registerWatcher(this, 0x1899);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.unregisterWatcher(this, 0x1897);
            service.unregisterWatcher(this, 0x1896);
            service.unregisterWatcher(this, 0x1899);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run at the same time and may reply in either order. Each reply redraws
        // with whatever the other has stored so far.
        requestTvPanel();
        requestOnTvState();
    }

    @Override
    public void onPause() {
        L.info("OnTvPresenter", "onPause");
        super.onPause();
    }

    @Override
    public void onCastPush(int cmd, byte[] data) {
        switch (cmd) {
            case 0x1897:
                onPanelPush(data);
                break;
            case 0x1896:
                onSendItemModePanel(data);
                break;
            case 0x1899:
                // Commands other than these three are ignored.
                handleEndNotice(data);
                break;
            default:
                break;
        }
    }

    @IASlot(executorID = 1)
    public void onTVEndNotice(OnTvEndNoticeEvent event) {
    }

    public final void handleEndNotice(byte[] data) {
        try {
            OnTVEndNotice notice = new OnTVEndNotice();
            // A decode failure or any exception from the send is caught and only logged.
            notice.readFrom(new JceInputStream(data));
            L.info("component_on_tv", "onTvEndNotice, %s", notice);
            ArkUtils.send(new OnTvEndNoticeEvent(notice));
        } catch (Exception e) {
            L.error("OnTvPresenter", e);
        }
    }

    public final void onSendItemModePanel(byte[] data) {
        try {
            OnTVPanel panel = new OnTVPanel();
            panel.readFrom(new JceInputStream(data));
            // The log reads tInfo.tData directly, so a push without them throws here, is logged,
            // and never reaches the main thread.
            L.info("component_on_tv", "onTVSendItemModePanel, OnTVId:%d, State:%d, LeftTime:%d, UserNum:%d", panel.tInfo.tData.lOnTVId, panel.iState, panel.tInfo.tData.iLeftTime, panel.tInfo.tData.iUserNum);
            runOnMainThread(() -> dispatchItemModePanel(panel));
        } catch (Exception e) {
            L.error("OnTvPresenter", e);
        }
    }

    public final void dispatchItemModePanel(OnTVPanel onTvPanel) {
        handlePanelEvent(new OnTvPanelEvent(onTvPanel));
    }

    public final void onPanelPush(byte[] data) {
        try {
            OnTVPanel panel = new OnTVPanel();
            panel.readFrom(new JceInputStream(data));
            // Same decoding as onSendItemModePanel; a throw in decoding or logging drops the push.
            L.info("component_on_tv", "onTvPanel, OnTVId:%d, State:%d, LeftTime:%d, UserNum:%d", panel.tInfo.tData.lOnTVId, panel.iState, panel.tInfo.tData.iLeftTime, panel.tInfo.tData.iUserNum);
            runOnMainThread(() -> dispatchPanel(panel));
        } catch (Exception e) {
            L.error("OnTvPresenter", e);
        }
    }

    public final void dispatchPanel(OnTVPanel onTvPanel) {
        handlePanelEvent(new OnTvPanelEvent(onTvPanel));
    }

    public final void handlePanelEvent(OnTvPanelEvent event) {
        // The log text names which of the two was null.
        if (event == null || event.panel == null) {
            L.error("OnTvPresenter", (event == null ? "onTvPanel" : "onTvPanel.panel") + "is null");
            return;
        }
        setPanel(event.panel);
    }

    public final void setPanel(OnTVPanel newPanel) {
        try {
            // With no container the new panel is not stored, so the next panel compares against
            // the older preState.
            if (container == null || container.get() == null) {
                L.info("OnTvPresenter", "view null");
                return;
            }
            // With no previous panel, preState counts as 0, so a first panel in state 1 starts the
            // timer.
            int preState = panel == null ? 0 : panel.iState;
            this.panel = newPanel;
            container.get().updateEntrance(newPanel, state);

            L.info("OnTvPresenter", String.format("setTvPanel|iState=%d|preState=%d",
                    newPanel.iState, preState));

            // The timer starts only on entering state 1 and stops only on leaving it. For example,
            // 0 to 1 starts it, 1 to 1 (a tick) leaves it running, and 1 to 3 stops it.
            if (newPanel.iState == 1 && newPanel.iState != preState) {
                L.info("OnTvPresenter", "startTimer:" + newPanel.iState + ",preState=" + preState);
                startTimer();
            } else if (preState == 1 && newPanel.iState != 1) {
                L.info("OnTvPresenter", "stopTimer: panel.iState:" + newPanel.iState + ",preState=" + preState);
                stopTimer();
            }
        } catch (Exception ignored) {
        }
    }

    public final void startTimer() {
        if (timer != null) {
            return;
        }
        // A second call while the timer runs does nothing, so ticks never double up.
        timer = new ShadowTimer("\u200bcom.duowan.live.live.living.component.ontv.OnTvPresenter");
        // counts the left time down once a second on the main thread
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks stop changing the panel once iLeftTime reaches 0, but the timer
                        // keeps running until the state leaves 1. For example, 3 seconds left
                        // gives 2, 1 and then 0, and updateEntrance then shows the settle text.
                        if (panel != null && panel.iState == 1
                                && panel.tInfo != null
                                && panel.tInfo.tData != null
                                && panel.tInfo.tData.iLeftTime >= 1) {
                            panel.tInfo.tData.iLeftTime--;
                            // The same panel object is passed back, so preState equals iState and
                            // only the entrance text is refreshed.
                            setPanel(panel);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public final void stopTimer() {
        if (timer == null) {
            return;
        }
        // The field is cleared after cancelling so a later state-1 panel can start a fresh timer.
        timer.cancel();
        timer.purge();
        timer = null;
    }

    @IASlot(executorID = 1)
    public void onComponentDialogDismiss(WebViewEvent.ComponentDialogDismiss event) {
        // Refreshes the state and the panel after a component dialog closes.
        requestOnTvState();
        requestTvPanel();
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkStatusChanged(PropertySet<Boolean> set) {
        // Refetches only when the network is available; when the network is lost, this handler
        // does nothing.
        if (NetworkUtils.isNetworkAvailable()) {
            requestTvPanel();
            requestOnTvState();
        }
    }

    public void handleEntranceClick() {
        if (panel != null && panel.iState == 3 && container != null) {
            OnTvContainer onTvContainer = container.get();
        }
    }

}
