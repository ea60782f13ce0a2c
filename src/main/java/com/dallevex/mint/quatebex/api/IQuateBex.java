package com.dallevex.mint.quatebex.api;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;

/**
 * An AI detector of the capture pipeline (face, gesture, ...), fed camera frames and answering its
 * listener with each frame's detection result.
 */
public interface IQuateBex {

    interface Listener {
        /**
         * @param id         the id the frame was detected under
         * @param detectType the detect mode flag (1 face, 8 hand, ...)
         * @param frameData  the frame the result belongs to
         * @param dataFormat the frame's data format
         * @param detectInfo the result, null when nothing was detected
         */
        void onDetectResult(int id, int detectType, byte[] frameData, int dataFormat, HYDetectInfo detectInfo);
    }
}
