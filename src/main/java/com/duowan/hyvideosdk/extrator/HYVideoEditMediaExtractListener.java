package com.duowan.hyvideosdk.extrator;

import app.media.MediaInfo2;

/**
 * Result of IHYVideoEditMediaExtractor.extractAsync, delivered on the worker thread.
 */
public interface HYVideoEditMediaExtractListener {

    void onExtracted(MediaInfo2 mediaInfo);
}
