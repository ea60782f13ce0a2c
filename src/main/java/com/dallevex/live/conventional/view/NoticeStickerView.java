/*
 * Shows a notice sticker (background image, title and content text) that the user can tap or drag
 * inside a container laid out with FrameLayout margins. setPluginStickerInfo reads a
 * PluginStickerInfo, clamps the text size, fills the text views, sizes the sticker from dimension
 * resources, places it in the container and computes the drag bounds maxLeft and maxTop.
 * onTouchEvent runs a click/drag state machine that reports to a PluginView.PluginEvent listener.
 * A drag moves the view with layout(), and on release the view either saves its position or first
 * springs back in bounds through StickerSpringAnimUtils. getPluginStickerInfo copies the current
 * state back out.
 */
package com.dallevex.live.conventional.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sticker7.StickerUtils;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.plugin.PluginView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import java.lang.ref.WeakReference;

public class NoticeStickerView extends RelativeLayout implements StickerView {
    /**
     * Touch states: ACTION_DOWN picks CLICK, or DRAG_SELECT when the point lies in touchRect;
     * CLICK becomes DRAG once the finger passes touchSlop.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_CLICK = 1;
    private static final int MODE_DRAG = 3;
    private static final int MODE_DRAG_SELECT = 4;
    /**
     * Pixel bounds for clamping stickerInfo.textSize in setPluginStickerInfo.
     */
    public final float minTextSize = DisplayUtil.dpToPx(12.0F);
    public final float maxTextSize = DisplayUtil.dpToPx(30.0F);
    public int touchMode = MODE_IDLE;
    public int topOffset = DisplayUtil.dpToPx(20.0F);  // 动态素材添加到父view上的顶部偏移
    public boolean focused;

    public WeakReference<Context> contextRef = null;
    public View inflatedView = null;
    public ImageView backgroundView;
    public ImageView deleteIcon;
    public ImageView zoomIcon;
    public ImageView selectIcon;
    public PluginTextView titleView;
    public PluginTextView contentView;
    /**
     * View-local coordinates of the last ACTION_DOWN; drag deltas are measured from them.
     */
    public int downX, downY;
    /**
     * Largest left and top the sticker may rest at after a drag, with 0 as the lower bound for
     * both; recomputed only in setPluginStickerInfo.
     */
    public int maxLeft;
    public int maxTop;
    public String textColor = "0xFF000000";
    public String textStrokeColor = "0xFFFFFFFF";
    public String text = "";
    public String title;
    public float titleTextSize;
    public float textSize = minTextSize;
    public boolean previewMode = false;
    public boolean focusable = false;
    public PluginStickerInfo stickerInfo;
    public RelativeLayout contentLayout;
    public PluginView.PluginEvent eventListener;
    public int containerWidth;
    public int containerHeight;
    public int stickerWidth;
    public int stickerHeight;
    public RectF touchRect;
    public boolean focusHandled;
    public SpringAnimation springAnim;
    public boolean animating;
    public final int touchSlop = DisplayUtil.dpToPx(3.0F);

    public NoticeStickerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The container size given here drives default placement, overflow correction and drag bounds.
     */
    public NoticeStickerView(Context context, PluginStickerInfo stickerInfo, PluginView.PluginEvent eventListener,
                             int containerWidth, int containerHeight) {
        super(context);
        this.stickerInfo = stickerInfo;
        this.eventListener = eventListener;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        init(context);
    }

