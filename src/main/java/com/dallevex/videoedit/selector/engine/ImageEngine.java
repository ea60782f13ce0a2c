package com.dallevex.videoedit.selector.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the picture selector loads its pictures (album covers, grid cells, previews); the app hands
 * in its own loader (ImageLoadEngine).
 */
public interface ImageEngine {

    void loadAlbumCover(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    void pauseRequests(Context context);

    void resumeRequests(Context context);
}
