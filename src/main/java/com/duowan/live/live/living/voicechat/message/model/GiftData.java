/*
 * Adds the gift id, name and count and the receiver name to the sender's UserData.
 */
package com.duowan.live.live.living.voicechat.message.model;

public class GiftData extends UserData {
    public int giftCount;
    public String receiverName;
    public String giftName;
    public int giftId;
}
