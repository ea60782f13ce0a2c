package com.duowan.live.live.living.sytato.presenter;

/**
 * Guest action.
 */
public class GuestAction implements IGuestAction {

    /**
     * Each method is a no-op, so guest calls that SytaToPresenter forwards here do nothing.
     */
    public GuestAction() {
    }

    @Override
    public void getSytaToStat() {
    }

    @Override
    public void grapSeat(int index) {
    }

    @Override
    public void leaveSeat() {
    }

    @Override
    public void startSpeak() {

    }

    @Override
    public void holdSpeak() {

    }

    @Override
    public void stopSpeak() {

    }
}
