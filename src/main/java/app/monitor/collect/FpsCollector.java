/*
 * Measures frame rate in short bursts. Each collect call starts a FrameRateMeter, which re-posts a
 * Choreographer frame callback on every frame and stores timestamps until 928 ms have passed since
 * the first one. It then counts frames dropped between consecutive timestamps and scales the
 * result to a 60-per-second figure. The figure goes to the listener that reports
 * "performance.fps", and the meter stops itself, so each start yields one value. onStop cancels a
 * burst still in progress.
 */
package app.monitor.collect;

import android.view.Choreographer;

import app.lazy.MetricReporter;
import com.duowan.monitor.core.IReleasable;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 统计帧率采集器
 */
public class FpsCollector extends BaseCollector implements IReleasable {
    public FrameRateMeter frameRateMeter;
    public FpsListener fpsListener;

    public FpsCollector() {
        // 60s收集一次
        super(60 * 1000L);
        // The listener receives a whole number widened to double, because calculateFps returns a
        // long.
        fpsListener = new FpsListener() {
            @Override
            public void onFps(double fps) {
                MetricDetail metricDetail = MetricReporter.createMetric(
                        "performance.fps", fps,
                        MetricUnit.FPS);
                MetricReporter.report(metricDetail);
            }
        };

        frameRateMeter = new FrameRateMeter(fpsListener);
    }

    @Override
    public void collect() {
        // start does nothing while a burst is running, so an overlapping collect call does not
        // restart the window.
        if (frameRateMeter != null)
            frameRateMeter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (frameRateMeter != null)
            frameRateMeter.stop();
    }

    /**
     * 帧率回调
     */
    public interface FpsListener {
        /**
         * 帧率
         * @param fps 帧率
         */
        void onFps(double fps);
    }

    public static class FrameRateMeter {

        private static final int BUCKETS_IN_SECOND = 60;

        // take a look back at the last 928 ms worth of frames
        public final long windowMs = 928L;
        /**
         * One reused callback object, which lets stop remove exactly the callback that start and
         * recordFrame posted.
         */
        public Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                FrameRateMeter.this.recordFrame(frameTimeNanos);
            }
        };
        public FpsListener listener;
        public long startTimeNanos = 0;
        public List<Long> frameTimes;
        /**
         * Assumed frame interval in milliseconds; framesFor divides by it as is, while
         * framesBetween rounds it to 17.
         */
        public float buckets = 16.6F;
        /**
         * Starts true, so nothing is recorded until start clears it; volatile so a frame callback
         * reads the latest value written by start or stop.
         */
        public volatile boolean stopped = true;

        public FrameRateMeter(FpsListener listener) {
            if (listener == null) {
                throw new NullPointerException("listener can't be null");
            }
            this.listener = listener;
            this.frameTimes = new ArrayList<Long>();
        }

        public static void dispatchFrame(FrameRateMeter o, long t) {
            o.recordFrame(t);
        }

        public final void clearFrameTimes() {
            this.frameTimes.clear();
        }

        /**
         * Truncates nanoseconds to whole milliseconds, then rounds the float quotient: 900 ms
         * gives 900 / 16.6 = 54.2, so 54 frames.
         */
        public final long framesFor(long nanos) {
            return Math.round(TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS) / buckets);
        }

        public final long windowNanos() {
            return TimeUnit.NANOSECONDS.convert(windowMs, TimeUnit.MILLISECONDS);
        }

        public final long calculateFps(List<Long> frameTimes, List<Integer> droppedFrames) {
            long currentFrameTime = frameTimes.get(frameTimes.size() - 1);
            long startFrameTime = frameTimes.get(0);
            long normalizedFrameCount = framesFor(currentFrameTime - startFrameTime);
            long droppedFrameCount = 0;
            // With 54 expected frames and 2 dropped, the return gives 60 / 54 * 52 = 57.78,
            // rounded to 58. A single stored timestamp gives 0 expected frames and so 0.
            for (int frames : droppedFrames) {
                droppedFrameCount += frames;
            }
            // 帧率换算到统计窗口中，60就是一秒需要画的帧数
            return normalizedFrameCount == 0 ? 0 : Math.round((double) BUCKETS_IN_SECOND / (double) normalizedFrameCount * (normalizedFrameCount - droppedFrameCount));
        }

        public final boolean isWindowElapsed(long time) {
            // 是否已经到计算窗口
            return time - startTimeNanos > windowNanos();
        }


        public final void recordFrame(long time) {
            // 如果停了，就不在记录帧率
            if (stopped) {
                clearFrameTimes();
                return;
            }

            // Zero marks an unset origin. The first frame after a start sets it and cannot itself
            // be past the window, so it is stored, and the list is never empty when calculateFps
            // reads it.
            if (startTimeNanos == 0) {
                startTimeNanos = time;
            }

            // 到计算窗口
            if (isWindowElapsed(time)) {
                // The frame that crosses the window is not stored and no callback is re-posted, so
                // the burst ends here. stop then marks the meter stopped so the next start can
                // post again.
                List<Integer> droppedFrames = computeDroppedFrames(frameTimes);
                listener.onFps(calculateFps(frameTimes, droppedFrames));
                clearFrameTimes();
                // 计算完一次统计就停掉了
                startTimeNanos = 0;
                stop();
            } else {
                frameTimes.add(time);
                // 如果不停，就一直统计帧率
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }

        public synchronized void start() {
            if (stopped) {
                stopped = false;
                // 计算
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }

        public synchronized void stop() {
            if (!stopped) {
                stopped = true;
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                startTimeNanos = 0;
                clearFrameTimes();
            }
        }

        /**
         * The gap in whole milliseconds is divided by the interval rounded to 17. A 50 ms gap
         * yields 2 dropped frames, and any gap of 17 ms or less yields 0.
         */
        public int framesBetween(long start, long end, float buckets) {
            long delta = end - start;
            // 需要被多少个时间间隔计算去除
            long deltaInMs = TimeUnit.MILLISECONDS.convert(delta, TimeUnit.NANOSECONDS);
            long roundedInt = Math.round(buckets);
            if (deltaInMs > roundedInt) {
                return (int) (deltaInMs / roundedInt);
            } else {
                return 0;
            }
        }

        /**
         * Walks the timestamps pairwise: the loop's update clause moves start to the current time,
         * so each gap is measured from the previous frame. The value -1 marks that no previous
         * frame exists yet.
         */
        public List<Integer> computeDroppedFrames(List<Long> frameTimesNanos) {

            List<Integer> droppedFrames = new ArrayList();
            long start = -1L;

            Long time;
            for (Iterator iterator = frameTimesNanos.iterator(); iterator.hasNext(); start = time) {
                time = (Long) iterator.next();
                if (start == -1L) {
                    start = time;
                } else {
                    int framesBetween = framesBetween(start, time, this.buckets);
                    if (framesBetween > 0) {
                        droppedFrames.add(framesBetween);
                    }
                }
            }

            return droppedFrames;
        }
    }

}
