/*
 * Groups the payloads that multi-live classes post on the event bus: device link state, device
 * selection and disconnection, showing or hiding the stream loading bar, and text tips with a
 * snack bar type. Each one holds public fields set in its constructor, and two carry no data at
 * all.
 */
package com.dallevex.live.multilive.even;

import live.stream.StreamSettings;

import com.dallevex.live.ui.TopSnackBar;

public interface MultiLiveEvent {

    public static class DeviceStateEvent {
        public int index;
        public boolean connected;

        public DeviceStateEvent(boolean connected, int index) {
            this.index = index;
            this.connected = connected;
        }
    }

    public static class DeviceSelectEvent {
        public StreamSettings device;

        public DeviceSelectEvent(StreamSettings device) {
            this.device = device;
        }
    }

    public static class DeviceDisconnectEvent {
        public StreamSettings device;

        public DeviceDisconnectEvent(StreamSettings device) {
            this.device = device;
        }
    }

    public static class StreamDialogEvent {
        /**
         * True asks the tip manager to show the loading bar. False hides that bar and clears the
         * settings panel's touch lock.
         */
        public boolean show;
        public StreamDialogEvent(boolean show) {
            this.show = show;
        }
    }


    public static class TipEvent {
        public String message;

        public TopSnackBar.SnackBarType type;
        public TipEvent(String message, TopSnackBar.SnackBarType type) {
            this.message = message;
            this.type = type;
        }
    }

    public static class ReservedEvent {
    }

    public static class ReservedEvent2 {
    }
}
