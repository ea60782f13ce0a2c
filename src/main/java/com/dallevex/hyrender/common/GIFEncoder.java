/*
 * Turns a sequence of bitmaps into an animated GIF file. The constructor opens the output and
 * writes the header at once. Callers ask shouldAcceptFrame before each addFrame, which stamps the
 * frame against the export window under the lock and queues its scaling, palette mapping, LZW
 * compression and writing on one worker thread. Completion or abort is queued behind pending
 * frames, so the trailer follows the last frame or the partial file is deleted.
 */
package com.dallevex.hyrender.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dallevex.hyrender.GifExportConfig;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.render7.Logger;

/**
 * Writes the frames of a GIF export (GifExportConfig) to its output file as an animated GIF89a:
 * from beginTimestamp (the first offered frame when 0) for durationMs, one frame per 1/fps
 * second, each scaled into maxWidth x maxHeight with the watermark drawn at its offset, in a
 * 3-3-2 colour palette. Frames are encoded on a worker thread; the listener hears the progress,
 * the file's path when the duration is reached or finish(false) is called, or an error code
 * (1 output not writable, 2 encoding failed). finish(true) aborts and deletes the file.
 */
public class GIFEncoder {

    /**
     * onProgress, onFinish and most onError calls come from the worker thread; an output that
     * cannot be opened is reported from the constructor, on the caller's thread.
     */
    public interface OnGifEncoderListener {
        void onError(int error);

        void onProgress(float progress);

        void onFinish(String gifPath);
    }

    public static final int ERROR_OUTPUT = 1;
    public static final int ERROR_ENCODE = 2;

    private final String tag;
    private final OnGifEncoderListener listener;
    private final GifExportConfig config;
    private final int width;
    private final int height;
    private final int sampleStep;
    private final int frameIntervalMs;
    /**
     * A single thread, so frames are written in the order addFrame queued them and only one task
     * touches out at a time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Bitmap watermark;

    private OutputStream out;
    /**
     * -1 means unset: beginPts is then fixed by the first added frame, and an unset lastPts lets
     * the first offered frame through.
     */
    private long beginPts = -1;
    private long lastPts = -1;
    private volatile boolean done;

    /**
     * videoWidth/videoHeight is the size frames come in; sampleStep is the pixel step (1 every
     * pixel) of the colour mapping.
     */
    public GIFEncoder(String tag, OnGifEncoderListener listener, GifExportConfig config, int videoWidth, int videoHeight,
                      int sampleStep) {
        this.tag = tag;
        this.listener = listener;
        this.config = config;
        // Fits the video inside maxWidth x maxHeight without enlarging it: 1280x720 into 480x480
        // gives scale min(1, 0.375, 0.667) = 0.375 and a 480x270 GIF.
        float scale = Math.min(1f, Math.min(config.maxWidth / (float) Math.max(1, videoWidth),
                config.maxHeight / (float) Math.max(1, videoHeight)));
        this.width = Math.max(1, Math.round(videoWidth * scale));
        this.height = Math.max(1, Math.round(videoHeight * scale));
        this.sampleStep = Math.max(1, sampleStep);
        // Whole milliseconds, with fps below 1 taken as 1: 15 fps gives 66 ms.
        this.frameIntervalMs = 1000 / Math.max(1, config.fps);
        this.watermark = config.waterMarkFile != null ? BitmapFactory.decodeFile(config.waterMarkFile) : null;
        if (config.beginTimestamp > 0) {
            beginPts = config.beginTimestamp;
        }
        // If the file cannot be opened, done stays set so every later frame is refused, and the
        // listener gets ERROR_OUTPUT.
        try {
            out = new BufferedOutputStream(new FileOutputStream(config.outputFilename));
            writeHeader();
        } catch (Exception e) {
            Logger.error(tag, "GIFEncoder cannot open " + config.outputFilename + ": " + e);
            done = true;
            fail(ERROR_OUTPUT);
        }
    }

