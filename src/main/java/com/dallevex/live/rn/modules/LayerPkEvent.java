package com.dallevex.live.rn.modules;

/**
 * Events between a mini app's PK module and the live room about a PK drawn in layers.
 */
public class LayerPkEvent {

    public interface GetPkStatusCallback {
        void pkStatus(int status, String msg);
    }

    /**
     * Asks whether a PK can be started now; the answer goes to the callback.
     */
    public static class GetPkStatus {
        public final GetPkStatusCallback callback;

        public GetPkStatus(GetPkStatusCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * The mini app stopped its layer PK.
     */
    public static class StopLayerPk {
    }
}
