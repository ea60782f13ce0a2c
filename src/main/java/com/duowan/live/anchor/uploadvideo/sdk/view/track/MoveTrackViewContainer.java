/*
 * Shows a floating copy of a track while it is dragged, and on release moves the track into
 * another row of the row container (`rectangleView`) if that is allowed. `onTrackPress` copies the
 * pressed track into `moveTrackView` and finds its starting row. `onTrackMoving` turns the
 * finger's vertical offset into a target row and repositions the floating view. `shouldApplyMove`
 * hides it and either moves the original data between row views or rejects the move.
 * `originRowIndex` and `currentRowIndex` carry the drag state between these calls and are -1
 * outside a drag. `setRectangleBorder` must be called before the first press, and `setTimeLine`
 * should be, so that the floating view gets its length.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.svkit.edit.SvTimeline;

import app.util5.ScreenUtils;

public class MoveTrackViewContainer extends FrameLayout implements TrackView.MoveTrackCallback {

    /**
     * Picks the floating view's colour (1, 2 and 5 have their own, anything else the default) and
     * is passed on to the `ProjectData` and `TrackViewManager` row-id updates.
     */
    public int editType;

    /**
     * The pressed track object itself, which release flags and moves between rows; `moveTrackData`
     * is the separate copy drawn by the floating view.
     */
    public TrackData originTrackData;
    public int defaultTrackHeight = 200;
    /**
     * Row height in px; with the 4dp gap it forms the row pitch used by `calculateRowIndex` and
     * `getRowTopMargin`.
     */
    public int trackHeight = DensityUtil.dp2px(getContext(), 32);
    /**
     * Used as the floating view's start and end padding, and subtracted in `scrollToPosition` so a
     * position lands mid-screen.
     */
    public int halfScreenWidth = ScreenUtils.getScreenWidth(getContext()) / 2;
    public TrackView moveTrackView;
    public TrackData moveTrackData = new TrackData();
    /**
     * -1 means no drag in progress; `initPosition` sets both indexes and `resetRowIndex` clears
     * them, and a drag crosses rows whenever they differ.
     */
    public int currentRowIndex = -1;
    public int originRowIndex = -1;
    /**
     * The first height seen in `onSizeChanged`, used by `checkNeedScroll` as the height of the
     * visible window over the rows.
     */
    public int defaultHeight = 0;
    public float originStartX = 0;
    public float originEndX = 0;

    public LinearLayout rectangleView;
    /**
     * True while `animateScrollTo` runs; `onTrackMoving` then skips row changes and view
     * placement.
     */
    public boolean isAnimating = false;

    /**
     * Press coordinates; drag offsets are measured from these.
     */
    public float downY, downX;
    public int scrollTargetY = 0;

    public MoveTrackViewContainer(Context context) {
        super(context);
        init(context);
    }

    public MoveTrackViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public final void init(Context context) {

    }

    /**
     * Counts child rows minus those that are GONE, for example 5 children with 1 GONE gives 4;
     * returns 0 when `rectangleView` is null.
     */
    private int getRowCount() {
        int rowCount = 0;
        if (rectangleView != null && rectangleView instanceof LinearLayout) {
            rowCount = rectangleView.getChildCount();
            for (int i = 0; i < rectangleView.getChildCount(); i++) {
                if (rectangleView.getChildAt(i) != null && rectangleView.getChildAt(i).getVisibility() == View.GONE) {
                    rowCount--;
                }
            }
        }
        return rowCount;
    }


    @Override
    public void onTrackPress(TrackData trackData, float downX, float downY) {
        // `rectangleView` is dereferenced here without a check, so `setRectangleBorder` must have
        // been called first.
        Log.e("hwl", "setRectangleBorder,setRectangleBorder.rectangleView.getLeft()==" + rectangleView.getLeft()
                + "rectangleView.getTop()==" + rectangleView.getTop() + "rectangleView.getRight==" + rectangleView.getRight()
                + "rectangleView.getBottom==" + rectangleView.getBottom());
        Log.e("hwl", "onMoveStart,downX==" + downX + "downY==" + downY + "");

        this.downY = downY;
        this.downX = downX;
        this.originStartX = trackData.startX;
        this.originEndX = trackData.endX;
        this.moveTrackData = trackData.copy();
        this.originTrackData = trackData;

        trackData.setOnMove(true);
        if (moveTrackView != null) {
            moveTrackView.setVisibility(View.VISIBLE);
            if (timeline != null) {
                // Rounds half up, for example duration 1000 at speed 1.5 gives floor(1500.5) =
                // 1500.
                moveTrackView.setTotalLength((int) Math.floor(timeline.getDuration() * ProjectData.getInstance().getSpeed() + 0.5));
                moveTrackView.getLayoutParams().width = moveTrackView.getTotalLength();
            }
            if (editType == 2) {
                moveTrackView.setBgColor(trackData.isRecord ? Color.parseColor("#FFB433") : trackData.isSyntheticVoice ? Color.parseColor("#43D778") : Color.parseColor("#FF4C66"));
            }
            // The reused view already had its tracks cleared at release, so it now holds only this
            // copy, rescaled to the current speed.
            moveTrackView.addTrack(moveTrackData);
            moveTrackView.rescaleTracks(ProjectData.getInstance().getSpeed());
        } else {
            // The floating view is built once and afterwards only hidden and shown again. Its
            // colour is picked here from editType and the track kind; in audio edit mode later
            // presses pick it again for the pressed track.
            moveTrackView = new TrackView(getContext());
            moveTrackView.setStartPadding(halfScreenWidth);
            moveTrackView.setEndPadding(halfScreenWidth);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, trackHeight);
            layoutParams.topMargin = DensityUtil.dp2px(getContext(), 4);
            int bgColor = Color.parseColor("#6268DD");
            if (editType == 1) {
                bgColor = Color.parseColor("#4C9DEA");
            } else if (editType == 2) {
                bgColor = trackData.isRecord ? Color.parseColor("#FFB433") : trackData.isSyntheticVoice ? Color.parseColor("#43D778") : Color.parseColor("#FF4C66");
            } else if (editType == 5) {
                bgColor = Color.parseColor("#9364DE");
            }
            moveTrackView.setBgColor(bgColor);
            if (timeline != null) {
                moveTrackView.setTotalLength((int) Math.floor(timeline.getDuration() * ProjectData.getInstance().getSpeed() + 0.5));
                layoutParams.width = moveTrackView.getTotalLength();
            }
            moveTrackView.setIsOnLongClick(true);
            moveTrackView.addTrack(moveTrackData);
            // Added last, so `FrameLayout` draws it above any earlier children.
            addView(moveTrackView, layoutParams);
        }
        //更新当前容器的高度
        updateContainerHeight();
        // Must come after `moveTrackData` is set, because the start row is found by that copy's
        // id.
        initPosition();
    }


    @Override
    public boolean shouldApplyMove() {

        Log.e("hwl", "onMoveEnd");
        moveTrackView.setVisibility(View.GONE);
        moveTrackView.clearTracks();
        originTrackData.setOnMove(false);
        this.originTrackData.isCrossTrack = false;

        L.info("hwl", "onMoveEnd originTrackData=" + originTrackData.toString());
        L.info("hwl", "onMoveEnd moveTrackData=" + moveTrackData.toString());

        if (isCrossTrack2()) {
            L.info("hwl", "isCrossTrack() 是跨轨道啊");

            // A record track may not leave its row; the user gets a toast and nothing moves.
            if (originTrackData.isRecord) {
                resetRowIndex();
                L.info("hwl", "isCrossTrack() 是录音轨道，不能移动！！");
                ToastHelper.showToastShort(getResources().getString(R.string.ve_record_cannot_remove));
                return true;
            }
            TrackView currentTrackView = getTrackViewAt(currentRowIndex);
            if (currentTrackView != null) {
                boolean isRecordTrack = currentTrackView.hasRecordTrack();
                L.info("hwl", "onMoveEnd isRecordTrack=" + isRecordTrack);
                if (isRecordTrack) {
                    resetRowIndex();
                    ToastHelper.showToastShort(getResources().getString(R.string.ve_record_cannot_putto_recordtrack));
                    return true;
                }

                // Tests the original track's span against every track already in the target row.
                boolean isHasOver = currentTrackView.overlapsAnyTrack(originTrackData);
                L.info("hwl", "onMoveEnd isHasOver=" + isHasOver);
                if (isHasOver) {
                    resetRowIndex();
                    return true;
                } else {
                    L.info("hwl", "onMoveEnd isHasOver= 移除原来轨道的trackData" + isHasOver);

                    // Removes the track from its old row by id; if that row is now empty its view
                    // is removed, which shifts every later row index down by one.
                    TrackView originTrackView = getTrackViewAt(originRowIndex);
                    boolean isDelOriginTrack = false;
                    if (originTrackView != null) {
                        originTrackView.removeTrackById(originTrackData.id);
                        if (originTrackView.getTrackData() != null && originTrackView.getTrackData().size() == 0) {
                            rectangleView.removeView(originTrackView);
                            isDelOriginTrack = true;
                        }
                    }

                    // The new row index is written into the data before `ProjectData` is updated,
                    // so that the update sees the target row.
                    originTrackData.trackId = currentRowIndex;
                    ProjectData.getInstance().updateTrackId(originTrackData, editType, timeline);
                    currentTrackView.addTrack(originTrackData);
                    //删除或者更新轨道
                    if (isDelOriginTrack) {
                        // Row ids are renumbered only after a row view was removed, because the
                        // indexes of the rows below it changed.
                        TrackViewManager.Companion.resetTrackIds(rectangleView, editType, timeline);
                    }

                    resetRowIndex();
                    return false;
                }
            }

        } else {
            L.info("hwl", "isCrossTrack() 不是跨轨道啊");
        }
        resetRowIndex();

        return false;
    }


    @Override
    public void onTrackMoving(float eventX, float eventY, TrackData trackData, AdsorptionHelper.AdsorptionResult result) {
        float moveX = eventX - downX;
        float moveY = eventY - downY;
        if (result.getAdsorbedIn() || result.getAdsorbedOut()) {
            // When snapped, uses the snapped start minus the original start, for example 140 - 100
            // gives 40.
            moveX = trackData.startX - originStartX;
        }
        int moveToRowIndex = calculateRowIndex(moveY);
        // During a scroll animation the view is left where it is until the next move event after
        // the animation ends.
        if (isAnimating) {
            return;
        }
        if (moveToRowIndex == currentRowIndex) {
            L.info("hwl", "onMoving,moveToRowIndex==" + moveToRowIndex + "currentRowIndex==" + currentRowIndex + ",不需要移动");
        } else {
            currentRowIndex = moveToRowIndex;
            // Runs before `notifyCrossChange`, and `currentRowIndex` is already updated, so both
            // see the new target row.
            checkNeedScroll();
            //计算moveToRowIndex的时候要注意去除掉不需要展示的轨道的个数

            notifyCrossChange(moveToRowIndex);
        }

        this.originTrackData.isCrossTrack = isCrossTrack2();

        int top = getRowTopMargin(currentRowIndex);
        moveTrackView.setLeft((int) moveX);
        moveTrackView.setTop(top);
        moveTrackView.setBottom(top + trackHeight);
    }


    /**
     * Makes this overlay exactly as tall as the rows. The cast needs `FrameLayout.LayoutParams` on
     * this view.
     */
    public final void updateContainerHeight() {
        if (rectangleView == null) {
            return;
        }
        Log.e("hwl", "rectangleView.getHeight()=" + rectangleView.getHeight());
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.height = rectangleView.getHeight();
        setLayoutParams(layoutParams);
        // Copies the parent `ScrollView`'s vertical scroll so the overlay's row positions line up
        // with the visible rows.
        if (rectangleView.getParent() != null && rectangleView.getParent() instanceof ScrollView) {
            ScrollView parentScorllView = (ScrollView) rectangleView.getParent();
            int originScrollY = parentScorllView.getScrollY();
            Log.e("hwl", "parentScorllView.getScrollY()=" + originScrollY);
            int originScrollX = getScrollX();
            Log.e("hwl", "originScrollX=" + originScrollX);
            scrollTo(originScrollX, originScrollY);
        }
    }

    /**
     * 计算目标容器（移动轨道）的位置
     *
     * @param eventY 手指位移的距离
     * @return 当前轨道的位置
     */
    public final int calculateRowIndex(float eventY) {
        //可能为0
        final int rowCount = getRowCount();
        Log.e("hwl", "calculationScrollToIndex rowCount ==" + rowCount);
        //算出总共滑动的行数
        int slidRowCount = (int) (Math.abs(eventY) / (trackHeight + DensityUtil.dp2px(getContext(), 4)));
        Log.e("hwl", "calculationScrollToIndex slidRowCount ==" + slidRowCount);
        int moveToIndex = 0;
        // Under one row of travel the origin row is the target; it is clamped into [0, rowCount-1]
        // only when the current row had moved away from it.
        if (slidRowCount < 1) {
            //没超过一行不变化
            if (this.currentRowIndex != this.originRowIndex) {
                Log.e("hwl", "calculationScrollToIndex==originRowIndex=" + currentRowIndex);
                if (this.originRowIndex < 0) {
                    return 0;
                } else if (this.originRowIndex >= rowCount) {
                    return rowCount - 1;
                }
                return originRowIndex;
            }
            moveToIndex = originRowIndex;
        } else if (eventY < 0) {
            //向上
            moveToIndex = originRowIndex - slidRowCount;
            // Upward moves clamp at the first row.
            if (moveToIndex <= 0) {
                return 0;
            }
        } else if (eventY > 0) {
            Log.e("hwl", "向下");
            //向下
            moveToIndex = originRowIndex + slidRowCount;
            if (moveToIndex >= rowCount) {
                return rowCount - 1;
            }
        } else {
            Log.e("hwl", "calculationScrollToIndex==currentRowIndex=" + currentRowIndex);
            return -1;
        }
        return moveToIndex;
    }


    /**
     * Example: row 2 with 96px rows and 12px gaps gives 2*96 + 3*12 = 228.
     */
    public final int getRowTopMargin(int row) {
        int top = row * trackHeight + (row + 1) * DensityUtil.dp2px(getContext(), 4);
        Log.e("hwl", "getTopMargin top=" + top);
        return top;
    }


    /**
     * Returns null for a missing container, a negative or out-of-range index, or a child that is
     * not a `TrackView`. Indexes are raw child positions, GONE rows included.
     */
    public final TrackView getTrackViewAt(int index) {
        if (rectangleView == null) {
            return null;
        }
        if (index < 0) {
            return null;
        } else {
            if (index < rectangleView.getChildCount()) {
                View childView = rectangleView.getChildAt(index);
                if (childView instanceof TrackView) {
                    TrackView targetTrackView = (TrackView) childView;
                    return targetTrackView;
                }
            }
        }
        return null;
    }

    /**
     * Positions the floating view over the pressed track's row through `topMargin`; if the track
     * is not found, both indexes stay -1 and the margin is left unchanged.
     */
    public final void initPosition() {
        originRowIndex = findOriginRowIndex();
        currentRowIndex = originRowIndex;
        Log.e("hwl", "initPosition originRowIndex=" + originRowIndex);
        if (currentRowIndex != -1) {
            int top = getRowTopMargin(currentRowIndex);
            LayoutParams layoutParams = (LayoutParams) moveTrackView.getLayoutParams();
            layoutParams.topMargin = top;
            moveTrackView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Outside a drag both indexes are -1, so this is false.
     */
    public final boolean isCrossTrack2() {
        if (originRowIndex == currentRowIndex) {
            return false;
        }
        return true;
    }

    /**
     * Compares the target row with the visible window [scrollY, scrollY + defaultHeight]. Example:
     * with defaultHeight 400 and scrollY 0, a row whose bottom is at 520 scrolls to 120. Only an
     * upward scroll returns true.
     */
    public final boolean checkNeedScroll() {
        if (currentRowIndex < 0) {
            return false;
        }
        if (rectangleView != null && rectangleView instanceof LinearLayout) {
            if (currentRowIndex < rectangleView.getChildCount()) {
                View childView = rectangleView.getChildAt(currentRowIndex);
                if (childView instanceof TrackView) {
                    if (childView.getY() < getScrollY()) {
                        Log.e("hwl", "isNeedScroll up");
                        animateScrollTo((int) childView.getY());
                        return true;
                    }
                    Log.e("hwl", "isNeedScroll childView.getBottom()=" + childView.getBottom());
                    Log.e("hwl", "isNeedScroll getScrollY())=" + getScrollY());
                    if (childView.getBottom() > defaultHeight + getScrollY()) {
                        Log.e("hwl", "isNeedScroll down");
                        animateScrollTo(childView.getBottom() - defaultHeight);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tells the origin row view which row is now targeted and what tracks it holds. `isOrigin` is
     * true when the drag has come back to the start row. Nothing is sent if either view is
     * missing.
     */
    public final void notifyCrossChange(int moveToRowIndex) {
        TrackView originTrackView = getTrackViewAt(originRowIndex);
        TrackView currentTrackView = getTrackViewAt(moveToRowIndex);
        boolean isOrigin = currentRowIndex == originRowIndex;
        if (originTrackView != null && currentTrackView != null) {
            L.info("onCrossChange originTrackView onCrossTrackChange moveToRowIndex=" + moveToRowIndex);
            originTrackView.onCrossTrackChange(originTrackData, moveToRowIndex, currentTrackView.getTrackData(), isOrigin);
        }

    }


    /**
     * Scans each `TrackView` child for a track with the copy's id; if more than one matches, the
     * last one wins, and -1 is returned when there is none.
     */
    public final int findOriginRowIndex() {
        int originIndex = -1;
        if (rectangleView != null && rectangleView instanceof LinearLayout) {
            if (rectangleView.getChildCount() > 0) {
                for (int i = 0; i < rectangleView.getChildCount(); i++) {
                    View childView = rectangleView.getChildAt(i);
                    if (childView instanceof TrackView) {
                        TrackView targetTrackView = (TrackView) childView;
                        if (targetTrackView.getTrackData() != null && targetTrackView.getTrackData().size() > 0) {
                            for (TrackData item : targetTrackView.getTrackData()) {
                                if (item.id == moveTrackData.id) {
                                    originIndex = i;
                                }
                            }
                        }
                    }
                }
            }
        }
        return originIndex;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("hwl", "onSizeChanged h=" + h);
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero height is kept; a first call with h = 0 leaves room for a later
        // call to set it.
        if (defaultHeight == 0) {
            defaultHeight = h;
        }
        Log.e("hwl", "onSizeChanged defaultHeight=" + defaultHeight);
    }

    public final void resetRowIndex() {
        originRowIndex = -1;
        currentRowIndex = -1;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    /**
     * Example: position 800 with halfScreenWidth 540 scrolls to x = 260 and resets y to 0.
     */
    public void scrollToPosition(int position) {
        int scrollX = position - halfScreenWidth;
        Log.e("hwl", "scrollTo:" + scrollX);
        scrollTo(scrollX, 0);
    }


    /**
     * 简单的滚动动画
     *
     * @param targetY
     */
    public final void animateScrollTo(int targetY) {
        // Animates only when `rectangleView` sits directly in a `ScrollView`; `rectangleView` must
        // be non-null here.
        if (rectangleView.getParent() != null && rectangleView.getParent() instanceof ScrollView) {
            ScrollView parentScorllView = (ScrollView) rectangleView.getParent();
            Log.e("hwl", "isNeedScroll parentScorllView.getScrollY()=" + parentScorllView.getScrollY());
            Log.e("hwl", "isNeedScroll getScrollY()=" + getScrollY());
            Log.e("hwl", "isNeedScroll childView.getY()=" + targetY);
            this.scrollTargetY = targetY;

            // Starts from this overlay's scrollY, which `updateContainerHeight` keeps equal to the
            // parent's.
            ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), targetY);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Log.e("hwl", animation.getAnimatedValue() + "---");
                    // Both views scroll to the same y on each frame, so the floating view stays
                    // aligned with the rows.
                    parentScorllView.scrollTo(parentScorllView.getScrollX(), (Integer) animation.getAnimatedValue());
                    scrollTo(getScrollX(), (Integer) animation.getAnimatedValue());
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    scrollTargetY = 0;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnimating = false;
                    scrollTargetY = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    public void setRectangleBorder(LinearLayout rectangle) {
        // Required before the first press, since press handling reads this without a null check.
        this.rectangleView = rectangle;
        Log.e("hwl", "setRectangleBorder,setRectangleBorder.rectangleView.getLeft()==" + rectangleView.getLeft()
                + "rectangleView.getTop()==" + rectangleView.getTop() + "rectangleView.getRight==" + rectangleView.getRight()
                + "rectangleView.getBottom==" + rectangleView.getBottom());
    }

    public SvTimeline timeline;

    public void setTimeLine(SvTimeline timeLine) {
        // Without a timeline, the floating view's length is never set from the duration.
        this.timeline = timeLine;
    }
}
