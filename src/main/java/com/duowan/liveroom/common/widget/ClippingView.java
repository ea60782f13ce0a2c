/*
 * Covers the view with an opaque mask that has holes cut out wherever the listed circles and
 * rectangles lie. onSizeChanged creates an alpha-only bitmap and a canvas the size of the view. On
 * each draw the mask is refilled fully opaque, every shape is drawn onto it with XOR, and the
 * result is drawn onto the view. Nothing is drawn until a size has been set. Callers fill the
 * public lists and then trigger a redraw.
 */
package com.duowan.liveroom.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import util.SafeLists;

public class ClippingView extends View {

    public Canvas maskCanvas;
    public Bitmap maskBitmap;

    public ArrayList<CircleRegion> circles = new ArrayList<>();
    public ArrayList<Rect> rects = new ArrayList<>();

    public ClippingView(Context context) {
        super(context);
        init();
    }

    public ClippingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ClippingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public final void drawCircles(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With XOR, a shape drawn over opaque mask pixels clears them (alpha 1 + 1 − 2·1·1 = 0).
        // Where two shapes overlap, the second shape draws over cleared pixels and makes them
        // opaque again (0 + 1 − 0 = 1).
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        for (int i = 0; i < circles.size(); i++) {
            CircleRegion circle = SafeLists.get(circles, i, null);
            canvas.drawCircle(circle.centerX, circle.centerY, circle.radius, paint);
        }
    }

    public final void drawRects(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        for (int i = 0; i < rects.size(); i++) {
            Rect rect = SafeLists.get(rects, i, null);
            canvas.drawRect(rect, paint);
        }
    }

    public final Paint paint = new Paint();

    @Override
    public void onDraw(Canvas canvas) {

        final Canvas maskCanvas = this.maskCanvas;
        final Bitmap maskBitmap = this.maskBitmap;

        if (maskCanvas != null && maskBitmap != null) {
            // Refilling with alpha 255 before each draw removes the holes cut in the last frame,
            // so shapes taken out of the lists do not leave holes behind.
            maskCanvas.drawARGB(255, 0, 0, 0);

            drawCircles(maskCanvas);
            drawRects(maskCanvas);

            paint.setAlpha(255);
            // The bitmap is alpha-only, so it is drawn in the paint's colour. The paint is never
            // given a colour, so the mask shows as the default black.
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The mask is recreated at every size change, so it always matches the view's current
        // width and height.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);
    }

    public final void init() {
        // A plain View skips onDraw unless this flag is cleared. Without this call the mask would
        // never be drawn.
        setWillNotDraw(false);
    }

    public static class CircleRegion {
        public float centerX;
        public float centerY;
        public float radius;
    }

}
