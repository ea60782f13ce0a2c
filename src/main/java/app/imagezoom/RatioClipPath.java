/*
 * Computes a rectangle with a fixed width-to-height ratio, centered in a layer, and supplies it as
 * a clockwise path along with a white antialiased stroke paint for its border.
 */
package app.imagezoom;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.IClipPathShape;
import com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip.ILayer;
import com.duowan.live.one.util.ScreenUtil2;

/**
 * 按比例居中放在layer内的剪裁框
 */
public class RatioClipPath implements IClipPathShape {

    public final Paint paint;
    /**
     * Field initializers run before the constructor body, so the paint set up below receives the
     * converted pixel width.
     */
    public final int strokeWidth = ScreenUtil2.dpToPx(1.5f);

    public float ratio = 1f;

    public RatioClipPath(float ratio) {
        L.debug("ZoomImageView", "ClipPathRatio:" + ratio);
        this.ratio = ratio;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    public RectF computeClipRect(ILayer layer) {
        int w;
        int h;
        // Wide ratios start from the full width minus one stroke on each side, tall ratios from
        // the full height. If the other side then overflows, it is clamped to the layer and the
        // first side is rescaled. For a 1000x500 layer, a 4 px stroke and ratio 16/9, the width is
        // 992 and the height 558, which clamps to 500, giving a width of 888 centered at x 56, y
        // 0.
        if (ratio >= 1) {
            w = layer.width() - strokeWidth * 2;
            h = (int) (w / ratio);
            if (h > layer.height()) {
                h = layer.height();
                w = (int) (h * ratio);
            }
        } else {
            h = layer.height() - strokeWidth * 2;
            w = (int) (h * ratio);
            if (w > layer.width()) {
                w = layer.width();
                h = (int) (w / ratio);
            }
        }
        int offsetX = layer.width() / 2 - w / 2;
        int offsetY = layer.height() / 2 - h / 2;
        return new RectF(offsetX, offsetY, offsetX + w, offsetY + h);

    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public Path createClipPath(ILayer layer) {
        Path p = new Path();
        p.addRect(computeClipRect(layer), Path.Direction.CW);
        return p;
    }
}
