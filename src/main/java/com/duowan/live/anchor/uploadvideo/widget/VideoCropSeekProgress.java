/*
 * Draws a crop-range bar in which two handle images bound a selected span, and turns touches on
 * the handles or the time area into pixel offsets that are reported through SeekProgressListener.
 * The state is a set of widths measured once before the first draw: the whole track, the left
 * field (which includes the left handle), the right field (which includes the right handle) and
 * one handle. The selected span is the track width minus both field widths. The drag methods
 * change the two field widths; then updateSeekLineWidth, updateTimeLabel and notifyProgressChanged
 * resize the lines, place the time label and report the positions. setRealFiveMinuteProgress sets
 * the initial span, retrying every 100 ms until measurement and fiveMinuteProgress are both
 * available.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.utils.TimeFormatUtil;

import java.lang.ref.WeakReference;

import app.report4.ReportUtils2;

import app.util5.ScreenUtils;

/**
 * 视频剪辑区间选择条，左右两个滑块控制选中区域
 */

public class VideoCropSeekProgress extends RelativeLayout implements View.OnTouchListener {

    public final String tag = "PointFullSeek";
    /**
     * Receives the progress, state, report and drag-end callbacks; every call site checks it for
     * null, so it may stay unset.
     */
    public SeekProgressListener listener;

    /**
     * Touching timeLayout drags the whole selection; touching either handle drags that handle
     * unless cannotMoveSeekBar is set.
     */
    public RelativeLayout timeLayout;
    public ImageView leftSeek;
    public ImageView rightSeek;
    public LinearLayout leftField;
    public LinearLayout rightField;
    public LinearLayout seekLayout;
    public TextView seekTimeText;
    public TextView seekTimeTextAlt;
    public ImageView seekLineUp;
    public ImageView seekLineBottom;
    public ImageView seekBarImage;

    /**
     * 时间文案的宽度
     */
    public int timeTextWidth;
    /**
     * 左侧滑块的宽度
     */
    public int seekHandleWidth;
    /**
     * Left field width in pixels, including the left handle, so leftFieldWidth - seekHandleWidth
     * is where the selection starts within the bar.
     */
    public int leftFieldWidth;
    /**
     * Right field width including the right handle; barWidth - (rightFieldWidth - seekHandleWidth)
     * is where the selection ends within the bar.
     */
    public int rightFieldWidth;
    /**
     * 时间区域的宽度
     */
    public int timeLayoutWidth;

    /**
     * Width of seekLayout captured in the first pre-draw pass; it is zero until then, and
     * setSeekPos and seekPosTask wait while it is zero.
     */
    public int totalWidth;

    /**
     * Track between the two handles, totalWidth minus two handle widths; offsets reported to the
     * listener are measured within it.
     */
    public int barWidth;

    /**
     * Last value given to setTimeText, forwarded by setSeekPos as the listener's currentTime.
     */
    public int currentTime;

    /**
     * Set once a single move exceeds 3 px; on release it selects the drag report instead of the
     * click report, then is cleared.
     */
    public boolean dragged;


    /**
     * Created in initView, so its tasks run on the looper of the thread that built the view.
     */
    public Handler handler;

    /**
     * Which handle the latest change belongs to: true for the right, false for the left; passed to
     * each listener callback that takes it.
     */
    public boolean seekRight;

    /**
     * Raw X where the left handle was last moved; dragLeftHandle advances it only after a move
     * larger than 3 px, so smaller moves add up until they pass that threshold.
     */
    public int lastTouchX;

    /**
     * Only a default; notifyProgressChanged overwrites it with totalWidth minus two handles before
     * each report.
     */
    public int maxProgress = 1000;

    /**
     * Pixel gap that the overlap clamps leave when the two fields would otherwise fill the track;
     * zero by default.
     */
    public int minProgress = 0;

    /**
     * Span threshold in pixels used by both handle drags, and also a readiness gate: setSeekPos
     * and seekPosTask wait while it is zero.
     */
    public int fiveMinuteProgress = 0;
    /**
     * Initial span in pixels; seekPosTask always applies it, and setSeekPos applies it while
     * scaleRatio is not positive.
     */
    public int realFiveMinuteProgress = 0;
    public long maxTime;

