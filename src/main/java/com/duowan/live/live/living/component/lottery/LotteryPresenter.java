/*
 * Keeps a LotteryPanelView current with lottery state from two sources. The full panel is fetched
 * on resume and whenever the network becomes available. Pushes arrive on three URIs, registered in
 * onCreate and unregistered in onDestroy. Each push is decoded on arrival and reposted as
 * LotteryDataEvent, LotteryPanelEvent or LotteryEndEvent. The onLotteryData and onLotteryPanel
 * slots receive the first two on executor 1 and, like the fetch, end in applyPanel. applyPanel
 * stores the latest panel and forwards it to the view, which the presenter holds only weakly.
 */
package com.duowan.live.live.living.component.lottery;

import com.duowan.HUYA.LotteryData;
import com.duowan.HUYA.LotteryEndNotice;
import com.duowan.HUYA.LotteryPanel;
import com.duowan.HUYA.LotteryUserReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.component.lottery.wup.ILotteryWup;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.NetworkUtils;
import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import java.lang.ref.WeakReference;

class LotteryPresenter extends SignalPresenter implements IPushWatcher {

    /**
     * Held weakly, so once the view is collected applyPanel drops every update.
     */
    public WeakReference<LotteryPanelView> entryRef;
    /**
     * Last panel handed to the view; onLotteryData patches its tData, so data pushes are ignored
     * until a full panel has arrived by fetch or push.
     */
    public LotteryPanel panel;

    public LotteryPresenter(LotteryPanelView mgr) {
        entryRef = new WeakReference<>(mgr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            // These three URIs must match those in onDestroy and the cases in onCastPush; a new
            // URI has to be added in all three places.
            service.register(this, 6285);
            service.register(this, 6286);
            service.register(this, 6288);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.unregister(this, 6285);
            service.unregister(this, 6286);
            service.unregister(this, 6288);
        }
    }

    @Override
    public void onCastPush(int uri, byte[] data) {
        // 6286 goes to the data handler, 6288 to the end handler and 6285 to the panel handler;
        // any other URI is ignored.
        switch (uri) {
            case 6286:
                handleLotteryData(data);
                break;

            case 6288:
                handleLotteryEnd(data);
                break;

            case 6285:
                handleLotteryPanel(data);
                break;
            default:break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a fresh fetch, so the view picks up changes it missed while paused.
        fetchPanel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkStatusChanged(PropertySet<Boolean> changed) {
        // The signal fires on any change in connectivity, so only a change to available starts a
        // fetch.
        if (NetworkUtils.isNetworkAvailable()) {
            fetchPanel();
        }
    }

    private void fetchPanel() {
        LotteryUserReq req = new LotteryUserReq();
        // Every id field apart from tUserId is filled with the login uid.
        req.tUserId = UserApi.getUserId();
        req.lPid = LoginApi.getUid();
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();
        // Runs the request on a background scheduler, delivers on the main thread, and binds the
        // subscription to this presenter's lifecycle through RxLife.
        NS.get(ILotteryWup.class).getLotteryPanel(req).subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new EmptyObserver<LotteryPanel>() {
                    @Override
                    public void onNext(LotteryPanel rsp) {
                        // A response lacking tData or tAggreData is dropped without touching the
                        // view or the stored panel.
                        if (rsp != null && rsp.tData != null && rsp.tData.tAggreData != null) {
                            L.info("component_lottery", "getLotteryPanel LotteryId:%d, TicketNum:%d, UserNum:%d", rsp.tData.tAggreData.lLotteryId, rsp.tData.tAggreData.iTicketNum, rsp.tData.tAggreData.iUserNum);
                            applyPanel(rsp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the view keeps its last state until the next
                        // resume or network recovery.
                        L.error("component_lottery", "getLotteryPanel error " + e);
                    }
                });
    }

    @IASlot(executorID = 1)
    public void onLotteryData(LotteryDataEvent event) {
        if (event == null || event.data == null || panel == null) {
            return;
        }
        // Replaces only the data part of the stored panel, keeping its iState, and reapplies the
        // whole panel.
        panel.tData = event.data;
        applyPanel(panel);
    }

    @IASlot(executorID = 1)
    public void onLotteryPanel(LotteryPanelEvent event) {
        if (event == null || event.panel == null) {
            return;
        }
        applyPanel(event.panel);
    }


    private void handleLotteryData(byte[] data) {
        try {
            LotteryData rsp = new LotteryData();
            // Decoding and the log line that dereferences tAggreData both sit inside the try, so a
            // malformed payload is logged and dropped before anything is posted.
            rsp.readFrom(new JceInputStream(data));
            L.info("component_on_tv", "onLotteryData LotteryId:%d, TicketNum:%d, UserNum:%d", rsp.tAggreData.lLotteryId, rsp.tAggreData.iTicketNum, rsp.tAggreData.iUserNum);
            // Posting rather than applying here hands the update to the onLotteryData slot, which
            // runs on executor 1.
            ArkUtils.send(new LotteryDataEvent(rsp));
        } catch (Exception e) {
            L.error("LotteryPresenter", e);
        }
    }

    private void handleLotteryEnd(byte[] data) {
        try {
            LotteryEndNotice rsp = new LotteryEndNotice();
            rsp.readFrom(new JceInputStream(data));
            L.info("component_lottery", "onLotteryEndNotice, %s", rsp);
            // No slot in this presenter consumes this event.
            ArkUtils.send(new LotteryEndEvent(rsp));
        } catch (Exception e) {
            L.error("LotteryPresenter", e);
        }
    }

    private void handleLotteryPanel(byte[] data) {
        try {
            LotteryPanel rsp = new LotteryPanel();
            rsp.readFrom(new JceInputStream(data));
            L.info("component_on_tv", "onLotteryPanel LotteryId:%d, TicketNum:%d, UserNum:%d", rsp.tData.tAggreData.lLotteryId, rsp.tData.tAggreData.iTicketNum, rsp.tData.tAggreData.iUserNum);
            // The panel reaches the view only through the onLotteryPanel slot.
            ArkUtils.send(new LotteryPanelEvent(rsp));
        } catch (Exception e) {
            L.error("LotteryPresenter", e);
        }
    }

    private void applyPanel(LotteryPanel data) {
        // Returns before storing when the view is gone, so the stored panel only tracks panels the
        // view has received.
        if (entryRef == null || entryRef.get() == null) {
            return;
        }
        LotteryPanelView mgr = entryRef.get();
        int oldState = this.panel != null ? this.panel.iState : 0;
        panel = data;
        mgr.updatePanel(data);
    }
}
