package com.dallevex.live.virtual3d.telbera.virtualwwebsocket.event;

/**
 * Told when the virtual idol websocket has connected; has no fields.
 */
public class ConnectSuccessWebSocket {
}
