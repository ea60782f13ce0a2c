package com.dallevex.svkit.basic.handler;

import android.os.Message;

/**
 * Receives the messages of a UIHandler.
 */
public interface IHandlerCallback {
    void handleUIMessage(Message msg);
}
