/*
 * Callback contract for connection state changes: connected, connecting and disconnected.
 */
package net.elvilio;

public interface ConnectionListener {
    void onConnected();
    void onConnecting();
    void onDisconnected();
}
