package com.dallevex.live.virtual3d.telbera.helper;

import android.text.TextUtils;

import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorAppleAnchors;

/**
 * Anchors for a face frame that carries no expression JSON: only the head orientation of the
 * given angles (degrees, turned to radians like the JSON path) and a straight gaze. Frames with
 * JSON are left to the JSON path (null).
 */
public class AnchorsBuilder {
    public static HuyaVirtualActorAppleAnchors build(String json, HYFaceInfo faceInfo, float pitch, float roll, float yaw,
                                                     boolean isFront, HuyaVirtualActorAppleAnchors anchors, boolean isLandscape) {
        if (!TextUtils.isEmpty(json) || anchors == null || faceInfo == null) {
            return null;
        }
        anchors.faceOrientationX = (float) (roll / 180f * Math.PI);
        anchors.faceOrientationY = (float) (yaw / 180f * Math.PI);
        anchors.faceOrientationZ = (float) (-pitch / 180f * Math.PI);
        anchors.lookAtX = 0;
        anchors.lookAtY = 0;
        anchors.lookAtZ = 1;
        return anchors;
    }
}
