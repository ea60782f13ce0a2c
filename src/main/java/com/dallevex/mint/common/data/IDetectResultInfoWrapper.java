package com.dallevex.mint.common.data;

/**
 * The detection result that travels with a captured frame: which detections it carries.
 */
public interface IDetectResultInfoWrapper {

    int getFlags();

    boolean matchesFlags(int flags);

    /** True once every detect type of expectedFlags has delivered its result. */
    boolean isReady(int expectedFlags);
}
