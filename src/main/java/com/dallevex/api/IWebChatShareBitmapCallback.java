/*
 * Single-method callback that hands over a Bitmap once it is ready.
 */
package com.dallevex.api;

import android.graphics.Bitmap;

public interface IWebChatShareBitmapCallback {
    void onBitmapReady(Bitmap qrBmp);
}
