package com.dallevex.hyrender;

/**
 * Gets both the rendered PTS and the original PTS, plus a type.
 */
public interface HYRDefine$OnVideoRenderedPtsListener {
        void onVideoRenderedPtsChanged(long renderPts, long originPts, int type);
    }
