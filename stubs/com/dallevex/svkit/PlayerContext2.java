package com.dallevex.svkit;

import android.content.Context;
import android.os.Handler;

import com.dallevex.svkit.gl.TaskQueue;
import com.dallevex.svkit.gl.frame.FrameBufferPool;
import com.dallevex.svkit.gl.frame.StickerConfigurer;

/**
 * Stand-in for the video-edit engine's render context (SvKit's GL layer, no registry serves it):
 * the app context, the sticker frame cache and the frame buffer pool that a timeline's items share.
 * No GL thread or EGL context exists on the host: the GL handler and thread are null, so GL work
 * runs on the caller's thread, and making the context current does nothing.
 */
public class PlayerContext2 extends PlayerContext {
    private final Context context;
    private final StickerConfigurer cache = new StickerConfigurer();
    private final FrameBufferPool frameBufferPool = new FrameBufferPool();
    private final TaskQueue taskQueue = new TaskQueue();

    public PlayerContext2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public StickerConfigurer getCache() {
        return cache;
    }

    public FrameBufferPool getFrameBufferPool() {
        return frameBufferPool;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public Handler getGlHandler() {
        return null;
    }

    public Thread getGlThread() {
        return null;
    }

    public void makeCurrent() {
    }
}
