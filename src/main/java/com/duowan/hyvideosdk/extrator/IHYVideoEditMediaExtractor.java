package com.duowan.hyvideosdk.extrator;

import app.media.MediaInfo2;

/**
 * Reads the facts (size, length, rotation...) of one picture, video or audio file.
 */
public interface IHYVideoEditMediaExtractor {

    /** Extracts on a worker thread and hands a result, when there is one, to the listener. */
    void extractAsync(HYVideoEditMediaExtractListener listener);

    /** Extracts on the calling thread; null when the file or its type can't be read. */
    MediaInfo2 extractByType();

    /** Frees the reader; later calls do nothing. */
    void release();
}
