/*
 * Glide callback that fills a UrlDrawable once its bitmap loads and makes the TextView redraw.
 */
package com.duowan.live.live.living.voicechat.message.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

class BitmapTarget extends SimpleTarget<Bitmap> {
    /**
     * Held weakly so a pending load doesn't keep a discarded TextView alive; if the view is gone,
     * the result is dropped.
     */
    private WeakReference<TextView> mTextView;
    private final UrlDrawable urlDrawable;

    BitmapTarget(UrlDrawable urlDrawable, TextView textView) {
        this.urlDrawable = urlDrawable;
        this.mTextView = new WeakReference<>(textView);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (mTextView.get() != null) {
            Drawable drawable = SizeUtil.getDrawable(mTextView.get().getContext(), resource);
            urlDrawable.setDrawable(drawable);
            urlDrawable.setBounds(drawable.getBounds());
            // Setting the same text again forces a new layout, so the span measures the drawable's
            // new bounds.
            mTextView.get().setText(mTextView.get().getText());
            mTextView.get().invalidate();
        }
    }
}
