package com.dallevex.svkit.gl;

import android.graphics.Point;

import com.dallevex.svkit.PlayerContext;
import com.dallevex.torritix.HBKCustomCollectionEffect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video-edit engine's filter cache (SvKit, no registry serves it): one effect per
 * filter package folder, made on first ask.
 */
public class FilterManager {
    private final Map<String, PackageEffect> effects = new HashMap<>();

    public synchronized EffectCallbacks getFilter(PlayerContext context, String filterPath, Point size) {
        PackageEffect effect = effects.get(filterPath);
        if (effect == null) {
            effect = new PackageEffect(filterPath, size);
            effects.put(filterPath, effect);
        }
        return effect;
    }

    public synchronized void release() {
        effects.clear();
    }

    static class PackageEffect implements EffectCallbacks {
        final String filterPath;
        final Point size;
        final HBKCustomCollectionEffect node = new HBKCustomCollectionEffect(0);
        boolean enabled;
        EffectCallback callback;

        PackageEffect(String filterPath, Point size) {
            this.filterPath = filterPath;
            this.size = size;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void setCallback(EffectCallback callback) {
            this.callback = callback;
        }

        @Override
        public int process(int textureId) {
            if (enabled && callback != null) {
                callback.onEffect(node);
            }
            return textureId;
        }
    }
}
