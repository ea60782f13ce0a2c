package com.yy.hymedia;

/**
 * One stage of the video chain: each filter takes a sample from its upstream, works on it and
 * hands it to its downstream. Returns whether the sample was taken.
 */
public interface YYMediaFilter {
    boolean processMediaSample(YYMediaSample sample, Object upstream);
}
