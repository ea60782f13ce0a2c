package com.dallevex.live.channelsetting.event;

/**
 * Events of the channel setting (go-live) screen, posted on the ArkUtils bus.
 */
public class ChannelSettingEvent {

    /** Asks for the anchor centre screen (IChannelSettingService.navigateToAnchorActivity). */
    public static class NavigateToAnchorEvent {
    }

    /** The flash light notice of the camera preview: enabled when the camera changed. */
    public static class FlashLightNotice {
        public boolean enabled;

        public FlashLightNotice(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
