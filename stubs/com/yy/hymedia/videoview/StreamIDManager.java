package com.yy.hymedia.videoview;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the stream id counter of the maker's old native YY media library (no registry
 * serves it): each encoder header starts a new stream, numbered in order.
 */
public class StreamIDManager {
    private static final AtomicLong sNext = new AtomicLong(0);

    public static long geNext() {
        return sNext.incrementAndGet();
    }
}
