package com.dallevex.gallery.listener;

import facedetect.MediaInfo2;

/**
 * Hears the face scan's results: each action done (status 1), the whole scan done (0), or the user
 * leaving it (2); see {@link MediaInfo2}.
 */
public interface OnFaceScanResultListener {

    void onFaceScanResult(MediaInfo2 mediaInfo);
}
