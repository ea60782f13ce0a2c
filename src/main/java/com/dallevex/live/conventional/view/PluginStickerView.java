/*
 * Shows a draggable, resizable sticker made of a background image, a non-scrolling vertical list
 * of text lines and optional select, delete and zoom icons. setPluginStickerInfo turns a
 * PluginStickerInfo into a pixel size that depends on info.type (1, 5, 6, or the "special" types 3
 * and 7), fills the text adapter and places the view through FrameLayout margins, clamped to
 * containerWidth/containerHeight. onTouchEvent runs a touchMode state machine that clicks, drags
 * (dragTo, then snapToEdge and commitPosition) or resizes, and each step reports to the
 * PluginEvent listener. width, height, maxX, maxY and topOffset are shared by all of these steps,
 * so setIsFocusable and onSizeChanged must run before setPluginStickerInfo for its offsets and
 * clamping to use the right values. getPluginStickerInfo writes the current state back into the
 * same info object.
 */
package com.dallevex.live.conventional.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.plugin.PluginView;
import com.dallevex.live.textwidget.view.widget.CustomLinearLayoutManager;
import com.dallevex.live.textwidget.view.widget.PluginTextRecyclerView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sticker6.StickerTextAdapter;

import app.sticker7.StickerUtils;

public class PluginStickerView extends RelativeLayout implements StickerView {
    /**
     * Set to dpToPx(3) in every constructor; a press that moves less than this on both axes is
     * still treated as a click.
     */
    public final int touchSlop;
    /**
     * Created in snapToEdge; its end listener removes itself, clears animating and commits the
     * final position.
     */
    public SpringAnimation springAnim = null;
    /**
     * While true, onTouchEvent returns false, so no touch is handled until the spring ends.
     */
    public boolean animating = false;
    /**
     * setPluginStickerInfo clamps textSize to both bounds; setTextSize applies only the upper
     * bound.
     */
    public final float minTextSize = DisplayUtil.dpToPx(12f);
    public final float maxTextSize = DisplayUtil.dpToPx(30f);
    public PluginStickerInfo info;

    /**
     * 0 before any touch, 1 after a down outside zoomRect, 3 once a move passes touchSlop
     * (dragging), 4 after a down inside zoomRect (resizing).
     */
    public int touchMode = 0;
    public PluginView.PluginEvent eventListener;
    public StickerTextAdapter adapter;
    /**
     * Point of the last down in view coordinates; resize overwrites it on every move, dragTo
     * leaves it fixed.
     */
    public int touchDownX, touchDownY;
    /**
     * Sticker content size in pixels, set by setPluginStickerInfo and resize and used for bounds
     * checks and icon placement.
     */
    public int width, height;
    /**
     * Copied from info.type only at the end of setPluginStickerInfo, so it stays unchanged if that
     * method throws early.
     */
    public int type;

    public ImageView backgroundView;
    public ImageView deleteIcon;
    public ImageView zoomIcon;
    public RelativeLayout controlsLayout;
    public ImageView selectIcon;

    public PluginTextRecyclerView recyclerView;
    public View rootView = null;
    /**
     * Hit area for the zoom icon, taken from zoomIcon's current bounds; it is empty until
     * updateLayout or resize sets it, and then every down starts mode 1.
     */
    public RectF zoomRect;
    /**
     * Makes only the first setOnFocus(true) delay updateLayout by 50 ms; later calls run it at
     * once.
     */
    public boolean focusTaskPosted;
    public boolean focused;
    /**
     * Largest left and top that snapToEdge accepts without springing the view back.
     */
    public int maxX, maxY;
    public int containerWidth, containerHeight;

    /**
     * Black by default; replaced only when info supplies a text color string.
     */
    public int textColor = Color.parseColor("#000000");

    public int strokeColor =  Color.parseColor("#FFFFFF");

    public String text = "";
    public float textSize = minTextSize;
    /**
     * setPluginStickerInfo declares locals with the same names, so it does not change these
     * fields.
     */
    public int defaultWidth = DisplayUtil.dpToPx(23f);
    public int defaultHeight = DisplayUtil.dpToPx(23f);
    public boolean previewMode = false;
    public boolean focusable = false;

    /**
     * Weak reference to the constructor's context, used for inflation, the adapter and drawable
     * loading.
     */
    public WeakReference<Context> contextRef = null;

