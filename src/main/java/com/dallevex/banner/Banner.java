/*
 * The constructor adds a ViewPager2 that fills the frame. start posts mLoopTask after one loop
 * time, and the task posts itself again each run while mStarted is true. stop clears the flag and
 * removes pending posts. The loop is stopped on lifecycle stop or destroy and on detach from the
 * window. Setters return this so calls can be chained.
 */
package com.dallevex.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dallevex.banner.adapter.BannerAdapter;
import com.dallevex.banner.listener.OnPageChangeListener;
import com.dallevex.banner.util.BannerLifecycleObserver;
import com.dallevex.banner.util.BannerLifecycleObserverAdapter;

/**
 * A paging banner: a ViewPager2 over a BannerAdapter that, while started, pages on by itself every
 * loop time, from the last page back to the first.
 */
public class Banner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements BannerLifecycleObserver {

    private static final long DEFAULT_LOOP_TIME = 3000;

    private final ViewPager2 mViewPager2;
    private BA mAdapter;
    /**
     * The loop time is read each time the task is posted, so a change takes effect from the next
     * post.
     */
    private long mLoopTime = DEFAULT_LOOP_TIME;
    private int mStartPosition;
    private boolean mStarted;
    private boolean mAutoLoop = true;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            // If the task runs while the banner is not started, it does not post itself again,
            // which ends the chain.
            if (!mStarted) {
                return;
            }
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            // With zero or one page nothing moves, but the task keeps posting itself.
            if (count > 1) {
                // The page index wraps around: with 3 pages and the current page 2, next is 0.
                int next = (mViewPager2.getCurrentItem() + 1) % count;
                // The page only scrolls smoothly when it does not wrap; the jump back to page 0
                // happens without animation.
                mViewPager2.setCurrentItem(next, next != 0);
            }
            postDelayed(this, mLoopTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        addView(mViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the adapter's pages, from the start position.
     */
    public Banner<T, BA> setAdapter(BA adapter) {
        mAdapter = adapter;
        mViewPager2.setAdapter(adapter);
        // The start position is applied only when it falls inside the item range; 0 is skipped
        // because the pager already shows page 0.
        if (adapter != null && mStartPosition > 0 && mStartPosition < adapter.getItemCount()) {
            mViewPager2.setCurrentItem(mStartPosition, false);
        }
        return this;
    }

    /**
     * ViewPager2.ORIENTATION_HORIZONTAL (0) or ORIENTATION_VERTICAL (1).
     */
    public Banner<T, BA> setOrientation(int orientation) {
        mViewPager2.setOrientation(orientation);
        return this;
    }

    /**
     * False leaves paging to the loop alone.
     */
    public Banner<T, BA> setUserInputEnabled(boolean enabled) {
        mViewPager2.setUserInputEnabled(enabled);
        return this;
    }

    /**
     * The page shown first once the adapter is set.
     */
    public Banner<T, BA> setStartPosition(int startPosition) {
        mStartPosition = startPosition;
        return this;
    }

    /**
     * Milliseconds between two pages while started.
     */
    public Banner<T, BA> setLoopTime(long loopTime) {
        mLoopTime = loopTime;
        return this;
    }

    public Banner<T, BA> setPageTransformer(ViewPager2.PageTransformer transformer) {
        mViewPager2.setPageTransformer(transformer);
        return this;
    }

    /**
     * Pages on every loop time until stopped.
     */
    public void start() {
        // Stopping first means two start calls do not leave two task chains running at once.
        stop();
        if (!mAutoLoop) {
            return;
        }
        mStarted = true;
        // The first page change comes after one full loop time, not straight away.
        postDelayed(mLoopTask, mLoopTime);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mLoopTask);
    }

    /**
     * Whether start pages on by itself; turning it off also stops a running loop.
     */
    public Banner<T, BA> setAutoLoop(boolean autoLoop) {
        mAutoLoop = autoLoop;
        if (!autoLoop) {
            stop();
        }
        return this;
    }

    public Banner<T, BA> addOnPageChangeListener(final OnPageChangeListener listener) {
        // Each call registers another callback, so a listener added twice is told of each event
        // twice.
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    /**
     * Ties the loop to the owner's lifecycle: it starts on the owner's start and stops on its stop
     * and destroy.
     */
    public Banner<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            // The adapter gets both the owner and this banner, and it calls onStart, onStop and
            // onDestroy below.
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
        return this;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stop();
    }

    public BA getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        mViewPager2.setCurrentItem(position, smoothScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach removes the pending post, so the loop does not keep running for a
        // view that has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
