/*
 * Shows up to three gift-count rows over a background image as a sticker the user can drag around
 * a screen-sized area. setPluginStickerInfo copies a PluginStickerInfo into the fields, binds the
 * three row holders, measures the content to get stickerWidth and stickerHeight, and places the
 * view through FrameLayout margins. getPluginStickerInfo writes those fields back into the same
 * object. onTouchEvent moves through touchMode states; on release it reports a click, springs the
 * view back inside the screen, or reports a resize end, and each position change goes to
 * pluginEvent. The delete and select handles are laid out by updateControls and become visible
 * only when the sticker is both focusable and focused.
 */
package com.dallevex.live.giftcount.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;
import com.dallevex.live.conventional.view.StickerView;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.plugin.PluginView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.gift2.GiftCountUtils;
import app.sticker7.ColorUtils;
import app.sticker7.StickerUtils;

import giftcount.ui.GiftCountViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class GiftCountStickerView extends RelativeLayout implements StickerView {

    public static final String TAG = "GiftCountStickerView";

    /**
     * Held weakly; initView reads it once, to get the inflater.
     */
    public WeakReference<Context> contextRef = null;

    public PluginStickerInfo stickerInfo;

    /**
     * Gesture state: 0 before any press, 1 after a press outside bounds, 3 once that press has
     * moved past touchSlop, 4 after a press inside bounds.
     */
    public int touchMode = 0;
    public PluginView.PluginEvent pluginEvent;
    /**
     * Together with maxTextSize, this is the range that setPluginStickerInfo clamps textSize into.
     */
    public final float minTextSize = DisplayUtil.dpToPx(12);
    public final float maxTextSize = DisplayUtil.dpToPx(30);

    public RelativeLayout pluginBg;
    public LinearLayout countContainer;
    public ImageView deleteButton;
    public ImageView zoomButton;
    public ImageView selectButton;
    public GiftCountViewHolder giftRow1;
    public GiftCountViewHolder giftRow2;
    public GiftCountViewHolder giftRow3;

    public View rootView = null;
    public int textColor = Color.BLACK;
    public int strokeColor = Color.WHITE;
    public String text = "";
    public float textSize = minTextSize;
    public int screenHeight;
    public int screenWidth;
    public int stickerWidth = 0;
    public int stickerHeight = 0;
    /**
     * Vertical room reserved for the handles: the select frame's top margin derives from it,
     * dragTo adds it to y, and the landscape default placement subtracts it.
     */
    public final int handleOffset = DisplayUtil.dpToPx(20);
    /**
     * When set, onTouchEvent consumes every event without moving or reporting anything.
     */
    public boolean previewMode = false;
    public String pluginTitle;
    public float titleTextSize;
    public int pluginId;
    /**
     * Position of the last ACTION_DOWN in view coordinates; dragTo measures finger deltas from it.
     */
    public int downX;
    public int downY;
    public boolean focused;
    /**
     * A press becomes a drag only after moving at least this far on one axis.
     */
    public final int touchSlop = DisplayUtil.dpToPx(3);
    /**
     * True while the spring animation runs; touches are refused until its end listener clears it.
     */
    public boolean animating;
    public SpringAnimation springAnim;
    /**
     * Only the first focus delays updateControls by 50 ms; later focuses update at once.
     */
    public boolean hintShown;

    public GiftCountStickerView(Context context) {
        super(context);
        initView(context);
    }

    public GiftCountStickerView(Context context, PluginStickerInfo md, PluginView.PluginEvent pluginEvent, int screenWidth, int screenHeight) {
        super(context);
        this.stickerInfo = md;
        this.pluginEvent = pluginEvent;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initView(context);
    }

    public GiftCountStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public GiftCountStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

    }

    @Override
    public void onSizeChanged(int width, int height) {
        // These bounds limit the default placement and edge clamping in setPluginStickerInfo and
        // the snap range in snapToEdge.
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public void drawOnCanvas(Canvas canvas) {
        // Renders this view and its children into the caller's canvas.
        draw(canvas);
    }

    /**
     * On ACTION_DOWN, a touch inside this rectangle selects touchMode 4. initView creates it.
     */
    public RectF bounds;

    @Override
    public PluginStickerInfo getPluginStickerInfo() {
        // Creates the info on demand, then overwrites it with the current fields, so callers get
        // the object this view keeps.
        if (stickerInfo == null) {
            stickerInfo = new PluginStickerInfo();
        }
        stickerInfo.text = text;
        stickerInfo.setTextColor(ColorUtils.formatColor(textColor));
        stickerInfo.textSize = textSize;
        stickerInfo.setTextStrokeColor(ColorUtils.formatColor(strokeColor));

        stickerInfo.width = stickerWidth;
        stickerInfo.height = stickerHeight;
        stickerInfo.titleTextSize = titleTextSize;
        stickerInfo.title = pluginTitle;
        stickerInfo.id = pluginId;


        return stickerInfo;
    }

    @Override
    public View getView() {
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewMode) {
            // Consuming the event keeps it from views underneath while preview mode blocks any
            // dragging.
            return true;
        }

        if (animating) {
            // Returning false on the down event means the view receives no more of that gesture
            // while it springs back.
            return false;
        }
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // 按下
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (pluginEvent != null) {
                pluginEvent.onTouchDown(this);
            }

            // 4: touch inside bounds, 1: pressed
            if (this.bounds != null && this.bounds.contains(touchX, touchY)) {
                touchMode = 4;
            } else {
                touchMode = 1;
            }

            this.downX = touchX;
            this.downY = touchY;

        }
        // 移动
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, with a slop of 9 px, a move of (2, 1) from the down point is ignored,
            // but (10, 0) switches to mode 3. dragTo runs only on later moves.
            if (touchMode == 1) {
                int xDelta = touchX - downX;
                int yDelta = touchY - downY;
                if ((Math.abs(xDelta) < touchSlop) && (Math.abs(yDelta) < touchSlop)) {
                    return true;
                }
                // 3: dragging
                touchMode = 3;
                updateControls();
                if (pluginEvent != null) {
                    // Every pluginEvent call in this class passes the same 4 as its first
                    // argument.
                    pluginEvent.onDragStart(4, this);
                }
            } else if (touchMode == 3) {
                dragTo(touchX, touchY);
            }
        }
        // 抬起
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A press that never passed the slop counts as a click.
            if (touchMode == 1) {
                if (pluginEvent != null) {
                    pluginEvent.onClick(this);
                }
            } else if (touchMode == 3) {
                this.snapToEdge();
            } else if (touchMode == 4) {
                if (pluginEvent != null) {
                    pluginEvent.onResizeEnd(this);
                }
            }
        }

        return true;
    }

    public void setIsFocusable(boolean focusable) {
        // Must be set before setPluginStickerInfo: it decides whether the handle space is added to
        // the view size, whether background margins are reset, and whether updateControls does
        // anything.
        this.focusable = focusable;
    }

    @Override
    public void setOnFocus(boolean hasFocus) {
        // Gaining focus brings the sticker to the front and lays out the handles. Losing focus
        // hides all three handles.
        this.focused = hasFocus;
        if (this.focused) {
            bringToFront();
            if (hintShown) {
                updateControls();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateControls();
                    }
                }, 50);
                hintShown = true;
            }
        } else {
            deleteButton.setVisibility(GONE);
            zoomButton.setVisibility(GONE);
            selectButton.setVisibility(GONE);
        }
    }

    public boolean focusable = false;


    @Override
    public void setPluginStickerInfo(PluginStickerInfo md) {
        // Any exception is logged and swallowed, leaving the fields set up to that point.
        try {
            this.stickerInfo = md;

            // For example, at density 2 the range is 24 to 60 px, so a stored 80 becomes 60.
            if (md.textSize < minTextSize) {
                this.textSize = minTextSize;
            } else if (md.textSize > maxTextSize) {
                this.textSize = maxTextSize;
            } else {
                this.textSize = md.textSize;
            }

            pluginId = md.id;
            // Strips every '#' and trims. A null text throws, and the outer catch swallows it.
            text = md.text.replace("#", "").trim();
            pluginTitle = md.title;
            titleTextSize = md.titleTextSize;
            textColor = ColorUtils.parseColorOrDefault(md.getTextColor());
            strokeColor = ColorUtils.parseColorOrDefault(md.getTextStrokeColor());
            textSize = Math.max(minTextSize, Math.min(maxTextSize, md.textSize));

            // 处理数据填充
            List<GiftCountInfo> countInfos = GiftCountUtils.filterDeleted(md.giftCountInfos);
            int size = countInfos.size();
            giftRow1.bind(size > 0 ? countInfos.get(0) : new GiftCountInfo(),
                    textColor, md.finishImageFilePath, ColorUtils.parseColorOrDefault(md.progressBgColor));

            giftRow2.bind(size > 1 ? countInfos.get(1) : null,
                    textColor, md.finishImageFilePath, ColorUtils.parseColorOrDefault(md.progressBgColor));

            giftRow3.bind(size > 2 ? countInfos.get(2) : null,
                    textColor, md.finishImageFilePath, ColorUtils.parseColorOrDefault(md.progressBgColor));

            // 设置背景
            Drawable bgDrawable = null;
            // Load failures, including OutOfMemoryError, are caught, and the background is then
            // cleared.
            try {
                bgDrawable = StickerUtils.loadDrawable(getContext(), md.imageFilePath);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (bgDrawable != null) {
                pluginBg.setBackground(bgDrawable);
            } else {
                pluginBg.setBackground(null);
            }
            // The margins are stored in dp and become padding in px around the rows.
            countContainer.setPadding(DisplayUtil.dpToPx(md.leftMargin),
                    DisplayUtil.dpToPx(md.topMargin),
                    DisplayUtil.dpToPx(md.rightMargin),
                    DisplayUtil.dpToPx(md.bottomMargin));
            // Unconstrained measuring yields the rows' natural size plus padding. That size
            // becomes the background size and the sticker size.
            int unSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            countContainer.measure(unSpec, unSpec);
            int width = countContainer.getMeasuredWidth();
            int height = countContainer.getMeasuredHeight();


            LayoutParams rl = (LayoutParams) pluginBg.getLayoutParams();
            rl.width = width;
            rl.height = height;
            // Without handles, the background sits at the top-left corner with no margins.
            if (!focusable) {
                rl.leftMargin = 0;
                rl.topMargin = 0;
                rl.rightMargin = 0;
                rl.bottomMargin = 0;
            }
            pluginBg.setLayoutParams(rl);
            pluginBg.measure(unSpec, unSpec);

            stickerWidth = width;
            stickerHeight = height;

            // Default placement applies only to a first-time sticker at (0, 0). In portrait, with
            // screenWidth 1080 and stickerWidth 400, x becomes 340 and y 210 dp. In landscape, x
            // is 80 dp and the sticker is centred vertically, raised by handleOffset.
            if (md.x == 0 && md.y == 0 && md.first == 1) {
                if (isLandscape()) {
                    md.x = DisplayUtil.dpToPx(80);
                    md.y = (screenHeight - stickerHeight) / 2 - handleOffset;
                } else {
                    md.x = (screenWidth - stickerWidth) / 2;
                    md.y = DisplayUtil.dpToPx(210);
                }
            }

            int x = md.x;
            int y = md.y;

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Position and size are applied only when the parent uses FrameLayout params.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                // Handle space: 20 dp more in each dimension, plus 10 dp more width.
                if (focusable) {
                    int handleSpace = DisplayUtil.dpToPx(20);
                    int extra = DisplayUtil.dpToPx(10);
                    layoutParams.width = stickerWidth + handleSpace + extra;
                    layoutParams.height = stickerHeight + handleSpace;
                } else {
                    layoutParams.width = stickerWidth;
                    layoutParams.height = stickerHeight;
                }

                // Keeps the right edge on screen and records the shift in adjustX. For example,
                // with screenWidth 1080, a width of 500 and x 700, leftMargin becomes 580 and
                // adjustX 120.
                if ((x + layoutParams.width) > screenWidth) {
                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = (screenWidth - layoutParams.width);
                    md.adjustX = x - ((FrameLayout.LayoutParams) layoutParams).leftMargin;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = x;
                }

                // Same clamp for the bottom edge, recorded in adjustY.
                if ((y + layoutParams.height) > screenHeight) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = (screenHeight - layoutParams.height);
                    md.adjustY = y - ((FrameLayout.LayoutParams) layoutParams).topMargin;
                } else {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = y;
                }
                setLayoutParams(layoutParams);
            }

            updateControls();
        } catch (Exception e) {
            e.printStackTrace();
            L.info(TAG, e.toString());
        }
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    @Override
    public void setViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
    }

    /**
     * Inflates without attaching and then adds the root explicitly. The delete and zoom handles
     * start INVISIBLE and become GONE on the next main-loop pass.
     */
    private void initView(Context context) {
        this.contextRef = new WeakReference<>(context);
        // 加载视图
        LayoutInflater inflater = LayoutInflater.from(contextRef.get());
        rootView = inflater.inflate(R.layout.hyzs_count_sticker_view, this, false);
        rootView.setDrawingCacheEnabled(true);
        addView(rootView);

        pluginBg = rootView.findViewById(R.id.rl_plugin_bg);
        countContainer = rootView.findViewById(R.id.ll_count_container);
        deleteButton = rootView.findViewById(R.id.plugin_sticker_delete);
        zoomButton = rootView.findViewById(R.id.plugin_sticker_zoom);
        selectButton = rootView.findViewById(R.id.plugin_sticker_select);
        giftRow1 = new GiftCountViewHolder(rootView.findViewById(R.id.rl_gift_count1));
        giftRow2 = new GiftCountViewHolder(rootView.findViewById(R.id.rl_gift_count2));
        giftRow3 = new GiftCountViewHolder(rootView.findViewById(R.id.rl_gift_count3));
        selectButton.setVisibility(GONE);
        bounds = new RectF();
        deleteButton.setVisibility(INVISIBLE);
        zoomButton.setVisibility(INVISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                deleteButton.setVisibility(GONE);
                zoomButton.setVisibility(GONE);
            }
        });
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The view moves with the finger, so touch coordinates stay relative to the moved view, and
     * adding the delta to the current left and top keeps the touched point under the finger.
     */
    private void dragTo(int touchX, int touchY) {
        int xDelta = touchX - downX;
        int yDelta = touchY - downY;
        // A manual drag clears any shift left by the clamping in setPluginStickerInfo.
        stickerInfo.adjustX = 0;
        stickerInfo.adjustY = 0;

        int x = getLeft() + xDelta;
        int y = (getTop() + yDelta) + handleOffset;

        stickerInfo.x = x;
        stickerInfo.y = y;

        layoutAt(x, y);
    }

    /**
     * Calls layout() directly, keeping the current size, without touching the layout params.
     * saveLocation later copies the result into the margins.
     */
    private void layoutAt(int x, int y) {
        int y2 = y + getHeight();
        layout(x, y, getWidth() + x, y2);

        if (pluginEvent != null) {
            pluginEvent.onLayoutChanged(4, x, y, this);
        }
    }

    /**
     * The allowed left range is 0 to screenWidth minus width, and the top range is similar. For
     * example, with screenWidth 1080 and width 400, a left of 700 is out of range. Such a position
     * springs back unless pluginEvent.shouldBounceBack(top) says otherwise, in which case it is
     * saved as is.
     */
    private void snapToEdge() {
        int x0 = 0;
        int y0 = 0;
        int x1 = screenWidth - getWidth();
        int y1 = screenHeight - getHeight();

        int mx = getLeft();
        int my = getTop();

        boolean needAdjustX = mx < x0 || mx > x1;
        boolean needAdjustY = my < y0 || my > y1;

        boolean bounceBack = pluginEvent != null && pluginEvent.shouldBounceBack(my);
        if ((bounceBack) || (!needAdjustX && !needAdjustY)) {
            saveLocation();
        } else {
            this.springAnim = StickerSpringAnimUtils.createSpringAnimFromView(this,
                    x0, x1, y0, y1, new DynamicAnimation.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd(DynamicAnimation animation, boolean isReachBoundary, float initVelocity, float finalVelocity) {
                            // The listener removes itself, so it runs once per snap.
                            springAnim.removeEndListener(this);
                            animating = false;
                            saveLocation();
                        }
                    }, new StickerSpringAnimUtils.AnimUpdateListener() {
                        @Override
                        public void onUpdate(int offsetX, int offsetY) {
                            layoutAt(offsetX, offsetY);
                        }
                    });
            this.animating = true;
        }
    }

    /**
     * Copies the laid-out position into the margins so that the next layout pass keeps it, and
     * into stickerInfo so that it persists.
     */
    private void saveLocation() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.leftMargin = getLeft();
            lp.topMargin = getTop();
        }
        if (stickerInfo != null) {
            stickerInfo.x = getLeft();
            stickerInfo.y = getTop();
        }

        if (pluginEvent != null)
            pluginEvent.onPositionSaved(4, this);
    }

    /**
     * The select frame is as tall as the sticker and 12 dp wider, with its top at handleOffset
     * minus 10 px. The delete button is centred on the frame's top-right corner, shifted 1 dp up
     * and left. For example, with a frame width of 412 and a button width of 40, the left margin
     * is 392 minus 1 dp.
     */
    private void updateControls() {
        if (!focusable) {
            return;
        }

        if (focused) {
            deleteButton.setVisibility(VISIBLE);
            selectButton.setVisibility(VISIBLE);
        }

        LayoutParams rl_select = (LayoutParams) selectButton.getLayoutParams();
        LayoutParams rl_delete = (LayoutParams) deleteButton.getLayoutParams();
        rl_select.topMargin = handleOffset - 10;
        //选中层的大小和背景的大小对应
        rl_select.width = stickerWidth + DisplayUtil.dpToPx(12);
        rl_select.height = stickerHeight;
        selectButton.setLayoutParams(rl_select);

        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        deleteButton.measure(size, size);
        int delW = deleteButton.getMeasuredWidth();
        int delH = deleteButton.getMeasuredHeight();

        rl_delete.leftMargin = rl_select.width - (delW >> 1) - DisplayUtil.dpToPx(1);
        rl_delete.topMargin = rl_select.topMargin - (delH >> 1) - DisplayUtil.dpToPx(1);
        deleteButton.setLayoutParams(rl_delete);
        requestLayout();
    }
}
