package com.dallevex.mint.filter.api.beatuty.config;

import com.dallevex.mint.filter.api.beatuty.bean.BeautyNewConfig;

/**
 * The setup of one beauty render (IBKRenderWrapper.initBKBeauty): the output size and mirroring,
 * whether the default effects are created, the number of FaceU sticker slots, the beauty mode and
 * its network config paths, and the algorithm keys last chosen for thin face, skin and smoothing.
 */
public class BeautyFilterConfig {
    public int outWidth;
    public int outHeight;
    public boolean isMirror;
    public boolean isOpenDefaultEffect;
    public boolean showFacePoint;
    public int faceUSize;
    public boolean isNewBeautyMode;
    public BeautyNewConfig beautyNewConfig;
    public boolean enableBeautyResearch;
    public String beautyConfigPath;
    public String beautyHdConfigPath;
    public BeautyKey thinFaceTypeKey;
    public BeautyKey skinKey;
    public BeautyKey dermabrasionKey;
}
