/*
 * Shows a movable notice sticker: a title and a content text over a background picked by sticker
 * id, with delete and selection controls that appear only while focused. setPluginStickerInfo
 * loads text, colors and sizes from a PluginStickerInfo and places the view through FrameLayout
 * margins. onTouchEvent turns touches into delete, click or drag events for the
 * PluginView.PluginEvent listener, and dragTo keeps the sticker inside limits derived from the
 * screen size. getPluginStickerInfo writes the current text, size and position back into the same
 * info object.
 */
package com.duowan.live.textwidget.widget;

import android.content.Context;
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

import com.duowan.live.one.util.DensityUtil2;
import com.duowan.live.textwidget.R;
import com.duowan.live.textwidget.constant.StickerBackgrounds;
import com.duowan.live.textwidget.model.PluginStickerInfo;
import com.duowan.live.textwidget.plugin.PluginView;

import java.lang.ref.WeakReference;

public class NoticeStickerView extends RelativeLayout implements StickerView {
    private static final String TAG = NoticeStickerView.class.getSimpleName();
    private PluginTextView titleView;
    private PluginTextView contentTextView;

    private ImageView bgView;
    private ImageView deleteButton;
    private ImageView zoomButton;
    private ImageView selectButton;


    /**
     * Both rectangles are in this view's own coordinates, matching the local event coordinates
     * that onTouchEvent tests against them.
     */
    private RectF deleteRect;
    private RectF zoomRect;
    private boolean focused;
    /**
     * Makes only the first focus wait 50 ms before placing the controls; later focus changes place
     * them at once.
     */
    private boolean focusDelayPosted;

    /**
     * Pixel values, converted from dp once when the view is built.
     */
    private final float minTextSize = DensityUtil2.dp2px(12.0F);
    private final float maxTextSize = DensityUtil2.dp2px(30.0F);
    private final int verticalOffset = DensityUtil2.dp2px(20.0F);
    private final int touchSlop = DensityUtil2.dp2px(3.0F);

    private static final int TOUCH_MODE_NONE	= 0;
    /**
     * DRAG means pressed but not yet moved past touchSlop, so a release in this mode counts as a
     * click; REAL_DRAG starts once the finger has moved that far.
     */
    private static final int TOUCH_MODE_DRAG	= 1;
    private static final int TOUCH_MODE_DELETE	= 2;
    private static final int TOUCH_MODE_REAL_DRAG = 3;
    private static final int TOUCH_MODE_ZOOM = 4;

    private int touchMode = TOUCH_MODE_NONE;
    /**
     * Local touch position at ACTION_DOWN; dragTo measures each move from it.
     */
    private int downX ;
    private int downY;

    private WeakReference<Context> contextRef = null;


    private int stickerWidth;
    private int stickerHeight;
    private View contentView = null;

    private PluginStickerInfo stickerInfo;
    private PluginView.PluginEvent eventListener;

    private int screenWidth;
    private int screenHeight;
    /**
     * Upper limits for the dragged position, set by setPluginStickerInfo; they stay 0 until then,
     * so an earlier drag is pinned to the top-left corner.
     */
    private int maxLeft;
    private int maxTop;

    private int textColor = Color.BLACK;
    private int strokeColor = Color.WHITE;
    private String text = "";
    private float titleTextSize;
    private float textSize = minTextSize;


    private String title;

    public NoticeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * The only constructor that sets the listener and screen size; the XML constructors leave the
     * listener null and the screen size 0.
     */
    public NoticeStickerView(Context context, PluginStickerInfo stickerInfo, PluginView.PluginEvent eventListener, int screenWidth, int screenHeight) {
        super(context);
        this.stickerInfo = stickerInfo;
        this.eventListener = eventListener;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.init(context);
    }

    public NoticeStickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        // Inflated with attachToRoot false and added by hand, so contentView is the single child
        // of this layout.
        this.contentView = LayoutInflater.from(this.contextRef.get()).inflate(R.layout.view_notice_sticker, this, false);
        this.contentView.setDrawingCacheEnabled(true);
        this.addView(contentView);

