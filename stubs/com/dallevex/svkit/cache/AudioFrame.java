package com.dallevex.svkit.cache;

import com.dallevex.svkit.middle.SpeFrame;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the video-edit engine's PCM frame pool (SvKit, no registry serves it): hands out
 * empty frames, reusing those given back. A frame of the native decoder (by its address) cannot be
 * read on the host: it comes back empty.
 */
public class AudioFrame {
    private final Deque<SpeFrame> free = new ArrayDeque<>();

    public synchronized SpeFrame obtain() {
        SpeFrame frame = free.poll();
        if (frame == null) {
            frame = new SpeFrame();
        }
        frame.reset();
        return frame;
    }

    public synchronized SpeFrame obtain(long pts) {
        SpeFrame frame = obtain();
        frame.pts = pts;
        return frame;
    }

    public SpeFrame fromNative(long address) {
        return obtain();
    }

    public synchronized void recycle(SpeFrame frame) {
        if (frame != null && !free.contains(frame)) {
            free.offer(frame);
        }
    }

    public synchronized void clear() {
        free.clear();
    }
}
