package com.dallevex.live.talnoto.event;

/**
 * A mini-app asked to end the live; uuid is the extension that asked.
 */
public class TalnoToEndLiveEvent {
    public String uuid;

    public TalnoToEndLiveEvent(String uuid) {
        this.uuid = uuid;
    }
}
