/*
 * Turns favor pushes into heart animations. While resumed it watches push uri 1000101, and each
 * push the limiter accepts is decoded into a LiveFavorNotify and rebroadcast as an IdBatch.
 * onFavorNotify receives that batch and, when praise is on, makes up to five showPraiseHeart
 * calls. A separate once-a-second tick on the main handler counts praiseCount down to zero and
 * refreshes the view on each step.
 */
package com.duowan.live.heartpresent;

import com.duowan.HUYA.LiveFavorNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;

import app.idlist.IdBatch;
import events.PraiseOnEvent;

import java.util.ArrayList;

import ratelimit.RateLimiter;

/**
 * 心动效果处理
 */
public class HeartPresenter extends SignalPresenter implements IPushWatcher {



    public IHeartPresentView view;
    public boolean isPraiseOn;
    public int praiseCount = 0;
    /**
     * Guards startTicking against posting tickRunnable twice; only stopTicking clears it.
     */
    public boolean isTicking = false;
    public RateLimiter favorLimiter = new RateLimiter(10);
    /**
     * Each run lowers praiseCount by one, refreshes the view and reposts itself after 1000 ms; at
     * zero it stops reposting. For example, a count of 3 gives three refreshes, at 0, 1 and 2
     * seconds, before the chain ends.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (praiseCount > 0) {
                praiseCount -= 1;
                view.updatePraiseView();
                ArkValue.gMainHandler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    public HeartPresenter(IHeartPresentView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTicking then removes the queued tick if ticking was started, since a later tick
        // would call updatePraiseView on the nulled view.
        this.view = null;
        stopTicking();
    }

    @Override
    public void onPause() {
        super.onPause();
        TransmitService transmitService = TransmitService.getInstance();
        // When no service instance exists, unregistering is skipped and only the tick stops.
        if (transmitService != null) {
            transmitService.unregisterWatcher(this, 1000101);
        }
        stopTicking();
    }

    @Override
    public void onResume() {
        super.onResume();
        TransmitService transmitService = TransmitService.getInstance();
        if (transmitService != null) {
            transmitService.registerWatcher(this, 1000101);
        }
        startTicking();
    }

    public final void startTicking() {
        if (!isTicking && praiseCount > 0) {
            ArkValue.gMainHandler.post(tickRunnable);
            isTicking = true;
        }
    }

    public final void stopTicking() {
        if (isTicking) {
            ArkValue.gMainHandler.removeCallbacks(tickRunnable);
            isTicking = false;
        }
    }


    @Override
    public void onCastPush(int uri, byte[] data) {
        if (uri == 1000101) {
            // Pushes the limiter refuses are dropped with a warning, before any decoding.
            if (!favorLimiter.tryAcquire()) {
                L.warn("favor too much");
                return;
            }
            LiveFavorNotify notify = new LiveFavorNotify();
            notify.readFrom(new JceInputStream(data));
            // The batch is rebroadcast rather than handled here; onFavorNotify picks it up through
            // its IASlot.
            ArkUtils.call(new IdBatch(notify.vUids, notify.iTotalCount));
        }
    }

    @IASlot(executorID = 1)
    public void onFavorNotify(IdBatch idBatch) {
        if(!isPraiseOn){
            return;
        }
        if (idBatch != null && idBatch.ids != null) {
            //取最多5个
            int maxToast = 5;
            // Caps the hearts at five: a batch of 3 ids shows 3, a batch of 8 shows 5, and an
            // empty batch shows none.
            if (idBatch.ids.size() <= 5) {
                maxToast = idBatch.ids.size();
            }
            for (int i = 0; i < maxToast; ++i) {
                view.showPraiseHeart();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPraiseOn(PraiseOnEvent event) {
        throw null;
    }

    public void setPraiseOn(boolean value) {
        this.isPraiseOn = value;
    }
}
