package com.dallevex.ciku.master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.View;

import tk.d_2;

/**
 * Stand-in for the view-based cache stuffer of the vendor's renamed DanmakuFlameMaster fork (no
 * served artifact): a subclass makes and binds a view holder per item, and the danmaku view draws
 * each item through drawDanmaku.
 */
public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {

    private final DanmakuDrawConfig mConfig = new DanmakuDrawConfig();
    private VH mHolder;

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH holder, d_2 danmaku,
                                          AndroidDisplayer.DisplayerConfig config, TextPaint paint);

    /** Called when an item is added, before it is first drawn. */
    public void prepare(d_2 danmaku, boolean isPreload) {
    }

    /** Called when an item leaves the screen. */
    public void releaseResource(d_2 danmaku) {
    }

    /** Binds the item to the (single, reused) holder, lays it out and draws it at (left, top). */
    public void drawDanmaku(d_2 danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (mHolder == null) {
            mHolder = onCreateViewHolder(0);
        }
        onBindViewHolder(0, mHolder, danmaku, mConfig, paint);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mHolder.measure(unspecified, unspecified);
        mHolder.layout(0, 0, mHolder.itemView.getMeasuredWidth(), mHolder.itemView.getMeasuredHeight());
        canvas.save();
        canvas.translate(left, top);
        mHolder.draw(canvas, mConfig);
        canvas.restore();
    }

    private static class DanmakuDrawConfig extends AndroidDisplayer.DisplayerConfig {
    }

    public static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void measure(int widthSpec, int heightSpec) {
            itemView.measure(widthSpec, heightSpec);
        }

        public void layout(int l, int t, int r, int b) {
            itemView.layout(l, t, r, b);
        }

        public void draw(Canvas canvas, AndroidDisplayer.DisplayerConfig config) {
            itemView.draw(canvas);
        }
    }
}
