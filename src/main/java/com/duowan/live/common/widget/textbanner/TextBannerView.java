/*
 * Shows a rotating text banner: a RelativeLayout holds a ViewFlipper with one child per text item,
 * and each child wraps a scrolling text view. initAttrs reads the XML styling once and starts the
 * timer. setItems builds or refreshes the children, and a Runnable posted on this view then calls
 * advance, which picks the next index; showItem restyles that item, restarts its scroll and flips
 * to it. Each wait is interval + animDuration + delay, where delay is recomputed by
 * configureScroll from how far the current text overflows its view. items is swapped and read
 * under lock, while running and detached decide whether the task posts itself again.
 */
package com.duowan.live.common.widget.textbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import app.text.model.TextItem;
import com.dallevex.giftlist.widget.textbanner.TextViewScroll;

import com.duowan.live.R;

import java.util.List;

/**
 * 文字横幅控件
 */
public class TextBannerView extends RelativeLayout {
    public ViewFlipper flipper;  // 内部显示的flip
    public int delay = 0;        // 当前文字滚动所需的额外时间(ms)
    public int limitSize = 1;   // 参与轮播的条目数
    public int maxEms = 15;
    public int interval = 2000; // 滚动间隔
    public List<TextItem> items; // 滚动项目
    public ITextBannerItemListener itemListener;
    public int scrollStep;      // 每秒滚动的像素数
    public boolean singleLine = false;
    public ICustomChildViewCallback customCallback;
    public int textColor = Color.BLACK;
    public int textSize = 16;
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public boolean hasAnimation = false;
    public int animationType = 0;
    public int inAnimRes = R.anim.hyzs_text_banner_anim_right_in;
    public int outAnimRes = R.anim.hyzs_text_banner_anim_left_out;

    public boolean hasDuration = false;
    public int animDuration = 500;

    public int paintFlags = -1;
    public int typefaceStyle = Typeface.NORMAL;

    /**
     * A single Runnable instance is reused, so removeCallbacks can cancel exactly the pending
     * post.
     */
    public AutoScrollTask autoScrollTask = new AutoScrollTask();
    /**
     * True from startScrolling until stopScrolling; the task reads it to decide whether to post
     * itself again.
     */
    public volatile boolean running;
    /**
     * Set by the attach and detach callbacks; startScrolling does nothing while it is true.
     */
    public boolean detached;
    /**
     * Guards the swap of items in updateItems against advance reading the list while showing an
     * item.
     */
    public final Object lock = new Object();
    /**
     * Cached between flips and reloaded only when the resource id changes, see updateAnimations.
     */
    public Animation inAnimation;
    public Animation outAnimation;

    public TextBannerView(Context context) {
        this(context, null);
    }
    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        // Each getter below reads by position in this array, so 0 is length, 3 setInterval, 6
        // setTextSize and 9 set_gravity; reordering the array changes what every read returns.
        TypedArray array = context.obtainStyledAttributes(attrs, 	    // 将attrs.xml里面定义的内容提供给Java文件调用
                new int[]{R.attr.length, R.attr.loop, R.attr.setAnimDuration, R.attr.setInterval, R.attr.setSingleLine,
                        R.attr.setTextColor, R.attr.setTextSize, R.attr.set_direction, R.attr.set_flags,
                        R.attr.set_gravity, R.attr.set_typeface}, defStyle, 0);
        interval = array.getInteger(3, interval);
        singleLine = array.getBoolean(4, false);
        textColor = array.getColor(5, textColor);
        maxEms = array.getColor(0, maxEms);
        // getDimension returns pixels, which pixelsToSp turns back into sp, e.g. 48 px at
        // scaledDensity 3.0 gives 16.
        if (array.hasValue(6)) {
            textSize = (int) array.getDimension(6, textSize);
            textSize = pixelsToSp(context, textSize);
        }
        // Values outside 0 to 2 leave the default, left and vertically centered.
        int gravityIndex = array.getInt(9, 0);
        switch (gravityIndex) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        // hasDuration records only whether the attribute was set; animDuration takes the attribute
        // when present and keeps 500 otherwise.
        hasDuration = array.hasValue(2);
        animDuration = array.getInt(2, animDuration);

