/*
 * Renders text as a QR code bitmap and can stamp a logo at its center. createQrCode encodes the
 * content with ZXing into a bit matrix and paints it as black and white ARGB pixels. When a logo
 * is given, it passes that bitmap to overlayLogo, which draws both onto a new bitmap of the same
 * size.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import util.SafeArrays;
import util.SafeMaps;
import math.MathUtils2;

/**
 * 二维码生成器
 */
public class QrCodeGenerator {

    /**
     * Returns null if either bitmap is null or the code has no area. Returns the code itself if
     * the logo has no area.
     */
    public static Bitmap overlayLogo(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return null;
        }
        int srcWidth = qrCode.getWidth();
        int srcHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }

        // Sizes the logo to a fifth of the code's width, and the same factor is used for its
        // height. A 500 px code and a 200 px logo give 500 / 5 / 200 = 0.5, so the logo is drawn
        // 100 px wide.
        float scaleWidth = srcWidth * 1.0f / 5 / MathUtils2.max(logoWidth, 1);

        Bitmap bmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        cv.drawBitmap(qrCode, 0, 0, null);
        // Scaling about the canvas center, then drawing the logo centered in unscaled coordinates,
        // keeps the shrunk logo centered.
        cv.scale(scaleWidth, scaleWidth, srcWidth * 0.5f, srcHeight * 0.5f);
        cv.drawBitmap(logo, (srcWidth - logoWidth) * 0.5f, (srcHeight - logoHeight) * 0.5f, null);

        return bmp;
    }

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logoBitmap) {
        if (content == null || "".equals(content)) {
            return null;
        }

        try {
            Map<EncodeHintType, Object> map = new HashMap<>();
            SafeMaps.put(map, EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the most redundancy for the modules the logo covers, and margin 0
            // drops the quiet zone.
            SafeMaps.put(map, EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            SafeMaps.put(map, EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, map);
            // Pixels are stored row by row, so (x, y) sits at y * width + x.
            int[] arraryPiexl = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        SafeArrays.set(arraryPiexl, y * width + x, 0xFF000000);
                    } else {
                        SafeArrays.set(arraryPiexl, y * width + x, 0xFFFFFFFF);
                    }
                }
            }
            Bitmap qrBitmapImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmapImage.setPixels(arraryPiexl, 0, width, 0, 0, width, height);

            if (logoBitmap != null) {
                qrBitmapImage = overlayLogo(qrBitmapImage, logoBitmap);
            }

            return qrBitmapImage;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
