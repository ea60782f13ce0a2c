/*
 * A movable whiteboard card that shows a web page in a frame, with a mask view on top that takes
 * the touches. Taps and drags on the mask become Callback events and margin changes on this view's
 * own layout params, while the ItemInfo in info keeps the page's position and size in step.
 * Loading an http page arms a five-second timeout on the main handler, which the page-finished
 * listener cancels and attach and detach re-arm or remove. setItemBounds and the drag code both
 * offset by webLeftMargin, so info describes the web view rather than the outer frame.
 */
package com.duowan.liveroom.live.living.whiteboard.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.sreenclear.api.SlideProperties;

import java.util.Objects;

public class WhiteBoardItem extends FrameLayout {
    public String url;
    public KiwiWeb webView;
    public View maskView;
    public View rectView;
    public ImageView deleteView;
    public boolean selected = false;
    public int touchSlop;
    public int screenWidth;
    public int screenHeight;
    public int retryCount = 0;
    public int webLeftMargin;
    public Callback callback;
    /**
     * Must be assigned before setItemBounds or any drag, because both write into it directly; it
     * holds the web view's bounds, not the frame's.
     */
    public ItemInfo info;
    /**
     * True while an http page has been requested and has not yet reported finishing;
     * onAttachedToWindow uses it to re-arm the timeout after a detach.
     */
    private boolean pendingRetry;

    public WhiteBoardItem(Context context) {
        this(context, null);
    }

