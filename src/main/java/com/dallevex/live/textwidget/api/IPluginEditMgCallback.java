/*
 * Callbacks for layout completion, going back, finishing a save, and looking up a WatermarkSource
 * by id.
 */
package com.dallevex.live.textwidget.api;

import app.sticker.stats.WatermarkSource;

public interface IPluginEditMgCallback {
    void onGlobalLayoutPluginLayout();
    WatermarkSource getPluginUpdateEvent(String id);
    void onBack();
    void onSaveFinish();
}
