/*
 * Gives the top and bottom strip views a blurred copy of the part of the background image that
 * lies under each of them. blur() is the entry point and runs doBlur() at once only when all three
 * views have a nonzero width; otherwise it waits for the next layout pass. doBlur() builds the
 * image view's drawing cache once and passes it to applyBlur() for each strip. applyBlur() crops
 * the cache to the strip's bounds, shrinks the crop, blurs it with RenderScript and sets it as the
 * strip's background.
 */
package com.dallevex.game.virtual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

public class TelbeRaBlurHelper {

    private static final String TAG = "TelbeRaBlurHelper";
    /**
     * Crops are shrunk to 80% before blurring; for example, a 1000x200 crop becomes 800x160, which
     * is the size of the final background bitmap.
     */
    private static final float BLUR_SCALE = 0.8F;
    /**
     * Passed to ScriptIntrinsicBlur.setRadius, which accepts radii greater than 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 12.0F;

    public ImageView bgImageView;
    public View bgTopView;
    public View bgBottomView;

    public TelbeRaBlurHelper(View rootView) {
        this.bgImageView = rootView.findViewById(R.id.imgSolriDexBg);
        this.bgTopView = rootView.findViewById(R.id.viewSolriDexBgTop);
        this.bgBottomView = rootView.findViewById(R.id.viewSolriDexBgBottom);
    }

    public void blur() {
        L.info(TAG, "blur");
        ViewTreeObserver observer = bgImageView.getViewTreeObserver();
        // A zero width means layout has not run yet, so crop sizes and offsets would be
        // meaningless; the blur is deferred until layout has run.
        if (bgImageView.getWidth() != 0 && bgTopView.getWidth() != 0 && bgBottomView.getWidth() != 0) {
            doBlur();
            return;
        } else {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself before blurring, so the blur runs once rather
                    // than on every later layout pass.
                    bgImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    doBlur();
                }
            });
        }
    }    


    //缩放图片
    public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // 比例
        float sx = scale;
        float sy = scale;
        // 得到图片的宽，高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // With filtering on, createBitmap resamples the whole source through the matrix, so the
        // result measures width*scale by height*scale.
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix,
                true);
        return newbmp;
    }

    public Bitmap cropToView(Bitmap bitmap, View view) {
        // Bitmap.createBitmap rejects a zero width or height, which is why blur() waits for
        // laid-out views.
        Bitmap outputBitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        // Shifting the canvas by the view's negative left and top puts the source pixel at the
        // view's position at (0,0); with top 600, source row 600 becomes output row 0, and
        // anything outside the output is clipped.
        canvas.translate(-view.getLeft(), -view.getTop());
        canvas.drawBitmap(bitmap, 0, 0, null);

        return outputBitmap;
    }


    @SuppressLint("NewApi")
    public void applyBlur(Context context, Bitmap inputBitmap, View targetView, float blurRadius) {
        // 裁剪并缩小 Bitmap
        Bitmap targetBitmap = cropToView(inputBitmap, targetView);
        Bitmap outputBitmap = scaleBitmap(targetBitmap, BLUR_SCALE);

        // 使用 RenderScript 进行模糊处理
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, outputBitmap);
        // The blur runs in place: the same allocation is both the script input and the forEach
        // output, and copyTo writes the result back into the scaled bitmap.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, input.getElement());
        blurScript.setInput(input);
        blurScript.setRadius(blurRadius);
        blurScript.forEach(input);
        input.copyTo(outputBitmap);

        // 将模糊处理后的位图设置为目标视图的背景
        Drawable drawable = new BitmapDrawable(context.getResources(), outputBitmap);
        targetView.setBackground(drawable);

        // Each call creates and destroys its own RenderScript context, so one blur() pass creates
        // two.
        rs.destroy();
    }

    public final void doBlur() {
        L.info(TAG, "doBlur");
        bgImageView.buildDrawingCache();
        Bitmap bitmap = bgImageView.getDrawingCache();
        // getDrawingCache can return null, for example for a view of zero size; in that case
        // neither strip is changed.
        if (null == bitmap) {
            L.info(TAG, "doBlur error");
            return;
        }

        // Both crops are drawn from the drawing-cache bitmap before the cache is destroyed.
        applyBlur(bgImageView.getContext(), bitmap, bgTopView, BLUR_RADIUS);
        applyBlur(bgImageView.getContext(), bitmap, bgBottomView, BLUR_RADIUS);
        bgImageView.destroyDrawingCache();
    }


}
