package com.duowan.live.live.channelsetting;

/**
 * Events of the go-live screen, posted on the ArkUtils bus.
 */
public class ChannelSettingEvent {

    /** The title bar's exit button. */
    public static class Exit {
    }

    /** The anchor's avatar on the presenter card. */
    public static class ClickAvatar {
    }

    /** Start the live in the chosen channel (LiveRoomActivity goes living). */
    public static class JoinChannel {
        public String password;
        public long takeOverSessionId;

        public JoinChannel(String password, long takeOverSessionId) {
            this.password = password;
            this.takeOverSessionId = takeOverSessionId;
        }
    }

    /** The channel type (game) of the live changed. */
    public static class ChangeChannelType {
        public boolean changeLivePushLevel;

        public ChangeChannelType(boolean changeLivePushLevel) {
            this.changeLivePushLevel = changeLivePushLevel;
        }
    }
}
