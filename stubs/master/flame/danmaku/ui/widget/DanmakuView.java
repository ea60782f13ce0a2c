package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dallevex.ciku.master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tk.d_2;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku, no served artifact): a plain
 * view that scrolls each added item once from the right edge to the left, in rows, drawing it
 * through the cache stuffer, and hands it back to the stuffer when it is gone.
 */
public class DanmakuView extends View {

    private static final int ROWS = 4;

    private final List<d_2> mItems = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private ViewCacheStuffer<?> mStuffer;
    private float mSpeedFactor = 1f;
    private boolean mStarted;
    private boolean mPaused;
    private int mNextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCacheStuffer(ViewCacheStuffer<?> stuffer) {
        mStuffer = stuffer;
    }

    /** 1 is the normal speed: an item crosses the view in its duration. */
    public void setScrollSpeedFactor(float factor) {
        mSpeedFactor = factor > 0 ? factor : 1f;
    }

    public void addDanmaku(d_2 danmaku) {
        if (mStuffer != null) {
            mStuffer.prepare(danmaku, false);
        }
        danmaku.row = mNextRow;
        mNextRow = (mNextRow + 1) % ROWS;
        mItems.add(danmaku);
        invalidate();
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        invalidate();
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        invalidate();
    }

    public void release() {
        mStarted = false;
        for (d_2 item : mItems) {
            if (mStuffer != null) {
                mStuffer.releaseResource(item);
            }
        }
        mItems.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || mStuffer == null) {
            return;
        }
        int rowHeight = Math.max(1, getHeight() / ROWS);
        Iterator<d_2> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            d_2 item = iterator.next();
            if (item.w()) {
                mStuffer.releaseResource(item);
                iterator.remove();
                continue;
            }
            // From the right edge to one view width past the left edge in the item's duration.
            float progress = (SystemClock.uptimeMillis() - item.startTime) * mSpeedFactor
                    / Math.max(1L, item.duration);
            float left = getWidth() - progress * getWidth() * 2;
            mPaint.setTextSize(item.k);
            mStuffer.drawDanmaku(item, canvas, left, item.row * rowHeight, mPaint);
        }
        if (!mItems.isEmpty() && !mPaused) {
            postInvalidateOnAnimation();
        }
    }
}
