/*
 * A RelativeLayout that holds an optional ImageView, a bitmap reference and a recycle flag;
 * setGray dims the image by lowering its saturation through a color filter.
 */
package com.dallevex.live.sytavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CircleImage extends RelativeLayout {
    public ImageView imageView;
    public Bitmap bitmap = null;
    public Boolean needRecycle = true;

    public CircleImage(Context context) {
        super(context);
    }

    public void setGray(boolean gray) {
        if (imageView != null) {
            if (gray) {
                ColorMatrix cm = new ColorMatrix();
                // A saturation of 0.4 keeps 40 percent of the color intensity rather than going
                // fully gray; passing false removes the filter entirely.
                cm.setSaturation(0.4f);
                ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                imageView.setColorFilter(grayColorFilter);
            } else {
                imageView.setColorFilter(null);
            }
        }
    }

    public void setNeedRecyle(Boolean isNeedRecyle) {
        needRecycle = isNeedRecyle;
    }
}