    /**
     * Space reserved above the content for the icons: 20 dp when focusable, otherwise 0 (reset in
     * setPluginStickerInfo). It is also subtracted on the right side in the maxX and left-margin
     * clamps.
     */
    public int topOffset = DisplayUtil.dpToPx(20f);

    public RelativeLayout contentLayout;
    public TextView titleView;
    public PluginStickerView(Context context) {
        super(context);
        this.touchSlop = DisplayUtil.dpToPx(3f);
        initView(context);
    }

    /**
     * Stores the info and container size but does not apply them; setPluginStickerInfo performs
     * the layout.
     */
    public PluginStickerView(Context context, PluginStickerInfo info, PluginView.PluginEvent eventListener, int cw, int ch) {
        super(context);
        this.touchSlop = DisplayUtil.dpToPx(3f);
        this.info = info;
        this.eventListener = eventListener;
        this.containerWidth = cw;
        this.containerHeight = ch;
        initView(context);
    }

    public PluginStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = DisplayUtil.dpToPx(3f);
        initView(context);
    }

    public PluginStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = DisplayUtil.dpToPx(3f);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSizeChanged(int containerWidth, int containerHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    public void setPreviewMode(boolean enable) {
        previewMode = enable;
    }

    @Override
    public void drawOnCanvas(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Returns the same info instance after overwriting its fields with the current values; x and y
     * are not written here because dragTo and commitPosition keep them current.
     */
    @Override
    public PluginStickerInfo getPluginStickerInfo() {
        if (info == null) {
            info = new PluginStickerInfo();
        }
        info.type = type;
        info.text = text;
        info.color = textColor;
        info.textSize = textSize;
        info.strokeColor = strokeColor;
        info.width = width;
        info.height = height;
        return info;
    }

    public void setIsFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    @Override
    public void setPluginStickerInfo(PluginStickerInfo info) {
        // Computed before the try block from the current focusable flag, so setIsFocusable must be
        // called first for the offset to apply.
        topOffset = focusable ? DisplayUtil.dpToPx(20f) : 0;
        // Any exception in the body is printed and logged; the steps after the throw are skipped,
        // so width, height, type and layout can be left partly updated.
        try {
            titleView.setVisibility(View.GONE);
            this.info = info;

            // For example, a stored size below minTextSize is raised to minTextSize, and one above
            // maxTextSize is lowered to it.
            if (info.textSize < minTextSize) {
                this.textSize = minTextSize;
            } else if (info.textSize > maxTextSize) {
                this.textSize = maxTextSize;
            } else {
                this.textSize = info.textSize;
            }
            this.text = info.text;
            Drawable drawable = null;
            // Each '#'-separated piece becomes one list line, so "A#B" gives two lines;
            // String.split drops trailing empty pieces.
            String[] textParam = text.split("#");
            List<String> textList = new ArrayList<>();
            Collections.addAll(textList, textParam);

            // A load failure, including OutOfMemoryError, is only printed and leaves drawable
            // null, which selects the fallback sizes below.
            try {
                drawable = StickerUtils.loadDrawable(contextRef.get(), info.imageFilePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int defaultWidth;
            int defaultHeight;
            int width, height;

            boolean showPlaceholder = false;

            // Types 1 and 5 use info.imageWidth/imageHeight through dpToPx with a 50 dp fallback,
            // type 6 falls back to 168 by 80 dp, and other types use the drawable's minimum size.
            if (info.type == 1 || info.type == 5) {
                defaultWidth = drawable == null ? DisplayUtil.dpToPx(50f) : DisplayUtil.dpToPx(info.imageWidth);
                defaultHeight = drawable == null ? DisplayUtil.dpToPx(50f) : DisplayUtil.dpToPx(info.imageHeight);
            } else if (info.type == 6) {
                defaultWidth = drawable == null ? DisplayUtil.dpToPx(168f) : DisplayUtil.dpToPx(info.imageWidth);
                defaultHeight = drawable == null ? DisplayUtil.dpToPx(80f) : DisplayUtil.dpToPx(info.imageHeight);
            } else {
                defaultWidth = drawable == null ? DisplayUtil.dpToPx(50f) : drawable.getMinimumWidth();
                defaultHeight = drawable == null ? DisplayUtil.dpToPx(50f) : drawable.getMinimumHeight();
            }
            if (drawable != null) {
                backgroundView.setBackground(drawable);
            } else {
                L.info("PluginStickerView", "drawable is null");
            }
            // For type 1 an empty first line shows the input hint with highlighting; otherwise a
            // first line longer than 10 characters widens the sticker.
            if (info.type == 1) {
                String firstLineText = textList.get(0).trim();
                if (TextUtils.isEmpty(firstLineText)) {
                    showPlaceholder = true;
                    textList.set(0, getContext().getResources().getString(R.string.hyzs_land_sticker_input_hint));
                } else {
                    final int textLength = firstLineText.length();
                    if (textLength > 10) {
                        // The extra width is (len - 10) * textPadding dp with len capped at 20: 14
                        // characters with padding 10 add dpToPx(40), and 25 characters add
                        // dpToPx(100).
                        final int len = Math.min(textLength, 20);

                        // A negative padding is replaced by 10 and written back into info, so
                        // later calls see 10.
                        if (info.textPadding < 0) {
                            info.textPadding = 10;
                        }
                        defaultWidth = defaultWidth + DisplayUtil.dpToPx((len - 10) * info.textPadding);
                    }
                }
                width = defaultWidth;
                height = defaultHeight;
                // Only the background width is changed for type 1; its height stays as the layout
                // set it.
                ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                params.width = width;
                backgroundView.setLayoutParams(params);
            } else if (isSpecialType()){
                // Special types default to 100 by 100 dp unless info carries a positive width and
                // height, such as a size saved by getPluginStickerInfo after a resize, which is
                // already in pixels.
                width = DisplayUtil.dpToPx(100f);
                height = DisplayUtil.dpToPx(100f);
                if (info.height > 0 && info.width > 0) {
                    width = info.width;
                    height = info.height;
                }
            } else {
                width = defaultWidth;
                height = defaultHeight;
                if (info.type == 5) {
                    String firstLineText = textList.get(0).trim();
                    if (TextUtils.isEmpty(firstLineText)) {
                        showPlaceholder = true;
                        textList.set(0, getContext().getResources().getString(R.string.hyzs_land_sticker_input_hint));
                    }
                    ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    backgroundView.setLayoutParams(params);
                } else if (info.type == 6) {
                    // Each line beyond two adds 15 dp of height, so four lines add dpToPx(30); a
                    // single line gives dpToPx(-15) and shrinks the height.
                    height = height + DisplayUtil.dpToPx(((textList.size() - 2) * 15));
                    ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    backgroundView.setLayoutParams(params);
                    // Placeholders replace the empty lines only when every line is empty; each one
                    // is the prompt text followed by its 1-based index.
                    boolean textEmpty = true;
                    List<String> textListTemp = new ArrayList<>(textList);
                    for (int i = 0; i < textList.size(); i++) {
                        String lineText = textList.get(i).trim();
                        if (TextUtils.isEmpty(lineText)) {
                            textListTemp.set(i, "请输入文字" + (i + 1));
                        } else {
                            textEmpty = false;
                        }
                    }
                    if (textEmpty) {
                        textList = textListTemp;
                        showPlaceholder = true;
                    }
                }
            }

            this.width = width;
            this.height = height;

            // Types 5 and 6 truncate overflowing lines with an ellipsis at the end.
            if (info.type == 5 || info.type == 6) {
                adapter.setEllipsize(TextUtils.TruncateAt.END);
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string, which ends
            // in the outer catch and skips the rest of the setup.
            if (!TextUtils.isEmpty(info.getTextStrokeColor())) {
                this.strokeColor  = Color.parseColor(info.getTextStrokeColor());
                adapter.setStrokeColor(strokeColor);
            }

            if (!TextUtils.isEmpty(info.getTextColor())) {
                this.textColor = Color.parseColor(info.getTextColor());
                adapter.setTextColor(textColor);
            }
            if (!TextUtils.isEmpty(info.getTextFlashColor())) {
                adapter.setFlashColor(Color.parseColor(info.getTextFlashColor()));
            }
            adapter.setData(textList);
            // Highlighting marks that the shown lines are placeholders, not user text.
            adapter.setHighlighted(showPlaceholder);
            // A default position is used only for a first placement with x and y both 0. In
            // portrait with a 1080 px container and width 300, x becomes 390; it is written into
            // info so it persists.
            if (info.x == 0 && info.y == 0 && info.first == 1) {
                if (isLandscape()) {
                    info.x = DisplayUtil.dpToPx(80f);
                    info.y = (containerHeight - height) / 2 - topOffset;
                } else {
                    info.x = (containerWidth - width) / 2;
                    info.y = DisplayUtil.dpToPx(210f); //竖屏默认位置
                }
            }

            int tempX = info.x;
            int tempY = info.y;

            // Room kept below the content: 20 dp when focusable, raised to 40 dp for special
            // types, which also carry the zoom icon below.
            int bottomOffset = focusable ? DisplayUtil.dpToPx(20f) : 0;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

            layoutParams.width = width;
            if (isSpecialType()) {
                // Negative stored margins fall back to 24 and 22 dp; the text list is hidden for
                // special types.
                layoutParams.leftMargin = info.leftMargin >= 0 ? DisplayUtil.dpToPx(info.leftMargin) : DisplayUtil.dpToPx(24);
                layoutParams.topMargin = info.topMargin >= 0 ? DisplayUtil.dpToPx(info.topMargin) : DisplayUtil.dpToPx(22);
                bottomOffset = focusable ? DisplayUtil.dpToPx(40f) : 0;
                recyclerView.setVisibility(View.GONE);

            } else {
                if (info.type == 1) {
                    layoutParams.rightMargin = DisplayUtil.dpToPx(info.rightMargin);
                    layoutParams.leftMargin = DisplayUtil.dpToPx(info.leftMargin);
                    layoutParams.topMargin = DisplayUtil.dpToPx(info.topMargin);
                    // The V2 layout subtracts both margins; otherwise the left margin is
                    // multiplied by leftMarginCoefficient, so width 600, margin 40 and coefficient
                    // 2 give 520.
                    if (info.isVersionV2()) {
                        layoutParams.width = width - layoutParams.leftMargin - layoutParams.rightMargin;
                    } else {
                        layoutParams.width = width - info.leftMarginCoefficient * layoutParams.leftMargin;
                    }

                } else if (info.type == 5 || info.type == 6) {
                    layoutParams.topMargin = DisplayUtil.dpToPx(info.topMargin);
                    layoutParams.leftMargin = DisplayUtil.dpToPx(info.leftMargin);
                    layoutParams.rightMargin = DisplayUtil.dpToPx(info.rightMargin);
                    layoutParams.width = width - layoutParams.leftMargin - layoutParams.rightMargin;
                }
            }
            // Limits for snapToEdge: the view's right edge plus topOffset and its bottom plus
            // bottomOffset must stay inside the container.
            maxX = containerWidth - width - topOffset;
            maxY = containerHeight - height - bottomOffset;
            recyclerView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = getLayoutParams();
            // Position is applied only through a FrameLayout parent. With container 1080, width
            // 300, topOffset 60 and x 800, the right side would reach 1160, so the left margin
            // becomes 720 and adjustX records the 80 px shift.
            if (layoutParams1 instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams1).leftMargin = tempX;
                if (((FrameLayout.LayoutParams) layoutParams1).leftMargin + width + topOffset > containerWidth) {
                    ((FrameLayout.LayoutParams) layoutParams1).leftMargin = containerWidth - width - topOffset;
                    info.adjustX = tempX - ((FrameLayout.LayoutParams) layoutParams1).leftMargin;
                }
                // The same clamp on the vertical axis; adjustY keeps how far the stored y was
                // moved up.
                if (tempY + height + bottomOffset > containerHeight) {
                    ((FrameLayout.LayoutParams) layoutParams1).topMargin = containerHeight - height - bottomOffset;
                    info.adjustY = tempY - ((FrameLayout.LayoutParams) layoutParams1).topMargin;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams1).topMargin = tempY;
                }
                ((FrameLayout.LayoutParams) layoutParams1).height = height + bottomOffset;
                setLayoutParams(layoutParams1);
            }
            // Runs after width and height are final because the icon positions depend on them.
            updateLayout();
            type = info.type;
        } catch (Exception e) {
            e.printStackTrace();
            L.info("PluginStickerView", e.toString());
        }
    }

    /**
     * Dereferences info, so callers check it for null first, as updateLayout does.
     */
    public final boolean isSpecialType() {
        return info.type == 3 || info.type == 7;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Preview mode takes every touch and does nothing with it.
        if (previewMode) {
            return true;
        }
        if (animating) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The listener hears about the down before the mode is chosen.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(eventListener != null){
                eventListener.onTouchDown(this);
            }
            if (zoomRect != null && zoomRect.contains(x, y)) {
                touchMode = 4;
            } else {
                touchMode = 1;
            }
            touchDownX = x;
            touchDownY = y;


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (touchMode == 1) {
                int offsetX = x - touchDownX;
                int offsetY = y - touchDownY;

                // Small jitter returns early without changing the mode, so a release still counts
                // as a click.
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    return true;
                }
                // The move that crosses the slop only switches into drag mode; the view starts
                // moving on the next move event.
                touchMode = 3;
                updateLayout();
                if (eventListener != null) {
                    eventListener.onDragStart(info.type, this);
                }
            } else if (touchMode == 3) {
                dragTo(x, y);
            } else if (touchMode == 4) {
                resize(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // touchMode is not reset here; the next down chooses a new mode.
            if (touchMode == 1) {
                if (eventListener != null) {
                    eventListener.onClick(this);
                }
            } else if (touchMode == 3) {
                snapToEdge();
            } else if (touchMode == 4) {
                if (eventListener != null) {
                    eventListener.onResizeEnd(this);
                }
            }
        }

        return true;
    }

    /**
     * getX/getY are relative to this view, which moves with the finger, so the offset from the
     * fixed down point is the step for this event. The new left and top go into info.x/info.y on
     * every move.
     */
    private void dragTo(int x, int y) {
        int changeX = x - touchDownX;
        int changeY = y - touchDownY;
        // A manual drag replaces any offset that setPluginStickerInfo's clamp recorded.
        info.adjustX = info.adjustY = 0;
        int left = getLeft() + changeX;
        int top = getTop() + changeY;
        info.x = left;
        info.y = top;
        moveTo(left, top);
    }

    private void snapToEdge() {
        int outOfLeft;

        // For example, with maxX 720 a left of 750 or -10 counts as out of bounds.
        if (getLeft() < 0 || getLeft() > maxX) {
            outOfLeft = 1;
        } else {
            outOfLeft = 0;
        }

        int outOfTop;
        if (getTop() < 0 || getTop() > maxY ) {
            outOfTop = 1;
        } else {
            outOfTop = 0;
        }

        // The view stays where it is when the listener asks for it via shouldBounceBack or when it
        // is inside both ranges; otherwise a spring toward 0..maxX and 0..maxY is built.
        if ((eventListener != null && eventListener.shouldBounceBack(getTop())) || (outOfLeft == 0 && outOfTop == 0)) {
            commitPosition();
        } else {
            springAnim = StickerSpringAnimUtils.createSpringAnimFromView(this, 0, maxX, 0, maxY, new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean cancelled, float finalValue, float finalVelocity) {
                    // The listener removes itself so it is not called again from the same
                    // animation object.
                    springAnim.removeEndListener(this);
                    animating = false;
                    commitPosition();
                }
            }, new StickerSpringAnimUtils.AnimUpdateListener() {
                @Override
                public void onUpdate(int left, int top) {
                    moveTo(left, top);
                }
            });
            // Set once the spring is created; it blocks touch handling until the end listener
            // clears it.
            animating = true;
        }
    }

    /**
     * Copies the position that layout() gave the view into its FrameLayout margins, so a later
     * layout pass keeps it there. The margins are changed in place without setLayoutParams.
     */
    private void commitPosition() {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = getLeft();
            ((FrameLayout.LayoutParams) layoutParams).topMargin = getTop();
        }
        if (info != null) {
            info.x = getLeft();
            info.y = getTop();
        }
        if (eventListener != null) {
            eventListener.onPositionSaved(info.type, this);
        }
    }

    /**
     * Moves the view by calling layout() directly with its current size, without a new layout
     * pass, then reports the new corner.
     */
    private void moveTo(int left, int top) {
        int right = getWidth() + left;
        int bottom = getHeight() + top;
        layout(left, top, right, bottom);
        if (eventListener != null) {
            eventListener.onLayoutChanged(info.type, left, top, this);
        }
    }

    /**
     * Positions the icons from width, height and topOffset; it runs after sizing, when a drag
     * starts and when focus changes.
     */
    private void updateLayout() {
        if (focusable) {
            // Delete and select icons are shown only while focused; setOnFocus(false) hides them
            // again.
            if (focused) {
                deleteIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.VISIBLE);
            }
            final int borderSize = DisplayUtil.dpToPx(4f);
            final RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) selectIcon.getLayoutParams();
            final RelativeLayout.LayoutParams deleteLayoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
            // The select frame is 4 dp larger for special types: for width 300 it is 304 px wide,
            // with the background inset by 2 dp inside it.
            if (info != null && isSpecialType()) {
                backgroundLayoutParams.width = width + borderSize;
                backgroundLayoutParams.height = height + borderSize;
            } else {
                backgroundLayoutParams.width = width;
                backgroundLayoutParams.height = height;
            }
            // Centers the delete icon on the content's right edge; getWidth() is 0 before the icon
            // has been laid out.
            deleteLayoutParams.leftMargin = width - deleteIcon.getWidth() / 2;
            backgroundLayoutParams.topMargin = topOffset;
            selectIcon.setLayoutParams(backgroundLayoutParams);
            deleteLayoutParams.topMargin = DisplayUtil.dpToPx(3f);
            deleteIcon.setLayoutParams(deleteLayoutParams);

        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Pushes the content down by the same 20 dp that topOffset reserves when focusable.
        layoutParams.topMargin = DisplayUtil.dpToPx(focusable ? 20f : 0f);
        contentLayout.setLayoutParams(layoutParams);

        if (info != null && isSpecialType()) {
            int borderDeviation = DisplayUtil.dpToPx(2);

            RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
            backgroundLayoutParams.topMargin = borderDeviation;
            backgroundLayoutParams.leftMargin = borderDeviation;

            backgroundLayoutParams.width = width;
            backgroundLayoutParams.height = height;
            backgroundView.setLayoutParams(backgroundLayoutParams);


            if (focusable ) {
                zoomIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams zoomLayoutParams = (RelativeLayout.LayoutParams) zoomIcon.getLayoutParams();
                // The zoom icon sits 7 dp below the content and is centered on its right edge.
                zoomLayoutParams.topMargin =  height + DisplayUtil.dpToPx(7f);
                zoomLayoutParams.leftMargin = width - zoomIcon.getWidth() / 2;
                zoomIcon.setLayoutParams(zoomLayoutParams);
                // zoomRect takes the icon's bounds from the previous layout pass, not the margins
                // just set.
                zoomRect.set(zoomIcon.getLeft(), zoomIcon.getTop(), zoomIcon.getRight(), zoomIcon.getBottom());
            }
        } else {
            zoomIcon.setVisibility(GONE);
        }
        requestLayout();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void initView(Context context) {
        contextRef = new WeakReference<>(context);
        // Inflated with attachToRoot false and then added, so this view is the parent of the
        // inflated root.
        rootView = LayoutInflater.from(contextRef.get()).inflate(R.layout.hyzs_plugin_sticker_view, this ,false);
        rootView.setDrawingCacheEnabled(true);
        addView(rootView);

        controlsLayout = (RelativeLayout) rootView.findViewById(R.id.plugin_sticker_layout);
        backgroundView = (ImageView) rootView.findViewById(R.id.plugin_sticker_bg);
        deleteIcon = (ImageView) rootView.findViewById(R.id.plugin_sticker_delete);
        zoomIcon = (ImageView) rootView.findViewById(R.id.plugin_sticker_zoom);
        selectIcon = (ImageView) rootView.findViewById(R.id.plugin_sticker_select);
        adapter = new StickerTextAdapter(contextRef.get());
        recyclerView = (PluginTextRecyclerView) rootView.findViewById(R.id.text_lists);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // vertical orientation, not reversed
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(contextRef.get(),
                1, false);
        // Scrolling is turned off, so every line is laid out in the sticker's fixed area.
        customLinearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(customLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        selectIcon.setVisibility(GONE);
        titleView.setVisibility(GONE);
        zoomRect = new RectF();

        // INVISIBLE icons still take part in layout, unlike GONE ones; the posted runnable then
        // hides them fully.
        deleteIcon.setVisibility(INVISIBLE);
        zoomIcon.setVisibility(INVISIBLE);

        post(new Runnable() {
            @Override
            public void run() {
                deleteIcon.setVisibility(View.GONE);
                zoomIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies one move step of a resize: the delta is measured from the previous event, then the
     * same amount is added to both width and height.
     */
    public final void resize(int touchX, int touchY) {
        int dx = touchX - touchDownX;
        int dy = touchY - touchDownY;

        touchDownX = touchX;
        touchDownY = touchY;

        // The larger same-direction delta wins: (5, 8) gives 8, (-3, -7) gives -7, and (5, -10)
        // keeps 5.
        if (dx >= 0) {
            dx = dy > 0 && dy > dx ? dy : dx;
        } else {
            dx = dy < 0 && dy < dx ? dy : dx;
        }

        width += dx;
        height += dx;
        int maxSize = DisplayUtil.dpToPx(130f);
        int minSize = DisplayUtil.dpToPx(100f);

        // Each side is clamped to 100..130 dp, so a 100 by 100 sticker can grow by at most 30 dp.
        if (width > maxSize) {
            width = maxSize;
        }
        if (width < minSize) {
            width = minSize;
        }
        if (height > maxSize) {
            height = maxSize;
        }
        if (height < minSize) {
            height = minSize;
        }
        maxX = containerWidth - width - topOffset;
        // Unlike setPluginStickerInfo, the bottom limit here reserves topOffset twice.
        maxY = containerHeight - height - topOffset * 2;
        int borderSize = DisplayUtil.dpToPx(4f);
        int borderDeviation = DisplayUtil.dpToPx(2);
        // bg
        RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        backgroundLayoutParams.topMargin = borderDeviation;
        backgroundLayoutParams.leftMargin = borderDeviation;
        backgroundLayoutParams.width = width;
        backgroundLayoutParams.height = height;
        backgroundView.setLayoutParams(backgroundLayoutParams);

        RelativeLayout.LayoutParams backgroundWrapperParams = (RelativeLayout.LayoutParams) selectIcon.getLayoutParams();
        backgroundWrapperParams.width = width + borderSize;
        backgroundWrapperParams.height = height + borderSize;
        backgroundWrapperParams.topMargin = topOffset;
        selectIcon.setLayoutParams(backgroundWrapperParams);
        // delete
        RelativeLayout.LayoutParams deleteLayoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
        deleteLayoutParams.topMargin = DisplayUtil.dpToPx(5f);
        // Icon offsets add small dp corrections to match the 2 dp inset of the background inside
        // the select frame.
        deleteLayoutParams.leftMargin = width - deleteIcon.getWidth() / 2 + DisplayUtil.dpToPx(3);
        deleteIcon.setLayoutParams(deleteLayoutParams);
        // zoom button
        RelativeLayout.LayoutParams zoomLayoutParams = (RelativeLayout.LayoutParams) zoomIcon.getLayoutParams();
        zoomLayoutParams.topMargin =  height + DisplayUtil.dpToPx(7f);
        zoomLayoutParams.leftMargin = width - zoomIcon.getWidth() / 2 + borderDeviation;
        zoomIcon.setLayoutParams(zoomLayoutParams);
        // Uses the zoom icon's bounds from the previous layout pass, like updateLayout does.
        zoomRect.set(zoomIcon.getLeft(), zoomIcon.getTop(), zoomIcon.getRight(), zoomIcon.getBottom());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // Only shifts the view back when it would overflow the right or bottom side; the left
            // margin and top margin are not raised when negative.
            if (((FrameLayout.LayoutParams) layoutParams).leftMargin + width + topOffset > containerWidth) {
                ((FrameLayout.LayoutParams) layoutParams).leftMargin = containerWidth - width - topOffset;
            }
            if (((FrameLayout.LayoutParams) layoutParams).topMargin + height + topOffset > containerHeight) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = containerHeight - height - topOffset * 2;
            }
            ((FrameLayout.LayoutParams) layoutParams).height = DisplayUtil.dpToPx(40f) + height ;
            setLayoutParams(layoutParams);
        }
        requestLayout();
    }

    /**
     * Only stores the value; it is not passed to the adapter, but getPluginStickerInfo reports it.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Only the upper bound is enforced; values below minTextSize are stored as they are.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize > maxTextSize ? maxTextSize : textSize;
    }

    @Override
    public void setViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
    }

    @Override
    public void setOnFocus(boolean isFocus) {
        // Focusing raises the view above its siblings before the icons are shown.
        this.focused = isFocus;
        if (focused) {
            bringToFront();
            if (!focusTaskPosted) {
                // The first focus delays updateLayout by 50 ms, after which the icons may have a
                // measured size for their centering; later focus calls run it at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLayout();
                    }
                }, 50);
                focusTaskPosted = true;
            } else {
                updateLayout();
            }
        } else {
            // Losing focus hides the three icons but leaves their sizes and positions unchanged.
            deleteIcon.setVisibility(GONE);
            zoomIcon.setVisibility(GONE);
            selectIcon.setVisibility(GONE);
        }
    }
}
