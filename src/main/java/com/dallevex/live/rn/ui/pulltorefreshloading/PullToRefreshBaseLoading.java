/*
 * Builds a vertical header view for a pull-to-refresh container that shows a frame-animation
 * progress view, with its text label kept hidden. Construction inflates an image layout chosen by
 * getType(), then the shared base layout, swaps the progress stub's layout for the channel type,
 * and inflates that stub at once. On first attach it finds the nearest PullToRefreshBase ancestor
 * and registers a header-scroll listener and a pull-event listener on it. Both listeners share
 * currentState: scroll distance drives pulling frames only during PULL_TO_REFRESH, release and
 * refreshing start the loading animation, and RESET after REFRESHING plays the reset animation.
 */
package com.dallevex.live.rn.ui.pulltorefreshloading;

import mathutil.MathUtils2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.rn.ui.loading.FrameAnimationView;
import com.dallevex.live.rn.ui.pulltorefresh.ILoadingLayoutEx;
import com.dallevex.live.rn.ui.pulltorefresh.PullToRefreshBase;
import com.dallevex.live.utils.DensityUtil;

/**
 * Subclasses supply the label text and the inner layout gravity, and may override getType();
 * getLabel() and getType() run inside the constructor, before any subclass field initializers.
 */
public abstract class PullToRefreshBaseLoading extends LinearLayout implements ILoadingLayoutEx {
    public static final int DEFAULT_TYPE = 0;
    /**
     * When getType() returns this value, the channel image layout and the channel progress layout
     * are used instead of the defaults.
     */
    public static final int CHANNEL_PAGE_TYPE = 1;

    public static final int DEFAULT_RESOURCE_ID = 0;

    /**
     * Fallback header height in dp, used by getContentSize() while the inner layout still reports
     * zero height.
     */
    private static final int DEFAULT_PROGRESS_HEIGHT_DP = 100;

    private static final int PULL_DOWN_ANIMATION_FRAME_SIZE = 18;
    private static final String PULL_ICON_FRAME_PREFIX = "icon_pulling_frame_";
    private static String TAG = "PullToRefreshBaseLoading";
    CharSequence mLabelText = null;
    FrameAnimationView mProgress;
    TextView mLabel;
    LinearLayout mInnerLayout;
    ViewStub viewStub;
    private AccelerateInterpolator mInterpolator;
    private CharSequence mReleaseLabelText = getResources().getText(R.string.hyzs_pull_refresh_loading_release_label);
    private CharSequence mRefreshingLabelText = getResources().getText(R.string.hyzs_pull_refresh_loading_refreshing_label);
    private SparseArray<Integer> mFrameResSparseArray = new SparseArray<>(PULL_DOWN_ANIMATION_FRAME_SIZE);
    PullToRefreshBase pullView;
    /**
     * Last state seen by the pull-event listener or set by refreshing(); it gates scroll-driven
     * progress and decides whether RESET plays the reset animation.
     */
    PullToRefreshBase.State currentState = PullToRefreshBase.State.RESET;
    /**
     * Set on the first attach even when no PullToRefreshBase ancestor is found, so later
     * re-attaches never search or register listeners again.
     */
    boolean inited = false;

    public PullToRefreshBaseLoading(Context context) {
        super(context);
        initPullToRefreshLoading(context, null);
    }

