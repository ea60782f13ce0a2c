package com.dallevex.messageboard.api;

import android.graphics.Rect;

import androidx.fragment.app.q_2;

import com.dallevex.messageboard.api.base.IBaseMsgBoard;

public interface ICameraLiveMsgBoard extends IBaseMsgBoard {

    /**
     * When isNeedFullScreen is true, MsgBoardManager ignores the other flag.
     */
    void onLongPublicScreen(Rect rect, q_2 fragment, boolean b, boolean isNeedFullScreen);
}
