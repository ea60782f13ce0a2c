package com.dallevex.live.room.api;

/**
 * Events of the stream push: StopPush asks the running push to stop, OnPushStop tells that it
 * stopped.
 */
public interface PushEvent {

    class StopPush {
    }

    class OnPushStop {
    }
}
