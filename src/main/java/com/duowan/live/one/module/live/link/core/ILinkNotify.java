/*
 * Listener callbacks for link start and stop, seat-state changes with or without the prior state,
 * action responses with a timeout flag, and switch toggling.
 */
package com.duowan.live.one.module.live.link.core;

import com.duowan.live.one.module.live.model.SeatState;

public interface ILinkNotify {

    void onStart();

    void onStop();

    void onSeatStatNotify(SeatState seatState);

    void onSeatStatNotify(SeatState old, SeatState seatState);

    void onSytaToActionResponse(boolean isTimeOut, int action, SeatState state);

    void onSytaToSwitch(boolean isOpenSwitch);
}
