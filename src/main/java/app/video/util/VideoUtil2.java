package app.video.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.dallevex.svkit.edit.SvVideoResolution;

/**
 * Helpers of the video editor's timeline views.
 */
public class VideoUtil2 {

    /**
     * A short haptic tick (e.g. when a dragged track snaps to a mark); nothing on devices without
     * a vibrator.
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * The clockwise rotation, in degrees (0, 90, 180 or 270), that a picture's EXIF orientation
     * asks for; 0 when there is none or the file can't be read.
     */
    public static int getImageRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The edit screens' ratio type of a picture of width x height: 0 16:9, 1 9:16, 2 1:1, 3 4:3,
     * 4 3:4; -1 (free) when it is none of them.
     */
    public static int getVideoRatioType(int width, int height) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        float ratio = (float) width / height;
        float[] ratios = {16f / 9f, 9f / 16f, 1f, 4f / 3f, 3f / 4f};
        for (int type = 0; type < ratios.length; type++) {
            if (Math.abs(ratio - ratios[type]) < 0.01f * ratios[type]) {
                return type;
            }
        }
        return -1;
    }

    /**
     * The resolution that a timeline of the given ratio type is edited at: the short side at
     * SvVideoResolution.BASE_PIXEL; a free ratio (-1) keeps the picture's own shape (even sides).
     */
    public static SvVideoResolution getVideoEditResolution(int ratioType, int width, int height) {
        int base = SvVideoResolution.BASE_PIXEL;
        switch (ratioType) {
            case 0:
                return new SvVideoResolution(base * 16 / 9, base, SvVideoResolution.DEFAULT_FPS);
            case 1:
                return new SvVideoResolution(base, base * 16 / 9, SvVideoResolution.DEFAULT_FPS);
            case 2:
                return new SvVideoResolution(base, base, SvVideoResolution.DEFAULT_FPS);
            case 3:
                return new SvVideoResolution(base * 4 / 3, base, SvVideoResolution.DEFAULT_FPS);
            case 4:
                return new SvVideoResolution(base, base * 4 / 3, SvVideoResolution.DEFAULT_FPS);
            default:
                if (width <= 0 || height <= 0) {
                    return new SvVideoResolution();
                }
                int w = width <= height ? base : Math.round((float) base * width / height);
                int h = width <= height ? Math.round((float) base * height / width) : base;
                return new SvVideoResolution(w / 2 * 2, h / 2 * 2, SvVideoResolution.DEFAULT_FPS);
        }
    }
}
