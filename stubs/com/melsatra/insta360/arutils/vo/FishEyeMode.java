package com.melsatra.insta360.arutils.vo;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): the lens
 * layout that a lens offset string describes. The SDK's offset parser is not there: the stand-in
 * keeps the offset string and describes the dual-fisheye camera as two uncalibrated lenses looking
 * in opposite directions.
 */
public class FishEyeMode {
    private final IFishEyeLens[] lenses = {new FishEyeLens(0f), new FishEyeLens(180f)};

    public FishEyeMode(String offset) {
    }

    public int getLensCount() {
        return lenses.length;
    }

    public IFishEyeLens getLens(int index) {
        return lenses[index];
    }
}
