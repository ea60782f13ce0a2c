/*
 * A handle from initWebpAnim keys a parsed decoder in a static map, and each
 * decodeWebpAnimNextFrame call draws the next frame onto that decoder's lasting canvas, copies the
 * whole canvas into the caller's direct ByteBuffer and advances the frame index and summed
 * timestamp, so frames come only in order. Past the last frame it answers null until
 * resetWebpAnimDecoder rewinds the index. It also answers null for an unknown handle or a buffer
 * that is not a ByteBuffer. deinitWebpAnim drops the map entry.
 */
package com.dallevex.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native WebP decoder library ("webp", no registry serves it): reads the
 * animated WebP container (VP8X, ANIM, ANMF) in Java, decodes each frame's bitstream with
 * BitmapFactory and composes the frames on a canvas of the animation's size, as the library's
 * animation decoder does. Handles are keys of the decoders held here; buffers are direct buffers.
 */
public class WebpJni {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Decoder> DECODERS = new ConcurrentHashMap<>();

    private static class Frame {
        int x, y, width, height, duration;
        boolean blend, disposeToBackground;
        byte[] webp;
    }

    private static class Decoder {
        int width, height;
        final List<Frame> frames = new ArrayList<>();
        int next;
        int timestamp;
        Bitmap canvas;
    }

    public static final long createWebpData() {
        return NEXT_HANDLE.getAndIncrement();
    }

    public static final WebpInfo initWebpAnim(long pWebpData, byte[] webpData, int webpDataSize) {
        WebpInfo info = new WebpInfo();
        Decoder decoder = parse(webpData, webpDataSize);
        if (decoder == null || decoder.frames.isEmpty()) {
            return info;
        }
        decoder.canvas = Bitmap.createBitmap(decoder.width, decoder.height, Bitmap.Config.ARGB_8888);
        long handle = NEXT_HANDLE.getAndIncrement();
        DECODERS.put(handle, decoder);
        info.mFrameCount = decoder.frames.size();
        info.mFrameWidth = decoder.width;
        info.mFrameHeight = decoder.height;
        info.pWebpAnimDecoder = handle;
        return info;
    }

    public static final WebpFrameData decodeWebpAnimNextFrame(long pWebPAnimDecoder, Object pRGBAData, int imageWidth, int imageHeight) {
        Decoder decoder = DECODERS.get(pWebPAnimDecoder);
        if (decoder == null || decoder.next >= decoder.frames.size() || !(pRGBAData instanceof ByteBuffer)) {
            return null;
        }
        Frame frame = decoder.frames.get(decoder.next);
        Bitmap image = BitmapFactory.decodeByteArray(frame.webp, 0, frame.webp.length);
        if (image == null) {
            return null;
        }
        Canvas canvas = new Canvas(decoder.canvas);
        if (decoder.next == 0) {
            decoder.canvas.eraseColor(0);
        }
        Paint paint = new Paint();
        if (!frame.blend) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
        canvas.drawBitmap(image, frame.x, frame.y, paint);
        ByteBuffer buffer = (ByteBuffer) pRGBAData;
        buffer.clear();
        decoder.canvas.copyPixelsToBuffer(buffer);
        buffer.rewind();
        decoder.timestamp += frame.duration;
        WebpFrameData data = new WebpFrameData(imageWidth, imageHeight, decoder.next, frame.x, frame.y,
                frame.height, frame.width, frame.blend ? WebpFrameData.sWebpMuxBlend : WebpFrameData.sWebpMuxNoBlend,
                frame.disposeToBackground ? WebpFrameData.sWebpMuxDisposeBackground : WebpFrameData.sWebpMuxDisposeNone,
                decoder.timestamp, buffer);
        decoder.next++;
        data.mIsLastFrame = decoder.next == decoder.frames.size();
        if (frame.disposeToBackground) {
            Paint clear = new Paint();
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height, clear);
        }
        return data;
    }

    public static final void resetWebpAnimDecoder(long pWebPAnimDecoder) {
        Decoder decoder = DECODERS.get(pWebPAnimDecoder);
        if (decoder != null) {
            decoder.next = 0;
            decoder.timestamp = 0;
        }
    }

    public static final void deinitWebpAnim(long pWebpData, long pWebPAnimDecoder) {
        DECODERS.remove(pWebPAnimDecoder);
    }

    public static final ByteBuffer allocNativeBuffer(long capacity) {
        return ByteBuffer.allocateDirect((int) capacity);
    }

    public static final void freeNativeBuffer(ByteBuffer buffer) {
    }

    /** The container's frames; a still WebP is one frame of its own bytes. Null when it is no WebP. */
    private static Decoder parse(byte[] data, int size) {
        if (data == null || size < 20 || size > data.length || !"RIFF".equals(fourCc(data, 0)) || !"WEBP".equals(fourCc(data, 8))) {
            return null;
        }
        Decoder decoder = new Decoder();
        int pos = 12;
        while (pos + 8 <= size) {
            String id = fourCc(data, pos);
            int length = le(data, pos + 4, 4);
            int body = pos + 8;
            if (length < 0 || body + length > size) {
                return null;
            }
            if ("VP8X".equals(id)) {
                decoder.width = le(data, body + 4, 3) + 1;
                decoder.height = le(data, body + 7, 3) + 1;
            } else if ("ANMF".equals(id)) {
                Frame frame = new Frame();
                frame.x = le(data, body, 3) * 2;
                frame.y = le(data, body + 3, 3) * 2;
                frame.width = le(data, body + 6, 3) + 1;
                frame.height = le(data, body + 9, 3) + 1;
                frame.duration = le(data, body + 12, 3);
                int flags = data[body + 15];
                frame.blend = (flags & 2) == 0;
                frame.disposeToBackground = (flags & 1) != 0;
                frame.webp = stillWebp(data, body + 16, length - 16, frame.width, frame.height);
                decoder.frames.add(frame);
            } else if ("VP8 ".equals(id) || "VP8L".equals(id)) {
                Bitmap still = BitmapFactory.decodeByteArray(data, 0, size);
                if (still == null) {
                    return null;
                }
                Frame frame = new Frame();
                frame.width = decoder.width = still.getWidth();
                frame.height = decoder.height = still.getHeight();
                frame.blend = true;
                frame.webp = java.util.Arrays.copyOf(data, size);
                decoder.frames.add(frame);
            }
            pos = body + length + (length & 1);
        }
        return decoder.width > 0 && decoder.height > 0 ? decoder : null;
    }

    /** A WebP file of one frame's chunks (ALPH and VP8, or VP8L) under a VP8X header. */
    private static byte[] stillWebp(byte[] data, int offset, int length, int width, int height) {
        boolean alpha = length >= 4 && "ALPH".equals(fourCc(data, offset));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLe(out, 4 + 18 + length, 4);
        writeAscii(out, "WEBPVP8X");
        writeLe(out, 10, 4);
        writeLe(out, alpha ? 0x10 : 0, 4);
        writeLe(out, width - 1, 3);
        writeLe(out, height - 1, 3);
        out.write(data, offset, length);
        return out.toByteArray();
    }

    private static String fourCc(byte[] data, int offset) {
        return new String(data, offset, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static int le(byte[] data, int offset, int bytes) {
        int value = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
