/*
 * A message board contract that adds one long-public-screen call, taking a rect, an activity and
 * two flags, to the base operations.
 */
package com.dallevex.messageboard.api;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.messageboard.api.base.IBaseMsgBoard;

public interface ICameraLiveMsgBoard extends IBaseMsgBoard {

    void onLongPublicScreen(Rect rect, FragmentActivity fragment, boolean b, boolean isNeedFullScreen);
}
