/*
 * A custom View that draws one line of outlined text inside a box. The user can drag it, close it,
 * click it, or resize it from a corner icon, which changes the text size. setPluginInfo loads the
 * text, style and position from a PluginInfo, and getPluginInfo writes the current values back.
 * onDraw recomputes the box and icon hit rectangles every time, and onTouchEvent uses those
 * rectangles to classify a press. A drag starts once the finger moves 3 px. Release reports a
 * close, click or move stop to the PluginEvent listener, then selects the view.
 */
package com.duowan.live.plugin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallevex.live.bean.PluginInfo;
import com.duowan.live.R;
import com.duowan.live.common.LocalIconLoader;
import com.duowan.live.one.util.SystemUI;

public class PluginView extends View {
    private static final String TAG = "PluginView";

    /**
     * Set on ACTION_DOWN; CLICK is promoted to MOVE once the drag passes the threshold.
     */
    private static final int TOUCH_TYPE_NONE = 0;
    private static final int TOUCH_TYPE_CLICK = 1;
    private static final int TOUCH_TYPE_CLOSE = 2;
    private static final int TOUCH_TYPE_ZOOM = 3;
    private static final int TOUCH_TYPE_MOVE = 4;

    /**
     * NONE draws the border, SELECT draws a dashed border plus the close and zoom icons, and MOVE
     * and PIC draw text only.
     */
    public static final int DRAW_STATE_NONE = 0;
    public static final int DRAW_STATE_SELECT = 1;
    public static final int DRAW_STATE_MOVE = 2;
    public static final int DRAW_STATE_PIC = 3;


    /**
     * Limits in pixels. setPluginInfo clamps to both, setTextSize only to the upper one.
     */
    private final float   MIN_TEXT_SIZE = SystemUI.dpToPx(16);
    private final float   MAX_TEXT_SIZE = SystemUI.dpToPx(30);
    private final int     STROKE_WIDTH = SystemUI.dpToPx(1.5f);

    private Paint       mStrokePaint;
    private Bitmap      mZoom;
    private Bitmap      mClose;
    private RectF       mZoomRect;
    private RectF       mCloseRect;
    private RectF       mViewRect;
    private Paint       mTextPaint;
    private TextPaint   mDrawTextPaint;
    private Paint       mTextStrkePaint;
    /**
     * Half the close icon's size. The box is inset by this much, so icons centred on its corners
     * stay inside the view.
     */
    private int         mIconW;
    private int         mIconH;
    private int         mTouchType = TOUCH_TYPE_NONE;
    private int         mTextColor = 0xff000000;
    private int         mStrokeColor = 0xffffffff;
    private String      mText = "";
    private float       mTextSize = MIN_TEXT_SIZE;
    private int         TEXT_TOP_PADDING = SystemUI.dpToPx(10);
    private int         TEXT_LEFT_PADDING = SystemUI.dpToPx(10);
    /**
     * Horizontal space not available for text: view padding, both text paddings and one half icon
     * width. Filled in by init.
     */
    private int         WHIDTH_PADDING = 0;
    private int         HEIGHT_PADDING = 0;
    private int         POS_LEFT;
    /**
     * Container size from the five-argument constructor. With the half icon added, it sets how far
     * right and down the view may reach.
     */
    private int         WINDOW_X;
    private int         WINDOW_Y;


    /**
     * The first two are absolute limits set in init. MAX_TOP and MAX_LEFT are recomputed from the
     * current size on each draw.
     */
    private int         MAX_RIGHT_POINT;
    private int         MAX_BOTTOM_POINT;
    private int         MAX_TOP;
    private int         MAX_LEFT;

    private float       baseX;
    private float       baseY;

    /**
     * Touch position in this view's coordinates at the last reference point.
     */
    private int         lastX, lastY;
    /**
     * Starts in picture state, so a new view shows only text until setOnFocusable or a touch
     * changes it.
     */
    private int         mDrawState = DRAW_STATE_PIC;
    PluginInfo info;

    public PluginView(Context context) {
        super(context);
        init();
    }

