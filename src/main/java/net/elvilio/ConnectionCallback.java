/*
 * Connection event callbacks with empty defaults, so subclasses override only the events they
 * need; the coded onError forwards to the one without a code.
 */
package net.elvilio;

public class ConnectionCallback {

    public void onOpen() {
    }

    public void onClose() {
    }

    public void onReconnect(int ms) {
    }

    public void onError() {
    }

    public void onError(int code) {
        onError();
    }
}
