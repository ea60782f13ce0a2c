/*
 * Draws a movable, resizable single-line text sticker: the text is painted twice, outline then
 * fill, and in edit state it gets a dashed frame with a close icon on its top-right corner and a
 * zoom icon on its bottom-right corner. Touches drive it: in edit state a press on the zoom icon
 * resizes, moving 3 px or more drags, and a short press inside the frame clicks. Resizing picks a
 * text size for the new width with fitTextSize and lays the view out again. Dragging moves the
 * view with layout calls; on release snapToEdge either stores the spot directly or starts a spring
 * animation bounded by 0..maxX and 0..maxY, and persistPosition then writes it to the FrameLayout
 * margins and PluginInfo. setPluginInfo restores text, colours, size and position, pulling the
 * view back inside the bounds.
 */
package com.dallevex.live.textwidget.view.plugin;

import common.util.BitmapCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class PluginView extends View {
    /**
     * Callbacks from this view; every call site checks the listener for null first. When
     * shouldBounceBack returns true, snapToEdge stores the position without animating.
     */
    public interface PluginEvent {
        void onDragStart(int pluginId, View v);
        void onLayoutChanged(int pluginId, int x, int y, View v);
        void onPositionSaved(int pluginId, View view);
        void onResizeEnd(View v);
        void onTouchDown(View v);
        boolean shouldBounceBack(int top);
        void onClick(View v);
    }
    // 文本最大最小字体大小
    public final float minTextSize = DisplayUtil.dpToPx(14.0f);
    public final float maxTextSize = DisplayUtil.dpToPx(30.0f);

    // 边框线粗细
    public final int strokeWidth = DisplayUtil.dpToPx(1.5f);

    /**
     * Backing data; dragTo writes to it without a null check, so it must be set before a drag
     * starts.
     */
    public PluginInfo pluginInfo;
    /**
     * The id passed as pluginId to each listener callback.
     */
    public static final int PLUGIN_ID_TEXT = 0;
    // 是否预览模式
    public boolean previewMode = false;
    // 触摸模式:0 - 无, 1 - 准备移动或者点击, 3 - 缩放, 4 - 移动
    public int touchMode = 0;
    // 上一次触摸点坐标x, y
    public int touchX, touchY;
    // 关闭图标
    public Bitmap closeIcon;
    // 缩放图标
    public Bitmap zoomIcon;
    // 边框画笔
    public Paint borderPaint;
    // 外边框
    public RectF frameRect;
    // 选择边框的内间距
    public int inset;
    // 当前文字大小
    public float textSize = minTextSize;
    // 当前文字颜色
    public int textColor = Color.BLACK;
    /**
     * Colour of the text outline; initPaints also gives it to borderPaint, but setPluginInfo later
     * updates only strokePaint.
     */
    public int strokeColor = Color.WHITE;
    // 普通文字画笔
    public TextPaint textPaint;
    // 描边文字画笔
    public Paint strokePaint;
    // 当前文字
    public String text = "";
    // 绘制文字相关的位置
    public float textX, textY;
    // 背景和文字的垂直间距
    public int verticalPadding = DisplayUtil.dpToPx(10.0f);
    // 背景和文字的水平间距
    public int horizontalPadding = DisplayUtil.dpToPx(10.0f);
    // 缩放结束后固定的绘制宽度
    public int fixedWidth;
    // 上一次View展现的高度
    public int maxLayoutHeight;
    /**
     * maxLayoutWidth and maxLayoutHeight hold the frame's right and bottom edges saved when a
     * resize ends; updateBounds uses them only while fixedWidth is positive, and ACTION_DOWN
     * clears them.
     */
    public int maxLayoutWidth;
    /**
     * Paddings, two horizontalPaddings and one iconHalfWidth, since both icons overhang the right
     * edge only. Set in initPaints.
     */
    public int totalHorizontalInset = 0;
    /**
     * Paddings, two verticalPaddings and a full icon height, as the close icon overhangs the top
     * and the zoom icon the bottom.
     */
    public int totalVerticalInset = 0;
    /**
     * Starts at 3, which matches none of the STATE constants, so no frame is drawn until a state
     * is set.
     */
    public int drawState = 3;
    // 关闭和缩放图标的一半宽高
    public int iconHalfHeight, iconHalfWidth;
    /**
     * Frame and icon rectangles in the view's own coordinates, rebuilt by updateBounds on each
     * draw; zoomRect is the hit area that starts a resize.
     */
    public RectF closeRect, zoomRect;
    /**
     * Screen size plus half an icon, so an icon may overhang the screen edge by half its size.
     * Fixed in initPaints from the screen size known at that moment.
     */
    public int boundRight, boundBottom;
    /**
     * Largest left and top that keep the frame inside the screen, derived in updateBounds and read
     * by snapToEdge.
     */
    public int maxX, maxY;
    /**
     * Gates the frame and setOnFocus state changes; when false the view still drags, but a press
     * never starts a resize.
     */
    public boolean focusable = false;

    /**
     * Spring animation created by snapToEdge; its end listener removes itself and clears
     * animating.
     */
    public SpringAnimation animator;
    /**
     * True while the snap animation runs; onTouchEvent returns false for every event meanwhile.
     */
    public boolean animating;
    public PluginEvent eventListener;
    /**
     * Only STATE_TEXT_EDIT shows the frame and icons; STATE_DRAG_NORMAL is set while dragging,
     * which hides them.
     */
    public static final int STATE_TEXT_NORMAL = 0;
    public static final int STATE_TEXT_EDIT = 1;
    public static final int STATE_DRAG_NORMAL = 2;

    /**
     * Screen size used for centering new text and for boundRight and boundBottom.
     */
    public int screenWidth, screenHeight;

    /**
     * Screen size stays 0 here, so boundRight and boundBottom end up as just the half icon sizes.
     */
    public PluginView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * The screen size is stored before initPaints because boundRight and boundBottom are computed
     * from it there.
     */
    public PluginView(Context context, PluginInfo pluginInfo, PluginEvent eventListener, int screenWidth, int screenHeight) {
        super(context);
        this.pluginInfo = pluginInfo;
        this.eventListener = eventListener;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initPaints();
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setDrawState(int drawState) {
        this.drawState = drawState;
        invalidate();
    }

    public void setPreviewMode(boolean drawModel) {
        this.previewMode = drawModel;
    }

    public void setIsFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Unclipped width: measured text at textPaint's current size plus totalHorizontalInset.
     */
    private int getTextWidth() {
        return (int) textPaint.measureText(text) + totalHorizontalInset;
    }

    /**
     * Line height (descent minus the negative ascent) plus totalVerticalInset; a 40 px line with a
     * 60 px inset gives 100.
     */
    private int getViewHeight() {
        return (int) (-textPaint.ascent() + textPaint.descent()) + totalVerticalInset;
    }

    /**
     * Clips the width so the right edge, counted from the current left, never passes boundRight;
     * left 900, text width 300 and boundRight 1100 give 200.
     */
    private int getViewWidth() {
        int measuredWidth = getTextWidth();
        if (getLeft() + measuredWidth > boundRight) {
            measuredWidth = boundRight - getLeft();
        }
        return measuredWidth;
    }

    /**
     * 根据view当前展示区域动态调整动画弹簧的最大最小值
     */
    public final void snapToEdge() {
        // A snap is needed when left lies outside 0..maxX or top outside 0..maxY; maxX and maxY
        // come from the last updateBounds.
        boolean snapX = getLeft() < 0 || getLeft() > maxX;
        boolean snapY = getTop() < 0 || getTop() > maxY;
        // If the listener asks for it, or the view is already in range, the position is stored at
        // once with no animation.
        if ((eventListener != null && eventListener.shouldBounceBack(getTop())) || (!snapX && !snapY)) {
            persistPosition();
            return;
        }
        // Each animation update moves the view through onAnimUpdate, and the end handler stores
        // the final position.
        animator = StickerSpringAnimUtils.createSpringAnimFromView(this, 0, maxX, 0, maxY, new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean cancelled, float v, float velocity) {
                // Detaches itself so this handler runs once, then reopens touch input and stores
                // the position.
                animator.removeEndListener(this);
                animating = false;
                persistPosition();
            }
        }, (x, y) -> {
            onAnimUpdate(x, y);
        });
        // Set once the animation exists; while true every touch is dropped.
        animating = true;
    }

    public void drawSelf(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Only stores the text; no measure or redraw is requested here.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 根据给定可用的宽度找到最佳适配的字体
     *
     * @param widthCanFit 可用宽度
     * @return 调整后的字体大小
     */
    public final float fitTextSize(float widthCanFit) {
        // Measures with borderPaint, leaving it at the last size tried; textPaint and the textSize
        // field are not changed here.
        borderPaint.setTextSize(this.textSize);
        float textSize = this.textSize;
        // A zero or negative width returns minTextSize without measuring.
        if (widthCanFit <= 0) {
            return minTextSize;
        }
        // 如果当前可用宽度能容纳全部文字，则继续进行升序查找合适的文字大小
        int widthDiff = (int) (widthCanFit - borderPaint.measureText(text));
        // The size grows in 0.5 px steps until the text overflows, then steps back once, or
        // shrinks in 0.5 px steps until the text fits. For example, from 20 where 23.5 first
        // overflows, the result is 23. The loop limits let the result reach maxTextSize + 0.5 or
        // minTextSize - 0.5. A width gap under 1 px truncates to 0 and keeps the current size.
        if (widthDiff > 0) {
            float maxSize = maxTextSize + 0.5f;
            float middleSize = textSize + 0.5f;
            borderPaint.setTextSize(middleSize);
            while (borderPaint.measureText(text) < widthCanFit && middleSize <= maxSize) {
                middleSize += 0.5f;
                borderPaint.setTextSize(middleSize);
            }
            textSize = middleSize - 0.5f;
        } else if (widthDiff < 0) {
            float minSize = minTextSize - 0.5f;
            float middleSize = textSize - 0.5f;
            borderPaint.setTextSize(middleSize);
            while (borderPaint.measureText(text) > widthCanFit && middleSize >= minSize) {
                middleSize -= 0.5f;
                borderPaint.setTextSize(middleSize);
            }
            // The shrink loop can stop one step below minSize, so the result is floored there.
            textSize = Math.max(middleSize, minSize);
        }

        return textSize;
    }

    /**
     * Updates only textPaint; strokePaint keeps its own colour.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    /**
     * Clamps only the upper end; sizes below minTextSize are kept. strokePaint takes the size in
     * updateBounds on the next draw.
     */
    public void setTextSize(float textSize) {
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        borderPaint.setTextSize(this.textSize);
    }

    /**
     * Creates the info object on first use and copies text, colour, size and outline colour into
     * it; x and y are left to dragTo, persistPosition and setPluginInfo.
     */
    public PluginInfo getPluginInfo() {
        if (pluginInfo == null) {
            pluginInfo = new PluginInfo();
        }
        pluginInfo.text = text;
        pluginInfo.color = textColor;
        pluginInfo.textSize = textSize;
        pluginInfo.strokeColor = strokeColor;

        return pluginInfo;
    }

    /**
     * Called from every constructor; besides the paints it loads both icons and derives the icon
     * halves, the screen bounds and the inset totals, so the screen size must be set before it for
     * the bounds to include it.
     */
    public final void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setColor(strokeColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setTextSize(textSize);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The outline is 2.2 times the border stroke and is drawn under the fill, so about half of
        // it shows outside each glyph.
        strokePaint.setStrokeWidth(strokeWidth * 2.2f);
        strokePaint.setStyle(Paint.Style.STROKE);

        zoomIcon = BitmapCache.getInstance().getBitmap(R.drawable.hyzs_icon_move_view_zoom);
        closeIcon = BitmapCache.getInstance().getBitmap(R.drawable.hyzs_icon_move_view_close);

        frameRect = new RectF();
        zoomRect = new RectF();
        closeRect = new RectF();

        inset = DisplayUtil.dpToPx(1.0f);
        // The half sizes come from closeIcon alone and set the offsets of both icons.
        iconHalfHeight = closeIcon.getHeight() / 2;
        iconHalfWidth = closeIcon.getWidth() / 2;
        boundRight = screenWidth + iconHalfWidth;
        boundBottom = screenHeight + iconHalfHeight;

        totalHorizontalInset = getPaddingLeft() + getPaddingRight() + horizontalPadding + horizontalPadding + iconHalfWidth;
        totalVerticalInset = getPaddingTop() + getPaddingBottom() + verticalPadding + verticalPadding + iconHalfHeight + iconHalfHeight;
    }

    /**
     * Room for the text: the width pinned by a resize when fixedWidth is set, else the current
     * width, minus totalHorizontalInset.
     */
    private int getDrawTextWidth() {
        return (fixedWidth > 0 ? fixedWidth : getWidth()) - totalHorizontalInset;
    }

    public final void updateBounds() {
        // The frame runs from inset on the left and half an icon from the top to half an icon
        // inside the right and bottom edges; the close and zoom icons are then centred on its
        // top-right and bottom-right corners.
        int borderLeft = inset;
        int borderTop = iconHalfHeight;
        int right = getRight() - getLeft() - iconHalfWidth;
        int bottom = getBottom() - getTop() - iconHalfHeight;

        // After a resize the saved edges override the current size until onDraw clears fixedWidth.
        if (fixedWidth > 0) {
            right = maxLayoutWidth;
            bottom = maxLayoutHeight;
        }

        // 初始化文本大小
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);

        // With boundRight = screenWidth + iconHalfWidth this reduces to screenWidth - right, the
        // largest left that keeps the frame's right edge on screen; maxY works the same way.
        maxX = boundRight - (iconHalfWidth + right);
        maxY = boundBottom - (iconHalfHeight + bottom);

        // 默认的文字展示位置，水平和垂直居中
        textX = borderLeft + (right - inset - getDrawTextWidth()) / 2f;
        // textX gives the left half of the spare room between the frame and the text room. ascent
        // is negative, so subtracting descent + ascent lowers the baseline by half the glyph
        // height; with ascent -30 and descent 8 the baseline is borderTop + (bottom -
        // iconHalfHeight + 22) / 2.
        textY = borderTop + (bottom - iconHalfHeight - (textPaint.descent() + textPaint.ascent())) / 2f;

        // 外边框矩形
        frameRect.set(borderLeft, borderTop, right, bottom);
        // 关闭矩形
        closeRect.set(right - iconHalfWidth, borderTop - iconHalfHeight, right - iconHalfWidth + closeIcon.getWidth(),
                borderTop - iconHalfHeight + closeIcon.getHeight());
        // 缩放矩形
        zoomRect.set(right - iconHalfWidth, bottom - iconHalfHeight, right - iconHalfWidth + zoomIcon.getWidth(),
                bottom - iconHalfHeight + zoomIcon.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // Bounds are recomputed on each draw because the size and textSize change during resizing.
        updateBounds();

        // 如果是展示边框状态，则绘制边框和图标
        if (focusable && drawState == STATE_TEXT_EDIT) {
            // The frame and both icons show only for a focusable view in edit state.
            canvas.drawRect(frameRect, borderPaint);
            if (drawState == STATE_TEXT_EDIT) {
                canvas.drawBitmap(closeIcon, null, closeRect, borderPaint);
                canvas.drawBitmap(zoomIcon, null, zoomRect, borderPaint);
            }
        }

        // Ellipsizes to the text room; if not even the ellipsis fits, the result is empty, and the
        // first character plus "..." is drawn instead, overflowing the room.
        String drawStr = TextUtils.ellipsize(text, textPaint, getDrawTextWidth(), TextUtils.TruncateAt.END).toString();
        if (TextUtils.isEmpty(drawStr) && !TextUtils.isEmpty(text)) {
            drawStr = text.substring(0, 1) + "...";
        }
        // 绘制描边和文字
        canvas.drawText(drawStr, textX, textY, strokePaint);
        // The fill goes on after the outline so it covers the inner half of the stroke.
        canvas.drawText(drawStr, textX, textY, textPaint);

        // A width pinned by a resize lasts one draw: layout is requested and fixedWidth cleared,
        // so the next measure uses the text-based width again.
        if (fixedWidth > 0) {
            requestLayout();
            fixedWidth = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = getSuggestedMinimumWidth();
        int defaultHeight = getSuggestedMinimumHeight();
        setMeasuredDimension(measureDimension(defaultWidth, widthMeasureSpec, true),
                measureDimension(defaultHeight, heightMeasureSpec, false));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return false;
        }
        // Coordinates are view-local, which dragTo and resizeTo depend on.
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (eventListener != null) {
                eventListener.onTouchDown(this);
            }

            // A new gesture drops any width pinned by the previous resize.
            fixedWidth = 0;
            maxLayoutWidth = 0;
            maxLayoutHeight = 0;

            // Only a focusable view in edit state can start a resize, and only from inside
            // zoomRect.
            if (focusable && drawState == STATE_TEXT_EDIT) {
                if (zoomRect != null && zoomRect.contains(x, y)) {
                    touchMode = 3;
                } else {
                    touchMode = 1;
                }
                touchX = x;
                touchY = y;
            } else {
                touchMode = 1;
                touchX = x;
                touchY = y;
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Mode 1 becomes a drag once the finger moves 3 px or more on either axis; smaller
            // moves keep it a possible click.
            if (touchMode == 1) {
                int dX = x - touchX;
                int dY = y - touchY;

                if (Math.abs(dX) < 3 && Math.abs(dY) < 3) {
                    return true;
                }

                touchMode = 4;
                // Leaving edit state hides the frame while dragging.
                drawState = STATE_DRAG_NORMAL;
                if (eventListener != null) {
                    eventListener.onDragStart(PLUGIN_ID_TEXT, this);
                    bringToFront();
                }
                invalidate();
            } else if (touchMode == 4) {
                // In drag mode touchX and touchY stay at the grab point: the view moves by each
                // delta, so the finger comes back to that local point. Grab at x 50, finger
                // reaches local 58, the view shifts 8 px right and the finger is at 50 again.
                dragTo(x, y);
            } else if (touchMode == 3) {
                resizeTo(x, y);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A click needs no drag, a release inside the frame and a view already in edit state;
            // otherwise the tap just puts the view into edit state below.
            if (touchMode == 1 && frameRect != null && frameRect.contains(x, y)) {
                if (drawState == STATE_TEXT_EDIT && eventListener != null) {
                    eventListener.onClick(this);
                }
            } else if (touchMode == 3) {
                // Pins the size reached for the next draw, with the frame edges computed as in
                // updateBounds.
                fixedWidth = getWidth();
                maxLayoutWidth = getRight() - getLeft() - iconHalfWidth;
                maxLayoutHeight = getBottom() - getTop() - iconHalfHeight;
                if (eventListener != null) {
                    eventListener.onResizeEnd(this);
                }
            } else if (touchMode == 4) {
                snapToEdge();
            }
            // Every release ends in edit state with a dash pattern of 6 px on and 6 px off, even
            // after a drag.
            drawState = STATE_TEXT_EDIT;
            borderPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            invalidate();
        }

        return true;
    }

    public final void onAnimUpdate(int x, int y) {
        layoutAt(x, y);
    }

    /**
     * Keeps the current size and reports the frame's top, which sits half an icon below the view's
     * top.
     */
    public final void layoutAt(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        layout(x, y, x + width, y + height);
        if (eventListener != null) {
            eventListener.onLayoutChanged(PLUGIN_ID_TEXT, x, y + iconHalfHeight, this);
        }
    }

    /**
     * Content sizing applies only under AT_MOST, and its result is not capped by the spec size:
     * width is the pinned resize width or the clipped text width, height is the line plus insets.
     * EXACTLY takes the spec size, and UNSPECIFIED the larger of the default and the spec size.
     */
    public final int measureDimension(int defaultSize, int measureSpec, boolean forWidth) {
        int newDefaultSize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            newDefaultSize = Math.max(defaultSize, size);
        } else if (mode == MeasureSpec.AT_MOST) {
            if (forWidth) {
                newDefaultSize = fixedWidth > 0 ? fixedWidth : getViewWidth();
            } else {
                newDefaultSize = getViewHeight();
            }
        } else if (mode == MeasureSpec.EXACTLY) {
            newDefaultSize = size;
        }
        return newDefaultSize;
    }

    public final void dragTo(int x, int y) {
        int newX, newY;
        int deltaX = x - touchX;
        int deltaY = y - touchY;

        // A position placed by hand drops any earlier boundary correction.
        pluginInfo.adjustX = pluginInfo.adjustY = 0;
        newX = getLeft() + deltaX;
        newY = getTop() + deltaY;
        // The new left and top go to pluginInfo at once; the margins wait for persistPosition
        // after release.
        pluginInfo.x = newX;
        pluginInfo.y = newY;
        layoutAt(newX, newY);
    }

    /**
     * Only the right edge moves, so the origin stays put and touchX and touchY follow the finger.
     */
    public final void resizeTo(int x, int y) {
        int drawTextWidth;
        int horiDelta = x - touchX;
        int vertDelta = y - touchY;
        touchX = x;
        touchY = y;

        // When both deltas point the same way the larger one drives the scale, otherwise the
        // horizontal delta does: (5, 9) gives 9, (-4, -7) gives -7, (3, -6) gives 3.
        int newScale = horiDelta;

        if (horiDelta >= 0) {
            if (vertDelta > 0) {
                if (vertDelta > horiDelta) {
                    newScale = vertDelta;
                } else {
                    newScale = horiDelta;
                }
            }
        } else {
            if (vertDelta < 0) {
                if (vertDelta < horiDelta) {
                    newScale = vertDelta;
                } else {
                    newScale = horiDelta;
                }
            }
        }

        int left = getLeft();
        int top = getTop();
        int right = getRight() + newScale;

        // The right edge cannot grow past boundRight.
        if (right > boundRight) {
            right = boundRight;
        }

        drawTextWidth = (right - left - totalHorizontalInset);

        // textSize is set directly, skipping setTextSize's clamp; strokePaint follows in
        // updateBounds on the next draw.
        float tSize = fitTextSize(drawTextWidth);
        textSize = tSize;
        textPaint.setTextSize(textSize);
        borderPaint.setTextSize(textSize);
        // The final size comes from the text at its fitted size, not from the finger, so the box
        // snaps to the text.
        layout(left, top, left + getViewWidth(), top + getViewHeight());
    }

    /**
     * bringToFront runs on any focus; state and dash changes happen only for a focusable view.
     */
    public void setOnFocus(boolean focus) {
        if (focus) {
            bringToFront();
        }

        if (focusable) {
            drawState = focus ? STATE_TEXT_EDIT : STATE_TEXT_NORMAL;
            borderPaint.setPathEffect(focus ? new DashPathEffect(new float[]{6, 6}, 0) : null);
            invalidate();
        }
    }

    public void setPluginInfo(PluginInfo info) {
        this.pluginInfo = info;

        // Size is clamped into minTextSize..maxTextSize.
        textSize = info.textSize < minTextSize ? minTextSize : info.textSize > maxTextSize ? maxTextSize : info.textSize;
        text = info.text;

        // Empty text is replaced with a hint string from resources, then any text is cut to 20
        // characters.
        if (TextUtils.isEmpty(text)) {
            text = getResources().getString(R.string.hyzs_land_sticker_input_hint);
        }

        if (text != null && text.length() > 20) {
            text = text.substring(0, 20);
        }

        textColor = info.color;
        strokeColor = info.strokeColor;

        textPaint.setColor(textColor);
        strokePaint.setColor(strokeColor);
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);

        int viewWidth, viewHeight;
        int maxRight, maxBottom;
        // This width is clipped against the current left and serves only the centering below.
        viewWidth = getViewWidth();
        viewHeight = getViewHeight();
        // 文字坐标未初始化时，根据宽高计算得出居中的坐标
        if (info.x == 0 && info.y == 0) {
            // (0, 0) counts as unset, and the view is centred on the screen.
            info.x = (screenWidth - viewWidth) / 2;
            info.y = (screenHeight - viewHeight) / 2;
        }

        int left = info.x;
        int top = info.y;
        // 当文字超出边界时，调整坐标使其回到边界内
        viewWidth = getTextWidth();
        viewHeight = getViewHeight();

        maxRight = left + viewWidth;
        maxBottom = top + viewHeight;

        // Overflow on the right shifts the view left and records the shift: boundRight 1100, left
        // 900 and width 300 give newLeft 800 and adjustX 100. A negative left is then raised to 0,
        // which narrows the view because maxRight stays at boundRight.
        if (maxRight > boundRight) {
            int newLeft = boundRight - viewWidth;
            info.adjustX = left - newLeft;
            left = newLeft;
            maxRight = boundRight;

            if (left < 0) {
                left = 0;
            }
        }

        // Bottom overflow is handled the same way, with adjustY and a floor of 0.
        if (maxBottom > boundBottom) {
            int newTop = boundBottom - viewHeight;
            info.adjustY = top - newTop;
            top = newTop;
            maxBottom = boundBottom;

            if (top < 0) {
                top = 0;
            }
        }

        // 可用宽度放不下文字时，按首字加省略号的宽度调整左边界
        int width = maxRight - left - totalHorizontalInset;
        // Measures with a copy of textPaint; if not even the ellipsis fits, left moves so the box
        // holds the first character plus "..." and the insets.
        String drawStr = TextUtils.ellipsize(text, new TextPaint(textPaint), width, TextUtils.TruncateAt.END).toString();
        if (TextUtils.isEmpty(drawStr) && !TextUtils.isEmpty(text)) {
            drawStr = text.substring(0, 1) + "...";
            width = (int) textPaint.measureText(drawStr);
            left = maxRight - (width + totalHorizontalInset);
        }

        // Places the view now; the margins below give a FrameLayout parent the same position on
        // its next layout.
        layout(left, top, maxRight, maxBottom);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = left;
            ((FrameLayout.LayoutParams) params).topMargin = top;
            setLayoutParams(params);
        }

        invalidate();
    }

    /**
     * Writes the margins and the pluginInfo coordinates only when the parent uses
     * FrameLayout.LayoutParams; the listener is told in every case.
     */
    public final void persistPosition() {
        // 把当前位置同步到FrameLayout的leftMargin和topMargin
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = getLeft();
            ((FrameLayout.LayoutParams) params).topMargin = getTop();

            // 同步坐标到pluginInfo
            pluginInfo.x = getLeft();
            pluginInfo.y = getTop();
        }

        if (eventListener != null) {
            eventListener.onPositionSaved(PLUGIN_ID_TEXT, this);
        }
    }

}
