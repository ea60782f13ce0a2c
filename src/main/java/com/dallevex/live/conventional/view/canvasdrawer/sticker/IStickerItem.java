/*
 * Abstract base for a draggable sticker item that is painted onto a shared canvas rather than
 * being a view. bindPluginInfo must run first: it creates the matrix and rect, asks the subclass
 * for its content size, and places the item, clamping it inside the window. handleTouch turns
 * down, move and up events into a click, a drag or a hit on the delete or flip control, moving the
 * rect, matrix and control rects together and reporting through StickerCallback. When a drag ends
 * outside the window, a spring animation pulls the item back and commits its position; while it
 * runs, touches are ignored.
 */
package com.dallevex.live.conventional.view.canvasdrawer.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.IDrawer;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import app.sticker8.StickerUpdateListener;

public abstract class IStickerItem extends IDrawer {
    public final static String TAG = IStickerItem.class.getSimpleName();

    /**
     * 上一次及 touch down 时的坐标
     */
    public int lastTouchX;
    /**
     * lastTouch gives the per-event delta while moving; down is kept to test the drag threshold
     * against the press point.
     */
    public int lastTouchY;
    public int downX;
    public int downY;
    /**
     * Border thickness in pixels, shared by all items.
     */
    public static final int borderWidth = DisplayUtil.dpToPx(1.5f);
    /**
     * Distance in pixels a press must travel from the down point before it becomes a drag.
     */
    public final int touchSlop = DisplayUtil.dpToPx(3.0f);

    public Paint paint;
    /**
     * item 是否显示边框，及边框按钮
     */
    public boolean showControls;

    /**
     * 所有的位移操作使用 matrix 计算，不计算 rotate
     */
    public Matrix matrix;
    public PluginInfo pluginInfo;
    /**
     * 不带旋转时的 item 绘制 rect
     */
    public RectF rect;

    /**
     * Copy of the bound PluginInfo's x and y taken in bindPluginInfo; the move methods do not
     * update it.
     */
    public PointF position;   //绑定时的位置

    public Bitmap deleteIcon;
    public Bitmap rotateIcon;
    /**
     * item 删除按钮
     */
    public RectF actionRect;
    /**
     * Hit area for the flip control; may be null, in which case no flip icon is drawn or hit.
     */
    public RectF flipRect;

    /**
     * 0 means focused, as tested by isFocused; the constructor starts at 1, unfocused.
     */
    public int state;
    /**
     * Besides the named modes, 2 marks a press on the delete control and 3 a press on the flip
     * control.
     */
    public int touchMode; //item的touch模式
    private static final int TOUCH_MODE_NONE = 0;               //什么事没做
    private static final int TOUCH_MODE_CLICK = 1;              //按下即为点击
    private static final int TOUCH_MODE_MOVE = 4;               //进入移动模式
    public int windowWidth;
    public int windowHeight;

    public StickerCallback callback;    //用以互操作
    /**
     * True while the spring-back animation runs; handleTouch ignores all events meanwhile.
     */
    public boolean animating;
    public SpringAnimation animator;

    public IStickerItem(int windowWidth, int windowHeight) {
        // Passes null to IDrawer; matrix, rect and pluginInfo stay null until bindPluginInfo.
        super(null);
        this.position = new PointF();
        this.state = 1;
        this.touchMode = TOUCH_MODE_NONE;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        L.info(TAG, "windowWidth = " + windowWidth + ", windowHeight = " + windowHeight);
    }

    public RectF getRect() {
        return rect;
    }

    public PointF getPosition() {
        return position;
    }

    public String getHintText(){
        // Fixed hint text; not final, so subclasses may return another.
        return "请输入文本内容，字数过多时会滚动展示";
    }

    public final boolean isFocused() {
        return state == 0;
    }

    public int getType() {
        return pluginInfo.type;
    }

