/*
 * View operations for the link-mic seat row: open and close, per-seat state updates, and the
 * invite, selector and user-info dialogs.
 */
package com.duowan.live.live.living.sytato;

import com.duowan.live.one.module.live.model.SeatState;

public interface IView {

    void onSytaToOpen();

    void onSytaToClose();

    void setSeatState(SeatState seatStat);

    void showInviteDialog(int iPos);


    void hideInviteDialog();


    void showSelectorDialog(int iPos);

    void showUserInfoDialog(final long lUid, String nickName, String Url, int level);

}
