package com.dallevex.svkit.pag;

import com.dallevex.svkit.pag.model.HYPAGFileResModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the video-edit engine's PAG template player (the engine renders a PAG file with
 * replaced image layers and exports it as mp4). It keeps the file path and the layer models that
 * callers set; nothing is rendered, so an export reports that the engine is not available.
 */
public class HYPAGPlayer {

    private final String pagPath;
    private final Map<Integer, HYPAGFileResModel> imageLayerModels = new LinkedHashMap<>();
    private boolean exportCancelled;

    public HYPAGPlayer(String pagPath) {
        this.pagPath = pagPath;
    }

    /** The image layers, by layer index. The stand-in reads no PAG file, so only set models are held. */
    public Map<Integer, HYPAGFileResModel> getImageLayerModels() {
        return imageLayerModels;
    }

    public void updateRenderingWithTargetResModel(HYPAGFileResModel model) {
        if (model != null) {
            imageLayerModels.put(model.layerIndex, model);
        }
    }

    public void export(String outputPath, ExportCallback callback) {
        exportCancelled = false;
        if (callback != null) {
            callback.onError(new UnsupportedOperationException("PAG rendering is not available: " + outputPath));
        }
    }

    public void cancelExport() {
        exportCancelled = true;
    }

    public interface ExportCallback {
        void onProgress(int progress);

        void onComplete();

        void onError(Exception e);
    }
}
