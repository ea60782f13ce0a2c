package app.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import math.MathUtils2;
import util.SafeArrays;

/**
 * A fast scroller for the ListView. Section data is taken from the
 * adapter when it implements SectionIndexer.
 */
public class FastScroller {
    // The different visibility states of the scroller.
    // IDLE     The scroller is hidden.
    // FADE_IN  The scroller is fading in, then goes to HOLDING.
    // HOLDING  The scroller is shown and stays until released.
    // FADE_OUT The scroller waits, then fades out to IDLE.
    private static final int IDLE     = 0;
    private static final int FADE_IN  = 1;
    private static final int HOLDING  = 2;
    private static final int FADE_OUT = 3;

    /**
     * The only message the handler uses. scheduleFade removes any pending copy first, so at most
     * one fade tick is ever queued.
     */
    private static final int MSG_FADE = 0;

    public int state = IDLE;     // Current state.

    // The ListView to scroll and its section data.
    public ListView listView = null;
    public SectionIndexer indexer = null;
    public int currentSection = -1;
    public String[] sections = null;
    public boolean dragging = false; // Is user dragging the Scroller.

    // Cached data and bounds.
    public int viewWidth; // Listview's width in pixels.
    public int viewHeight; // Listview's height in pixels.
    public float density;
    public float scaledDensity;
    public RectF bounds;
    public float thumbWidth;
    public float cornerRadius;
    public float padding;

    public float alpha;

    // A handler to coordinate fading in or out.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);

