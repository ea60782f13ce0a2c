package com.dallevex.hyrender.api;

import java.util.ArrayList;
import java.util.List;

/**
 * AI image enhancement settings for one app and strategy, filled by the media SDK: the games whose
 * models may be shared, the inference framework and the scale ratio (0 = any).
 */
public class HYCMEnhanceConfigItem {
    public List<Integer> mEqualToGameIds = new ArrayList<>();
    public String mFramework = "";
    public int mRatio;

    @Override
    public String toString() {
        return "HYCMEnhanceConfigItem{equalToGameIds=" + mEqualToGameIds + ", framework=" + mFramework
                + ", ratio=" + mRatio + "}";
    }
}
