package com.sensetime.stmobile.model;

/**
 * Part of the stand-in for the SenseTime face-tracking SDK (see STMobileHumanActionNative): one
 * detection result, the faces found.
 */
public class STHumanAction {
    private final STMobile106[] mFaces;

    public STHumanAction(STMobile106[] faces) {
        mFaces = faces;
    }

    public STMobile106[] getMobileFaces() {
        return mFaces;
    }
}
