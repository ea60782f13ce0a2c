package com.dallevex.live.virtual3d.telbera.event;

/**
 * Asks the virtual idol module to clear its websocket state before a reconnect; has no fields.
 */
public class VirtualReConnectClearEvent {
}
