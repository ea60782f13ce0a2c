package com.dallevex.ai.model;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYAIHandInfo {
    public int handCount;
    public HYMobileHand[] hands = new HYMobileHand[0];
    public int gestureCount;
    public HYMobileGesture[] gestureInfo = new HYMobileGesture[0];
    public boolean isNewVersion;
    public int hand_upload_type;
    public long handTime;
    public long gestureTime;
}
