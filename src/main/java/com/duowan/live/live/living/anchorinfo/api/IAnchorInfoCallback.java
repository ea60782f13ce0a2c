package com.duowan.live.live.living.anchorinfo.api;

/**
 * Told when the anchor info area is clicked; anchorType says which part (0..2).
 */
public interface IAnchorInfoCallback {
    void onAnchorClick(int anchorType);
}