    public PluginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PluginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PluginView(Context context, PluginInfo info, PluginEvent pluginEvent, int maxW, int maxH) {
        super(context);
        this.info = info;
        mPluginEvent = pluginEvent;
        WINDOW_X = maxW;
        WINDOW_Y = maxH;
        // init derives MAX_RIGHT_POINT and MAX_BOTTOM_POINT from WINDOW_X and WINDOW_Y, so those
        // must be set first. The other constructors leave them at 0.
        init();
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * Clamps only the maximum, and neither relays out nor redraws.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize > MAX_TEXT_SIZE ? MAX_TEXT_SIZE : textSize;
        mTextPaint.setTextSize(mTextSize);
        mStrokePaint.setTextSize(mTextSize);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(color);
    }

    /**
     * Dashes are 6 px on, 6 px off. It redraws only when the state changes; from MOVE or PIC
     * either argument counts as a change.
     */
    public void setOnFocusable(boolean isSelect) {
        int resultState;
        if(isSelect){
            resultState = DRAW_STATE_SELECT;
        }else {
            resultState = DRAW_STATE_NONE;
        }
        if(resultState != mDrawState) {
            mDrawState = resultState;
            mStrokePaint.setPathEffect(isSelect ? new DashPathEffect(new float[]{6, 6}, 0) : null);
            invalidate();
        }
    }

    /**
     * Leaves the border's path effect as it was.
     */
    public void setDrawState(int state) {
        mDrawState = state;
        invalidate();
    }

