package com.dallevex.live.talnoto.event;

/**
 * Device questions that a mini-app asks the live room.
 */
public class TalnoToDeviceEvent {

    /** Receives the current push quality. */
    public interface GetPerformanceParamsCallback {
        void performanceCallback(int bitrate, int fps);
    }

    /** Asks for the push's bit rate and frame rate, answered through callback. */
    public static class GetPerformanceParams {
        public GetPerformanceParamsCallback callback;

        public GetPerformanceParams(GetPerformanceParamsCallback callback) {
            this.callback = callback;
        }
    }
}
