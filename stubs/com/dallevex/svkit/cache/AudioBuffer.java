package com.dallevex.svkit.cache;

import com.dallevex.svkit.middle.SpeFrame;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the video-edit engine's PCM ring buffer (SvKit, no registry serves it): PCM bytes
 * written or offered in, read out in frames of a given size, with an end-of-stream mark. The
 * capacity is given in milliseconds of audio of the given channels and sample rate (16-bit).
 */
public class AudioBuffer {
    private final int capacityBytes;
    private byte[] bytes = new byte[0];
    private int size;
    private boolean endOfStream;

    public AudioBuffer(int channels, int sampleRate, int capacityMs) {
        this.capacityBytes = channels * 2 * sampleRate / 1000 * capacityMs;
    }

    /**
     * A frame of that many bytes of silence, from the pool.
     */
    public static SpeFrame obtain(int length, AudioFrame pool) {
        SpeFrame frame = pool.obtain();
        frame.setData(new byte[length]);
        return frame;
    }

    public synchronized void setEndOfStream(boolean endOfStream) {
        this.endOfStream = endOfStream;
    }

    public synchronized boolean isEndOfStream() {
        return endOfStream && size == 0;
    }

    /**
     * Adds the frame's bytes when there is room; the frame goes back to the pool. False when full.
     */
    public synchronized boolean offer(SpeFrame frame, AudioFrame pool) {
        if (size + frame.getLength() > capacityBytes) {
            return false;
        }
        append(frame);
        pool.recycle(frame);
        return true;
    }

    /**
     * Adds the frame's bytes whatever the room; the frame goes back to the pool.
     */
    public synchronized void write(SpeFrame frame, AudioFrame pool) {
        append(frame);
        pool.recycle(frame);
    }

    /**
     * Fills the frame with the next length bytes; false (and nothing taken) when fewer are held.
     */
    public synchronized boolean read(SpeFrame frame, int length) {
        if (size < length) {
            return false;
        }
        take(frame, length);
        return true;
    }

    /**
     * Fills the frame with all bytes held.
     */
    public synchronized void readRemaining(SpeFrame frame) {
        take(frame, size);
    }

    public synchronized void clear() {
        size = 0;
        bytes = new byte[0];
        endOfStream = false;
    }

    private void append(SpeFrame frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(size + frame.getLength());
        out.write(bytes, 0, size);
        out.write(frame.getData(), 0, frame.getLength());
        bytes = out.toByteArray();
        size = bytes.length;
    }

    private void take(SpeFrame frame, int length) {
        byte[] data = new byte[length];
        System.arraycopy(bytes, 0, data, 0, length);
        byte[] rest = new byte[size - length];
        System.arraycopy(bytes, length, rest, 0, rest.length);
        bytes = rest;
        size = rest.length;
        frame.setData(data);
    }
}
