package com.dallevex.hysignal.listener;

/**
 * Told the device guid that the signal service gives this client.
 */
public interface HySignalGuidListener {
    void onGuid(String guid);
}
