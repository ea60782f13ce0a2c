/*
 * Reports whether a model item has usable 2D emotions: it needs a non-empty emotions2D key array,
 * a 2D model, and at least one registry match for those keys.
 */
package com.duowan.live.virtual.fragment.utils;

import com.duowan.live.virtual.model.ModelItem;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

import java.util.List;

import app.virtual3.VirtualEmotionRegistry;

public class VirtualEmotionsUtils {
    public static boolean hasEmotion(ModelItem modelItem) {
        boolean hasEmotion = false;
        if (modelItem == null) {
            return hasEmotion;
        }
        if (modelItem.emotions2D != null && modelItem.emotions2D.length > 0) {
            boolean live2D = modelItem.is2D();
            if (!live2D) {
                return hasEmotion;
            }
            // The registry is loaded before findByKeys runs, so the lookup searches a filled
            // registry; a null or empty result counts as no emotion.
            VirtualEmotionRegistry.loadEmotions();
            List<VirtualActorEmotion> emotions = VirtualEmotionRegistry.findByKeys(modelItem.emotions2D);
            if (emotions != null && emotions.size() > 0) {
                hasEmotion = true;
            } else {
                hasEmotion = false;
            }
        }
        return hasEmotion;
    }
}
