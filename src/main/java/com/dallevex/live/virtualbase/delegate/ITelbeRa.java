package com.dallevex.live.virtualbase.delegate;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images for the virtual-image screens, from a file path or a resource, at a given size.
 */
public interface ITelbeRa {
    void displayImageFromPath(Context context, ImageView imageView, String path, int width, int height);

    void displayImageFromRes(Context context, ImageView imageView, int resId, int width, int height);
}
