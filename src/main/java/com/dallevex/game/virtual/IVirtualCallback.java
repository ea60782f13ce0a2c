/*
 * Receives game lifecycle outcomes: start, error message, live stop, video info changes, and
 * upstream status with its success flag and message.
 */
package com.dallevex.game.virtual;

import com.dallevex.game.virtual.entity.VirtualPandantInfo;

public interface IVirtualCallback {
    void onGameStarted();

    void onGameError(String message);

    void onStopLive();

    void onVideoInfoChanged(VirtualPandantInfo videoInfo);

    void onUpStreamStatus(VirtualPandantInfo videoInfo, boolean success, String message, boolean needModify);
}
