/*
 * Holds the criteria a big-gift notice must meet to be forwarded: substrings to look for in the
 * sender nickname and the item name, plus a minimum item count and a minimum combo-hit count. The
 * processor reads these package-private fields directly.
 */
package com.dallevex.live.talnoto.module.processor.gift;

public class GiftFilter {
    String itemName; // 道具名称
    int minSendItemCount; // 最小赠送道具个数
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMinSendItemComboHits(int minSendItemComboHits) {
        this.minSendItemComboHits = minSendItemComboHits;
    }

    public void setMinSendItemCount(int minSendItemCount) {
        this.minSendItemCount = minSendItemCount;
    }

    public void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    int minSendItemComboHits; // 最小连招次数
    String sendNick; // 发送用户昵称
}