    public void setWindowSize(int windowWidth, int windowHeight) {
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    public PluginInfo getPluginInfo() {
        // 返回前同步一次当前位置
        pluginInfo.x = (int) rect.left;
        pluginInfo.y = (int) rect.top;
        return pluginInfo;
    }

    public boolean isLandscape() {
        // A square window counts as portrait.
        return windowWidth > windowHeight;
    }

    /**
     * Places the item from pluginInfo and records in adjustX and adjustY how far it was pushed
     * back in. A position of 0,0 or any negative coordinate gets a default: in portrait with
     * windowWidth 1080 and width 400, x becomes (1080 - 400) / 2 = 340 and y 250dp. Clamping: with
     * windowHeight 1920, height 200 and y 1800, y + height = 2000 overflows, so adjustY = 1800 -
     * 1720 = 80 and y = 1720. With an unknown window size the stored x and y are used as they are.
     */
    public final void initPosition(float width, float height) {
        if (windowWidth > 0 && windowHeight > 0) {
            if ((pluginInfo.x == 0 && pluginInfo.y == 0) || pluginInfo.x < 0 || pluginInfo.y < 0) {
                if (isLandscape()) {
                    pluginInfo.x = DisplayUtil.dpToPx(80.0f);
                    pluginInfo.y = (int) ((windowHeight - height) / 2);
                } else {
                    pluginInfo.x = (int) ((windowWidth - width) / 2);
                    pluginInfo.y = DisplayUtil.dpToPx(250.0f);
                }
            }

            if (pluginInfo.y + height > windowHeight) {
                pluginInfo.adjustY = (int) (pluginInfo.y - (windowHeight - height));
                pluginInfo.y = (int) (windowHeight - height);
            }

            if (pluginInfo.x + width > windowWidth) {
                pluginInfo.adjustX = (int) (pluginInfo.x - (windowWidth - width));
                pluginInfo.x = (int) (windowWidth - width);
            }
        } else {
            L.error(TAG, "initXY: mWindowWidth <= 0 || mWindowHeight <= 0");
        }

        // postTranslate adds to the existing translation, so this is correct only on the fresh
        // matrix made by bindPluginInfo.
        matrix.postTranslate(pluginInfo.x, pluginInfo.y);
        rect.set(pluginInfo.x, pluginInfo.y, pluginInfo.x + width, pluginInfo.y + height);
    }

    /**
     * Keeps matrix, rect and both control rects offset by the same amount so controls stay
     * attached to the item.
     */
    public final void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        rect.offset(dx, dy);
        if (flipRect != null) {
            flipRect.offset(dx, dy);
        }
        if (actionRect != null) {
            actionRect.offset(dx, dy);
        }
        invalidate();
    }

    public final void moveAndNotify(float dx, float dy) {
        moveBy(dx, dy);
        if (callback != null) {
            callback.onPositionChanged(pluginInfo.type, (int) rect.left, (int) rect.top, this);
        }
    }

    public final void setTopLeft(float left, float top) {
        // Converts an absolute target into a delta, e.g. rect.left 100 and left 150 give dx 50.
        moveBy(left - rect.left, top - rect.top);
    }

    /**
     * The callback runs before pluginInfo is updated, so it still sees the previous stored x and y
     * while rect holds the new place.
     */
    public final void commitPosition() {
        if (callback != null) {
            callback.onPositionCommitted(pluginInfo.type, this);
        }
        pluginInfo.x = (int) rect.left;
        pluginInfo.y = (int) rect.top;
    }

