package com.dallevex.mint.common.data;

/**
 * The detection result that travels with a captured frame: which detections it carries.
 */
public interface IDetectResultInfoWrapper {

    int getFlags();

    boolean matchesFlags(int flags);
}
