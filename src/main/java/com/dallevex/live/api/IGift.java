/*
 * Contract for gift display: big-gift animations, gift stream notices, a first-gift flag, closing,
 * and the visibility of the webp animator view.
 */
package com.dallevex.live.api;

import com.duowan.HUYA.SendItemPresenterNotify;

import item.model.BigGiftNotify;

public interface IGift {

    void showGiftAnimation(BigGiftNotify bigGiftNotify);

    void showGiftStream(SendItemPresenterNotify notify, Boolean isactivity);

    void setFirstGift(boolean isFirstGift);

    void close();

    void setWebpAnimatorViewVisibility(int visibility);


}
