package com.dallevex.svkit.basic.base;

/**
 * Stand-in for the video-edit engine's result callback (SvKit, a native/GL editing engine that no
 * registry serves): hears the result of one asynchronous call.
 */
public interface IResultListener<T> {
    void onResult(T result);
}