    public PullToRefreshBaseLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullToRefreshLoading(context, attrs);
    }

    public PullToRefreshBaseLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPullToRefreshLoading(context, attrs);
    }

    public abstract CharSequence getLabel();

    /**
     * Ratio of the pulled distance to the header height, not clamped: a scroll of -150 against a
     * 300px inner layout gives 150 / 300 = 0.5, and -450 gives 1.5.
     */
    private float getPullProgress(int scrollValue) {
        // The sign is dropped so scrolls in either direction yield a non-negative ratio.
        scrollValue = scrollValue < 0 ? Math.abs(scrollValue) : scrollValue;
        return scrollValue / MathUtils2.max(getContentSize(), 1.0F);
    }


    /**
     * Only the progress view's visibility is changed; the label is left as it is, and the view is
     * set only when the visibility actually differs.
     */
    private void setAllViewVisible(int visibility) {
        if (mProgress == null) {
            inflateProgress();
        }
        if (mProgress != null && visibility != mProgress.getVisibility()) {
            mProgress.setVisibility(visibility);
        }
    }

    @Override
    public int getContentSize() {
        int size = mInnerLayout.getHeight();
        Log.d("Refresh", "PullToRefreshBaseLoading call getContentSize :" + size);
        // Height is 0 before the first layout pass, so the 100dp default is converted to pixels
        // with the global context in that case.
        return size == 0 ? DensityUtil.dipToPx(ArkValue.gContext, DEFAULT_PROGRESS_HEIGHT_DP) : size;
    }

    public FrameAnimationView getProgress() {
        if (mProgress == null) {
            inflateProgress();
        }
        return mProgress;
    }

    /**
     * Changes the stub's own layout params in place to 60 by 80 dp and returns that same object;
     * the cast assumes the stub sits in a LinearLayout.
     */
    public ViewGroup.LayoutParams getProgressCustomSize() {
        LayoutParams lp = (LayoutParams) viewStub.getLayoutParams();
        lp.width = DensityUtil.dipToPx(ArkValue.gContext, 60);
        lp.height = DensityUtil.dipToPx(ArkValue.gContext, 80);
        return lp;

    }

    public abstract int getInnerLayoutLayoutGravity();

    /**
     * Called from the constructor, so an override must not depend on fields set in the subclass.
     */
    public int getType() {
        return DEFAULT_TYPE;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideAllViews() {
        setAllViewVisible(View.GONE);
    }

    /**
     * Replaces the stub with its layout resource and then looks the progress view up by id inside
     * the inner layout.
     */
    public void inflateProgress() {
        viewStub.inflate();
        mProgress = (FrameAnimationView) mInnerLayout.findViewById(R.id.progress);
    }

    public void initPullToRefreshLoading(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mLabelText = getLabel();

        // The image layout is chosen before the base layout is added, so its views come first in
        // this vertical layout.
        if (getType() == DEFAULT_TYPE) {
            LayoutInflater.from(context).inflate(R.layout.hyzs_pulltorefresh_loading_imageview,
                    this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.hyzs_pulltorefresh_channel_loading_imageview,
                    this);
        }

        LayoutInflater.from(context).inflate(R.layout.hyzs_pulltorefresh_base_loading_layout, this);

        mInnerLayout = (LinearLayout) findViewById(R.id.inner_layout);
        viewStub = (ViewStub) mInnerLayout.findViewById(R.id.progress_stub);
        // The stub's layout resource must be set before inflateProgress() below, since only
        // inflation reads it.
        if (getType() == CHANNEL_PAGE_TYPE) {
            viewStub.setLayoutResource(R.layout.hyzs_live_channel_progress_layout);
        }
        // Inflated eagerly, so the later null checks on mProgress normally find it already
        // present.
        inflateProgress();
        mLabel = (TextView) mInnerLayout.findViewById(R.id.label);
        // The label stays hidden by default; no refresh label is needed.
        mLabel.setVisibility(View.GONE); //默认隐藏，不需要刷新label
        mInterpolator = new AccelerateInterpolator();
        // The subclass gravity is applied to the inner layout only when it already has
        // LinearLayout params.
        final LayoutParams lp = (LayoutParams) mInnerLayout.getLayoutParams();
        if (lp != null) {
            final int innerLayoutLayoutGravity = getInnerLayoutLayoutGravity();
            lp.gravity = innerLayoutLayoutGravity;
            mInnerLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered in onDetachedFromWindow(), even after inited
        // is already set.
        ArkUtils.register(this);
        if (inited) {
            return;
        }
        inited = true;
        ViewParent p = getParent();
        ViewParent temp = p;
        // Walks up the parents until a PullToRefreshBase or the root is reached; temp ends up null
        // when there is no such ancestor, and then no listener is set.
        while (temp != null && !(temp instanceof PullToRefreshBase)) {
            temp = temp.getParent();
        }
        if (temp != null) {
            pullView = (PullToRefreshBase) temp;
            pullView.setOnHeaderScrollListener(new PullToRefreshBase.OnHeaderScrollListener() {
                @Override
                public void onHeaderScrollTo(int distanceX, int distanceY) {
                    // Scroll only drives the pulling frames while pulling, so it cannot overwrite
                    // the loading or reset animation started by a later state.
                    if (currentState == PullToRefreshBase.State.PULL_TO_REFRESH) {
                        float progress = getPullProgress(distanceY);
                        setPullAniProgress(progress);
                    }

                }
            });
            pullView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
                @Override
                public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    Log.d(TAG, "last state :" + currentState.name());
                    switch (state) {
                        case RELEASE_TO_REFRESH:
                            L.debug(TAG, "pull release");
                            currentState = state;
                            showLoadingAni();
                            break;
                        case PULL_TO_REFRESH:
                            L.debug(TAG, "pull pulling");
                            currentState = state;
                            break;
                        case REFRESHING:
                            L.debug(TAG, "pull refreshing");
                            currentState = state;
                            showLoadingAni();
                            break;
                        case RESET:
                            L.debug(TAG, "pull reset");
                            // currentState is checked before it is overwritten: only a reset that
                            // follows REFRESHING plays the reset animation, while a pull that is
                            // abandoned before release does not.
                            if (currentState == PullToRefreshBase.State.REFRESHING) {
                                showResetAni();
                            }
                            currentState = state;

                            break;
                        default:
                            break;
                    }
                    L.debug(TAG, "current state :" + currentState.name());

                }
            });
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ArkUtils.unregister(this);
        // Drops any main-handler callbacks or messages posted with this view as the token.
        ArkValue.gMainHandler.removeCallbacksAndMessages(this);
    }


    /**
     * The scale is ignored here; the frame progress comes from the header-scroll listener instead.
     */
    @Override
    public void onPull(float scale) {
        if (mProgress == null) {
            inflateProgress();
        }

    }

    @Override
    public void pullToRefresh() {
        // ignore this state
        L.debug(TAG, "pullToRefresh");
    }

    @Override
    public void refreshing() {
        Log.d(TAG, "refreshing");
        // Setting REFRESHING here also makes a later RESET event play the reset animation when the
        // refresh was started from code.
        currentState = PullToRefreshBase.State.REFRESHING;
        showLoadingAni();
    }

    @Override
    public void releaseToRefresh() {
        L.debug(TAG, "releaseToRefresh");
    }

    @Override
    public void reset() {
        L.debug(TAG, "reset");
    }

    @Override
    public void setHeight(int height) {
        // If there are no layout params yet, the height is not stored, but a layout is still
        // requested.
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.height = height;
        }
        requestLayout();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
    }

    /**
     * Shows the pulling drawable and hands the raw ratio to the progress view; values above 1 are
     * passed through unchanged.
     */
    public void setPullAniProgress(float scaleOfLayout) {
        L.debug(TAG, "pull progress:" + scaleOfLayout);
        if (mLabel != null) {
            mLabel.setVisibility(View.GONE);
        }

        if (mProgress == null) {
            inflateProgress();
        }
        mProgress.setImageResource(R.drawable.hyzs_live_animation_pull_refresh_pulling);
        mProgress.setProgress(scaleOfLayout, R.drawable.hyzs_live_animation_pull_refresh_pulling);

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mLabelText = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabelText = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabelText = releaseLabel;
    }

    /**
     * The typeface is stored on the label, but the label is kept hidden.
     */
    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mLabel.setVisibility(View.GONE);
    }

    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.width = width;
        }
        requestLayout();
    }

    @Override
    public void showInvisibleViews() {
        setAllViewVisible(View.VISIBLE);
    }

    /**
     * Used for both RELEASE_TO_REFRESH and REFRESHING; it inflates the progress view if it is
     * still missing, then switches it to the loading drawable and starts the animation.
     */
    public void showLoadingAni() {
        if (mLabel != null) {
            mLabel.setVisibility(View.GONE);
        }
        if (mProgress == null) {
            inflateProgress();
        }
        mProgress.setImageResource(R.drawable.hyzs_live_animation_pull_refresh_loading);
        mProgress.runAnimation();
    }

    /**
     * Runs from the RESET transition that follows REFRESHING; it switches to the reset drawable
     * and starts the animation.
     */
    public void showResetAni() {
        L.debug(TAG, "showreset Ani");
        if (mLabel != null) {
            mLabel.setVisibility(View.GONE);
        }

        if (mProgress == null) {
            inflateProgress();
        }
        mProgress.setImageResource(R.drawable.hyzs_live_animation_pull_refresh_reset);
        mProgress.runAnimation();
    }
}
