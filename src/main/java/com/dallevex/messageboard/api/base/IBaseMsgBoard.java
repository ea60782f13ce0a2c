/*
 * Operations a message board exposes: posting the share and start notices, showing the mute
 * dialog, and managing header views.
 */
package com.dallevex.messageboard.api.base;

import android.view.View;

public interface IBaseMsgBoard {

    void showShareMsg(boolean b);

    void showStartSystemMsg();

    void showMuteUserDialog(String msg);

    void addHeaderView(View nobleView, int index);

    void removeHeaderView(View nobleView);

    void updateHeaderView();

}
