/*
 * Paces danmaku lines onto the view on the main thread: addDanmakuData queues each line, and
 * showNext shows the oldest one at most once per configured interval, rescheduling itself through
 * the single mShowNext runnable. A line is accepted only after initConfig has set an enabled
 * configuration; earlier lines are dropped. onPause cancels the pacing and onResume restarts it,
 * while onDestroy empties the queue and releases the view.
 */
package com.dallevex.ciku.danmaku;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dallevex.ciku.danmaku.config.DanmakuConfiguration;
import com.dallevex.ciku.danmaku.model.DanmakuData;
import com.dallevex.ciku.danmaku.model.DanmakuImageWare;
import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import master.flame.danmaku.ui.widget.DanmakuView;
import tk.d_2;

/**
 * The live room's danmaku: the configuration (on or off, the interval between two lines, the
 * speed in each orientation) comes from the presenter config, the view from the living screen, and
 * each line from the message board. Lines are shown one per interval, in the order they came; they
 * wait while the screen is paused. Without a configuration that turns it on, nothing is shown.
 */
public class DanmakuManager {

    /**
     * These are the duration given to each shown line in ms, and the text and avatar sizes,
     * converted to pixels with the view's display metrics when a line is shown.
     */
    private static final long DURATION = 8000L;
    private static final float TEXT_SIZE_SP = 14f;
    private static final float AVATAR_SIZE_DP = 28f;

    private static final DanmakuManager sInstance = new DanmakuManager();

    /**
     * Config and queue updates are posted here, so they run on the main thread together with
     * showNext.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<DanmakuData> mPending = new LinkedList<>();
    private DanmakuConfiguration mConfig;
    private WeakReference<DanmakuView> mViewRef;
    private boolean mLandscape;
    private boolean mPaused;
    /**
     * This holds the uptime of the last shown line and stays 0 until then, so the first wait is
     * normally negative and the first line shows at once.
     */
    private long mLastShowTime;

    /**
     * One shared instance, so removeCallbacks cancels any scheduled show and at most one is
     * pending.
     */
    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public static DanmakuManager getInstance() {
        return sInstance;
    }

    public void initConfig(final DanmakuConfiguration configuration) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConfig = configuration;
                applySpeed();
            }
        });
    }

    public void initDanmakuView(DanmakuView view, ViewCacheStuffer<?> stuffer, boolean isLandscape) {
        mViewRef = new WeakReference<>(view);
        mLandscape = isLandscape;
        mPaused = false;
        if (view != null) {
            view.setCacheStuffer(stuffer);
            applySpeed();
            view.start();
        }
    }

    public void addDanmakuData(final DanmakuData data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without an enabled configuration the line is discarded, not kept for later.
                if (data == null || mConfig == null || !mConfig.isEnabled()) {
                    return;
                }
                mPending.add(data);
                showNext();
            }
        });
    }

    public void onResume() {
        mPaused = false;
        DanmakuView view = getView();
        if (view != null) {
            view.resume();
        }
        showNext();
    }

    public void onPause() {
        mPaused = true;
        // Cancelling here keeps a scheduled show from firing while paused; showNext also checks
        // mPaused.
        mHandler.removeCallbacks(mShowNext);
        DanmakuView view = getView();
        if (view != null) {
            view.pause();
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mShowNext);
        mPending.clear();
        DanmakuView view = getView();
        if (view != null) {
            view.release();
        }
        mViewRef = null;
    }

    private DanmakuView getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    private void applySpeed() {
        DanmakuView view = getView();
        if (view != null && mConfig != null) {
            view.setScrollSpeedFactor(mLandscape ? mConfig.getSpeedInLandscape() : mConfig.getSpeedInPortrait());
        }
    }

    private void showNext() {
        DanmakuView view = getView();
        if (view == null || mPaused || mConfig == null || mPending.isEmpty()) {
            return;
        }
        // An earlier schedule is dropped before a new one is made, so calls from addDanmakuData
        // and onResume don't stack.
        mHandler.removeCallbacks(mShowNext);
        // This is the time left of the interval: with interval 1000, last show at 5000 and now
        // 5300, wait is 700 and the line shows at 6000.
        long wait = mLastShowTime + mConfig.getInterval() - SystemClock.uptimeMillis();
        if (wait > 0) {
            mHandler.postDelayed(mShowNext, wait);
            return;
        }
        DanmakuData data = mPending.poll();
        if (!TextUtils.isEmpty(data.avatar)) {
            // The avatar is a square of 28 dp in pixels, for example 84 px at density 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AVATAR_SIZE_DP,
                    view.getResources().getDisplayMetrics());
            data.tag(new DanmakuImageWare(data.avatar, size, size, view));
        }
        d_2 item = new d_2();
        item.c = data.content;
        item.k = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        item.duration = DURATION;
        item.B(data);
        view.addDanmaku(item);
        mLastShowTime = SystemClock.uptimeMillis();
        // The rest of the queue follows one full interval later.
        if (!mPending.isEmpty()) {
            mHandler.postDelayed(mShowNext, mConfig.getInterval());
        }
    }
}
