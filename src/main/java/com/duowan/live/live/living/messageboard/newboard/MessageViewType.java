/*
 * Enumerates message row view types with int codes; valueOf maps code 0 to the text type and every
 * other code to null.
 */
package com.duowan.live.live.living.messageboard.newboard;

public enum MessageViewType {

    MESSAGE_VIEW_TYPE_TEXT(0);

    private int value;

    MessageViewType(int value) {
        this.value = value;
    }

    public MessageViewType valueOf(int value) {
        switch (value) {
        case 0:
            return MESSAGE_VIEW_TYPE_TEXT;
        default:
            return null;
        }
    }

    public int getType() {
        return value;
    }
}