    /**
     * Only stores the new size; maxLeft and maxTop keep their old values until
     * setPluginStickerInfo runs again.
     */
    @Override
    public void onSizeChanged(int containerWidth, int containerHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    public NoticeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Renders this view and its children onto the caller's canvas through View.draw.
     */
    @Override
    public void drawOnCanvas(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Creates the info object if absent, then copies the current text, colors, sizes and title
     * into it and returns that same stored instance.
     */
    @Override
    public PluginStickerInfo getPluginStickerInfo() {
        if (stickerInfo == null) {
            stickerInfo = new PluginStickerInfo();
        }
        stickerInfo.text = this.text;
        stickerInfo.setTextColor(this.textColor);
        stickerInfo.textSize = this.textSize;
        stickerInfo.setTextStrokeColor(textStrokeColor);
        stickerInfo.width = stickerWidth;
        stickerInfo.height = stickerHeight;
        stickerInfo.titleTextSize = titleTextSize;
        stickerInfo.title = title;
        return stickerInfo;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Saves at once when the sticker already lies within 0..maxLeft and 0..maxTop, or when
     * shouldBounceBack returns true; otherwise springs it to the nearest in-bounds point and saves
     * when the spring ends.
     */
    private void animateToBounds() {
        boolean outX = !(getLeft() >= 0 && getLeft() <= maxLeft);
        boolean outY = !(getTop() >= 0 && getTop() <= maxTop);
        // 通知外界是否允许拖回边界，某些业务可以不允许
        if ((eventListener != null && eventListener.shouldBounceBack(getTop())) || (!outX && !outY)) {
            savePosition();
            return;
        }
        // With left -40, top 100 and maxLeft 420, only x is out, so the spring runs x from -40 to
        // 0 while top stays 100, each frame going through moveTo.
        springAnim = StickerSpringAnimUtils.createSpringAnimFromView(this, 0, maxLeft, 0, maxTop, new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                // The end listener removes itself so it fires once for this spring.
                springAnim.removeEndListener(this);
                animating = false;
                savePosition(); // 回弹动画结束后，再保存位置
            }
        }, new StickerSpringAnimUtils.AnimUpdateListener() {
            @Override
            public void onUpdate(int x, int y) {
                moveTo(x, y);
            }
        });
        // While true, onTouchEvent declines events, so touches cannot move the view during the
        // spring.
        animating = true;
    }

    private void init(Context context) {
        contextRef = new WeakReference<>(context);
        // Inflated without attaching, then added explicitly as this layout's child.
        inflatedView = LayoutInflater.from(contextRef.get()).inflate(R.layout.hyzs_view_notice_sticker, this, false);
        inflatedView.setDrawingCacheEnabled(true);

        this.addView(inflatedView);
        backgroundView = (ImageView) inflatedView.findViewById(R.id.plugin_sticker_bg);
        deleteIcon = (ImageView) inflatedView.findViewById(R.id.plugin_sticker_delete);
        zoomIcon = (ImageView) inflatedView.findViewById(R.id.plugin_sticker_zoom);
        selectIcon = (ImageView) inflatedView.findViewById(R.id.plugin_sticker_select);
        selectIcon.setVisibility(View.GONE);
        titleView = (PluginTextView) inflatedView.findViewById(R.id.tv_title);
        contentView = (PluginTextView) inflatedView.findViewById(R.id.tv_content);
        contentLayout = (RelativeLayout) inflatedView.findViewById(R.id.rl_content);
        touchRect = new RectF();
        deleteIcon.setVisibility(View.INVISIBLE);
        zoomIcon.setVisibility(View.INVISIBLE);

        // The icons start INVISIBLE and become GONE in a runnable posted to this view's queue,
        // which runs after the current UI message finishes.
        post(new Runnable() {
            @Override
            public void run() {
                deleteIcon.setVisibility(GONE);
                zoomIcon.setVisibility(GONE);
            }
        });
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * layout() repositions the view at once without changing its layout params; savePosition later
     * copies the result into the margins so it survives the parent's next layout pass.
     */
    private void moveTo(int x, int y) {
        layout(x, y, x + getWidth(), y + getHeight());
        if (eventListener != null) {
            eventListener.onLayoutChanged(stickerInfo.type, x, y, this);
        }
    }

    /**
     * x and y are view-local and the view moves with the finger, so x - downX is the movement
     * since the previous event. Clearing adjustX and adjustY drops any earlier overflow correction
     * once the user places the sticker by hand.
     */
    private void moveByTouch(int x, int y) {
        int dx = x - downX;
        int dy = y - downY;
        stickerInfo.adjustX = stickerInfo.adjustY = 0;
        int leftMargin = getLeft() + dx;
        int topMargin = getTop() + dy + topOffset;
        stickerInfo.x = leftMargin;
        stickerInfo.y = topMargin;
        moveTo(leftMargin, topMargin);
    }

    private void savePosition() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).leftMargin = getLeft();
            ((FrameLayout.LayoutParams) lp).topMargin = getTop();
        }
        if (stickerInfo != null) {
            stickerInfo.x = getLeft();
            stickerInfo.y = getTop();
        }
        if (eventListener != null) {
            eventListener.onPositionSaved(stickerInfo.type, this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Preview mode consumes every touch without acting on it.
        if (previewMode) {
            return true;
        }

        if (animating) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (eventListener != null) {
                eventListener.onTouchDown(this);
            }
            if (touchRect != null && touchRect.contains(x, y)) {
                touchMode = MODE_DRAG_SELECT;
            } else {
                touchMode = MODE_CLICK;
            }
            downX = x;
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchMode == MODE_CLICK) {
                int dx = x - downX;
                int dy = y - downY;
                // Moves within touchSlop on both axes stay a click: at 3px per dp the slop is 9px,
                // so a 5px wobble still ends as onClick.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                // The event that crosses the slop only switches modes and notifies onDragStart;
                // movement begins with the next ACTION_MOVE.
                touchMode = MODE_DRAG;
                layoutControls();
                if (eventListener != null) {
                    eventListener.onDragStart(stickerInfo.type, this);
                }
            } else if (touchMode == MODE_DRAG) {
                moveByTouch(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchMode == MODE_CLICK) {
                if (eventListener != null) {
                    eventListener.onClick(this);
                }
            } else if (touchMode == MODE_DRAG) {
                // Release after a drag either bounces back or saves the position.
                animateToBounds();
            } else if (touchMode == MODE_DRAG_SELECT) {
                if (eventListener != null) {
                    eventListener.onResizeEnd(this);
                }
            }
        }
        return true;
    }

