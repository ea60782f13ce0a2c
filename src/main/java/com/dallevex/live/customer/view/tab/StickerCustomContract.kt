/*
 * Empty view and presenter contracts for the custom sticker tab.
 */
package com.dallevex.live.customer.view.tab

interface StickerCustomContract {
    interface IView {
    }

    interface IPresenter {}

}
