package com.dallevex.mint.quatebex.api;

import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;

/**
 * One frame handed to a detector: its id, pixels, format, orientation and size.
 */
public class DetectInputInfo {
    public int frameId;
    public HYFaceInfo[] faceInfos;
    public byte[] data;
    public DataFormatType formatType;
    public int orientation;
    public int width;
    public int height;
}
