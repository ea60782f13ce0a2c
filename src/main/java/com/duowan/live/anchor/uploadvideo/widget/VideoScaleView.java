/*
 * Draws a horizontal time ruler and lets a two-finger pinch change its zoom. onDraw draws one time
 * label per interval from minScale up to scale, with four dots between neighbouring labels. Both
 * the interval width and the dot spacing grow or shrink with moveSteps. onTouchEvent turns each
 * pinch movement into a step of moveSteps: every even step redraws through updateScale, and after
 * 30 steps in one direction setTimeArrIndex moves to the neighbouring entry of scaleSteps and the
 * count restarts. Both update paths recompute currentValue from duration and totalSpan, then post
 * message 1, which the handler turns into a listener callback.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.utils.TimeFormatUtil;

import app.util5.ScreenUtils;

/**
 * 时间轴滚动条控件
 */
public class VideoScaleView extends View {
    /**
     * Label index of the first interval drawn; label i is placed (i - minScale) intervals right of
     * drawOffset, and minScale is also added to scale when realWidth is computed.
     */
    public int minScale;
    // 刻度时间单位数组
    public static int[] scaleSteps = new int[]{1, 2, 4, 8, 12, 24, 36, 60, 120, 240, 360};

    // 控件高度
    public int viewHeight;
    /**
     * With integer division, a measured height of 100 gives 50 and 12.
     */
    public int halfHeight, quarterHeight;
    // 屏宽
    public int screenWidth;
    // 绘制起始x坐标
    public float drawOffset;

    /**
     * Set on the first onMeasure so screen width, height and interval sizes are captured once;
     * later measure passes leave them unchanged.
     */
    public boolean measured;

    /**
     * Shared by the label text and the dots; its colour and text size are set again for every
     * label in onDraw.
     */
    public Paint paint;
    // 最大刻度
    public float scale;
    /**
     * Index last accepted by setTimeArrIndex; scaleIndex is reset to it when a requested unit
     * would make the whole ruler fit on screen.
     */
    public int selectedIndex;
    // 当前刻度时间单位
    public int timeUnit;
    // 当前刻度在数组中的索引
    public int scaleIndex;
    // 最大索引
    public int maxIndex;
    // 移动阀值
    public final int threshold = 30;
    public final int tickCount = 4;
    /**
     * Divided by the time unit to get the number of intervals, and used as totalSpan * 5 in the
     * denominator of currentValue.
     */
    public float totalSpan;
    // 区间宽度、刻度间距
    public int stepWidth, unitWidth;
    // 是否滑动到最大值了
    public boolean maxReached;
    // 真实刻度长度
    public float realWidth;
    // 刻度长度
    public float contentWidth;
    // 剪辑时长的总时间
    public int duration;
    // 当前页面的值
    public int currentValue;
    // 滑动距离
    public float scrollOffset;
    public final int moveStep = 2;
    /**
     * Pinch counter: it rises while the fingers spread apart and falls while they close. Each step
     * adds 1 px to the dot spacing and 5 px to the interval width. It returns to 0 when it reaches
     * plus or minus 30 and the unit changes.
     */
    public int moveSteps;
    /**
     * 0 = no gesture, 1 = one finger down, 2 = two-finger pinch.
     */
    public int touchMode = 0;
    /**
     * Finger distance at the last handled step; the next move compares against it to decide the
     * pinch direction.
     */
    public float lastSpacing;
    public float currentSpacing;
    public Context context;

