/*
 * Callbacks from an animation helper. Each view implements it to receive decoded frames and load
 * events and pass them on.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;

public interface Listener {
    public void onLoadFail();

    public void onLoadSuccess(int width, int height);

    public void onEnd();
    
    public void onStart();

    public void onData(Bitmap bitmap);
}