        hasAnimation = array.hasValue(7);
        animationType = array.getInt(7, animationType);
        // Directions 0 to 3 choose an in/out pair; an unknown value, or no attribute at all, keeps
        // right-in and left-out.
        if (hasAnimation) {
            switch (animationType) {
                case 0:
                    inAnimRes = R.anim.hyzs_text_banner_anim_bottom_in;
                    outAnimRes = R.anim.hyzs_text_banner_anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.hyzs_text_banner_anim_top_in;
                    outAnimRes = R.anim.hyzs_text_banner_anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.hyzs_text_banner_anim_right_in;
                    outAnimRes = R.anim.hyzs_text_banner_anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.hyzs_text_banner_anim_left_in;
                    outAnimRes = R.anim.hyzs_text_banner_anim_right_out;
                    break;
                default:
                    break;
            }
        }
        else {
            inAnimRes = R.anim.hyzs_text_banner_anim_right_in;
            outAnimRes = R.anim.hyzs_text_banner_anim_left_out;
        }

        // 0 means strikethrough and 1 underline; any other value, including the -1 used when the
        // attribute is absent, gives plain text. ANTI_ALIAS is in every case because setFlags
        // replaces all paint flags.
        paintFlags = array.getInt(8, paintFlags);
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            case 1:
                paintFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }

        typefaceStyle = array.getInt(10, typefaceStyle);
        // 1 to 3 map to the bold and italic styles; any other value passes through unchanged.
        switch (typefaceStyle) {
            case 1:
                typefaceStyle = Typeface.BOLD;
                break;
            case 2:
                typefaceStyle = Typeface.ITALIC;
                break;
            case 3:
                typefaceStyle = Typeface.BOLD_ITALIC;
                break;
        }

        array.recycle();
        float density = getContext().getResources().getDisplayMetrics().density;
        // 30 dp per second expressed in pixels, e.g. 90 px per second at density 3.
        scrollStep = (int) (30 * density);

        flipper = new ViewFlipper(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flipper.setLayoutParams(params);
        addView(flipper);


        // The timer starts before any items exist; while items is null each tick only posts itself
        // again.
        startScrolling();

        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check matters because updateItems keeps extra children when it is
                // given a shorter list.
                int index = flipper.getDisplayedChild();
                if (null != itemListener && null != items && index < items.size()) {
                    itemListener.onItemClick(items.get(index), index);
                }
            }
        });
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, so the result rounds to the nearest
     * sp.
     */
    public int pixelsToSp(Context context, float px) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * Loads an animation only when none is cached or the id changed; the duration is applied at
     * load time.
     */
    public final void updateAnimations(int in, int out) {
        if (inAnimation == null || inAnimRes != in) {
            inAnimation = AnimationUtils.loadAnimation(getContext(), in);
            inAnimation.setDuration(animDuration);
            inAnimRes = in;
        }

        flipper.setInAnimation(inAnimation);

        if (outAnimation == null || outAnimRes != out) {
            outAnimation = AnimationUtils.loadAnimation(getContext(), out);
            outAnimation.setDuration(animDuration);
            outAnimRes = out;
        }

        flipper.setOutAnimation(outAnimation);
    }

    /**
     * Besides styling the view, this sets the shared delay field that the next post of the timer
     * adds to its wait.
     */
    public final void configureScroll(TextViewScroll text, CharSequence item) {

        text.setSingleLine(singleLine);
        text.setTextColor(textColor);
        text.setTextSize(textSize);
        text.setGravity(gravity);
        text.getPaint().setFlags(paintFlags);
        text.setTypeface(null, typefaceStyle);
        text.setSingleLine(true);
        text.setMaxEms(maxEms);
        text.setText(item);

        // The width comes from the view's last measure pass.
        int width = text.getMeasuredWidth();
        int textLen = (int)text.getPaint().measureText(item.toString());
        // Overflowing text gets the time to scroll the overflow at scrollStep pixels per second
        // plus one second, e.g. 300 px of text in 120 px with scrollStep 90 gives 180*1000/90+1000
        // = 3000 ms; text that fits gets no extra wait.
        if (textLen > width) {
            int textScrollLength = textLen - width;

            // 原始应滑动时间
            int time =  (int) (((float) textScrollLength) * 1000/ scrollStep) + 1000;
            delay = time;

        } else {
            delay = 0;
        }
    }

    /**
     * showItem casts each flipper child to LinearLayout, so a custom callback has to return a
     * LinearLayout or that cast throws.
     */
    public final View createItemView(TextItem item) {
        TextViewScroll text = new TextViewScroll(getContext());
        configureScroll(text, item.getText());

        LinearLayout childView = new LinearLayout(getContext());
        childView.setOrientation(LinearLayout.HORIZONTAL);
        childView.setGravity(gravity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childView.addView(text, params);

        if (null != customCallback) {
            return customCallback.createChildView(item, childView);
        } else {
            return childView;
        }

    }

    /**
     * The listener is told first, then the text is restyled so delay is current before the flip
     * and the next post.
     */
    public final void showItem(int index) {
        if (null != itemListener) {
            itemListener.onItemShow(items.get(index), index);
        }
        LinearLayout layout = (LinearLayout) flipper.getChildAt(index);
        for (int j = 0; j < layout.getChildCount(); j++) {
            View view = layout.getChildAt(j);
            if (view instanceof TextViewScroll) {
                TextViewScroll text = (TextViewScroll)view;
                text.setTag(items.get(index));
                configureScroll(text, items.get(index).getText());
                text.startScroll(1000L);
            }
        }

        // With several items in rotation the animations are applied and the timer is kept going;
        // startScrolling returns at once if it is already running. With limitSize 1 the item stays
        // in place and the timer stops.
        if (limitSize > 1) {
            updateAnimations(inAnimRes, outAnimRes);
            flipper.setDisplayedChild(index);
            startScrolling();
            return;
        }
        if (index != flipper.getDisplayedChild()) {
            flipper.setDisplayedChild(index);
        }
        stopScrolling();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        startScrolling();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        stopScrolling();
    }

    public final void updateItems(List<TextItem> list) {
        // A null or empty list is ignored, so the previous items and children stay.
        if (list == null || list.size() == 0) {
            return;
        }

        synchronized (lock) {
            items = list;
        }

        int s = list.size();
        int c = flipper.getChildCount();
        // The views are rebuilt only when the list is longer than the existing children. Otherwise
        // the children are kept and only the displayed one gets the text of the item at its index.
        if (s > c) {
            flipper.removeAllViews();
            for (int i = 0; i < s; i++) {
                View child = createItemView(items.get(i));
                flipper.addView(child, i);
            }
        } else {
            int displayedIndex = flipper.getDisplayedChild();
            // A shorter list can leave the shown index past its end; the banner then jumps to the
            // first child.
            if (displayedIndex >= s) {
                displayedIndex = 0;
                flipper.setDisplayedChild(0);
            }
            LinearLayout layout = (LinearLayout) flipper.getChildAt(displayedIndex);

            for (int j = 0; j < layout.getChildCount(); j++) {
                View view = layout.getChildAt(j);
                if (view instanceof TextViewScroll) {
                    TextViewScroll text = (TextViewScroll) layout.getChildAt(j);
                    text.setText(items.get(displayedIndex).getText());
                }
            }
        }
    }

    /**
     * Wraps at limitSize, not at the item count, e.g. with limitSize 3 the order is 0, 1, 2, 0;
     * with the default of 1 it stays at 0.
     */
    public final int nextIndex(int index) {
        return ++index >= limitSize ? 0 : index;
    }

    public final void advance() {
        // The lock is held across showItem, so items cannot be replaced while an item is being
        // shown.
        synchronized (lock) {
            if (items == null) {
                return;
            }
            int next = nextIndex(flipper.getDisplayedChild());
            showItem(next);
        }
    }

    /**
     * Each run advances and then waits using the delay that showItem has just computed, so long
     * texts stay on screen longer. Once running is false it stops without posting again.
     */
    public class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            if (running) {
                advance();
                postDelayed(this, interval + animDuration + delay);
            } else {
                stopScrolling();
            }
        }
    }

    public void startScrolling() {
        // Clearing any pending post before posting keeps at most one tick queued.
        if (!running && !detached) {
            running = true;
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, interval  +  animDuration + delay);
        }
    }

    public void stopScrolling() {
        if (running) {
            removeCallbacks(autoScrollTask);
            running = false;
        }
    }

    /**
     * Starts the timer after the children exist; this has no effect if it is already running.
     */
    public void setItems(List<TextItem> items) {
        updateItems(items);
        startScrolling();
    }

    public void setCustomCallback(ICustomChildViewCallback callback) {
        customCallback = callback;
    }

    public void setItemOnClickListener(ITextBannerItemListener listener) {
        itemListener = listener;
    }

    /**
     * Keep this no larger than the item count, since showItem reads the child and the item at
     * every index below it.
     */
    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    /**
     * onItemShow fires from showItem before the flip; onItemClick fires on a tap on the flipper.
     */
    public interface ITextBannerItemListener {
        void onItemClick(TextItem item, int position);
        void onItemShow(TextItem item, int position);
    }

    /**
     * 自定义文字选项View回调
     */
    public interface ICustomChildViewCallback {
        /**
         * Receives the default LinearLayout that wraps the text and returns the view to add to the
         * flipper.
         */
        View createChildView(TextItem item, View parent);
    }
}