    /**
     * Every constructor keeps the context for the screen-width lookup in onMeasure and prepares
     * the paint.
     */
    public VideoScaleView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public VideoScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public VideoScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // scaleSteps has 11 entries, so the highest index is 10.
        maxIndex = scaleSteps.length - 1;
    }

    /**
     * Only the first pass stores metrics. Dots sit 88 px apart (unitWidth + 2), the fourth at 352
     * px, inside an interval of 86 * 5 + 12 = 442 px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!measured) {
            screenWidth = ScreenUtils.getScreenWidth(context);
            // 获得测量高度
            viewHeight = getMeasuredHeight();

            halfHeight = viewHeight / 2;
            quarterHeight = halfHeight / 4;
            // 刻度间距与区间宽度
            unitWidth = 86;
            stepWidth = unitWidth * 5 + 12;
            drawOffset = 0;
            measured = true;
        }
    }

    /**
     * 取消手势
     */
    public final void cancelGesture() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves an odd count one step toward zero, so drawing only uses even counts, e.g. 7
        // becomes 6 and -3 becomes -2. This changes the shared counter during drawing.
        if ((moveSteps % 2 != 0)) {
            if (moveSteps > 0) {
                moveSteps--;
            } else if (moveSteps < 0) {
                moveSteps++;
            }
        }

        // With moveSteps 10 the dots are 98 px apart and each interval is 442 + 50 = 492 px wide.
        int tickSteps = (unitWidth + 2) + moveSteps;
        int lcrs = (stepWidth + moveSteps * 5);

        // 绘制刻度文字，每个区间内画4个刻度点
        for (int i = minScale; i <= scale; i++) {

            Rect rect = new Rect();
            // Label time in milliseconds is timeUnit * i * 5 seconds; timeUnit 2 at i = 3 gives
            // 30000. Because scale is a float, the loop stops at its whole part, e.g. scale 7.5
            // draws labels 0 through 7.
            String str = TimeFormatUtil.formatTime(timeUnit * i * 5 * 1000);
            // 刻度线
            paint.setColor(getResources().getColor(R.color.ve_white_transparency_40_percent));
            paint.setTextSize(24);
            paint.getTextBounds(str, 0, str.length(), rect);
            // The text starts 40 px left of its interval start, with its baseline at y = 33.
            canvas.drawText(str, drawOffset + (i - minScale) * lcrs - 40, 33, paint);

            // Dots are drawn only between a label and a following one, so the last label has none
            // after it.
            if (i + 1 <= scale) {
                for (int line = 1; line < 5; line++) {
                    int drawWidth = (int) (drawOffset + (i - minScale) * lcrs + tickSteps * line);
                    canvas.drawCircle(drawWidth, 25, 6, paint);
                }
            }
        }
    }

    /**
     * Returns true for every action, so this view keeps receiving the whole gesture from
     * ACTION_DOWN on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelGesture();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once a second finger is down, parent views may not intercept the rest of the
                // gesture, so the pinch is not taken over by a scrolling container.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchMode = 2;
                // Baseline distance for the first pinch comparison.
                lastSpacing = getSpacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == 2) {
                    // Lifting one finger ends the pinch; the finger still down does not return to
                    // mode 1.
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // One-finger movement has no effect.
                if (touchMode == 1) { // 单指滑动
                } else if (touchMode == 2) {
                    // 缩放
                    currentSpacing = getSpacing(event);
                    // 已到缩放边界时不处理
                    if ((scaleIndex <= 0 && currentSpacing > lastSpacing)
                            || (scaleIndex >= maxIndex || maxReached) && currentSpacing < lastSpacing) {
                        // No spreading past the finest unit (index 0), and no pinching past the
                        // coarsest unit or once maxReached is set.
                        return true;
                    }
                    if (currentSpacing > lastSpacing) {
                        // Fingers spreading apart: widen the intervals by one step.
                        moveSteps++;

                        // The 30th consecutive step switches to the next finer unit and restarts
                        // the count at 0, so the new unit is drawn at its base width.
                        if (moveSteps != 0 && (moveSteps % threshold) == 0) {
                            scaleIndex--;
                            if (scaleIndex < 0) {
                                scaleIndex = 0;
                            }
                            setTimeArrIndex(scaleIndex);

                            moveSteps = 0;
                        } else if ((moveSteps % 2) == 0) {
                            // An even count redraws with the widened spacing; onDraw would discard
                            // an odd count anyway.
                            updateScale();
                        } else {
                            // An odd step returns before lastSpacing is updated, so the next move
                            // is measured against the older distance.
                            return true;
                        }
                    } else {

                        // Fingers closing: narrow the intervals by one step.
                        moveSteps--;

                        if (moveSteps != 0 && (moveSteps % threshold) == 0) {
                            // Clamped to the highest index. If setTimeArrIndex rejects the coarser
                            // unit, it restores the previous index and sets maxReached.
                            scaleIndex++;
                            if (scaleIndex > maxIndex) {
                                scaleIndex = maxIndex;
                            }
                            setTimeArrIndex(scaleIndex);
                            moveSteps = 0;
                        } else if ((moveSteps % 2) == 0) {
                            updateScale();
                        } else {
                            return true;
                        }
                    }
                    // Reached only after an applied step, which becomes the new baseline distance.
                    lastSpacing = currentSpacing;
                }
                break;
        }
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50. Returns 0
     * when the second pointer cannot be read, which counts as a closing pinch.
     */
    public final float getSpacing(MotionEvent event) {
        float spacing;
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            spacing = (float) Math.sqrt(x * x + y * y);//两点间距离
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            spacing = 0.0F;
        }

        return spacing;
    }

    /**
     * Called from the handler, not directly from the touch path.
     */
    public OnScaleValueChangeListener listener;

    public void setOnValueChangeListener(OnScaleValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 刻度大小发生改变
     */
    public final void updateScale() {
        // 当前刻度总长度
        realWidth = (minScale + scale) * (stepWidth + moveSteps * 5);

        // realWidth counts (minScale + scale) intervals of 442 + 5 * moveSteps px; minScale 0,
        // scale 10 and moveSteps 4 give 4620.
        contentWidth = realWidth;

        // 计算当前值
        currentValue = (int) (duration * realWidth / (totalSpan * 5));
        //   刷新
        postInvalidate();

        // currentValue above is duration * realWidth / (totalSpan * 5). The listener learns of it
        // through the handler's message 1.
        handler.sendEmptyMessage(1);
    }

    /**
     * 刻度的大小，用于刻度根据倍数实际大小的总和
     *
     * @return 刻度总长度
     */
    public int getRealWidth() {
        // Drops the fractional part of the width.
        return (int) realWidth;
    }

    /**
     * 时间切换
     *
     * @param index index
     */
    public void setTimeArrIndex(int index) {
        // 获得当前刻度的时间片
        int unit = scaleSteps[index];
        // 计算当前时间片代表的刻度大小
        float newScale = totalSpan / unit;
        //刻度的总大小小于屏幕时直接全屏显示
        if (stepWidth * newScale <= screenWidth) {
            // Rejects a unit whose ruler would fit on screen. totalSpan 120 with unit 60 gives 2
            // intervals, and 2 * 442 = 884; on a 1080 px screen this keeps the previous index and
            // unit, sets maxReached and returns without redrawing or notifying.
            scaleIndex = selectedIndex;
            maxReached = true;
            return;
        }
        // Uses the base interval width, because moveSteps is always 0 after a unit change.
        realWidth = (minScale + newScale) * stepWidth;
        //当前渲染的area
        scrollOffset = 0;
        timeUnit = unit;
        scale = newScale;
        contentWidth = realWidth;
        selectedIndex = index;
        maxReached = false;
        //如果再放大一个刻度也不超过屏幕的大小，则不能再放大了
        if (scaleIndex + 1 < maxIndex && totalSpan / scaleSteps[index + 1] * stepWidth <= screenWidth) {
            // Blocks further pinching in when the next coarser unit would already fit. totalSpan
            // 480 at index 7 (unit 60) checks unit 120: 4 * 442 = 1768, which is wider than a 1080
            // px screen, so the flag stays clear.
            maxReached = true;
        }
        //总共的时间长度 / 总刻度长度，然后 * 刻度的长度就是总时间长度
        currentValue = (int) (duration * realWidth / (totalSpan * 5));
        //   刷新
        postInvalidate();
        handler.sendEmptyMessage(1);
    }

    /**
     * Created on the constructing thread's looper. currentValue is read when the message is
     * handled, not when it was posted, so several quick updates report the latest value.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (listener != null) {
                    listener.onValueChange(currentValue, true);
                }
            }
        }
    };

    /**
     * 时间轴总长度
     *
     * @param time time
     */
    public void setTime(int time) {
        // Only stores the value; currentValue changes at the next updateScale or setTimeArrIndex.
        this.duration = time;
    }
}
