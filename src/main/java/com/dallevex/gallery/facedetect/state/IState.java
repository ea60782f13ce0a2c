package com.dallevex.gallery.facedetect.state;

import android.os.Message;

/**
 * One state of a state machine: entered and left as the machine moves, and asked to handle each
 * message while it is the current state.
 */
public interface IState {

    void enter();

    void exit();

    /** True when the state handled the message. */
    boolean processMessage(Message message);

    String getName();
}
