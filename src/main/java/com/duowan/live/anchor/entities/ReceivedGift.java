/*
 * Holds a gift id alongside its GiftItem as a mutable value object; the constructor sets both, and
 * each getter or setter reads or replaces one field on its own.
 */
package com.duowan.live.anchor.entities;

import com.duowan.HUYA.GiftItem;

public class ReceivedGift {

    private int giftId;
    private GiftItem gift;

    public ReceivedGift(int giftId, GiftItem gift) {
        this.giftId = giftId;
        this.gift = gift;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public GiftItem getGift() {
        return gift;
    }

    public void setGift(GiftItem gift) {
        this.gift = gift;
    }

}
