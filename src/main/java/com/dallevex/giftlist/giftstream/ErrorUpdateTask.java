/*
 * Runnable posted to the handler after a gift-record request fails; when run it asks the
 * presenter's view to refresh its content.
 */
package com.dallevex.giftlist.giftstream;

public class ErrorUpdateTask implements Runnable {
    public final LiveItemRecordCallback callback;

    public ErrorUpdateTask(LiveItemRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        GiftStreamPresenter.getView(callback.presenter).refreshContent();
    }
}
