/*
 * Ties each live mode to an int code, 0 or 1, held in value.
 */
package com.dallevex.hydt.modules.StreamManagement;

public enum StreamController$LIVE_MODE_TYPE {
    DEFAULT_LIVE(0),
    LIVEPLAY_LIVE(1);

    int value;

    StreamController$LIVE_MODE_TYPE(int e) {
        this.value = e;
    }
}
