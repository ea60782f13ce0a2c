/*
 * Gives each message kind a fixed integer code from 1 to 23 and maps codes back to kinds. getType
 * returns a constant's code. valueOf(int) does the reverse with an explicit switch rather than a
 * scan of values(), so each new constant needs a matching case added by hand.
 */
package com.dallevex.messageboard.constants;

public enum MessageType {
    MESSAGE_TYPE_CHAT(1),
    MESSAGE_TYPE_ENTER(2),
    MESSAGE_TYPE_DYNAMIC_EMOTICON(3),
    MESSAGE_TYPE_PROP(4),
    MESSAGE_TYPE_NOBLE_PROMOTION(5),
    MESSAGE_TYPE_RANK(6),
    MESSAGE_TYPE_SHARE_ENTER(7),
    MESSAGE_TYPE_SHARE(8),
    MESSAGE_TYPE_SUBSCRIBE(9),
    MESSAGE_TYPE_TIPS(10),
    MESSAGE_TYPE_TV_BARRAGE(11),
    MESSAGE_TYPE_WEBP_DYNAMIC_EMOTION(12),
    MESSAGE_TYPE_WEEK_RANK(13),
    MESSAGE_TYPE_LOTTERY_SUB(14),
    MESSAGE_TYPE_GUARDIAN_PROMOTION(15),
    MESSAGE_TYPE_CONTRIBUTION_CHANGE(16),
    MESSAGE_TYPE_CANGBAOTU(17),
    MESSAGE_TYPE_GIFT(18),
    MESSAGE_TYPE_ROOM_AUDITOR(19),
    MESSAGE_TYPE_SYSTEM(20),
    MESSAGE_TYPE_DIY_MOUNT(21),
    MESSAGE_TYPE_ANCHOR_TASK(22),
    MESSAGE_TYPE_HEAD_LINE(23);

    private int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * Declared on instances, so it is called through any constant: MESSAGE_TYPE_CHAT.valueOf(5)
     * returns MESSAGE_TYPE_NOBLE_PROMOTION. It overloads the enum's static valueOf(String) rather
     * than replacing it.
     */
    public MessageType valueOf(int type) {
        switch (type) {
            // Code 0 also maps to MESSAGE_TYPE_SYSTEM, so the mapping does not round-trip:
            // valueOf(0).getType() is 20.
            case 0:
                return MESSAGE_TYPE_SYSTEM;

            case 1:
                return MESSAGE_TYPE_CHAT;

            case 2:
                return MESSAGE_TYPE_ENTER;

            case 3:
                return MESSAGE_TYPE_DYNAMIC_EMOTICON;

            case 4:
                return MESSAGE_TYPE_PROP;

            case 5:
                return MESSAGE_TYPE_NOBLE_PROMOTION;

            case 6:
                return MESSAGE_TYPE_RANK;

            case 7:
                return MESSAGE_TYPE_SHARE_ENTER;

            case 8:
                return MESSAGE_TYPE_SHARE;

            case 9:
                return MESSAGE_TYPE_SUBSCRIBE;

            case 10:
                return MESSAGE_TYPE_TIPS;

            case 11:
                return MESSAGE_TYPE_TV_BARRAGE;

            case 12:
                return MESSAGE_TYPE_WEBP_DYNAMIC_EMOTION;

            case 13:
                return MESSAGE_TYPE_WEEK_RANK;

            case 14:
                return MESSAGE_TYPE_LOTTERY_SUB;

            case 15:
                return MESSAGE_TYPE_GUARDIAN_PROMOTION;

            case 16:
                return MESSAGE_TYPE_CONTRIBUTION_CHANGE;

            case 17:
                return MESSAGE_TYPE_CANGBAOTU;

            case 18:
                return MESSAGE_TYPE_GIFT;
            case 19:
                return MESSAGE_TYPE_ROOM_AUDITOR;
            case 20:
                return MESSAGE_TYPE_SYSTEM;
            case 21:
                return MESSAGE_TYPE_DIY_MOUNT;

            case 22:
                return MESSAGE_TYPE_ANCHOR_TASK;
            case 23:
                return MESSAGE_TYPE_HEAD_LINE;

            // Any unlisted code returns null. Callers must check
            // for null.
            default:
                break;
        }
        return null;
    }
}
