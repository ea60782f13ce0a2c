/*
 * Tracks live time in milliseconds. setStartTime seeds the count from the elapsed-realtime clock,
 * and startLiveTimer ticks once a second on the main thread; each tick pushes the current value to
 * the weakly held view, adds 1000, and sends a report when the count reaches exactly 10000 or
 * 60000. onDestroy drops the view reference, after which ticks no longer update it.
 */
package app.live.impl;

import android.os.SystemClock;

import com.duowan.auk.ArkValue;
import com.duowan.live.one.util.EasyTimer;
import com.dallevex.live.liveroom.baselive.IBaseLivingView;
import com.dallevex.live.liveroom.baselive.api.LiveTimeApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import app.report4.ReportUtils2;
import app.core.LiveConfigManager;

import java.lang.ref.WeakReference;

public class LiveTimeImpl extends LifecycleHandlerManager implements LiveTimeApi {
    public EasyTimer liveTimer = new EasyTimer();
    /**
     * Written only on the main thread once the timer runs, because each tick is posted to
     * gMainHandler.
     */
    public long elapsedMillis;
    public WeakReference<IBaseLivingView> liveViewRef;

    public LiveTimeImpl(WeakReference<IBaseLivingView> liveViewRef) {
        this.liveViewRef = liveViewRef;
    }

    @Override
    public int getLiveTime() {
        // Values above Integer.MAX_VALUE, about 24.8 days, wrap when cast to int.
        return (int) elapsedMillis;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, updateLiveTime does nothing even if the timer is still ticking.
        this.liveViewRef = null;
    }

    @Override
    public void setStartTime(long startTime) {
        // startTime must come from the elapsedRealtime clock. For example, a now of 50000 and a
        // startTime of 20000 give 30000.
        elapsedMillis = SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void startLiveTimer() {
        liveTimer.resetAndStart(1000, new Runnable() {
            @Override
            public void run() {
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view gets the value from before the increment, so it shows one tick
                        // less than the new count.
                        updateLiveTime();
                        elapsedMillis = elapsedMillis + 1000;
                        // Only exact equality fires. Starting from 0, the tenth tick reaches
                        // 10000. A seed of 3500 steps through 9500 to 10500, so that report is
                        // never sent.
                        if (elapsedMillis == 10000) {
                            // isEncrypted picks the Preview event name over the Setting one.
                            if (LiveConfigManager.getInstance().isEncrypted()) {
                                ReportUtils2.reportEventWithValue("Status/Preview/Play/10s",
                                        "\u72b6\u6001/\u9884\u89c8\u9875/\u5f00\u59cb\u76f4\u64ad/\u5f00\u64ad\u65f6\u957f10s");
                            } else {

                                ReportUtils2.reportEventWithValue("Status/Setting/Play/10s",
                                        "\u72b6\u6001/\u914d\u7f6e\u9875/\u5f00\u59cb\u76f4\u64ad/\u5f00\u64ad\u65f6\u957f10s");
                            }
                        }
                        if (elapsedMillis == 60000) {
                            if (LiveConfigManager.getInstance().isEncrypted()) {
                                ReportUtils2.reportEventWithValue("Status/Preview/Play/60s",
                                        "\u72b6\u6001/\u9884\u89c8\u9875/\u5f00\u59cb\u76f4\u64ad/\u5f00\u64ad\u65f6\u957f60s");
                            } else {
                                ReportUtils2.reportEventWithValue("Status/Setting/Play/60s",
                                        "\u72b6\u6001/\u914d\u7f6e\u9875/\u5f00\u59cb\u76f4\u64ad/\u5f00\u64ad\u65f6\u957f60s");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void stopLiveTimer() {
        if (liveTimer != null) {
            liveTimer.stop();
        }
    }

    public final void updateLiveTime() {
        // Does nothing after onDestroy or after the view has been collected.
        if (liveViewRef != null && liveViewRef.get() != null) {
            liveViewRef.get().setLiveTime((int) elapsedMillis);
        }
    }
}