    /** A frame is taken when it falls in the export window, one per frame interval. */
    public synchronized boolean shouldAcceptFrame(long pts) {
        if (done) {
            return false;
        }
        // With no begin set, the frame itself is the start, so the first offered frame passes
        // unless done.
        long begin = beginPts < 0 ? pts : beginPts;
        if (pts < begin) {
            return false;
        }
        // Frames closer than the interval to the last added one are skipped: with 66 ms, offered
        // pts 0, 50 and 70 keep 0 and 70.
        return lastPts < 0 || pts - lastPts >= frameIntervalMs;
    }

    /**
     * Does not re-check the window or the interval, so call shouldAcceptFrame first; the bitmap is
     * drawn later on the worker and must stay valid until then.
     */
    public synchronized void addFrame(final Bitmap frame, final long pts) {
        if (done || frame == null) {
            return;
        }
        if (beginPts < 0) {
            beginPts = pts;
        }
        lastPts = pts;
        // Duration counts from beginPts: with begin 1000 and duration 3000, pts 2500 gives
        // progress 0.5 and pts 4000 is the last frame with progress 1. Setting done here refuses
        // every later frame.
        final boolean last = pts - beginPts >= config.durationMs;
        final float progress = Math.min(1f, (pts - beginPts) / (float) Math.max(1L, config.durationMs));
        if (last) {
            done = true;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (out == null) {
                        return;
                    }
                    writeFrame(frame);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                    if (last) {
                        complete();
                    }
                } catch (Exception e) {
                    Logger.error(tag, "GIFEncoder frame failed: " + e);
                    // An encoding error stops further frames and deletes the partial file before
                    // reporting ERROR_ENCODE.
                    done = true;
                    abort();
                    fail(ERROR_ENCODE);
                }
            }
        });
    }

    /** Ends the export: with force the file is dropped, otherwise it is completed. */
    public synchronized void finish(final boolean force) {
        // Tasks run after the frames already queued. With force, the stream is closed and the file
        // deleted unless a queued last frame has completed it first. Without force, completion is
        // queued only if no last frame or error has already set done.
        boolean wasDone = done;
        done = true;
        if (force) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    abort();
                }
            });
        } else if (!wasDone) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    complete();
                }
            });
        }
        worker.shutdown();
    }

    private void complete() {
        if (out == null) {
            return;
        }
        try {
            out.write(0x3B);
            out.close();
            out = null;
            if (listener != null) {
                listener.onFinish(config.outputFilename);
            }
        } catch (IOException e) {
            Logger.error(tag, "GIFEncoder close failed: " + e);
            abort();
            fail(ERROR_OUTPUT);
        }
    }

    private void abort() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
            new File(config.outputFilename).delete();
        }
    }

    private void fail(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // Packed byte 0 means no global colour table, followed by background index 0 and aspect 0;
        // each frame carries its own palette.
        out.write(0x00); // no global colour table
        out.write(0);
        out.write(0);
        // loop forever (NETSCAPE2.0)
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // A 3-byte sub-block holding id 1 and loop count 0 (repeat forever), then the block
        // terminator.
        out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
    }

    private void writeFrame(Bitmap frame) throws IOException {
        if (out == null) {
            return;
        }
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), null);
        if (watermark != null) {
            // The watermark is scaled by waterMarkRatio, not by the frame scale: 200x50 at ratio
            // 0.5 is drawn 100x25 at offsetX, offsetY of the scaled frame.
            int w = Math.round(watermark.getWidth() * config.waterMarkRatio);
            int h = Math.round(watermark.getHeight() * config.waterMarkRatio);
            canvas.drawBitmap(watermark, null, new Rect(config.offsetX, config.offsetY,
                    config.offsetX + w, config.offsetY + h), null);
        }
        int[] argb = new int[width * height];
        scaled.getPixels(argb, 0, width, 0, 0, width, height);
        scaled.recycle();
        byte[] indices = new byte[argb.length];
        // With sampleStep 4, pixels 4 to 7 all take pixel 4's colour; i - i % step never exceeds
        // i, so the index stays in range.
        for (int i = 0; i < argb.length; i++) {
            // pixels between the sampled ones take the colour of the last sampled one
            int c = argb[i - i % sampleStep];
            // Red's top 3 bits go to bits 7-5, green's top 3 to bits 4-2 and blue's top 2 to bits
            // 1-0, so white maps to 0xE0 | 0x1C | 0x03 = 255.
            indices[i] = (byte) ((((c >> 16) & 0xE0)) | (((c >> 8) & 0xE0) >> 3) | ((c & 0xC0) >> 6));
        }
        // graphic control: no disposal, delay in 1/100 s
        out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x00});
        // Delay in hundredths of a second, truncated: 66 ms gives 6.
        writeShort(frameIntervalMs / 10);
        out.write(new byte[]{0x00, 0x00});
        // image descriptor with a local 256-colour table
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // 0x87 sets a local colour table with size field 7, meaning 2^(7+1) = 256 entries, and no
        // interlace.
        out.write(0x87);
        // Inverts the index mapping: entry 255 gives 7*255/7, 7*255/7 and 3*255/3, which is white,
        // and entry 0 gives black.
        for (int i = 0; i < 256; i++) {
            out.write(((i >> 5) & 0x07) * 255 / 7);
            out.write(((i >> 2) & 0x07) * 255 / 7);
            out.write((i & 0x03) * 255 / 3);
        }
        out.write(8);
        writeBlocks(lzw(indices));
        out.write(0x00);
    }

    /** LZW with 8-bit pixels, variable code size up to 12 bits, clear code on a full table. */
    private static byte[] lzw(byte[] pixels) {
        final int clear = 256;
        final int end = 257;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The dictionary is indexed by prefix code * 256 + next byte. Prefixes stay below 4096, so
        // every key fits in 2^20 slots; -1 marks an unused entry.
        int[] table = new int[1 << 20];
        java.util.Arrays.fill(table, -1);
        int next = 258;
        int codeSize = 9;
        int bitBuffer = 0;
        int bitCount = 0;
        int[] state = {bitBuffer, bitCount};
        state = emit(bytes, state, clear, codeSize);
        int prefix = pixels.length > 0 ? pixels[0] & 0xFF : 0;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xFF;
            int key = (prefix << 8) | k;
            int code = table[key];
            if (code >= 0) {
                prefix = code;
                continue;
            }
            state = emit(bytes, state, prefix, codeSize);
            if (next < 4096) {
                table[key] = next++;
                // Code width grows by one bit when next passes 2^codeSize, for example from 9 to
                // 10 once next reaches 513, and stops at 12.
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // A table holding 4096 codes sends a clear code and restarts at 258 with 9-bit
                // codes.
                state = emit(bytes, state, clear, codeSize);
                java.util.Arrays.fill(table, -1);
                next = 258;
                codeSize = 9;
            }
            prefix = k;
        }
        if (pixels.length > 0) {
            state = emit(bytes, state, prefix, codeSize);
        }
        state = emit(bytes, state, end, codeSize);
        if (state[1] > 0) {
            bytes.write(state[0] & 0xFF);
        }
        return bytes.toByteArray();
    }

    private static int[] emit(ByteArrayOutputStream bytes, int[] state, int code, int codeSize) {
        // Codes are packed least significant bit first: emitting clear (256) at 9 bits into an
        // empty buffer writes byte 0x00 and keeps one bit holding 1.
        int buffer = state[0] | (code << state[1]);
        int count = state[1] + codeSize;
        while (count >= 8) {
            bytes.write(buffer & 0xFF);
            buffer >>>= 8;
            count -= 8;
        }
        state[0] = buffer;
        state[1] = count;
        return state;
    }

    private void writeBlocks(byte[] data) throws IOException {
        for (int offset = 0; offset < data.length; offset += 255) {
            int size = Math.min(255, data.length - offset);
            out.write(size);
            out.write(data, offset, size);
        }
    }

    /**
     * Little-endian, as GIF requires: 480 is written 0xE0, 0x01.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
