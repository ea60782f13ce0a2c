/*
 * Callbacks from a gift list dialog: one on dismissal, one per chosen gift.
 */
package com.dallevex.live.giftcount.api;

import app.storage.paths.IconItem;

public interface IGiftListDialogListener {
    /**
     * dialog dismiss
     */
    void onHideDialog();

    void onGiftSelected(IconItem giftItemInfo);
}
