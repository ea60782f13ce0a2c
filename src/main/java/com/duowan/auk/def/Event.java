package com.duowan.auk.def;

/**
 * The app-wide events of the older framework that a method subscribes to with @IAEvent; the
 * comment of each names what it passes to the subscriber.
 */
public enum Event {
    /** The network became available or was lost: passes the new availability (Boolean). */
    NetworkStatusChanged
}
