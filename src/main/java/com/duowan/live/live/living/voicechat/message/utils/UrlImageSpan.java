/*
 * Puts a remotely loaded image into a line of text. The constructor starts a Glide bitmap load.
 * Until the bitmap arrives, the span reports the empty placeholder's zero bounds and takes no
 * width. When it arrives, the bitmap becomes a drawable sized to the text view's line height and
 * the text is set again, so the layout measures the span anew through getSize and paints it
 * through draw.
 */
package com.duowan.live.live.living.voicechat.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * An image in a line of text that is loaded from a url: it takes no room until the image
 * arrives, then shows it at the text view's line height (keeping its aspect ratio) and redraws
 * the text view.
 */
public class UrlImageSpan extends ImageSpan {

    /**
     * Held weakly so a pending load does not keep a closed text view alive; if the view is gone
     * when the bitmap arrives, the update is skipped.
     */
    private final WeakReference<TextView> mTextView;
    private Drawable mDrawable;

    public UrlImageSpan(Context context, String url, TextView textView) {
        super(new ColorDrawable(0), ImageSpan.ALIGN_BOTTOM);
        mTextView = new WeakReference<>(textView);
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                TextView view = mTextView.get();
                if (view == null) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(view.getResources(), resource);
                int height = view.getLineHeight();
                // Width keeps the aspect ratio: a 200x100 bitmap with a 40 px line height becomes
                // 80x40. The max stops a division by zero height.
                int width = height * drawable.getIntrinsicWidth() / Math.max(drawable.getIntrinsicHeight(), 1);
                drawable.setBounds(0, 0, width, height);
                mDrawable = drawable;
                // Setting the text again makes the view lay it out anew, so getSize sees the new
                // bounds.
                view.setText(view.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable != null ? mDrawable : super.getDrawable();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // The image stands on the baseline and rises its full height above it, so the line
            // grows to fit it.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Moves the image so its bottom meets the line's bottom.
        canvas.translate(x, bottom - drawable.getBounds().bottom);
        drawable.draw(canvas);
        canvas.restore();
    }
}