        this.bgView = (ImageView) this.contentView
                .findViewById(R.id.plugin_sticker_bg);
        this.deleteButton = (ImageView) this.contentView
                .findViewById(R.id.plugin_sticker_delete);
        this.zoomButton = (ImageView) this.contentView
                .findViewById(R.id.plugin_sticker_zoom);
        this.selectButton = (ImageView) this.contentView
                .findViewById(R.id.plugin_sticker_select);
        this.selectButton.setVisibility(View.GONE);
        titleView = (PluginTextView) this.contentView.findViewById(R.id.tv_title);
        contentTextView = (PluginTextView) this.contentView.findViewById(R.id.tv_content);

        this.deleteRect = new RectF();
        this.zoomRect = new RectF();
        // Runs after the first layout pass, when the delete button has real bounds to copy into
        // deleteRect; only then are the controls hidden.
        this.post(new Runnable() {
            @Override
            public void run() {
                deleteRect.set(deleteButton.getLeft(),
                        deleteButton.getTop(), deleteButton.getRight(),
                        deleteButton.getBottom());
                deleteButton.setVisibility(View.GONE);
                zoomButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setPluginStickerInfo(PluginStickerInfo stickerInfo) {
        this.stickerInfo = stickerInfo;
        // Keeps the size within [minTextSize, maxTextSize]; at density 2 the range is 24 to 60 px,
        // so an incoming 10 becomes 24.
        if (stickerInfo.textSize < minTextSize){
            textSize = minTextSize;
        } else if (stickerInfo.textSize > maxTextSize) {
            textSize = maxTextSize;
        } else {
            textSize = stickerInfo.textSize;
        }

        //移除 "#"
        text = stickerInfo.text.replace("#","").trim();
        title = stickerInfo.title;
        titleTextSize = stickerInfo.titleTextSize;
        textColor = stickerInfo.color;
        strokeColor = stickerInfo.strokeColor;

        titleView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(stickerInfo.title)){
            titleView.setText(stickerInfo.title);
        } else {
            titleView.setText(R.string.input_sticker_title_text);
        }

        if (!TextUtils.isEmpty(text)) {
            contentTextView.setText(text);
        } else {
            contentTextView.setText(R.string.notice_sticker_content_hint);
        }
        //标题文字
        titleView.setTextColor(stickerInfo.titleTextColor);
        titleView.setStrokeColor(stickerInfo.titleTextStrokeColor);
        // A flash color of 0 or -1 leaves the title's flash color unchanged.
        if (stickerInfo.titleTextFlashColor != 0 && stickerInfo.titleTextFlashColor != -1){
            titleView.setFlashColor(stickerInfo.titleTextFlashColor);
        }
        //内容文字
        contentTextView.setStrokeColor(stickerInfo.strokeColor);
        contentTextView.setTextColor(stickerInfo.color);

        if (stickerInfo.flashColor != 0 && stickerInfo.flashColor != -1){
            contentTextView.setFlashColor(stickerInfo.flashColor);
        }

        // An id outside the table keeps whatever background the view already has.
        if (stickerInfo.id >= 0 && stickerInfo.id < StickerBackgrounds.backgroundResIds.length) {
            bgView.setBackgroundResource(StickerBackgrounds.backgroundResIds[stickerInfo.id]);
        }

        // 放置位置
        int width = stickerWidth = getResources().getDimensionPixelSize(R.dimen.notice_sticker_bg_width);
        int height = stickerHeight = getResources().getDimensionPixelSize(R.dimen.notice_sticker_bg_height);

        // Centers only a new sticker (first == 1) that still sits at (0, 0). With a 1080x1920
        // screen, a 600x300 background and verticalOffset 40, x = 240 and y = 810 - 40 = 770. The
        // result is stored back into stickerInfo.
        if (stickerInfo.x == 0 && stickerInfo.y == 0) {
            if (stickerInfo.first == 1) { // 第一次添加贴纸，放到屏幕中间
                stickerInfo.x = (screenWidth - width) / 2;
                stickerInfo.y = (screenHeight - height) / 2 - verticalOffset;
            }
        }
        int left = stickerInfo.x;
        int top = stickerInfo.y;
        
        int bottomHeight = DensityUtil2.dp2px(20.0F);
        // The right edge keeps a verticalOffset gap and the bottom edge a 20 dp gap.
        maxLeft = screenWidth - width - verticalOffset;
        maxTop = screenHeight - height - bottomHeight;

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Position is applied only under a FrameLayout parent. The height adds bottomHeight, and
        // the width is left as it was.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = left;
            ((FrameLayout.LayoutParams) params).topMargin = top;
            ((FrameLayout.LayoutParams) params).height = stickerHeight + bottomHeight;
            this.setLayoutParams(params);

        }

        updateControls();
    }

    /**
     * Creates an empty info if none was set. x and y come from the current layout, so they follow
     * a drag. Fields not written here, such as the title colors, keep the values
     * setPluginStickerInfo received.
     */
    @Override
    public PluginStickerInfo getPluginStickerInfo() {
        if (stickerInfo == null) {
            stickerInfo = new PluginStickerInfo();
        }

        stickerInfo.text = text;
        stickerInfo.color = textColor;
        stickerInfo.textSize = textSize;
        stickerInfo.strokeColor = strokeColor;


        stickerInfo.x = getLeft();
        stickerInfo.y = getTop();

        stickerInfo.width = stickerWidth;
        stickerInfo.height = stickerHeight;
        stickerInfo.titleTextSize = titleTextSize;
        stickerInfo.title = title;

        return stickerInfo;
    }

    @Override
    public void setOnFocusable(boolean focused) {
        this.focused = focused;
        if (this.focused) {
            bringToFront();
            if (!focusDelayPosted) {
                // updateControls reads the delete button's width and bounds, which are 0 before
                // the view has been laid out; the delay gives that first layout time to happen.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateControls();
                    }
                }, 50L);
                focusDelayPosted = true;
            } else {
                updateControls();
            }
        } else {
            // Losing focus hides all three controls. updateControls itself only ever shows them.
            deleteButton.setVisibility(View.GONE);
            zoomButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the selection frame to the sticker and sets the delete button's margins, then
     * refreshes deleteRect. deleteRect copies the button's bounds before requestLayout, so it
     * matches the previous layout pass.
     */
    private void updateControls() {
        if (focused) {
            deleteButton.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams selectButtonParams = (LayoutParams) selectButton.getLayoutParams();
        RelativeLayout.LayoutParams deleteButtonParams = (LayoutParams) deleteButton.getLayoutParams();

        selectButtonParams.width = stickerWidth + DensityUtil2.dp2px(12.0F);
        selectButtonParams.height = stickerHeight;

        // Centers the delete button near the sticker's right edge. With stickerWidth 600, a 48 px
        // button and 6 dp = 12 px: 600 - 24 + 12 = 588.
        deleteButtonParams.leftMargin  = stickerWidth - deleteButton.getWidth() / 2;
        deleteButtonParams.leftMargin += DensityUtil2.dp2px(6.0F);
        selectButtonParams.topMargin = verticalOffset - 10;
        selectButton.setLayoutParams(selectButtonParams);


        deleteButtonParams.topMargin = DensityUtil2.dp2px(3.0F);
        deleteButton.setLayoutParams(deleteButtonParams);

        deleteRect.set(deleteButton.getLeft(),
                deleteButton.getTop(), deleteButton.getRight(),
                deleteButton.getBottom());

        requestLayout();
    }

    /**
     * Only stores the value for getPluginStickerInfo; the displayed text does not change.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float textSize) {
        // Only the upper bound is enforced here, unlike setPluginStickerInfo, which also applies
        // minTextSize.
        this.textSize = textSize > maxTextSize ? maxTextSize : textSize;
    }
    public void setTextColor(int color){
        this.textColor = color;
    }

    /**
     * x and y are local, and the view moves with the finger, so x - downX is the movement since
     * the last layout. The width and height are kept by moving right and bottom by the same
     * amount. layout() places the view directly; the margins are updated only on ACTION_UP.
     */
    private void dragTo(int x, int y) {
        int offsetX = x - downX;
        int offsetY = y - downY;
        int moveX = offsetX + getLeft();
        int moveY = offsetY + getTop();

        if (moveX < 0) moveX = 0;
        if (moveX > maxLeft) moveX = maxLeft;
        int newRight = getRight() - getLeft() + moveX;
        // Adds verticalOffset unless the sum would still be negative, then clamps into [0,
        // maxTop]. With verticalOffset 40, a moveY of -30 becomes 10 and a moveY of -50 becomes 0.
        if (moveY + verticalOffset >= 0) moveY += verticalOffset;
        if (moveY < 0) moveY = 0;
        if (moveY > maxTop) moveY = maxTop;
        int newBottom = getBottom() - getTop() + moveY;
        
        layout(moveX, moveY, newRight, newBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        // The listener hears every press first. The delete area is tested before the zoom area,
        // and any other point starts a possible drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (eventListener != null) {
                eventListener.onTouchDown(this);
            }
            if (deleteRect != null && deleteRect.contains(x, y)) {
                touchMode = TOUCH_MODE_DELETE;
            } else if (zoomRect != null && zoomRect.contains(x, y)) {
                touchMode = TOUCH_MODE_ZOOM;
                downX = x;
                downY = y;
            } else {
                touchMode = TOUCH_MODE_DRAG;
                downX = x;
                downY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchMode == TOUCH_MODE_DRAG) {
                int moveX = x - downX;
                int moveY = y - downY;
                // At density 2 the slop is 6 px, so a 4 px jitter still ends as a click.
                if (Math.abs(moveX) >= touchSlop || Math.abs(moveY) >= touchSlop) {
                    touchMode = TOUCH_MODE_REAL_DRAG;
                    updateControls();

                    if (eventListener != null) {
                        eventListener.onMoveStart(this);
                    }
                }
            } else if (touchMode == TOUCH_MODE_REAL_DRAG) {
                dragTo(x, y);
            } else if (touchMode == TOUCH_MODE_ZOOM) {
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchMode == TOUCH_MODE_DELETE) {
                // Delete fires only if the release is still inside the delete area; releasing
                // elsewhere does nothing.
                if (deleteRect != null && deleteRect.contains(x, y)) {
                    if (eventListener != null) {
                        eventListener.onDelete(this);
                    }
                    return true;
                }
            } else if (touchMode == TOUCH_MODE_DRAG) {
                if (eventListener != null) {
                    eventListener.onClick(this);
                }
            } else if (touchMode == TOUCH_MODE_REAL_DRAG) {
                // Copies the dragged position into the margins, because the parent's next layout
                // pass would otherwise move the view back to the old margins.
                ViewGroup.LayoutParams params = this.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).leftMargin = getLeft();
                    ((FrameLayout.LayoutParams) params).topMargin = getTop();
                }

                if (eventListener != null) {
                    eventListener.onMoveEnd(this);
                }
            }
        }

        // Every event is consumed. Returning true on ACTION_DOWN is what makes the view receive
        // the MOVE and UP events that follow.
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewLayoutParams(ViewGroup.LayoutParams layoutParams){
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void resetPlaceholderText() {
        // Clears hint text on a view only when its trimmed text equals the hint string, so content
        // typed to match the hint exactly is cleared too.
        String mTitleContent = titleView.getText().toString().trim();
        String mTextContent = contentTextView.getText().toString().trim();
        String mTitleHint = getContext().getResources().getString(R.string.input_sticker_title_text);
        String mTextHint = getContext().getResources().getString(R.string.notice_sticker_content_hint);
        if (mTitleHint.equals(mTitleContent)){
            titleView.clearHintText();
        }
        if (mTextHint.equals(mTextContent)){
           contentTextView.clearHintText();
        }
    }
}
