package com.duowan.live.virtual.impl;

import android.content.Context;
import android.widget.ImageView;

import com.dallevex.live.virtualbase.delegate.ITelbeRa;

import imageloader.ImageLoader;

/**
 * Image loading of the virtual modules, through the app's image loader. The views size the
 * pictures, so width and height are not needed here.
 */
public class TelbeRaDelegateImpl implements ITelbeRa {
    @Override
    public void displayImageFromPath(Context context, ImageView imageView, String path, int width, int height) {
        ImageLoader.loadFilePath(context, imageView, path, 0, null);
    }

    @Override
    public void displayImageFromRes(Context context, ImageView imageView, int resId, int width, int height) {
        ImageLoader.loadImageRes(context, imageView, resId, 0, null);
    }
}
