package com.melsatra.insta360.arutils.source;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * a media source of the renderer: its kind, its data (a path, a bitmap) and its lens layout.
 */
public interface ISource {
    SOURCE_TYPE getType();

    Object getData();

    FishEyeMode getTextureVO();
}
