package com.dallevex.live.talnoto.module.layer;

import java.util.List;

/**
 * Events between a mini app's stream module and the camera container about the layers drawn over
 * the stream and the stream canvas. Each request carries the callback that gets the answer.
 */
public class LayerEvent {

    public static final int LAYER_ADD = 0;
    public static final int LAYER_UPDATE = 1;
    public static final int LAYER_REMOVE = 2;

    public interface RefreshLayerCallback {
        void onRefreshLayer(int type, List<String> layerIds);
    }

    public interface RefreshResourceLayerCallback {
        /**
         * hasLostResource is true when a layer picture could not be prepared.
         */
        void onRefreshResourceLayer(int type, boolean hasLostResource);
    }

    public interface GetStreamCanvasCallback {
        void success(int x, int y, int w, int h);
    }

    /**
     * The layers with these ids were added, updated or removed (type is a LAYER_ constant).
     */
    public static class RefreshLayers {
        public final int type;
        public final List<String> layerIds;
        public final RefreshLayerCallback callback;

        public RefreshLayers(int type, List<String> layerIds, RefreshLayerCallback callback) {
            this.type = type;
            this.layerIds = layerIds;
            this.callback = callback;
        }
    }

    /**
     * The picture layers of the current mini app were added, updated or removed, so the cover
     * drawn over the stream is made again.
     */
    public static class RefreshResourceLayer {
        public final int type;
        public final RefreshResourceLayerCallback callback;

        public RefreshResourceLayer(int type, RefreshResourceLayerCallback callback) {
            this.type = type;
            this.callback = callback;
        }
    }

    /**
     * Asks for the place and size of the stream canvas (in dp).
     */
    public static class GetStreamCanvasLayout {
        public final GetStreamCanvasCallback callback;

        public GetStreamCanvasLayout(GetStreamCanvasCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Moves the stream canvas to this place and size (in px).
     */
    public static class SetStreamCanvasLayout {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public SetStreamCanvasLayout(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