    public WhiteBoardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_white_board_item, this);
        webView = findViewById(R.id.web_white_board);
        // Zero is a fully transparent color, so whatever is behind the page shows through its
        // transparent areas.
        webView.setBackgroundColor(0);
        maskView = findViewById(R.id.view_mask);
        rectView = findViewById(R.id.view_rect);
        deleteView = findViewById(R.id.iv_delete);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The context is cast to Activity, so this view can only be built with an Activity
        // context; any other context throws ClassCastException.
        screenWidth = DisplayUtil.getScreenWidth((Activity) getContext());
        screenHeight = DisplayUtil.getScreenHeight((Activity) getContext());
        // The web view's inset inside this frame is read once from the inflated layout and is
        // applied on every side, for both the x and y conversions.
        webLeftMargin = ((MarginLayoutParams) webView.getLayoutParams()).leftMargin;
        maskView.setOnTouchListener(touchListener);
        deleteView.setOnClickListener(clickListener);
        webView.setOnPageListener(pageListener);
    }

    /**
     * Anchors are raw screen coordinates, so moving this view during a drag does not shift the
     * reference point.
     */
    public OnTouchListener touchListener = new View.OnTouchListener() {
        float downX;
        float downY;
        boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float rawX = event.getRawX();
            final float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    SlideProperties.setIsSlideTouch(true);
                    // A gesture that never passed the slop counts as a tap, even when it ends in
                    // ACTION_CANCEL.
                    if (!dragging) {
                        if (null != callback) {
                            callback.onClick(WhiteBoardItem.this);
                        }
                    } else {
                        if (null != callback) {
                            callback.onDragChanged(WhiteBoardItem.this, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    SlideProperties.setIsSlideTouch(false);
                    downX = rawX;
                    downY = rawY;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = rawX - downX;
                    float deltaY = rawY - downY;
                    // Dragging starts once either axis moves more than touchSlop; the anchor is
                    // reset and the deltas zeroed so the slop distance is not applied as a jump.
                    // With touchSlop 8, a move from 100 to 110 starts the drag but leaves the item
                    // where it is.
                    if (!dragging && (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)) {
                        dragging = true;
                        deltaX = 0;
                        deltaY = 0;
                        downX = rawX;
                        downY = rawY;
                        if (null != callback) {
                            callback.onDragChanged(WhiteBoardItem.this, true);
                        }
                    }
                    // Moves the whole item through its own margins in the parent, then stores the
                    // web view's position in info by adding the inset back.
                    if (dragging && (deltaX != 0 || deltaY != 0)) {
                        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                        int left = layoutParams.leftMargin + (int) deltaX;
                        int top = layoutParams.topMargin + (int) deltaY;
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        setLayoutParams(layoutParams);
                        info.x = left + webLeftMargin;
                        info.y = top + webLeftMargin;
                        // The anchor advances only by the truncated step that was applied, so a
                        // fraction carries into the next event: a delta of 5.6 moves the margin by
                        // 5 and leaves 0.6 for later.
                        downX += (int) deltaX;
                        downY += (int) deltaY;
                    }
                    break;
            }
            // Returning true for every action keeps the mask receiving the rest of the gesture
            // after ACTION_DOWN.
            return true;
        }
    };

    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_delete) {
                if (null != callback) {
                    callback.onDelete(WhiteBoardItem.this);
                }
            }
        }
    };

    public KiwiWeb.OnPageListener pageListener = new KiwiWeb.OnPageListener() {
        @Override
        public void onPageFinished(String url) {
            // Only a finish for the exact URL last passed to loadUrl stops the retries; a finish
            // for any other URL, or an empty one, leaves the timeout running.
            if (!TextUtils.isEmpty(url) && url.equals(WhiteBoardItem.this.url)) {
                L.info("WhiteBoardItem", "h5LoadSuccess :" + WhiteBoardItem.this.url);
                ArkValue.gMainHandler.removeCallbacks(timeoutTask);
                pendingRetry = false;
            }
        }
    };

    // Reloads the page every five seconds until it reports success, at most five times.
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Only loadUrl resets retryCount, so after the fifth reload the task stops reposting
            // itself.
            retryCount++;
            if (retryCount <= 5) {
                L.info("WhiteBoardItem", "h5LoadTimeout :" + WhiteBoardItem.this.url);
                webView.loadUrl(WhiteBoardItem.this.url);
                ArkValue.gMainHandler.postDelayed(this, 5000);
            }
        }
    };

    public void loadUrl(String url) {
        webView.loadUrl(url);
        retryCount = 0;
        this.url = url;
        // Only non-empty URLs that start with http arm the timeout; any other URL cancels a
        // timeout left from an earlier load.
        pendingRetry = !TextUtils.isEmpty(url) && url.startsWith("http");
        if (pendingRetry) {
            // Removing first keeps a single pending timeout when loadUrl is called again before
            // the previous one fires.
            ArkValue.gMainHandler.removeCallbacks(timeoutTask);
            ArkValue.gMainHandler.postDelayed(timeoutTask, 5000);
        } else {
            ArkValue.gMainHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Takes the web view's bounds and grows the frame by the inset on each side. With an inset of
     * 10, bounds of 200x100 at (50, 40) give a 220x120 frame with margins 40 and 30.
     */
    public void setItemBounds(int width, int height, int x, int y) {
        info.width = width;
        info.height = height;
        info.x = x;
        info.y = y;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.width = width + webLeftMargin * 2;
        layoutParams.height = height + webLeftMargin * 2;
        layoutParams.leftMargin = x - webLeftMargin;
        layoutParams.topMargin = y - webLeftMargin;
        requestLayout();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timeout after a reattach; retryCount is not reset, so only the remaining
        // reloads are tried.
        if (pendingRetry) {
            ArkValue.gMainHandler.removeCallbacks(timeoutTask);
            ArkValue.gMainHandler.postDelayed(timeoutTask, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending reloads while the view is detached; pendingRetry is kept so that attaching
        // again can resume them.
        ArkValue.gMainHandler.removeCallbacks(timeoutTask);
        super.onDetachedFromWindow();
    }

    public void setSelect(boolean select) {
        // Repeated calls with the current state do nothing.
        if (select != selected) {
            selected = select;
            if (select) {
                rectView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
            } else {
                rectView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    public interface Callback {
        /**
         * on is true when a drag passes the touch slop and false when that drag's gesture ends.
         */
        void onDragChanged(WhiteBoardItem item, boolean on);

        /**
         * Sent when a gesture on the mask ends without becoming a drag.
         */
        void onClick(WhiteBoardItem item);

        void onDelete(WhiteBoardItem item);
    }


    public static class ItemInfo {
        public String source;
        public String label;
        public String tag;
        public int width;
        public int height;
        public int x;
        public int y;
        public boolean enabled;

        public ItemInfo(String source, String label, String tag, int width, int height, int x, int y) {
            this.source = source;
            this.label = label;
            this.tag = tag;
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
        }

        /**
         * The copy also carries enabled, which the constructor does not take.
         */
        public ItemInfo copy() {
            ItemInfo itemInfo = new ItemInfo(source, label, tag, width, height, x, y);
            itemInfo.enabled = enabled;
            return itemInfo;
        }

        public void copyFrom(ItemInfo info) {
            source = info.source;
            label = info.label;
            tag = info.tag;
            width = info.width;
            height = info.height;
            x = info.x;
            y = info.y;
            enabled = info.enabled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemInfo itemInfo = (ItemInfo) o;
            // Equality covers source, label, size and position only, so two infos that differ just
            // in tag or enabled compare equal.
            return width == itemInfo.width && height == itemInfo.height && x == itemInfo.x && y == itemInfo.y && Objects.equals(source, itemInfo.source) && Objects.equals(label, itemInfo.label);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, so equal infos share a hash code.
            return Objects.hash(source, label, width, height, x, y);
        }
    }
}
