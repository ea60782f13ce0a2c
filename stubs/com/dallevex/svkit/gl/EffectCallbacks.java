package com.dallevex.svkit.gl;

import com.dallevex.torritix.HBKCustomCollectionEffect;

/**
 * Stand-in for the video-edit engine's filter effect over the beauty renderer (SvKit, no registry
 * serves it): switched on or off, it hands its effect node to the callback set for a process call
 * and answers the texture it was given (no renderer runs on the host).
 */
public interface EffectCallbacks {

    interface EffectCallback {
        void onEffect(HBKCustomCollectionEffect effect);
    }

    void setEnabled(boolean enabled);

    void setCallback(EffectCallback callback);

    int process(int textureId);
}
