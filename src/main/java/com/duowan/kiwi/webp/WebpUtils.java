/*
 * Static helpers that turn webp data into Android images through WebpJni. They decode a still
 * image to a Bitmap, read a stream into bytes (used by WebpShowHelper), build Bitmaps from decoded
 * frame buffers, clear a frame's rectangle in a copy of the previous frame, recognise webp urls,
 * and wrap decoded animation frames as DrawableFrames.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.live.webp.bean.DrawableFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WebpUtils {

    /**
     * The decoder reports width and height through one-element arrays. The bytes are read as ints
     * in ByteBuffer's default big-endian order; for example, 10x10 gives 400 bytes and 100 ints.
     */
    public static Bitmap webpToBitmap(byte[] webp)
    {
        int[] width = new int[]{0};
        int[] height = new int[]{0};
        byte[] decodeData = WebpJni.webPDecodeARGB(webp, webp.length, width, height);
        int w = width[0];
        int h = height[0];
        int[] pixels = new int[decodeData.length / 4];
        ByteBuffer.wrap(decodeData).asIntBuffer().get(pixels);
        Bitmap bmp = Bitmap.createBitmap(pixels,  w, h,Bitmap.Config.ARGB_8888);
        return bmp;
    }

    /**
     * Reads 1 KB chunks until the end of the stream. An IOException stops reading and returns what
     * was read so far; the finally block closes the stream either way.
     */
    public static byte[] streamToBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024]; // 用数据装
        int len = -1;
        try {
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    /**
     * Makes the frame's rectangle transparent with the CLEAR mode. For example, offsets 10,20 with
     * size 30x40 clear (10,20) to (40,60).
     */
    private static void clearArea(WebpFrameData frameData, Canvas canvas) {

        int left = frameData.mXOffset;
        int top = frameData.mYOffset;
        int right = frameData.mFrameWidth + left;
        int bottom = frameData.mFrameHeight + top;

        Path path = new Path();
        path.moveTo(left, top);
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.close();
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, p);
    }

    public static Bitmap generateWebpFrameBitmap(WebpFrameData frameData) {

        return generateWebpFrameBitmap2(frameData);
    }

    /**
     * Creates a new Bitmap on every call; the frame buffer must hold width*height*4 bytes.
     */
    public static Bitmap generateWebpFrameBitmap2(WebpFrameData frameData) {

        Bitmap frameBmp = null;
        frameBmp = Bitmap.createBitmap(frameData.mFrameWidth, frameData.mFrameHeight, Bitmap.Config.ARGB_8888);
        frameData.mFramedata.rewind();
        frameBmp.copyPixelsFromBuffer(frameData.mFramedata);

        return frameBmp;
    }

    /**
     * Works on a mutable copy, so preFrameBmp itself is left unchanged.
     */
    public static Bitmap clearWebpFrameBitmap(Bitmap preFrameBmp,WebpFrameData frameData)
    {
        Bitmap frameBmp = preFrameBmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(frameBmp);
        clearArea(frameData, canvas);
        return frameBmp;
    }

    /** Whether the url names a webp file: its path, before any query, ends in ".webp". */
    public static boolean isWebpUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase().endsWith(".webp");
    }

    /**
     * Decodes every frame of the webp file at path, each with its delay in ms and its index. Null
     * when the file can't be opened; empty when nothing could be decoded.
     */
    public static List<DrawableFrame> webpToDrawableFrames(Context context, String path) {
        return toDrawableFrames(context, WebpJni.decodeWebpAnim(path));
    }

    /** The same for a webp read from the stream; url only names where it came from. */
    public static List<DrawableFrame> webpToDrawableFrames(Context context, InputStream in, String url) {
        return toDrawableFrames(context, WebpJni.decodeWebpAnim(in));
    }

    /**
     * Skips null frames and frames without a bitmap, and numbers the rest by their position in the
     * result, so indices stay contiguous. For example, [a, null, b] gives indices 0 and 1.
     */
    private static List<DrawableFrame> toDrawableFrames(Context context, List<WebpJni.FrameData> frames) {
        if (frames == null) {
            return null;
        }
        List<DrawableFrame> result = new ArrayList<>(frames.size());
        for (WebpJni.FrameData frame : frames) {
            if (frame == null || frame.mBitmap == null) {
                continue;
            }
            DrawableFrame drawableFrame = new DrawableFrame(new BitmapDrawable(context.getResources(), frame.mBitmap),
                    frame.mFrameDelay);
            drawableFrame.index = result.size();
            result.add(drawableFrame);
        }
        return result;
    }
}
