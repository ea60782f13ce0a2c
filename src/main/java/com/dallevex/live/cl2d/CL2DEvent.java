/*
 * Payload classes for events that switch between live, camera, virtual and split-screen modes. The
 * classes with no fields act only as signals. The others carry the mode and background indices
 * that the sender chose.
 */
package com.dallevex.live.cl2d;

public class CL2DEvent {
    public static class SwitchLiveMode {

    }

    public static class SwitchToCameraMode {

    }

    /**
     * Carries both indices, so one event can set the mode and the background together.
     */
    public static class SwitchToVirtualMode {
        public int modeIndex;
        public int bgIndex;

        public SwitchToVirtualMode(int modeIndex, int bgIndex) {
            this.modeIndex = modeIndex;
            this.bgIndex = bgIndex;
        }
    }

    public static class UpdateVirtualMode {
        public int modeIndex;

        public UpdateVirtualMode(int modeIndex) {
            this.modeIndex = modeIndex;
        }
    }

    public static class UpdateVirtualBackground {
        public int bgIndex;

        public UpdateVirtualBackground(int bgIndex) {
            this.bgIndex = bgIndex;
        }
    }

    public static class SwitchSplitScreen {

    }
}
