/*
 * Callbacks for a game setting board being hidden and for echo cancellation switching.
 */
package com.duowan.live.settingboard;

public interface GameSettingBoardListener {
    void onBoardHidden();

    void onEchoSwitched(boolean echoOn);
}
