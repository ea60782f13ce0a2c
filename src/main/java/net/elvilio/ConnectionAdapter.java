/*
 * An abstract connection listener whose subclasses must also handle ping and pong events.
 */
package net.elvilio;

public abstract class ConnectionAdapter implements ConnectionListener {
    public abstract void onPing();
    public abstract void onPong();
}
