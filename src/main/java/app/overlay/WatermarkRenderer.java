package app.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;

/**
 * Draws the room watermark (the watermark image, when one is stored at watermarkPath, with the
 * room number under it) and places it in the top-right corner of the picture.
 */
public class WatermarkRenderer {

    /** Local file of the watermark image; empty while none is stored. */
    public static String watermarkPath = "";

    private static final float TEXT_SIZE = 24f;
    private static final float MARGIN_RATIO = 0.02f;
    /** Width of the watermark as a share of the picture's long side. */
    private static final float WIDTH_RATIO = 0.15f;

    public static String getWatermarkPath() {
        return watermarkPath;
    }

    /**
     * On a colour channel the text is white; otherwise light grey, which reads on both dark and
     * light pictures.
     */
    public static Bitmap drawWatermark(String path, boolean colorful, int roomId) {
        Bitmap image = null;
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            image = BitmapFactory.decodeFile(path);
        }
        String text = String.valueOf(roomId);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(colorful ? Color.WHITE : Color.LTGRAY);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        int textWidth = (int) Math.ceil(paint.measureText(text));
        int textHeight = (int) Math.ceil(paint.descent() - paint.ascent());
        int width = Math.max(textWidth, image == null ? 0 : image.getWidth()) + 4;
        int height = textHeight + (image == null ? 0 : image.getHeight()) + 4;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float top = 2;
        if (image != null) {
            canvas.drawBitmap(image, width - image.getWidth() - 2, top, null);
            top += image.getHeight();
            image.recycle();
        }
        canvas.drawText(text, width - textWidth - 2, top - paint.ascent(), paint);
        return out;
    }

    /**
     * The watermark's place as fractions of the picture (longSide wide, shortSide high), in the
     * top-right corner, keeping the bitmap's aspect ratio.
     */
    public static RectF computeWatermarkRect(Bitmap watermark, int longSide, int shortSide) {
        if (watermark == null || longSide <= 0 || shortSide <= 0) {
            return new RectF(0, 0, 0, 0);
        }
        float width = WIDTH_RATIO;
        float height = width * longSide * watermark.getHeight() / (watermark.getWidth() * (float) shortSide);
        float right = 1f - MARGIN_RATIO;
        float top = MARGIN_RATIO * longSide / shortSide;
        return new RectF(right - width, top, right, top + height);
    }
}
