package com.duowan.live.live.living.sytato.presenter;

/**
 * Guest action.
 */
public interface IGuestAction {

    /**
     * These are the guest-side link-mic calls; SytaToPresenter implements them by forwarding to a
     * GuestAction.
     */
    void getSytaToStat();

    void grapSeat(int index);

    void leaveSeat();

    void startSpeak();

    void holdSpeak();

    void stopSpeak();

}
