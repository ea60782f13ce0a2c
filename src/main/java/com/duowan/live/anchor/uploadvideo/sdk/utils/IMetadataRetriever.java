package com.duowan.live.anchor.uploadvideo.sdk.utils;

import android.graphics.Bitmap;

/**
 * Reads the metadata and frames of one media file, set with setDataSource.
 */
public interface IMetadataRetriever {

    void setDataSource(String path);

    String getPath();

    String getTitle();

    long getVideoDuration();

    long getAudioDuration();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoFps();

    int getRotate();

    Bitmap getScaledFrame(long timeUs, int width, int height);

    void release();
}