            // Each tick acts on the current state, not on anything in the message.
            switch (state) {
                case FADE_IN:
                    // Closes 20% of the remaining gap per 10 ms tick: 0, 0.2, 0.36, 0.488… It
                    // passes 0.9 after 11 ticks, about 110 ms.
                    alpha += (1 - alpha) * 0.2;
                    if (alpha > .9) {
                        alpha = 1;
                        setState(HOLDING);
                    }
                    listView.invalidate();
                    // This tick is queued even after the switch to HOLDING, so it arrives there 10
                    // ms later.
                    scheduleFade(10);
                    break;
                case HOLDING:
                    // A tick that arrives while HOLDING starts the fade-out delay.
                    setState(FADE_OUT);
                    break;
                case FADE_OUT:
                    // Keeps 80% per tick, so it falls from 1 below 0.1 after 11 ticks.
                    // setState(IDLE) cancels ticks, but the tick queued next is still sent and
                    // ignored, because IDLE has no case.
                    alpha -= alpha * 0.2;
                    if (alpha < .1) {
                        alpha = 0;
                        setState(IDLE);
                    }
                    listView.invalidate();
                    scheduleFade(10);
                    break;
            }
        }
    };

    /**
     * @param ctx The context of the application.
     * @param listView The list to scroll.
     */
    public FastScroller(Context ctx, ListView listView) {
        density = ctx.getResources().getDisplayMetrics().density;
        scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;

        setAdapter(listView.getAdapter());

        thumbWidth = 20 * density;
        padding = 10 * density;
        cornerRadius = 5 * density;
    }

    /**
     * Is the touch coordinate over this scroller view?
     *
     * @param x The x value to test.
     * @param y The y value to test.
     *
     * @return Return true if the provided coordinates are inside the scroller tab area.
     */
    public boolean isTouchInside(float x, float y) {
        // bounds is set only in layout, so layout must run before this and draw. No right edge is
        // tested, so a touch in the padding right of the track also counts.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    /**
     * Draws the scroller to the Canvas.
     *
     * @param c Canvas in which to draw the view.
     */
    public void draw(Canvas c) {
        if (state == IDLE) {
            return;
        }

        final Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The track background reaches at most 64 of 255 when alpha is 1.
        paint.setAlpha((int)(64 * alpha));
        paint.setAntiAlias(true);
        c.drawRoundRect(bounds, 5 * density, 5 * density, paint);

        if (sections != null && sections.length > 0) {
            if (currentSection >= 0) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(Color.BLACK);
                // The preview uses a fixed alpha and does not fade with the scroller.
                previewPaint.setAlpha(96);
                previewPaint.setAntiAlias(true);
                previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(Color.WHITE);
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(50 * scaledDensity);

                float previewTextWidth = previewTextPaint.measureText(SafeArrays.getString(sections, currentSection,""));
                // Square side = text height plus cornerRadius on each side. The square is centred
                // in the view.
                float previewSize = 2 * cornerRadius + previewTextPaint.descent() - previewTextPaint.ascent();
                RectF previewRect = new RectF((viewWidth - previewSize) / 2
                                              , (viewHeight - previewSize) / 2
                                              , (viewWidth - previewSize) / 2 + previewSize
                                              , (viewHeight - previewSize) / 2 + previewSize);

                c.drawRoundRect(previewRect, 5 * density, 5 * density, previewPaint);
                c.drawText(SafeArrays.getString(sections, currentSection,"")
                        , previewRect.left + (previewSize - previewTextWidth) / 2 - 1
                        , previewRect.top + cornerRadius - previewTextPaint.ascent() + 1, previewTextPaint);
            }

            Paint sectionPaint = new Paint();
            sectionPaint.setColor(Color.WHITE);
            sectionPaint.setAlpha((int)(255 * alpha));
            sectionPaint.setAntiAlias(true);
            sectionPaint.setTextSize(12 * scaledDensity);

            // Splits the track, minus top and bottom padding, evenly among sections. For example,
            // (500 - 20) / 24 = 20 px each.
            float sectionHeight = (bounds.height() - 2 * padding) / MathUtils2.max(sections.length, 1);
            float textHeight = sectionPaint.descent() - sectionPaint.ascent();
            // Centres each label vertically inside its slot.
            float textPadding = (sectionHeight - textHeight) / 2;

            for (int i = 0; i < sections.length; i++) {
                float sectionWidth = sectionPaint.measureText(SafeArrays.getString(sections, i, ""));

                c.drawText(SafeArrays.getString(sections, i, "")
                        , bounds.left + (thumbWidth - sectionWidth) / 2
                        , bounds.top + padding + i * sectionHeight + textPadding - sectionPaint.ascent(), sectionPaint);
            }
        }
    }


    /**
     * Schedules the next fade step after a set delay.
     */
    public final void scheduleFade(long delay) {
        // Replaces any pending tick, so repeated calls only move the timer.
        handler.removeMessages(MSG_FADE);
        handler.sendEmptyMessageAtTime(MSG_FADE, SystemClock.uptimeMillis() + delay);
    }


    /**
     * Maps a y coordinate to the section under it.
     *
     * @param y The y coordinate.
     *
     * @return The index of the section.
     */
    public final int sectionForY(float y) {
        // With no sections, every y maps to section 0.
        if (sections == null || sections.length == 0) {
            return 0;
        }

        if (y < bounds.top + padding) {
            return 0;
        }

        // Values at or below the bottom padding clamp to the last section.
        if (y >= bounds.top + bounds.height() - padding) {
            return sections.length - 1;
        }

        // The slot height is held to at least 1 px so the division never uses zero or a negative
        // value. Example: with a 20 px slot, y 55 px below top + padding gives section 2.
        return (int)((y - bounds.top - padding)
                / MathUtils2.max((bounds.height() - 2 * padding) / MathUtils2.max(sections.length, 1), 1));
    }

    /**
     * Notify the scroller that the view scroll has stopped.
     */
    public void onScrollStopped() {

        if (state == HOLDING) {
            setState(FADE_OUT);
        }
    }

    /**
     * Starts the fade-in, or restarts the fade-out delay.
     */
    public void show() {
        if (state == IDLE) {
            setState(FADE_IN);
        } else if (state == FADE_OUT) {
            // Re-entering FADE_OUT resets alpha to 1 and restarts the 3 s wait. FADE_IN and
            // HOLDING are left as they are.
            setState(FADE_OUT);
        }
    }

    /**
     * Updates the cached size and bounds when the ListView's size changes.
     */
    public void layout(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        // A right-aligned column thumbWidth wide, inset by padding from the right, top and bottom
        // edges.
        bounds = new RectF(w - padding - thumbWidth
                , padding, w - padding, h - padding);
    }

    /**
     * Handles touch events.
     *
     * @param ev The touch event.
     *
     * @return Returns true if the event was consumed.
     */
    public boolean handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While dragging, every move is consumed, even outside the track. Only moves
                // inside it change the section.
                if (dragging) {
                    if (isTouchInside(ev.getX(), ev.getY())) {
                        int section = sectionForY(ev.getY());

                        currentSection = section;

                        if (indexer != null) {
                            listView.setSelection(indexer.getPositionForSection(section));
                        }
                    }

                    return true;
                }

                break;
            case MotionEvent.ACTION_DOWN:
                // A press is taken only while the scroller is visible and lands on the track.
                // HOLDING cancels any pending fade.
                if (state != IDLE) {
                    if (isTouchInside(ev.getX(), ev.getY())) {
                        setState(HOLDING);
                        dragging = true;

                        int section = sectionForY(ev.getY());

                        currentSection = section;

                        if (indexer != null) {
                            listView.setSelection(indexer.getPositionForSection(section));
                        }

                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // -1 hides the centre preview.
                    currentSection = -1;
                }

                if (state == HOLDING) {
                    setState(FADE_OUT);
                }

                break;
        }

        // ACTION_UP and every ignored event return false.
        return false;
    }

    /**
     * Takes the section data from the adapter if it is a SectionIndexer.
     *
     * @param adapter The adapter the scroller is attached to.
     */
    public void setAdapter(Adapter adapter) {
        // Other adapters leave the earlier indexer and sections in place.
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer)adapter;
            // getSections must return a String[] for this cast to succeed.
            sections = (String[])indexer.getSections();
        }
    }

    /**
     * Moves the scroller to the new state.
     *
     * @param state The new state of the scroller.
     */
    public final void setState(int state) {
        // Out-of-range values are ignored, and the current state is kept.
        if (state < IDLE || state > FADE_OUT) {
            return;
        }

        this.state = state;

        switch (state) {
            case IDLE:
                // IDLE and HOLDING both cancel the pending tick. HOLDING then stays until touch or
                // scroll code moves it on.
                handler.removeMessages(MSG_FADE);

                break;
            case FADE_IN:
                alpha = 0f;
                scheduleFade(0);

                break;
            case HOLDING:
                handler.removeMessages(MSG_FADE);

                break;
            case FADE_OUT:
                alpha = 1f;
                // Waits 3 s at full alpha before the first fade-out tick.
                scheduleFade(3000);

                break;
        }
    }

}