    /**
     * Held weakly and read only for the screen-width fallback in notifyProgressChanged.
     */
    public WeakReference<Context> contextRef = null;

    public VideoCropSeekProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoCropSeekProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * True while an initial position waits for measurement, so onAttachedToWindow can restart the
     * retry loop that onDetachedFromWindow cancels.
     */
    private boolean seekPosPending;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (seekPosPending) {
            handler.postDelayed(seekPosTask, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(seekPosTask);
        super.onDetachedFromWindow();
    }

    /**
     * Retries every 100 ms until totalWidth and fiveMinuteProgress are both non-zero, then sizes
     * the right field so the selection starts at the current left field and spans
     * realFiveMinuteProgress pixels.
     */
    public Runnable seekPosTask = new Runnable() {
        @Override
        public void run() {
            // Clears any other pending post, such as one from setSeekPos plus one from
            // onAttachedToWindow, so at most one retry chain is alive.
            handler.removeCallbacks(seekPosTask);
            if (totalWidth == 0 || fiveMinuteProgress == 0) {
                handler.postDelayed(seekPosTask, 100);
                return;
            }
            seekPosPending = false;
            // Unlike setSeekPos, the span here is always realFiveMinuteProgress and no handle is
            // marked as selected.
            rightFieldWidth = totalWidth - leftFieldWidth - realFiveMinuteProgress;
            rightField.getLayoutParams().width = rightFieldWidth;
            rightField.setLayoutParams(rightField.getLayoutParams());
            seekRight = false;
            // Read here, after layout, so timeTextWidth holds a measured value.
            timeTextWidth = seekTimeText.getWidth();
            updateSeekLineWidth();
            updateTimeLabel();
            notifyProgressChanged(true, 0);
        }
    };

    /**
     * 设置用户滑动回调
     *
     * @param listener 回调
     */
    public void setSeekProgressListener(SeekProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout into this view, binds its parts, sends touches on both handles and the
     * time area to onTouch, and captures the geometry once layout has run.
     */
    public final void initView(Context context, AttributeSet attrs) {
        contextRef = new WeakReference<>(context);
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.video_crop_seek_progress, this, true);
        timeLayout = findViewById(R.id.rl_time);
        leftField = findViewById(R.id.ll_field_left);
        leftSeek = findViewById(R.id.iv_left_seek);
        rightSeek = findViewById(R.id.iv_right_seek);
        rightField = findViewById(R.id.ll_field_right);
        seekTimeText = findViewById(R.id.tv_seek_time);
        seekTimeTextAlt = findViewById(R.id.tv_seek_time2);
        seekLayout = findViewById(R.id.ll_seek);
        seekLineUp = findViewById(R.id.iv_seek_line_up);
        seekLineBottom = findViewById(R.id.iv_seek_line_bottom);
        seekBarImage = findViewById(R.id.iv_seek_bar);
        // The bar image stays hidden until setIvSeekBarVisible(true).
        seekBarImage.setVisibility(GONE);
        leftSeek.setOnTouchListener(this);
        rightSeek.setOnTouchListener(this);
        timeLayout.setOnTouchListener(this);
        // A pre-draw listener runs after layout, so the getWidth calls below return measured sizes
        // instead of zero.
        rightField.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed on its first call, so the widths are captured once and later changes
                // come only from the drag and position methods.
                rightField.getViewTreeObserver().removeOnPreDrawListener(this);
                seekHandleWidth = leftSeek.getWidth();
                leftFieldWidth = leftField.getWidth();
                timeLayoutWidth = timeLayout.getWidth();
                rightFieldWidth = rightField.getWidth();
                totalWidth = seekLayout.getWidth();
                // Example: a 1000 px track with 40 px handles gives a 920 px bar.
                barWidth = totalWidth - seekHandleWidth * 2;
                // Returning false cancels this one draw pass; the next frame draws with the
                // captured state.
                return false;
            }

        });
    }

    public int getFiveMinuteProgress() {
        return fiveMinuteProgress;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public int startTime;

    //剪辑开始结束进度要固定大于x
    public void setFiveMinuteProgress(int progress) {
        // Only stores the threshold; nothing is laid out again until the next drag or setSeekPos.
        fiveMinuteProgress = progress;
        return;
    }

    public void setFiveMinuteProgressOnScale(int progress) {
        // Stores the same field as setFiveMinuteProgress, with no layout change.
        fiveMinuteProgress = progress;
        return;
    }


    public void setMaxProgress(int progress) {
        maxProgress = progress;
    }

    public void setMinProgress(int progress) {
        // Read by getMaxLeftWith, getMaxRithtWith and the overlap clamps in both drag methods.
        minProgress = progress;
    }

    /**
     * When positive, the selection width in pixels that setSeekPos uses instead of
     * realFiveMinuteProgress.
     */
    public float scaleRatio;
    /**
     * While true, setRealFiveMinuteProgress leaves scaleRatio unchanged.
     */
    public boolean userScaling;

    public void setRealFiveMinuteProgress(int progress) {
        if (scaleRatio > 0) {
            if (!userScaling) {
                // Must run before realFiveMinuteProgress is overwritten, since it divides by the
                // old value. Example: ratio 300, old span 200, new 400 gives 600.
                scaleRatio = scaleRatio * progress / realFiveMinuteProgress;
            }
            realFiveMinuteProgress = progress;
            setSeekPos(false);
        } else {
            realFiveMinuteProgress = progress;
            // Without a scale ratio the new span is used directly and the listener is asked to
            // show the time.
            setSeekPos(true);
        }
    }

    private void setSeekPos(boolean updateTime) {
        // Defers until measured; seekPosPending lets onAttachedToWindow resume the retry if the
        // view was detached meanwhile.
        if (totalWidth == 0 || fiveMinuteProgress == 0) {
            seekPosPending = true;
            handler.postDelayed(seekPosTask, 100);
            return;
        }
        // scaleRatio is the selected span in pixels. Example: total 1000, left 40, ratio 300 gives
        // a right field of 660. While it is unset, realFiveMinuteProgress is the span.
        rightFieldWidth = totalWidth - leftFieldWidth - (int) (scaleRatio > 0 ? scaleRatio : realFiveMinuteProgress);
        rightField.getLayoutParams().width = rightFieldWidth;
        rightField.setLayoutParams(rightField.getLayoutParams());
        seekRight = false;
        // seekRight is false here, so the left handle is shown as selected.
        setSelectLlField(seekRight);
        timeTextWidth = seekTimeText.getWidth();
        updateSeekLineWidth();
        updateTimeLabel();
        notifyProgressChanged(updateTime, currentTime);
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setTimeText(int t) {
        currentTime = t;
        // Both labels get the text so whichever one updateTimeLabel shows is current.
        String timeText = TimeFormatUtil.formatTime(t);
        if (seekTimeText != null) {
            seekTimeText.setText(timeText);
            seekTimeTextAlt.setText(timeText);
            // If the label has not been measured yet, its width is read after the next layout
            // pass.
            if (timeTextWidth == 0) {
                seekTimeText.post(new Runnable() {
                    @Override
                    public void run() {
                        timeTextWidth = seekTimeText.getWidth();
                    }
                });
            }
        }
    }

    public boolean cannotMoveSeekBar = false;

    public void setCannotMoveSeekBar(boolean cannotMoveSeekBar) {
        this.cannotMoveSeekBar = cannotMoveSeekBar;
    }

    /**
     * true marks the right handle selected and clears the left; false does the reverse.
     */
    private void setSelectLlField(boolean select) {
        if (select) {
            leftSeek.setSelected(false);
            rightSeek.setSelected(true);
        } else {
            leftSeek.setSelected(true);
            rightSeek.setSelected(false);
        }
    }

    private int getMaxLeftWith() {
        // Largest left field: the track minus minProgress and one handle, leaving room for the
        // right handle. Example: 1000 - 0 - 40 = 960.
        return totalWidth - minProgress - seekHandleWidth;
    }

    private int getMaxLineWidth() {
        // Same span as updateSeekLineWidth computes: the track minus both fields.
        return totalWidth - leftFieldWidth - rightFieldWidth;
    }

    private int getMaxRithtWith() {
        // Same bound as getMaxLeftWith, used to clamp the right field.
        return totalWidth - minProgress - seekHandleWidth;
    }

    public void setIvSeekBarVisible(boolean visible) {
        if (seekBarImage != null) {
            if (visible) {
                seekBarImage.setVisibility(VISIBLE);
            } else {
                seekBarImage.setVisibility(GONE);
            }
        }
    }

    public void updateSeekLineWidth() {
        // Both edge lines get the selection width. Example: track 1000, left 140, right 240 gives
        // 620.
        int width = totalWidth - leftFieldWidth - rightFieldWidth;
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekLineUp.getLayoutParams();
            params.width = width;
            seekLineUp.setLayoutParams(params);
        }
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekLineBottom.getLayoutParams();
            params.width = width;
            seekLineBottom.setLayoutParams(params);
        }
    }

    /**
     * Previous step of the area drag; a change of sign resets moveCount.
     */
    public int lastDelta;
    /**
     * Counts consecutive steps in one direction; on the fourth, the selected handle switches and
     * the count restarts.
     */
    public int moveCount;
    /**
     * Raw X of the previous area-drag event, so each deltaX is a step rather than a distance from
     * the first touch.
     */
    public int downX;
    /**
     * Right handle reference point, advanced by dragRightHandle only after moves larger than 3 px.
     */
    public int rightDownX;
    /**
     * Raw X of the previous move, used to tell when the finger is holding still.
     */
    public int lastReportX;
    /**
     * Time of the last immediate onProgressReport, limiting those reports to one per 200 ms.
     */
    public long lastReportTime;

    /**
     * Moves the whole selection: width passes from one field to the other so the span stays the
     * same, until the shrinking field reaches handle width. Returns true to keep receiving the
     * gesture.
     */
    public final boolean onMoveAreaTouch(MotionEvent event) {
        int action = event.getAction();
        // Raw screen X keeps the delta correct even though the touched view moves with the drag.
        int touchX = (int) event.getRawX();

        /**
         * touchX移动距离大于0向右滑动，小于0向左滑动。
         */
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = touchX - downX;
                if (deltaX > 0) {//向右滑,右侧让出，左侧增长
                    if (lastDelta < 0) {
                        //移动方向改变。重新计数
                        moveCount = 0;
                    }
                    moveCount++;
                    // Waiting for a fourth step in the same direction keeps small jitter from
                    // flipping the selected handle.
                    if (moveCount > 3) {
                        //移动方向持续3次，再修改UI
                        setSelectLlField(true);
                        moveCount = 0;
                    }

                    // Example: right 100, handle 40, delta 80: 100 - 80 is under 40, so the left
                    // field grows by 60 and the right stops at 40.
                    if (rightFieldWidth - deltaX < seekHandleWidth) {//当有效长度时，右框宽只能让到有效长度
                        leftFieldWidth += (rightFieldWidth - seekHandleWidth);
                        rightFieldWidth = seekHandleWidth;
                    } else {
                        rightFieldWidth -= deltaX;
                        leftFieldWidth += deltaX;
                    }
                    leftField.getLayoutParams().width = leftFieldWidth;
                    leftField.setLayoutParams(leftField.getLayoutParams());
                    rightField.getLayoutParams().width = rightFieldWidth;
                    rightField.setLayoutParams(rightField.getLayoutParams());
                    updateSeekLineWidth();
                    seekRight = true;

                } else if (deltaX < 0) {//向左滑  右侧增长 左侧让出
                    if (lastDelta > 0) {
                        //移动方向改变。重新计数
                        moveCount = 0;
                    }
                    moveCount++;
                    if (moveCount > 3) {
                        //移动方向持续3次，再修改UI
                        setSelectLlField(false);
                        moveCount = 0;
                    }
                    // Mirror of the right-move clamp: the left field floors at handle width and
                    // the right gains only what the left gave up.
                    if (leftFieldWidth + deltaX < seekHandleWidth) {//左侧滑出有效宽度
                        rightFieldWidth += (leftFieldWidth - seekHandleWidth);
                        leftFieldWidth = seekHandleWidth;
                    } else {
                        leftFieldWidth += deltaX;
                        rightFieldWidth -= deltaX;
                    }

                    leftField.getLayoutParams().width = leftFieldWidth;
                    leftField.setLayoutParams(leftField.getLayoutParams());
                    rightField.getLayoutParams().width = rightFieldWidth;
                    rightField.setLayoutParams(rightField.getLayoutParams());
                    updateSeekLineWidth();

                    seekRight = false;

                }
                lastDelta = deltaX;
                updateTimeLabel();
                // Resetting the reference makes the next deltaX relative to this event.
                downX = touchX;
                notifyProgressChanged(false, 0);
                // The state callback fires only when the touch X changed since the previous move.
                if (lastReportX != touchX) {//防抖
                    if (listener != null) {
                        listener.onSeekStateChanged(seekRight, false);
                    }
                }
                // Reposting on every move means progressReportTask fires once movement pauses for
                // 200 ms.
                removeCallbacks(progressReportTask);
                postDelayed(progressReportTask, 200);
                //限频
                long nowTime = System.currentTimeMillis();
                // Also reports at once while the finger holds still, at most once per 200 ms.
                if ((nowTime - lastReportTime) > 200 && lastReportX == touchX) {
                    lastReportTime = nowTime;
                    if (listener != null) {
                        listener.onProgressReport(seekRight);
                    }
                }
                lastReportX = touchX;

                if (Math.abs(deltaX) > 3) dragged = true;
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragEnd();
                }
                updateTimeLabel();
                if (dragged) {
                    ReportUtils2.reportEventWithValue("usr/click/moveselectedarea/onlinevideocut", "点击/在线视频剪辑/拖动选中区域");
                    dragged = false;
                }
                break;

            // Any other action value, cancel included, only ends the drag, with no time-label
            // update or event report.
            default:
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
        }

        return true;
    }

    /**
     * Handles the left handle: down selects it and tells the listener a seek started, move drags
     * it, and up reports either a click or a drag.
     */
    public final boolean onLeftSeekTouch(MotionEvent event) {
        int action = event.getAction();
        int touchX = (int) event.getRawX();

        /**
         * touchX移动距离大于0向右滑动，小于0向左滑动。
         */
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = touchX;
                setSelectLlField(false);
                if (listener != null) {
                    listener.onSeekStateChanged(false, true);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                int left = lastTouchX;
                // Measured from lastTouchX, which dragLeftHandle advances only when it acts, so
                // slow movement accumulates.
                int deltaX = touchX - left;
                dragLeftHandle(deltaX, touchX);
                if (Math.abs(deltaX) > 3) dragged = true;
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragEnd();
                }
                updateTimeLabel();
                if (dragged) {
                    ReportUtils2.reportEventWithValue("usr/click/dragleftbutton/onlinevideocut", "点击/在线视频剪辑/拖动左侧拖动条");
                    dragged = false;
                } else {
                    ReportUtils2.reportEventWithValue("usr/click/leftbutton/onlinevideocut", "点击/在线视频剪辑/点击左侧拖动条");
                }
                break;

            default:
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
        }

        return true;
    }

    /**
     * Mirror of onLeftSeekTouch for the right handle, using rightDownX as its reference point.
     */
    public final boolean onRightSeekTouch(MotionEvent event) {

        int action = event.getAction();
        int touchX = (int) event.getRawX();

        /**
         * touchX移动距离大于0向右滑动，小于0向左滑动。
         */
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setSelectLlField(true);
                if (listener != null) {
                    listener.onSeekStateChanged(true, true);
                }
                rightDownX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                int left = rightDownX;
                // Measured from rightDownX, which dragRightHandle advances only after moves larger
                // than 3 px.
                int deltaX = touchX - left;
                dragRightHandle(deltaX, touchX);
                if (Math.abs(deltaX) > 3) dragged = true;
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragEnd();
                }
                updateTimeLabel();
                if (dragged) {
                    ReportUtils2.reportEventWithValue("usr/click/dragrightbutton/onlinevideocut", "点击/在线视频剪辑/拖动右侧拖动条");
                    dragged = false;
                } else {
                    ReportUtils2.reportEventWithValue("usr/click/rightbutton/onlinevideocut", "点击/在线视频剪辑/点击右侧拖动条");
                }
                break;

            default:
                if (listener != null) {
                    listener.onDragEnd();
                }
                break;
        }

        return true;
    }

    //update right field width and left field width
    public final void dragLeftHandle(int deltaX, int touchX) {

        // Steps of 3 px or less are ignored and lastTouchX is left as is, so they add up.
        if (Math.abs(deltaX) <= 3) {
            return;
        }
        int moveX = deltaX + leftFieldWidth;
        int maxWidth = getMaxLeftWith();
        // End of the selection in bar coordinates; subtracting leftFieldWidth - seekHandleWidth
        // below gives the current span.
        int maxLineWidth = VideoCropSeekProgress.this.barWidth - (rightFieldWidth - seekHandleWidth);
        updateTimeLabel();
        // When the span is already at least fiveMinuteProgress and the handle moves left, the left
        // field is placed so the span equals it. Example: bar 920, handle 40, right 140 give 820;
        // threshold 300 gives left 560, and 1000 - 560 - 140 = 300.
        if (maxLineWidth - (leftFieldWidth - seekHandleWidth) >= fiveMinuteProgress && deltaX < 0) {
            moveX = maxLineWidth - fiveMinuteProgress + seekHandleWidth;
        } else {
            // Otherwise the new width is clamped between one handle width and getMaxLeftWith.
            if (moveX < seekHandleWidth) {
                moveX = seekHandleWidth;
            } else if (moveX > maxWidth) {
                moveX = maxWidth;
            }
        }

        if (leftFieldWidth != moveX) {
            leftFieldWidth = moveX;
            updateLeftFieldWidth();

            int remainWidth = totalWidth - leftFieldWidth;
            int otherWidth = rightFieldWidth;
            // Moving right past the room left of the right field: the right field shrinks by the
            // same delta, so the right handle is pushed along.
            if (remainWidth < otherWidth && deltaX > 0) {//小于右侧待拖。当右侧待拖需要补齐右侧快
                rightFieldWidth -= deltaX;
                if ((rightFieldWidth + leftFieldWidth) >= totalWidth) {
                    rightFieldWidth = totalWidth - leftFieldWidth - minProgress;
                }
                if (rightFieldWidth < seekHandleWidth) {
                    rightFieldWidth = barWidth;
                }
            } else {
                // Moving left with less than two handle widths remaining collapses the right field
                // to handle width.
                if (remainWidth < 2 * seekHandleWidth && deltaX < 0) {//当有效长度时，右框宽只能让到有效长度
                    rightFieldWidth = seekHandleWidth;
                }
            }

            // Final guard: if the fields would fill the track, the right field gives up space,
            // leaving minProgress.
            if ((rightFieldWidth + leftFieldWidth) >= totalWidth) {
                rightFieldWidth = totalWidth - leftFieldWidth - minProgress;
            }
            updateRightFieldWidth();

            updateSeekLineWidth();
            // The reference point advances only here, after an accepted move.
            lastTouchX = touchX;
            seekRight = false;
            notifyProgressChanged(false, 0);
            if (listener != null) {
                listener.onSeekStateChanged(seekRight, false);
            }
            removeCallbacks(progressReportTask);
            postDelayed(progressReportTask, 200);
        }

    }

    //update right field width and left field width
    public final void dragRightHandle(int deltaX, int touchX) {

        // Same 3 px threshold as the left handle; rightDownX stays put on small steps.
        if (Math.abs(deltaX) <= 3) {
            return;
        }
        // Moving the right handle right by deltaX shrinks the right field by the same amount.
        int moveX = rightFieldWidth - deltaX;
        int maxWidth = getMaxRithtWith();
        int lineWidth = VideoCropSeekProgress.this.barWidth - (rightFieldWidth - seekHandleWidth);
        updateTimeLabel();
        // Moving right with the span already at least 10 px short of fiveMinuteProgress, the right
        // field is set so the span equals fiveMinuteProgress plus minProgress. Example: track
        // 1000, left 100, threshold 300, minProgress 0 gives right 600 and a 300 span.
        if (lineWidth - (leftFieldWidth - seekHandleWidth) >= (fiveMinuteProgress - 10) && deltaX > 0) {
            moveX = totalWidth - minProgress - leftFieldWidth - fiveMinuteProgress;
            if (moveX < seekHandleWidth) {
                moveX = seekHandleWidth;
            }
        } else {
            if (moveX < seekHandleWidth) {
                moveX = seekHandleWidth;
            } else if (moveX > maxWidth) {
                moveX = maxWidth;
            }
        }
        rightFieldWidth = moveX;

        updateRightFieldWidth();

        int remainWidth = totalWidth - rightFieldWidth;
        int otherWidth = leftFieldWidth;
        // Moving left past the room right of the left field: the left field shrinks by the same
        // delta, so the left handle is pushed along.
        if (remainWidth < otherWidth && deltaX < 0) {//小于左侧待拖。当左侧待拖需要补齐左侧快
            leftFieldWidth += deltaX;
            if ((rightFieldWidth + leftFieldWidth) >= totalWidth) {
                leftFieldWidth = totalWidth - rightFieldWidth - minProgress;
            }
        }
        // Overlap guard leaving minProgress, then a floor at one handle width so the left handle
        // always fits.
        if ((rightFieldWidth + leftFieldWidth) >= totalWidth) {
            leftFieldWidth = totalWidth - rightFieldWidth - minProgress;
        }
        if (leftFieldWidth < seekHandleWidth) {
            leftFieldWidth = seekHandleWidth;
        }
        updateLeftFieldWidth();

        updateSeekLineWidth();

        rightDownX = touchX;
        seekRight = true;
        notifyProgressChanged(false, 0);
        if (listener != null) {
            listener.onSeekStateChanged(seekRight, false);
        }
        removeCallbacks(progressReportTask);
        postDelayed(progressReportTask, 200);

    }

    public final void updateLeftFieldWidth() {
        // Reassigning the params through setLayoutParams makes the field request a new layout with
        // the new width.
        ViewGroup.LayoutParams layoutParams = leftField.getLayoutParams();
        layoutParams.width = leftFieldWidth;
        leftField.setLayoutParams(leftField.getLayoutParams());
    }

    public final void updateRightFieldWidth() {
        ViewGroup.LayoutParams layoutParams = rightField.getLayoutParams();
        layoutParams.width = rightFieldWidth;
        rightField.setLayoutParams(rightField.getLayoutParams());
    }


    public final void updateTimeLabel() {
        // Equals the selection width, totalWidth - leftFieldWidth - rightFieldWidth.
        int maxSeekLineWidth = barWidth - ((rightFieldWidth - seekHandleWidth) + (leftFieldWidth - seekHandleWidth));
        int timeLabelWidth = DisplayUtil.dpToPx(35.0F);
        int maxLabelLeft = totalWidth - timeLabelWidth;
        // The inner label is used only when the span exceeds the label width by more than 10 px;
        // otherwise the alternate label is placed over the selection.
        if (maxSeekLineWidth > (timeLabelWidth + 10)) {
            seekTimeText.setVisibility(VISIBLE);
            seekTimeTextAlt.setVisibility(GONE);
        } else {
            seekTimeText.setVisibility(GONE);
            seekTimeTextAlt.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekTimeTextAlt.getLayoutParams();
            // Centres the alternate label over the span, capped so it stays inside the track.
            // Example: left 400, label 100, span 60 gives 400 - 50 + 30 = 380.
            int newLeftMargin = leftFieldWidth - timeLabelWidth / 2 + maxSeekLineWidth / 2;
            if (newLeftMargin > maxLabelLeft) {
                params.leftMargin = maxLabelLeft;
            } else {
                params.leftMargin = newLeftMargin;
            }
            seekTimeTextAlt.setLayoutParams(params);
        }
    }

    /**
     * Turns the two field widths into start and end offsets within the bar and passes them to the
     * listener.
     */
    public final void notifyProgressChanged(boolean updateTime, int currentTime) {

        int leftHandleRight = leftFieldWidth - seekHandleWidth;
        int rightHandleLeft = barWidth - (rightFieldWidth - seekHandleWidth);
        if (rightHandleLeft < leftHandleRight) { //当不足一时间轴最小长度时，滑块重叠。此时放大倍率不相同
            // Keeps the end from being reported before the start when the handles overlap.
            rightHandleLeft = leftHandleRight;
        }
        // Normally equals barWidth, so unit is 1.0 and offsets pass unchanged. Example: track
        // 1000, handles 40, left 140, right 240 report 100 and 720 with maxProgress 920.
        maxProgress = totalWidth - seekHandleWidth * 2;
        if (maxProgress <= 0) {
            // Before measurement the track width is zero, so the screen width stands in for it.
            maxProgress = ScreenUtils.getScreenWidth(contextRef.get()) - seekHandleWidth * 2;
        }
        float unit = 1.0f * maxProgress / barWidth;
        int left = (int) (unit * leftHandleRight);
        int right = (int) (unit * rightHandleLeft);

        if (listener != null) {
            listener.onProgressChanged(left, right, currentTime, maxProgress, seekRight, updateTime);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean retant;
        final int id = view.getId();
        // Keeps a parent from intercepting the rest of the gesture, so the drag is not taken over
        // by it.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (id == R.id.iv_left_seek) {
            // With handles locked, touching either handle moves the whole selection instead.
            if (cannotMoveSeekBar) {
                retant = onMoveAreaTouch(event);
            } else {
                retant = onLeftSeekTouch(event);
            }
        } else if (id == R.id.iv_right_seek) {
            if (cannotMoveSeekBar) {//直接对类型obj处理，不用区分左拖右拖
                retant = onMoveAreaTouch(event);
            } else {
                retant = onRightSeekTouch(event);
            }
        } else if (id == R.id.rl_time) {
            retant = onMoveAreaTouch(event);//直接对类型obj处理，不用区分左拖右拖
        } else {
            // Touches from any other view are not consumed.
            retant = false;
        }

        return retant;

    }

    /**
     * Fires 200 ms after the last drag step, because each step removes and reposts it.
     */
    public Runnable progressReportTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onProgressReport(seekRight);
            }
        }
    };

    /**
     * During a drag, onSeekStateChanged and onProgressChanged come on each accepted step,
     * onProgressReport after pauses, and onDragEnd on release or any other action.
     */
    public interface SeekProgressListener {
        /**
         * 当进度改变时被调用
         *
         * @param left        左 （相对初始位置所百分比）
         * @param right       右 （相对初始位置所百分比）
         * @param currentTime 当认为seek到对应时间时，播放器播放的时间
         * @param maxLeft     左刻度最大值
         * @param seekRight   移动哪方
         * @param showTime    是否显示播放时间
         */
        void onProgressChanged(int left, int right, int currentTime, int maxLeft, boolean seekRight, boolean showTime);

        /**
         * 拖动完成时被调用
         */
        void onDragEnd();

        /**
         * 拖动中Seek上报
         */
        void onProgressReport(boolean seekRight);

        /**
         * seek位置改变状态
         */
        void onSeekStateChanged(boolean seekRight, boolean updateSeek);

    }

}
