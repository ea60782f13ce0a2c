package com.dallevex.live.giftcount.api;

/**
 * The gift count presenter that GiftCountUpdateManager drives: start and stop the polling and
 * the push subscription, restart them, and fetch the tally once.
 */
public interface IGiftCountPresenter {

    void startGiftCount();

    void stopGiftCount();

    void restartGiftCount();

    void fetchGiftCountData();
}
