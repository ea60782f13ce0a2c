package com.hy.component.im.event;

/**
 * Sent by MsgSendHelper when the server answers that the sender has no bound phone: true when the
 * send was refused for it (error 927), false when the message went out with that notice
 * (iOptStatus 1).
 */
public class IMNoBindPhone {
    public final boolean sendRefused;

    public IMNoBindPhone(boolean sendRefused) {
        this.sendRefused = sendRefused;
    }
}