    public void setPluginInfo(PluginInfo info) {
        this.info = info;
        // Clamps the stored size; for example, a textSize above MAX_TEXT_SIZE becomes
        // MAX_TEXT_SIZE.
        if (info.textSize < MIN_TEXT_SIZE) {
            mTextSize = MIN_TEXT_SIZE;
        } else if (info.textSize > MAX_TEXT_SIZE) {
            mTextSize = MAX_TEXT_SIZE;
        } else {
            mTextSize = info.textSize;
        }
        mText = info.text;
        mTextColor = info.color;
        mStrokeColor = info.strokeColor;
        mTextPaint.setColor(mTextColor);
        mTextStrkePaint.setColor(mStrokeColor);

        mTextPaint.setTextSize(mTextSize);
        mTextStrkePaint.setTextSize(mTextSize);

        // Position (0, 0) is treated as unplaced and centred, and the result is written into info.
        // For example, a 1080-wide container and a 300-wide view give x = 390.
        if(info.x == 0 && info.y == 0) {
            int w = getViewWidth();
            int h = getViewHeight();

            info.x = (WINDOW_X - w) / 2;
            info.y = (WINDOW_Y - h) / 2;
        }
        int width = getTextWidth();
        int height = getViewHeight();
        int l = info.x;
        int t = info.y;
        // Keeps the right edge within MAX_RIGHT_POINT; the text width left over after padding is
        // what ellipsizing must fit.
        int r = l + width > MAX_RIGHT_POINT ? MAX_RIGHT_POINT : l + width;
        int b = t + height;
        int drawWidth = r - l - WHIDTH_PADDING;
        TextPaint textPaint = new TextPaint(mTextPaint);
        String str = TextUtils.ellipsize(mText, textPaint, drawWidth, TextUtils.TruncateAt.END).toString();
        // no room for any text: show the first character with an ellipsis and widen to the left
        if(TextUtils.isEmpty(str) && !TextUtils.isEmpty(mText)) {
            str = mText.substring(0, 1) + "...";
            // Keeps r fixed and moves the left edge back far enough for the first character plus
            // the ellipsis.
            int textWidth = (int) mTextPaint.measureText(str) + WHIDTH_PADDING;
            l = r - textWidth;
        }

        // Laying out directly takes effect at once. The margins keep the same place when the
        // parent next lays out.
        layout(l, t, r, b);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = l;
            ((FrameLayout.LayoutParams) params).topMargin = info.y;
            setLayoutParams(params);
        }
        invalidate();
    }

    /**
     * Creates a PluginInfo if none exists, otherwise overwrites the held one. x and y come from
     * the current left and top.
     */
    public PluginInfo getPluginInfo() {
        if (info == null) {
            info = new PluginInfo();
        }
        info.text = mText;
        info.color = mTextColor;
        info.textSize = mTextSize;
        info.strokeColor = mStrokeColor;
        info.x = getLeft();
        info.y = getTop();
        return info;
    }

    /**
     * Sizes the paints and loads both icons; the close icon's size fixes the icon insets and both
     * padding sums.
     */
    private void init() {
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(STROKE_WIDTH);
        mStrokePaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);

        mTextStrkePaint = new Paint();
        mTextStrkePaint.setColor(mStrokeColor);
        mTextStrkePaint.setTextSize(mTextSize);
        mTextStrkePaint.setAntiAlias(true);
        mTextStrkePaint.setStrokeJoin(Paint.Join.ROUND);
        mTextStrkePaint.setStrokeCap(Paint.Cap.ROUND);
        // The outline is 2.2 times the border stroke width and is drawn under the fill, so it
        // shows as a halo around the letters.
        mTextStrkePaint.setStrokeWidth(STROKE_WIDTH * 2.2f);
        mTextStrkePaint.setStyle(Paint.Style.STROKE);

        mZoom = LocalIconLoader.instance().getIconBitmap(R.drawable.icon_move_view_zoom);
        mClose = LocalIconLoader.instance().getIconBitmap(R.drawable.icon_move_view_close);

        mViewRect = new RectF();
        mZoomRect = new RectF();
        mCloseRect = new RectF();

        POS_LEFT = SystemUI.dpToPx(1);

        mIconH = mClose.getHeight() / 2;
        mIconW = mClose.getWidth() / 2;

        MAX_RIGHT_POINT = WINDOW_X + mIconW;
        MAX_BOTTOM_POINT = WINDOW_Y + mIconH;

        WHIDTH_PADDING = getPaddingLeft() + getPaddingRight() + TEXT_LEFT_PADDING + TEXT_LEFT_PADDING + mIconW;
        HEIGHT_PADDING = getPaddingTop() + getPaddingBottom() + TEXT_TOP_PADDING + TEXT_TOP_PADDING + mIconH + mIconH;
    }

    private int getTextWidth() {
        return (int) mTextPaint.measureText(mText) + WHIDTH_PADDING;
    }

    /**
     * Shortened when the current left plus the text width would pass MAX_RIGHT_POINT.
     */
    private int getViewWidth() {
        int width = getTextWidth();
        if(getLeft() + width > MAX_RIGHT_POINT) {
            width = MAX_RIGHT_POINT - getLeft();
        }
        return width;
    }

    private int getViewHeight() {
        // ascent() is negative, so this adds the full font height to the vertical padding.
        return (int) (-mTextPaint.ascent() + mTextPaint.descent()) + HEIGHT_PADDING;
    }

    private int getDrawTextWidth() {
        return getWidth() - WHIDTH_PADDING;
    }

    /**
     * Computes geometry in the view's own coordinates from its current bounds. Because it runs on
     * every draw, the hit rectangles follow size changes, and touches use the rectangles from the
     * last draw.
     */
    private void initPoint() {
        int left = POS_LEFT;
        int top = mIconH;
        int right = getRight() - getLeft() - mIconW;
        int bottom = getBottom() - getTop() - mIconH;

        mTextPaint.setTextSize(mTextSize);
        mTextStrkePaint.setTextSize(mTextSize);

        // The largest left and top that keep the right and bottom edges within the absolute limits
        // for the current size.
        MAX_LEFT = MAX_RIGHT_POINT - (getRight() - getLeft());
        MAX_TOP = MAX_BOTTOM_POINT - (getBottom() - getTop());

        float txtWidth = getDrawTextWidth();

        // Centres the text horizontally. For the baseline, subtracting (descent + ascent), a value
        // that is usually negative, centres the glyph height vertically in the box.
        baseX = left + (right - left - txtWidth) / 2;
        baseY = top + ((bottom - top) - (mTextPaint.descent() + mTextPaint.ascent())) / 2;

        mViewRect.set(left, top, right, bottom);
        // Both icons are drawn at full size and centred on the box's top-right and bottom-right
        // corners.
        mCloseRect.set(right - mIconW, top - mIconH, right - mIconW + mClose.getWidth(), top - mIconH + mClose.getHeight());
        mZoomRect.set(right - mIconW, bottom - mIconH, right - mIconW + mZoom.getWidth(), bottom - mIconH + mZoom.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minW = getSuggestedMinimumWidth();
        int minH = getSuggestedMinimumHeight();

        int realW = measure(minW, widthMeasureSpec, true);
        int realH = measure(minH, heightMeasureSpec, false);

        setMeasuredDimension(realW, realH);
    }

    /**
     * AT_MOST, which FrameLayout gives for WRAP_CONTENT, ignores the offered size and returns the
     * content size. EXACTLY takes the spec. UNSPECIFIED takes the larger of the suggested minimum
     * and the spec, for example max(0, 500) = 500.
     */
    private int measure(int defLength, int measureSpec, boolean isWidth) {
        int result = defLength;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = isWidth ? getViewWidth() : getViewHeight();
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(defLength, specSize);
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0x00000000);
        initPoint();
        if(mDrawState == DRAW_STATE_SELECT || mDrawState == DRAW_STATE_NONE) {
            canvas.drawRect(mViewRect, mStrokePaint);
            if(mDrawState == DRAW_STATE_SELECT) {
                canvas.drawBitmap(mClose, null, mCloseRect, mStrokePaint);
                canvas.drawBitmap(mZoom, null, mZoomRect, mStrokePaint);
            }
        }

        if(mDrawTextPaint == null) {
            // The TextPaint copy is reused and refreshed from mTextPaint each draw, so ellipsizing
            // uses the current size.
            mDrawTextPaint = new TextPaint(mTextPaint);
        }
        mDrawTextPaint.set(mTextPaint);

        String str = TextUtils.ellipsize(mText, mDrawTextPaint, getDrawTextWidth(), TextUtils.TruncateAt.END).toString();
        if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(mText)) {
            str = mText.substring(0, 1) + "...";
        }
        // outline first, fill on top
        canvas.drawText(str, baseX, baseY, mTextStrkePaint);
        canvas.drawText(str, baseX, baseY, mTextPaint);
    }

    /**
     * lastX and lastY are not advanced here. The view moves with the finger, so the touch stays
     * near the same view-relative point and the offset is the distance still to move. Left is
     * clamped to 0..MAX_LEFT. Top is clamped to -mIconH..MAX_TOP, which lets the box itself reach
     * the container's top edge.
     */
    private void onActionMove(int x, int y) {
        int offsetX = x - lastX;
        int offsetY = y - lastY;
        int l = getLeft() + offsetX;
        if (l < 0) {
            l = 0;
        }
        if (l > MAX_LEFT) {
            l = MAX_LEFT;
        }
        int r = l + (getRight() - getLeft());
        int t = getTop() + offsetY;
        if (t < -mIconH) {
            t = -mIconH;
        }
        if (t > MAX_TOP) {
            t = MAX_TOP;
        }
        int b = t + (getBottom() - getTop());
        layout(l, t, r, b);
    }

    private void onActionZoom(int x, int y) {
        int offsetX = x - lastX;
        int offsetY = y - lastY;

        // Advanced on every step, because resizing keeps left and top fixed, so the view's
        // coordinates stay in one frame.
        lastX = x;
        lastY = y;
        // use the larger drag component in the same direction as the zoom step
        if(offsetX >= 0) {
            if(offsetY > 0 && offsetY > offsetX) {
                offsetX = offsetY;
            }
        } else {
            if(offsetY < 0 && offsetY < offsetX) {
                offsetX = offsetY;
            }
        }

        if(offsetX != 0) {
            int l = getLeft();
            int t = getTop();
            int r = getRight() + offsetX;
            // The dragged right edge gives a target text width. The text size is fitted to it, and
            // the box is then resized to the new text, so its width snaps to the text rather than
            // the finger.
            r = r > MAX_RIGHT_POINT ? MAX_RIGHT_POINT : r;
            int tWidth = r - l - WHIDTH_PADDING;

            mTextSize = getTextSize(tWidth);
            mTextPaint.setTextSize(mTextSize);
            mStrokePaint.setTextSize(mTextSize);

            int width = getViewWidth();
            int height = getViewHeight();
            r = l + width;
            int b = t + height;
            layout(l, t, r, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the event, so touches do not reach views beneath it.
        if (!isEnabled()) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(mPluginEvent != null) {
                mPluginEvent.onGetFocusable(this, true);
            }
            // The close and zoom icons react only while selected; any other press is a possible
            // click or drag.
            if(mDrawState == DRAW_STATE_SELECT) {
                if(mCloseRect != null && mCloseRect.contains(x, y)) {
                    mTouchType = TOUCH_TYPE_CLOSE;
                } else if(mZoomRect != null && mZoomRect.contains(x, y)) {
                    mTouchType = TOUCH_TYPE_ZOOM;
                    lastX = x;
                    lastY = y;
                } else {
                    mTouchType = TOUCH_TYPE_CLICK;
                    lastX = x;
                    lastY = y;
                }
            } else {
                mTouchType = TOUCH_TYPE_CLICK;
                lastX = x;
                lastY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if(mTouchType == TOUCH_TYPE_CLICK) {
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // Movement under 3 px in both axes keeps the touch a click.
                if(Math.abs(offsetX) >= 3 || Math.abs(offsetY) >= 3) {
                    mTouchType = TOUCH_TYPE_MOVE;
                    mDrawState = DRAW_STATE_MOVE;
                    if(mPluginEvent != null) {
                        mPluginEvent.onMoveStart(this);
                    }
                    invalidate();
                }
            } else if(mTouchType == TOUCH_TYPE_MOVE) {
                onActionMove(x, y);
            } else if(mTouchType == TOUCH_TYPE_ZOOM) {
                onActionZoom(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, the focus callback re-enables the siblings before any close, click or
            // move stop is reported.
            if(mPluginEvent != null) {
                mPluginEvent.onGetFocusable(this, false);
            }
            if(mTouchType == TOUCH_TYPE_CLOSE && mCloseRect != null && mCloseRect.contains(x, y)) {
                if(mPluginEvent != null) {
                    mPluginEvent.onClose(this);
                }
            } else if(mTouchType == TOUCH_TYPE_CLICK && mViewRect != null && mViewRect.contains(x, y)) {
                // The click is reported only if the view was already selected when pressed, so the
                // first tap on an unselected view just selects it.
                if(mDrawState == DRAW_STATE_SELECT && mPluginEvent != null) {
                    mPluginEvent.onClcikPlugin(this);
                }
            } else if(mTouchType == TOUCH_TYPE_MOVE) {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).leftMargin = getLeft();
                    ((FrameLayout.LayoutParams) params).topMargin = getTop();
                }
                if(mPluginEvent != null) {
                    mPluginEvent.onMoveStop(this);
                }
            }

            // Every release ends with this view selected.
            mDrawState = DRAW_STATE_SELECT;
            mStrokePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            invalidate();
        }

        return true;
    }

    // steps the text size by 0.5 until the text fits the given width
    private float getTextSize(float toWidth) {
        // Starts from mTextSize and leaves mStrokePaint set to the last size
        // tried. Sizes outside MIN-0.5..MAX+0.5 are snapped to those bounds without measuring.
        // Example growing from 20: if the text stays narrower than toWidth at 20.5 and 21 but not
        // at 21.5, the result is 21.
        mStrokePaint.setTextSize(mTextSize);
        float size = mTextSize;
        if(toWidth <= 0) {
            size = MIN_TEXT_SIZE;
        } else {
            int widthDiff = (int) (toWidth - mStrokePaint.measureText(mText));
            float minSize = MIN_TEXT_SIZE - 0.5f;
            float maxSize = MAX_TEXT_SIZE + 0.5f;
            if(size < minSize) {
                size = minSize;
            } else if(size > maxSize) {
                size = maxSize;
            } else {
                if (widthDiff > 0) {
                    size += 0.5f;
                    mStrokePaint.setTextSize(size);
                    while (mStrokePaint.measureText(mText) < toWidth && size <= maxSize) {
                        size += 0.5f;
                        mStrokePaint.setTextSize(size);
                    }
                    // The loop exits one step after the last size that fit, so the size steps back
                    // by 0.5.
                    size -= 0.5f;
                } else if (widthDiff < 0) {
                    size -= 0.5f;
                    mStrokePaint.setTextSize(size);
                    while (mStrokePaint.measureText(mText) > toWidth && size >= minSize) {
                        size -= 0.5f;
                        mStrokePaint.setTextSize(size);
                    }
                    // Prevents the size from ending below minSize after the loop overshoots while
                    // shrinking.
                    size = Math.max(size, minSize);
                }
            }
        }
        return size;
    }

    public interface PluginEvent {
        public void onClose(PluginView view);

        public void onGetFocusable(PluginView view, boolean isFocus);

        public void onMoveStart(PluginView view);

        public void onMoveStop(PluginView view);

        public void onClcikPlugin(PluginView view);
    }

    /**
     * Set only by the five-argument constructor; every callback site checks it for null.
     */
    private PluginEvent mPluginEvent;
}
