package com.dallevex.gallery.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the gallery camera SDK's picture beauty pass (the taken picture drawn once through
 * the GL beauty renderer; native and GL code that no registry serves). No renderer runs on this
 * host: the picture comes back as it was taken, on a worker thread as the renderer's answer would.
 */
public class PictureBeautyProcess {

    public interface Callback {
        void onBeautyFinished(Bitmap beautified);
    }

    private volatile boolean released;

    public void startBeauty(Context context, Bitmap picture, Callback callback, boolean beautyEnabled) {
        Thread worker = new Thread(() -> {
            if (!released) {
                callback.onBeautyFinished(picture);
            }
        }, "picture-beauty");
        worker.start();
    }

    public void release() {
        released = true;
    }
}
