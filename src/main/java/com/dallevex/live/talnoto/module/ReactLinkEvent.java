/*
 * Defines a generic event that carries an integer id and an untyped payload, plus small payload
 * holder classes and the callback interfaces those payloads carry. Only the constructor links an
 * id to a payload, and nothing here checks that the payload's class matches the id, so sender and
 * receiver must agree on the pairing.
 */
package com.dallevex.live.talnoto.module;

import java.util.ArrayList;
import java.util.Map;

import app.linklayout.LinkInputData;

public class ReactLinkEvent {
    /**
     * Ids are plain ints, so a receiver that dispatches on eventId has to cast data to the
     * matching holder class itself.
     */
    public static final int EVENT_START = 1;
    public static final int EVENT_STOP = 2;
    public static final int EVENT_SET_VOLUME = 3;
    public static final int EVENT_UPDATE_AUDIOPLAY = 4;
    public static final int EVENT_VOLUME_CALLBACK_SET = 5;

    public int eventId;
    public Object data;
    public ReactLinkEvent(int eventId, Object data) {
        this.eventId = eventId;
        this.data = data;
    }

    public static class StartPublishAudio {
        public String StreamName;
        public StartPublishAudio(String streamName) {
            super();
            this.StreamName = streamName;
        }
    }

    public static class SetMicVolume {
        public int volume;
        public SetMicVolume(int volume) {
            super();
            this.volume = volume;
        }
    }

    public static class UpdateAudioPlay {
        public ArrayList<LinkInputData> linkInputItems;
        public UpdateAudioPlayStatusCallback callback;
        public UpdateAudioPlay(ArrayList<LinkInputData> items,
                               UpdateAudioPlayStatusCallback callback) {
            super();
            // The list reference is stored as given, not copied, so later changes to the caller's
            // list show through here.
            this.linkInputItems = items;
            this.callback = callback;
        }

    }

    public static class GetReactLinkStatus {
        public GetReactLinkStatusCallback callback;
        public GetReactLinkStatus(GetReactLinkStatusCallback callback) {
            this.callback = callback;
        }
    }

    public static class UpdateAudioPlayStatus {
        public GetReactLinkStatusCallback callback;

        public UpdateAudioPlayStatus(GetReactLinkStatusCallback callback) {
            this.callback = callback;
        }
    }

    public static class VolumeCallback {
        /**
         * interval is stored with no range check; cb receives a map from Long keys to Integer
         * volume values.
         */
        public int interval;
        public onAudioChangeCallback cb;
        public VolumeCallback(int interval, onAudioChangeCallback cb) {
            this.interval = interval;
            this.cb = cb;
        }
    }

    public interface GetReactLinkStatusCallback {
        void reactLinkStatus(String status);
    }

    public interface UpdateAudioPlayStatusCallback {
        void updateAudioPlayStatus(String status);
    }

    public interface onAudioChangeCallback {
        void onLocalMixAudioVolume(Map<Long, Integer> volume);
    }
}
