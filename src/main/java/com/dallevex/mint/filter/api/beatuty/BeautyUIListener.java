package com.dallevex.mint.filter.api.beatuty;

import java.util.Map;

/**
 * Events that a beauty sticker effect raises while it runs: the item, the action type, the face it
 * acted on and the effect's attached values.
 */
public interface BeautyUIListener {
    void onStickerEventCallback(String itemName, String actionType, int faceID, Map<String, String> dictionary);
}