    /**
     * Does nothing unless focusable, and shows the delete and select icons only when focused, yet
     * resizes them either way. The select frame is 12dp wider than the sticker, and the delete
     * icon straddles the right edge using its measured width, which is 0 before the first layout.
     */
    private void layoutControls() {
        if (!focusable) {
            return;
        }
        if (focused) {
            deleteIcon.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams selectLayoutParams = ((LayoutParams) selectIcon.getLayoutParams());
        RelativeLayout.LayoutParams deleteLayoutParams = ((LayoutParams) deleteIcon.getLayoutParams());

        selectLayoutParams.width = stickerWidth + DisplayUtil.dpToPx(12.0F);
        selectLayoutParams.height = stickerHeight;
        deleteLayoutParams.leftMargin = stickerWidth - deleteIcon.getWidth() / 2 + DisplayUtil.dpToPx(6.0F);
        selectLayoutParams.topMargin = topOffset - 10;
        selectIcon.setLayoutParams(selectLayoutParams);

        deleteLayoutParams.topMargin = DisplayUtil.dpToPx(3.0F);
        deleteIcon.setLayoutParams(deleteLayoutParams);
        requestLayout();
    }

    public void setIsFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    @Override
    public void setOnFocus(boolean focused) {
        this.focused = focused;
        if (focused) {
            bringToFront();
            if (!focusHandled) { // 第一次的时候因为控件宽高值未准备好需要延时
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutControls();
                    }
                }, 50);
                focusHandled = true;
            } else { // 否则第一时间显示
                layoutControls();
            }
        } else {
            deleteIcon.setVisibility(View.GONE);
            zoomIcon.setVisibility(View.GONE);
            selectIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Call setIsFocusable and set the container size first, because topOffset, the extra 20dp
     * height, the drag bounds and the content margins depend on them. Any exception in the body,
     * such as Color.parseColor rejecting a string, is logged and skips the remaining steps.
     */
    @Override
    public void setPluginStickerInfo(PluginStickerInfo stickerInfo) {
        topOffset = focusable ? DisplayUtil.dpToPx(20.0F) : 0;
        try {
            this.stickerInfo = stickerInfo;
            // Clamps to minTextSize..maxTextSize: at 3px per dp the range is 36..90px, so 120
            // becomes 90.
            if (stickerInfo.textSize < minTextSize) {
                this.textSize = minTextSize;
            } else if (stickerInfo.textSize > maxTextSize) {
                this.textSize = maxTextSize;
            } else {
                this.textSize = stickerInfo.textSize;
            }

            // Removes every '#' and then trims, so "#news# " becomes "news".
            this.text = stickerInfo.text.replace("#", "").trim();
            this.title = stickerInfo.title;
            this.titleTextSize = stickerInfo.titleTextSize;
            this.textColor = stickerInfo.getTextColor();
            this.textStrokeColor = stickerInfo.getTextStrokeColor();

            titleView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(stickerInfo.title)) {
                titleView.setText(stickerInfo.title);
            } else {
                titleView.setText(R.string.hyzs_input_sticker_title_text);
            }
            // 内容为空时显示默认提示文字
            if (!TextUtils.isEmpty(text)) {
                contentView.setText(text);
            } else {
                contentView.setText(R.string.hyzs_notice_sticker_content_hint);
            }
            // 以下都是设置颜色，描边色
            if (!TextUtils.isEmpty(stickerInfo.titleTextColor)) {
                titleView.setTextColor(Color.parseColor(stickerInfo.titleTextColor));
            }
            if (!TextUtils.isEmpty(stickerInfo.titleTextStrokeColor)) {
                titleView.setStrokeColor(Color.parseColor(stickerInfo.titleTextStrokeColor));
            }
            if (!TextUtils.isEmpty(stickerInfo.titleTextFlashColor)) {
                titleView.setFlashColor(Color.parseColor(stickerInfo.titleTextFlashColor));
            }
            if (!TextUtils.isEmpty(stickerInfo.getTextStrokeColor())) {
                contentView.setStrokeColor(Color.parseColor(stickerInfo.getTextStrokeColor()));
            }
            if (!TextUtils.isEmpty(stickerInfo.getTextColor())) {
                contentView.setTextColor(Color.parseColor(stickerInfo.getTextColor()));
            }
            if (!TextUtils.isEmpty(stickerInfo.getTextFlashColor())) {
                contentView.setFlashColor(Color.parseColor(stickerInfo.getTextFlashColor()));
            }

            // Decode failures, OutOfMemoryError included, are swallowed; the size comes from the
            // same dimension resources whether or not a bitmap was decoded.
            Bitmap bitmap = null;
            try {
                bitmap = StickerUtils.decodeArgbBitmap(stickerInfo.imageFilePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                backgroundView.setImageBitmap(bitmap);
                stickerWidth = getResources().getDimensionPixelSize(R.dimen.hyzs_notice_sticker_bg_width);
                stickerHeight = getResources().getDimensionPixelSize(R.dimen.hyzs_notice_sticker_bg_height);
            } else {
                L.info("NoticeStickerView", "background is null");
                stickerWidth = getResources().getDimensionPixelSize(R.dimen.hyzs_notice_sticker_bg_width);
                stickerHeight = getResources().getDimensionPixelSize(R.dimen.hyzs_notice_sticker_bg_height);
            }

            // 首次添加且未指定位置时，放到默认位置
            if (stickerInfo.x == 0 && stickerInfo.y == 0 && stickerInfo.first == 1) {
                // On first placement at the origin, landscape sits 80dp from the left and
                // vertically centered less topOffset, while portrait is horizontally centered
                // 210dp down; width 1080 with sticker 600 gives x 240.
                if (isLandscape()) {
                    stickerInfo.x = DisplayUtil.dpToPx(80.0F);
                    stickerInfo.y = (containerHeight - stickerHeight) / 2 - topOffset;
                } else {
                    stickerInfo.x = (containerWidth - stickerWidth) / 2;
                    stickerInfo.y = DisplayUtil.dpToPx(210.0F);
                }
            }

            int viewX = stickerInfo.x;
            int viewY = stickerInfo.y;
            int extraViewHeight = 0;
            if (focusable) {
                extraViewHeight = DisplayUtil.dpToPx(20.0F);
            }
            // Container 1080x1920, sticker 600x300, focusable at 3px per dp (topOffset and the
            // extra height both 60) gives maxLeft 420 and maxTop 1560.
            maxLeft = containerWidth - stickerWidth - topOffset;
            maxTop = containerHeight - stickerHeight - extraViewHeight;
            // Size and position are applied only when the parent uses FrameLayout params, and only
            // overflow past the right or bottom edge is corrected.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).height = stickerHeight + extraViewHeight;
                ((FrameLayout.LayoutParams) layoutParams).width = stickerWidth;
                // 计算指定位置是否出界，有些位置信息已经保存，可能和当前容器不适配，需要调整位置
                if (viewX + layoutParams.width > containerWidth) {
                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = containerWidth - layoutParams.width;
                    // adjustX records how far the saved x was pulled in: container 1080, width 600
                    // and x 700 give leftMargin 480 and adjustX 220.
                    stickerInfo.adjustX = viewX - ((FrameLayout.LayoutParams) layoutParams).leftMargin;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = viewX;
                }

                if (viewY + layoutParams.height > containerHeight) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = containerHeight - layoutParams.height;
                    // Same correction vertically, using the height that includes the focusable
                    // extra.
                    stickerInfo.adjustY = viewY - ((FrameLayout.LayoutParams) layoutParams).topMargin;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = viewY;
                }
                setLayoutParams(layoutParams);
            }

            if (!focusable) { // 不可聚焦时去掉内容区域的边距
                LayoutParams contentLayoutParams = (LayoutParams) contentLayout.getLayoutParams();
                contentLayoutParams.topMargin = 0;
                contentLayoutParams.leftMargin = 0;
                contentLayout.setLayoutParams(contentLayoutParams);
            }
            // Lays out the icons for the new size; a no-op when not focusable.
            layoutControls();
        } catch (Exception e) {
            e.printStackTrace();
            L.info("NoticeStickerView", e.toString());
        }
    }

    /**
     * When true, onTouchEvent swallows all touches.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    @Override
    public void setViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
    }
}
