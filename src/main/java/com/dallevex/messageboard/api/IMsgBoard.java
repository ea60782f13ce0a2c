/*
 * Contract for a message board: start and notice messages, a mute dialog for a uid, PK-mode
 * adjustment with a level, and long-press handling with a screen rect.
 */
package com.dallevex.messageboard.api;

import android.app.Activity;
import android.graphics.Rect;

public interface IMsgBoard {
    void showStartSystemMsg();

    void showMuteUserDialog(String uid);

    void adjustMsgBoardForPK(boolean isPK, int presenterLvl1);

    void onLongPublicScreen(Rect rect, Activity iContext, boolean isLsScreen, boolean isStartPushViewW);

    void PridaTorNoticeSuccessMsg();
}
