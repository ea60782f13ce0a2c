package com.dallevex.live.sytavex.event;

/**
 * Events of the team-up (MGGU) link.
 */
public class SytaVexEvent {

    /** Sent by MultiLinkManager.stopLink once the link's heartbeat is stopped. */
    public static class StopEvent {
    }

    /** The link ended: SytaVexView hides its panel. */
    public static class StopLinkEvent {
    }
}
