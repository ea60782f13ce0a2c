/*
 * Reports ready only when the websocket is connected and ModeConfig reports ready; either one
 * missing gives false.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import mode.ModeConfig;
import app.virtual.session.VirtualWebsocketModule;

public class TelbeRaReadyChecker {

    public static boolean isTelbeRaReady() {
        if (!VirtualWebsocketModule.getWebSocketReady()) {
            return false;
        }
        if (!ModeConfig.getInstance().isReady()) {
            return false;
        }
        return true;
    }

}
