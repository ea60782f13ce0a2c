/*
 * Carries one input that drives the avatar: a face detection result, a float value and an
 * expression string. It is tagged by type as TYPE_BS52, TYPE_SOUND or TYPE_NO_FACE and has an
 * isLand flag.
 */
package com.dallevex.live.virtual.capture.virtual2d;

import com.duowan.auk.NoProguard;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;

public class VirtualDriverBean implements NoProguard {
    public static final int TYPE_BS52 = 0;
    public static final int TYPE_SOUND = 1;
    public static final int TYPE_NO_FACE = 2;

    private HYFaceInfo face;
    private float value;
    /**
     * The type is public and defaults to TYPE_BS52. isBS52, isSound and isNoFace only compare
     * against it, so any other number makes all three false.
     */
    public int type = TYPE_BS52;
    private boolean isLand = false;
    /**
     * Starts empty rather than null.
     */
    private String expressResult = "";

    public String getExpressResult() {
        return expressResult;
    }

    public void setExpressResult(String expressResult) {
        this.expressResult = expressResult;
    }

    public HYFaceInfo getFace() {
        return face;
    }

    public void setFace(HYFaceInfo face) {
        this.face = face;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public boolean isBS52() {
        return type == TYPE_BS52;
    }

    public boolean isSound() {
        return type == TYPE_SOUND;
    }

    public boolean isNoFace() {
        return type == TYPE_NO_FACE;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
