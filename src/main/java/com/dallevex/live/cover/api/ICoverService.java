package com.dallevex.live.cover.api;

import android.app.Activity;

/**
 * The cover service: opens the cover editor and keeps the size that a cover is cut to.
 */
public interface ICoverService {

    void coverActivity(Activity from, boolean isLive, long gameId);

    void setCoverBitmapWH(int width, int height);

    int getCoverBitmapWidth();

    int getCoverBitmapHeight();
}
