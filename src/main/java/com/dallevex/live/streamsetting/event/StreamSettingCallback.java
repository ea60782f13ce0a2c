/*
 * Holds small event payload classes. ResolutionEvent2's setter returns the event itself, so
 * BaseResolutionSetFragment can build and send one in a single expression.
 */
package com.dallevex.live.streamsetting.event;

public interface StreamSettingCallback {

    class SwitchEvent {
        public boolean enabled;
        public SwitchEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    class FlagEvent {
        /**
         * Unlike SwitchEvent, this flag is final, so a FlagEvent cannot change after it is built.
         */
        public final boolean enabled;

        public FlagEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    class ResolutionEvent2 {

        public int resolution;

        public ResolutionEvent2 setResolution(int resolution) {
            this.resolution = resolution;
            return this;
        }
    }
}
