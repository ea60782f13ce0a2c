package com.dallevex.torritix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's face shaping node (the SDK is not served by any registry): one
 * intensity per face warp kind, read back by the app for its reports, and whether the landmarks
 * are drawn.
 */
public class HBKFaceWarpEffect extends HNode {

    public enum HBKFaceWarpType {
        HBKFaceWarpTypeBoneRadius,
        HBKFaceWarpTypeBoneRang,
        HBKFaceWarpTypeBoneStrength,
        HBKFaceWarpTypeBrightEye,
        HBKFaceWarpTypeCheekbone,
        HBKFaceWarpTypeChinRadius,
        HBKFaceWarpTypeChinRang,
        HBKFaceWarpTypeChinStrength,
        HBKFaceWarpTypeCutFace,
        HBKFaceWarpTypeElongateNose,
        HBKFaceWarpTypeEnlargeEyes,
        HBKFaceWarpTypeEyeDistance,
        HBKFaceWarpTypeEyeLength,
        HBKFaceWarpTypeEyeRadius,
        HBKFaceWarpTypeEyeRotation,
        HBKFaceWarpTypeFaceRadius,
        HBKFaceWarpTypeFaceRang,
        HBKFaceWarpTypeFaceStrength,
        HBKFaceWarpTypeForeHead,
        HBKFaceWarpTypeLeftBone,
        HBKFaceWarpTypeLeftChin,
        HBKFaceWarpTypeLeftFace,
        HBKFaceWarpTypeLowerjawbone,
        HBKFaceWarpTypeMiddleChinRadius,
        HBKFaceWarpTypeMiddleChinRang,
        HBKFaceWarpTypeMiddleChinStrength,
        HBKFaceWarpTypeMouthShape,
        HBKFaceWarpTypeMoveMouth,
        HBKFaceWarpTypeMoveNose,
        HBKFaceWarpTypeNose,
        HBKFaceWarpTypeRightBone,
        HBKFaceWarpTypeRightChin,
        HBKFaceWarpTypeRightFace,
        HBKFaceWarpTypeScaleChin,
        HBKFaceWarpTypeSmallFace,
        HBKFaceWarpTypeThinFace,
        HBKFaceWarpTypeThinNose
    }

    private final Map<HBKFaceWarpType, Float> intensities = new EnumMap<>(HBKFaceWarpType.class);
    private boolean showLandmarks;

    public HBKFaceWarpEffect(long ptr) {
        super(ptr);
    }

    public void setEffectIntensity(HBKFaceWarpType type, float intensity) {
        intensities.put(type, intensity);
    }

    /** 0 for a kind never set. */
    public float getEffectIntensity(HBKFaceWarpType type) {
        Float intensity = intensities.get(type);
        return intensity != null ? intensity : 0f;
    }

    public void setShowLandmarks(boolean showLandmarks) {
        this.showLandmarks = showLandmarks;
    }
}
