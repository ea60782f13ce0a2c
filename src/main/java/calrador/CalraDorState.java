/*
 * Keeps process-wide live-session timing state in a lazily created singleton and passes it to a
 * PridaTorCollector that is registered with MetricReporter. pridaTor must run first to create and
 * register the collector. Until then the buffer calls return early, setEndTime only stores its
 * field, and reportPlayDuration sends nothing. The setters that take an int index act only when
 * that index is 0, and they record timestamps that later calls subtract from one another.
 * reportPlayDuration sends the combined figures and clears the per-session values; endLive
 * unregisters the collector and drops the singleton so the next getInstance starts fresh.
 */
package calrador;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;

import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import livebegin.PridaTorInfo;
import app.livereport.PridaTorCollector;
import metric.MetricReporter;
import tracker.LivingTracker;

public class CalraDorState {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object; endLive sets it back to null.
     */
    public static volatile CalraDorState instance;
    /**
     * Null until pridaTor runs and again after endLive; every report method checks it before use.
     */
    public PridaTorCollector collector;

    public float fValueF = 0.0f;

    public float fValueG = 0.0f;

    public float fValueH = 0.0f;

    public long beginTime = 0;
    public long lastMark = 0;
    public long pauseTime = 0;
    public long endTime = 0;
    public float turboStartCup = 0.0f;

    public boolean liveState = false;

    public static CalraDorState getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (CalraDorState.class) {
                if (instance == null) {
                    instance = new CalraDorState();
                }
            }
        }
        return instance;
    }

    public void pridaTor() {
        // Each call builds a new collector and registers it under the same key, replacing the
        // earlier reference held here.
        collector = new PridaTorCollector();
        MetricReporter.getInstance().register("pridaTorCollector", collector);
    }

    public void endLive() {
        MetricReporter.getInstance().unregister("pridaTorCollector");
        collector = null;
        // Clearing the singleton means the next getInstance builds a new object with every field
        // at its default, so no timestamps carry into the next session.
        instance = null;
    }

    // Sends the collected timings and resets the per-session values.
    public void reportPlayDuration(long duration) {
        if (collector == null) {
            return;
        }
        PridaTorInfo info = LivingTracker.getInstance().getPridaTorInfo();
        // With no tracker info nothing is sent, and the per-session values below are not reset
        // either.
        if (info == null) {
            return;
        }
        // The two gaps are pauseTime minus endTime and the tracker start time minus pauseTime; for
        // example endTime 1000, pauseTime 1500 and start 2300 give 500 and 800.
        collector.reportPridaTor(info.first, info.second, info.third, LoginApi.getUid(), ChannelTypeHelper.isGameNow(), ChannelInfoConfig.getLastLabelId(), LivingTracker.getInstance().getPushDuration(), this.pauseTime - this.endTime, LivingTracker.getInstance().getStartTime() - this.pauseTime, duration, this.turboStartCup, this.liveState, LiveConfigManager.getInstance().isStopped());
        // Only these values are reset; beginTime, lastMark, pauseTime and endTime keep their
        // values until overwritten or until endLive drops the instance.
        this.fValueG = 0.0f;
        this.fValueF = 0.0f;
        this.fValueH = 0.0f;
        this.turboStartCup = 0.0f;
        this.liveState = false;
    }

    public void setBeginTime(int i, long time) {
        // Calls with any index other than 0 are ignored, as in the other index-taking setters.
        if (i == 0) {
            this.beginTime = time;
        }
    }

    public void setLastMark(int i, long time) {
        if (i == 0) {
            this.lastMark = time;
        }
    }

    public void setPauseTime(int i, long time) {
        if (i == 0) {
            this.pauseTime = time;
        }
    }

    // On start the value is stored as is; otherwise the difference to the start value is kept.
    public void setTurboStartCup(int i, float value, boolean isStart) {
        if (i == 0) {
            if (isStart) {
                this.turboStartCup = value;
            } else {
                // For example, a start value of 20.0 followed by 35.0 leaves 15.0; a further
                // non-start call of 40.0 would give 25.0, because it subtracts the stored
                // difference and not the start value.
                this.turboStartCup = value - this.turboStartCup;
            }
            L.info("CollectorReport", "setTurboStartCup=" + value);
        }
    }

    public void reportBufferStart(int i, long time) {
        PridaTorCollector pridaTorCollector;
        if (i != 0 || (pridaTorCollector = this.collector) == null) {
            return;
        }
        // The resume time is measured from lastMark, for example lastMark 4000 and time 4250 give
        // 250; if lastMark was never set it is 0, so the raw time is sent.
        pridaTorCollector.setResumeTime(time - this.lastMark);
    }

    public void setLiveState(boolean liveState) {
        this.liveState = liveState;
    }

    public void setEndTime(int i, long time) {
        if (i == 0) {
            this.endTime = time;
            PridaTorCollector pridaTorCollector = this.collector;
            if (pridaTorCollector != null) {
                // The same timestamp also becomes the collector's start time, but only if a
                // collector exists; otherwise it is just stored.
                pridaTorCollector.setStartTime(time);
            }
        }
    }

    public void reportBufferEnd(int i, long time) {
        PridaTorCollector pridaTorCollector;
        if (i != 0 || (pridaTorCollector = this.collector) == null) {
            return;
        }
        // The SDK time is measured from beginTime, for example beginTime 3000 and time 3600 give
        // 600.
        pridaTorCollector.setSdkTime(time - this.beginTime);
        // Zeroing beginTime means a second buffer end without a new setBeginTime measures from 0.
        this.beginTime = 0L;
    }
}
