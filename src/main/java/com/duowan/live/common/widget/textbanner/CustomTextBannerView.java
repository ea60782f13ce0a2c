/*
 * Rotates a list of TextItem entries through a ViewFlipper, one child per item, each a horizontal
 * LinearLayout holding a MarqueeTextView unless a callback swaps the view. A TextBannerTask posted
 * on this view drives the rotation: each run calls scheduleNext, which advances through
 * advanceItem and showItem and reposts itself after interval plus animDuration plus marqueeDelay
 * milliseconds. The running and detached flags gate the timer. startLoop posts only when the loop
 * is not running and the view is attached, stopLoop clears the pending task, and attach and detach
 * toggle the flags. Items arrive through setItems and updateItems, and show, select and click
 * events go to ITextBannerItemListener.
 */
package com.duowan.live.common.widget.textbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import app.text.model.TextItem;

import com.duowan.live.R;
import com.duowan.live.common.widget.MarqueeTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomTextBannerView extends RelativeLayout {

    public List<TextItem> items;
    public ViewFlipper flipper;
    /**
     * Extra milliseconds added to each flip delay so overflowing text can finish scrolling;
     * recomputed whenever an item is shown.
     */
    public int marqueeDelay = 0;
    /**
     * Scroll speed in pixels per second, used to estimate marquee time. initAttrs sets it to 30
     * dp, for example 90 at density 3.
     */
    public int marqueeSpeed;

    /**
     * Holds the view weakly, so a queued task does not by itself keep the view reachable. Once the
     * view is gone, the run does nothing.
     */
    public static class TextBannerTask implements Runnable {

        public WeakReference<CustomTextBannerView> viewRef;

        public TextBannerTask(CustomTextBannerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            CustomTextBannerView view = viewRef.get();
            if (view == null)
                return;
            view.scheduleNext();
        }

    }

    private static final int DEFAULT_MAX_EMS = 15;

    /**
     * Caps how many items take part in rotation; at 1 or less, showItem stops the loop instead of
     * animating.
     */
    public int limitSize = 1;
    public int maxEms = DEFAULT_MAX_EMS;
    public int interval = 2000; // interval between flips in ms
    public boolean singleLine = false;
    public int textColor = 0xFF000000;
    public int textSize = 16; // in sp
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public boolean marqueeEnable = true;

    public boolean hasAnimation = false;
    public int animIndex = 0;
    public int inAnimRes = R.anim.hyzs_text_banner_anim_right_in;
    public int outAnimRes = R.anim.hyzs_text_banner_anim_left_out;
    public Animation inAnimation;
    public Animation outAnimation;
    public boolean hasDuration = false;
    public int animDuration = 500;

    // Paint flags applied to the text
    public int textFlags = -1;
    public int typefaceStyle = 0;

    public TextBannerTask bannerTask;

    public boolean detached;
    /**
     * Declared volatile. It is read by scheduleNext and written by startLoop and stopLoop.
     */
    public volatile boolean running;

    /**
     * Guards the items reference shared by updateItems and advanceItem.
     */
    public final Object lock = new Object();

    public ITextBannerItemListener itemListener;
    public ICustomChildViewCallback customViewCallback;

    public CustomTextBannerView(Context context) {
        this(context, null);
    }

    public CustomTextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerTask = new TextBannerTask(this);
        initAttrs(context, attrs, 0);
    }

    public int spToPx(Context context, float sp) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp / fontScale + 0.5f);
    }

    /**
     * Wraps at limitSize or at the item count, whichever comes first; for example, with limitSize
     * 3 the order is 0→1→2→0. With the default of 1 the next index is always 0.
     */
    public final int nextIndex(int index) {
        int next = index + 1;
        return next >= limitSize || next >= items.size() ? 0 : next;
    }

    /**
     * index must be valid for items. The view returned by customViewCallback must still be a
     * LinearLayout, because showItem and updateItems cast every flipper child to one.
     */
    public final View createItemView(int index) {
        TextItem item = items.get(index);
        MarqueeTextView mView = new MarqueeTextView(getContext());
        setupMarqueeView(mView, item.getText());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(gravity);
        container.addView(mView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View itemView = container;
        if (customViewCallback != null) {
            itemView = customViewCallback.createChildView(item, itemView);
        }
        return itemView;
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        int[] attr = new int[] { R.attr.length, R.attr.loop, R.attr.setAnimDuration, R.attr.setInterval,
                R.attr.setSingleLine, R.attr.setTextColor, R.attr.setTextSize, R.attr.set_direction, R.attr.set_flags,
                R.attr.set_gravity, R.attr.set_typeface };
        // The getters read by position in attr, so the array order fixes which index means which
        // attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, attr, defStyle, 0);
        interval = ta.getInteger(3, interval);
        singleLine = ta.getBoolean(4, false);
        textColor = ta.getColor(5, textColor);
        maxEms = ta.getColor(0, maxEms);
        if (ta.hasValue(6)) {
            textSize = (int) ta.getDimension(6, textSize);
            textSize = spToPx(context, textSize);
        }
        // 0 means left, 1 center and 2 right; any other value keeps the default of left and
        // vertically centered.
        int tmpGravity = ta.getInt(9, 0);
        switch (tmpGravity) {
        case 1:
            gravity = Gravity.CENTER;
            break;
        case 0:
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            break;
        case 2:
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            break;
        }

        // hasDuration only records whether a duration was given; animDuration falls back to 500
        // ms.
        hasDuration = ta.hasValue(2);
        animDuration = ta.getInt(2, animDuration);

        hasAnimation = ta.hasValue(7);
        animIndex = ta.getInt(7, animIndex);
        // Direction 0 enters from the bottom and leaves at the top, 1 does the reverse, 2 enters
        // from the right and leaves left, and 3 does the reverse. An unknown value keeps the field
        // defaults, and no direction at all gives right-in, left-out.
        if (hasAnimation) {
            switch (animIndex) {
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
            }
        } else { // default right_in_left_out
            inAnimRes = R.anim.hyzs_text_banner_anim_right_in;
            outAnimRes = R.anim.hyzs_text_banner_anim_left_out;
        }

        textFlags = ta.getInt(8, textFlags);
        // 0 adds strike-through and 1 adds underline. Every case keeps anti-aliasing, and the
        // default of -1 maps to plain text.
        switch (textFlags) {
        case 0:
            textFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
            break;
        case 1:
            textFlags = Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG;
            break;
        default:
            textFlags = Paint.ANTI_ALIAS_FLAG;
            break;
        }

        typefaceStyle = ta.getInt(10, typefaceStyle);
        switch (typefaceStyle) {
        case Typeface.NORMAL:
            typefaceStyle = Typeface.NORMAL;
            break;
        case Typeface.BOLD:
            typefaceStyle = Typeface.BOLD;
            break;
        case Typeface.ITALIC:
            typefaceStyle = Typeface.ITALIC;
            break;
        }
        ta.recycle();
        marqueeSpeed = (int) (30 * this.getContext().getResources().getDisplayMetrics().density);
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(flipper);

        // The loop starts here in the constructor, before any items exist. advanceItem skips while
        // items is null, so the timer just keeps reposting.
        startLoop();
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed child's index is also its item index; the size check skips flipper
                // children left over after a shorter list was set.
                int idx = flipper.getDisplayedChild();
                if (itemListener != null && items != null && idx < items.size()) {
                    itemListener.onItemClicked(items.get(idx), idx);
                }
            }
        });
    }

    public final void scheduleNext() {
        // A detached view posts nothing, so the timer stays stopped until startLoop runs again on
        // attach.
        if (detached) {
            return;
        }

        // With limitSize 1 or less, showItem calls stopLoop inside advanceItem, yet the repost
        // below still happens; the next run then finds running false and ends.
        if (running) {
            advanceItem();
            // Example: interval 2000, animDuration 500 and marqueeDelay 0 give a 2500 ms wait.
            this.postDelayed(bannerTask, interval + animDuration + marqueeDelay);
        } else {
            stopLoop();
        }
    }

    /**
     * Loaded animations are cached and reloaded only when missing or when the resource id differs.
     * The duration is set at load time, so a later change to animDuration does not reach a cached
     * animation.
     */
    public final void applyAnimations(int inResId, int outResId) {
        if (inAnimation == null || inAnimRes != inResId) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), inResId);
            anim.setDuration(animDuration);
            inAnimation = anim;
            inAnimRes = inResId;
        }
        flipper.setInAnimation(inAnimation);

        if (outAnimation == null || outAnimRes != outResId) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), outResId);
            anim.setDuration(animDuration);
            outAnimation = anim;
            outAnimRes = outResId;
        }
        flipper.setOutAnimation(outAnimation);
    }

    public final void updateMarquee(MarqueeTextView textView, CharSequence text) {
        textView.setText(text);
        if (textView.getMarqueeEnabled()) {
            // getMeasuredWidth is 0 before the first measure, so at that point any non-empty text
            // counts as overflowing.
            int line_width = textView.getMeasuredWidth();
            int text_width = (int) textView.getPaint().measureText(text.toString());
            if (text_width > line_width) {
                // Overflow divided by speed, plus one second; for example, text of 500 px on a 320
                // px line at 90 px/s gives 2000 + 1000 = 3000 ms.
                marqueeDelay = (int) ((text_width - line_width) * 1000f / marqueeSpeed) + 1000;
            } else {
                marqueeDelay = 0;
            }
        } else {
            marqueeDelay = 0;
        }
    }

    public final void setupMarqueeView(MarqueeTextView textView, CharSequence item) {
        textView.setSingleLine(singleLine);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        textView.getPaint().setFlags(textFlags);
        textView.setTypeface(null, typefaceStyle);
        textView.setSingleLine(true);
        textView.setMaxEms(maxEms);
        textView.setText(item);
        textView.setFocusable(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely.
        textView.setMarqueeRepeatLimit(-1);
        textView.setMarqueeEnable(marqueeEnable);
        // At creation the view has not been measured, so the width is 0. Unlike updateMarquee,
        // text that fits leaves marqueeDelay at its previous value.
        if (marqueeEnable) {
            int line_width = textView.getMeasuredWidth();
            int text_width = (int) textView.getPaint().measureText(item.toString());
            if (text_width > line_width) {
                marqueeDelay = (int) ((text_width - line_width) * 1000f / marqueeSpeed) + 1000;
            }
        } else {
            marqueeDelay = 0;
        }
    }

    /**
     * index must be within both items and the flipper's children. onItemShown fires before the
     * switch and onItemSelected after it.
     */
    public final void showItem(int index) {
        if (itemListener != null) {
            itemListener.onItemShown(items.get(index), index);
        }

        LinearLayout innerLayout = (LinearLayout) flipper.getChildAt(index);
        for (int i = 0; i < innerLayout.getChildCount(); i++) {
            View child = innerLayout.getChildAt(i);
            if (child instanceof MarqueeTextView) {
                MarqueeTextView textView = (MarqueeTextView) child;
                // The item is stored as the text view's tag, and the delay is recomputed for its
                // text so the next post uses it.
                textView.setTag(items.get(index));
                updateMarquee(textView, items.get(index).getText());
            }
        }

        // The switch animates and the loop keeps going only when more than one item is in
        // rotation; otherwise the child is switched without applying animations and the loop
        // stops.
        if (limitSize > 1) {
            applyAnimations(inAnimRes, outAnimRes);
            flipper.setDisplayedChild(index);
            startLoop();
        } else {
            if (index != flipper.getDisplayedChild()) {
                flipper.setDisplayedChild(index);
            }
            stopLoop();
        }

        if (itemListener != null) {
            itemListener.onItemSelected(index);
        }
    }

    public final void advanceItem() {
        synchronized (lock) {
            if (items != null) {
                // Example: showing child 1 with limitSize 3 and 5 items moves to child 2, and then
                // to child 0.
                final int index = flipper.getDisplayedChild();
                showItem(nextIndex(index));
            }
        }
    }

    public void startLoop() {
        if (!this.running && !this.detached) {
            this.running = true;
            // Removing first leaves at most one pending task.
            this.removeCallbacks(bannerTask);
            this.postDelayed(bannerTask, interval + animDuration + marqueeDelay);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
        startLoop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach, so it must be set again after the view is reattached.
        this.itemListener = null;
        this.detached = true;
        stopLoop();
    }

    public void stopLoop() {
        if (this.running) {
            this.running = false;
            this.removeCallbacks(bannerTask);
        }
    }

    public void setItems(List<TextItem> list) {
        updateItems(list);
        // startLoop does nothing if the loop is already running, so the current wait is not
        // restarted.
        startLoop();
    }

    public final void updateItems(final List<TextItem> list) {
        // A null or empty list is ignored, and the previous items stay.
        if (list == null || list.size() == 0) {
            return;
        }
        synchronized (lock) {
            this.items = list;
        }
        final int count = list.size();
        final int flipCount = flipper.getChildCount();
        // A longer list rebuilds every child. A list no longer than the current child count reuses
        // the children and only rewrites the text of the displayed one.
        if (count > flipCount) {
            flipper.removeAllViews();
            for (int i = 0; i < count; i++) {
                flipper.addView(createItemView(i), i);
            }
        } else {
            int index = flipper.getDisplayedChild();
            // Example: showing child 2 of 3 when 2 items arrive resets to child 0 and sets its
            // text to item 0. The other children keep their old text until showItem updates them,
            // and extra children stay but nextIndex never reaches them.
            if (index >= count) {
                index = 0;
                flipper.setDisplayedChild(0);
            }
            final LinearLayout innerLayout = (LinearLayout) flipper.getChildAt(index);
            for (int i = 0; i < innerLayout.getChildCount(); i++) {
                View child = innerLayout.getChildAt(i);
                if (child instanceof MarqueeTextView) {
                    MarqueeTextView textView = (MarqueeTextView) child;
                    textView.setText(items.get(index).getText());
                }
            }
        }
    }

    public void setCustomCallback(ICustomChildViewCallback cb) {
        this.customViewCallback = cb;
    }

    public void setInterval(int sec) {
        // The value goes straight to postDelayed as milliseconds and takes effect at the next
        // post.
        interval = sec;
    }

    public void setItemOnClickListener(ITextBannerItemListener listener) {
        this.itemListener = listener;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public void setMarqueeEnable(boolean marqueeEnable) {
        // Read only in setupMarqueeView, so it applies to item views created after the call.
        this.marqueeEnable = marqueeEnable;
    }

    /**
     * The callback get called every time a text item is shown/selected/clicked
     */
    public interface ITextBannerItemListener {
        /**
         * called when next text item shows
         */
        public void onItemShown(TextItem item, int index);

        /**
         * called when next text item selected
         */
        public void onItemSelected(int index);

        /**
         * called when the displayed text item is clicked
         */
        public void onItemClicked(TextItem item, int index);
    }

    /**
     * Callback to customize child view
     */
    public interface ICustomChildViewCallback {
        /**
         * called when child view need to be created
         */
        public View createChildView(TextItem item, View defaultBgView);
    }

}
