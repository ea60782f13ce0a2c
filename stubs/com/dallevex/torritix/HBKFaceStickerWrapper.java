package com.dallevex.torritix;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's face sticker node (the SDK is not served by any registry): a node
 * that loads a sticker package and reports the states of its animation (HBKCommon
 * HBKSceneAnimationState ordinals) to the listener set under an id, with that id as the message.
 */
public class HBKFaceStickerWrapper extends HNode {
    private final Map<String, HBKCallback1> animationListeners = new HashMap<>();

    public HBKFaceStickerWrapper(long ptr) {
        super(ptr);
    }

    public void setAnimationListener(String id, HBKCallback1 listener) {
        if (listener == null) {
            animationListeners.remove(id);
        } else {
            animationListeners.put(id, listener);
        }
    }
}
