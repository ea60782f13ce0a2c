/*
 * Enumerates commands pushed toward the native side as fixed constants. Each constructor records a
 * text name for toString and a numeric code for getValue, then files the instance in a shared
 * array at its slot index. Codes are small numbers below 10 plus groups starting at 100, 200, 300,
 * 400 and 500, so a code cannot serve as an array index; slots run 0 to 19 instead.
 */
package com.duowan.HUYA;

public final class NativePushCommand {
    /**
     * Sized 20, one more than the highest slot index, 19; it must be declared before the constants
     * so it already exists when they store into it.
     */
    public static NativePushCommand[] __values = new NativePushCommand[20];
    public static final NativePushCommand ASSIST_CONTROLLER_PREVIEW = new NativePushCommand(11, 105, "kAssistControllerPreview");
    public static final NativePushCommand ASSIST_CONTROLLER_WORDING = new NativePushCommand(6, 100, "kAssistControllerWording");
    public static final NativePushCommand ASSIST_SELECT_EDIT_ITEM = new NativePushCommand(7, 101, "kAssistSelectEditItem");
    public static final NativePushCommand ASSIST_SEND_SPECIAL_EVENT_ITEM = new NativePushCommand(8, 102, "kAssistSendSpecialEventItem");
    public static final NativePushCommand ASSIST_SET_SPECIAL_FOLLOWERS = new NativePushCommand(9, 103, "kAssistSetSpecialFollowers");
    public static final NativePushCommand ASSIST_SET_TIMER_ACTIVE_CONFIG = new NativePushCommand(10, 104, "kAssistSetTimerActiveConfig");
    public static final NativePushCommand DOWNLOAD_RSP = new NativePushCommand(0, 1, "kDownloadRsp");
    public static final NativePushCommand GAME_GIFT_EGG_NOTICE = new NativePushCommand(15, 401, "kGameGiftEggNotice");
    public static final NativePushCommand INTERACT_CHECK_GAME_EVN = new NativePushCommand(12, 200, "kInteractCheckGameEvn");
    public static final NativePushCommand NATIVE_TAF_NOTICE = new NativePushCommand(1, 2, "kNativeTafNotice");
    public static final NativePushCommand PK_ACTION_RSP = new NativePushCommand(19, 503, "kPkActionRsp");
    public static final NativePushCommand SET_MIC_STATE_LIST = new NativePushCommand(18, 502, "kSetMicStateList");
    public static final NativePushCommand SET_ORIENTATION = new NativePushCommand(3, 5, "kSetOrientation");
    public static final NativePushCommand SET_PET_PK_MODE_SEG_INFO = new NativePushCommand(13, 300, "kSetPetPkModeSegInfo");
    public static final NativePushCommand SET_PK_SEI_INFO = new NativePushCommand(17, 501, "kSetPkSeiInfo");
    public static final NativePushCommand SET_STREAM_LAYOUT_INFO = new NativePushCommand(5, 7, "kSetStreamLayoutInfo");
    public static final NativePushCommand SET_SUBSCRIBE_INFO_LIST = new NativePushCommand(16, 500, "kSetSubscribeInfoList");
    public static final NativePushCommand SET_USER_ID = new NativePushCommand(2, 3, "kSetUserId");
    public static final NativePushCommand SINGLE_GAME_NOTICE = new NativePushCommand(14, 400, "kSingleNormeRia");
    public static final NativePushCommand UNI_PACKET_RSP = new NativePushCommand(4, 6, "kUniPacketRsp");
    public String __T = new String();
    public int __value;

    /**
     * Slot i and code i2 are independent: SET_ORIENTATION is slot 3 with code 5, and PK_ACTION_RSP
     * is slot 19 with code 503. A second constant given the same slot would replace the first in
     * __values.
     */
    public NativePushCommand(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    public int getValue() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
