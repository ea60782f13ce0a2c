package com.duowan.live.virtual.listener;

/**
 * Told when the virtual model has loaded (SolriDexTypeListenerHelper.loadModelSuccess).
 */
public interface SolriDexTypeListener {
    void loadModelSuccess();
}
