/*
 * View-type codes 0 to 10 for message rows, with lookups from a code back to a constant.
 */
package com.dallevex.messageboard.constants;

public enum MessageViewType {

    NORMAL_MESSAGE(0),
    AVATAR_MESSAGE(1),
    AVATAR_SINGLE_MESSAGE(2),
    DYNAMIC_MOTION_MESSAGE(3),
    GAME_GIFT_MESSAGE(4),
    BUBBLE_MESSAGE(5),
    STEM_MESSAGE(6),
    GUARDIAN_MESSAGE(7),
    ANCHOR_TASK_MESSAGE(8),
    Head_LINE_MESSAGE(9),
    ICON_TIPS_MESSAGE(10);

    private int value;

    MessageViewType(int value) {
        this.value = value;
    }

    /**
     * A linear scan of values(); an unknown code such as 11 or -1 returns null.
     */
    public static MessageViewType fromType(int viewType) {
        for (MessageViewType value : MessageViewType.values()) {
            if (value.value == viewType) {
                return value;
            }
        }
        return null;
    }

    /**
     * Runs the same scan as fromType and returns true exactly when fromType would return a
     * non-null result.
     */
    public static boolean isValidType(int viewType) {
        for (MessageViewType value : MessageViewType.values()) {
            if (value.value == viewType) {
                return true;
            }
        }
        return false;
    }

    public int getType() {
        return value;
    }
}