    /**
     * item 自处理触摸事件
     */
    public boolean handleTouch(MotionEvent ev) {
        if (animating) {
            return false;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //更新touch位置
                lastTouchX = x;
                lastTouchY = y;
                downX = x;
                downY = y;

                // Controls count only on a focused item, and delete is tested before flip when
                // both contain the point.
                if (isFocused() && actionRect != null && actionRect.contains(x, y)) {
                    touchMode = 2;
                } else if (isFocused() && flipRect != null && flipRect.contains(x, y)) {
                    touchMode = 3;
                } else if (rect != null && rect.contains(x, y)) {
                    touchMode = TOUCH_MODE_CLICK;
                } else {
                    touchMode = TOUCH_MODE_NONE;
                }

                // Any hit on the item or its controls requests focus from the callback.
                if (touchMode != TOUCH_MODE_NONE) {
                    if (callback != null) {
                        callback.onFocusGained(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastTouchX;
                int deltaY = y - lastTouchY;
                // Any movement discards the adjustment recorded by initPosition.
                pluginInfo.adjustX = 0;
                pluginInfo.adjustY = 0;
                if (touchMode == TOUCH_MODE_CLICK) {
                    // The press turns into a drag only once it strays beyond touchSlop from the
                    // down point; the first applied delta is from the previous event, not from the
                    // down point.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        touchMode = TOUCH_MODE_MOVE;
                        if (callback != null) {
                            callback.onDragStart(pluginInfo.type, this);
                        }
                        moveAndNotify(deltaX, deltaY);
                    }
                } else if (touchMode == TOUCH_MODE_MOVE) {
                    moveAndNotify(deltaX, deltaY);
                } else if (touchMode == 3) {
                    updateAfterMove();
                }

                lastTouchX = x;
                lastTouchY = y;
            }
            break;
            case MotionEvent.ACTION_UP:
                // Click fires only if the press never passed the drag threshold; delete and flip
                // presses do nothing on release here.
                if (touchMode == TOUCH_MODE_CLICK) {
                    if (callback != null) {
                        callback.onClick(this);
                    }
                } else if (touchMode == TOUCH_MODE_MOVE) {
                    springBackIfOutOfBounds();
                }
                touchMode = TOUCH_MODE_NONE;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_NONE;
                break;

            // Other actions leave touchMode as it is and report the event as unhandled.
            default:
                return false;
        }

        // True while the item owns the gesture; up and cancel reset the mode, so they return
        // false.
        return touchMode != TOUCH_MODE_NONE;
    }


    public final void updateAfterMove() {
        invalidate();
    }

    public abstract void drawContent(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Content is drawn in local coordinates with the rect's top-left as origin; the controls
        // below are drawn after restore in window coordinates.
        canvas.translate(rect.left, rect.top);
        drawContent(canvas);
        canvas.restore();

        // Border and icons appear only when the item is focused and showControls is set.
        if (isFocused() && showControls) {
            canvas.drawRect(rect, paint);
            if (flipRect != null) {
                canvas.drawBitmap(rotateIcon, null, flipRect, paint);
            }
            canvas.drawBitmap(deleteIcon, null, actionRect, paint);
        }
    }

    /**
     * Called when a drag ends. It commits immediately if the callback's shouldBounceBack returns
     * true or the rect lies fully inside the window; otherwise it springs the top-left into range.
     * Example: window 1080 wide, rect width 200, left -50: x is bounded to 0..880.
     */
    public final void springBackIfOutOfBounds() {
        // 判断是否出界
        boolean outLeftRight = false;
        boolean outTopBottom = false;
        if (rect.left < 0 || rect.right > windowWidth) {
            outLeftRight = true;
        }
        if (rect.top < 0 || rect.bottom > windowHeight) {
            outTopBottom = true;
        }
        if ((callback != null && callback.shouldBounceBack((int) rect.top)) || (!outLeftRight && !outTopBottom)) {
            commitPosition();
        } else {
            animator = StickerSpringAnimUtils.createSpringAnim((int) rect.left, (int) rect.top,
                    0, (int) (windowWidth - rect.width()),
                    0, (int) (windowHeight - rect.height()),
                    new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation2, boolean canceled, float value, float velocity) {
                            // The end listener removes itself, clears animating and commits, so
                            // the next touch sees the final position.
                            getAnimator(IStickerItem.this).removeEndListener(this);
                            IStickerItem.setAnimating(IStickerItem.this, false);
                            IStickerItem.commitFromAnimation(IStickerItem.this);
                        }
                    },new StickerUpdateListener(this));
            // Set after the animation is created; from here handleTouch drops events until the end
            // listener clears it.
            animating = true;
        }
    }

    /**
     * Static forms of instance operations, usable by code holding an item reference, such as
     * listeners.
     */
    public static void setTopLeftFrom(IStickerItem item, float tx, float ty) {
        item.setTopLeft(tx, ty);
    }


    public static SpringAnimation getAnimator(IStickerItem item) {
        return item.animator;
    }

    public static boolean setAnimating(IStickerItem item, boolean animating) {
        return item.animating = animating;
    }

    public static void commitFromAnimation(IStickerItem item) {
        item.commitPosition();
    }

    /**
     * Replaces matrix and rect each time, so rebinding starts placement from scratch with the new
     * info.
     */
    public void bindPluginInfo(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
        position = new PointF(pluginInfo.x, pluginInfo.y);
        matrix = new Matrix();
        rect = new RectF();
        PointF size = getContentSize();
        initPosition(size.x, size.y);
    }

    /**
     * Unrotated width and height of the item; used to place and clamp it.
     */
    public abstract PointF getContentSize();

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Hooks through which an item reports focus, movement, drags and clicks to its owner.
     */
    public interface StickerCallback {
        /**
         * 返回 true 时直接提交位置，不做回弹动画
         *
         * @param y y 距顶部的距离
         */
        boolean shouldBounceBack(int y);

        /**
         * Fired on any down event that hits the item or one of its controls.
         */
        void onFocusGained(IStickerItem item);

        /**
         * Fired on every drag step with the truncated rect top-left.
         */
        void onPositionChanged(int type, int x, int y, IStickerItem item);

        void onPositionCommitted(int type, IStickerItem item); // 移动已经停止，通知调用方

        /**
         * Fired once when a press first passes the drag threshold.
         */
        void onDragStart(int type, IStickerItem item);

        void onClick(IStickerItem item); // 点击交给外部处理

    }

}
