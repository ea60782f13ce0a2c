/*
 * Two payload types: one with no data, and one whose public timestamp defaults to 0.
 */
package com.dallevex.livingend.callback;

public interface LivingEndInterface {

    public static class EmptyPayload {
        public EmptyPayload() {
        }
    }

    public static class LiveEndTimestamp {
        public LiveEndTimestamp() {
        }

        public long timestamp;
    }

}
