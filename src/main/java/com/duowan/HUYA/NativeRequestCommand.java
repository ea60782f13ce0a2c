/*
 * Enumerates native request commands as fixed constants. Construction stores each instance in a
 * shared array at its slot index and keeps a numeric code, returned by getValue, and a text name,
 * returned by toString. Codes fall into bands, 1 to 9, 100 to 106, 200, 400 to 401 and 500 to 504,
 * while slots run 0 to 23 with no gaps.
 */
package com.duowan.HUYA;

public final class NativeRequestCommand {
    /**
     * Length 24 equals the constant count and slots 0 to 23 are each used once, so after class
     * initialization no entry is null; it must be declared before the constants because their
     * constructors write into it.
     */
    public static NativeRequestCommand[] __values = new NativeRequestCommand[24];
    public static final NativeRequestCommand ASSIST_GET_SOUND_PLAY_SWITCH = new NativeRequestCommand(15, 106, "kAssistGetSoundPlaySwitch");
    public static final NativeRequestCommand ASSIST_GET_SPECIAL_FOLLOWERS = new NativeRequestCommand(12, 103, "kAssistGetSpecialFollowers");
    public static final NativeRequestCommand ASSIST_GET_TIMER_ACTIVE_CONFIG = new NativeRequestCommand(13, 104, "kAssistGetTimerActiveConfig");
    public static final NativeRequestCommand ASSIST_ON_CONTROLLER_SHOW = new NativeRequestCommand(14, 105, "kAssistOnControllerShow");
    public static final NativeRequestCommand ASSIST_SET_EDIT_DATA_EVENT = new NativeRequestCommand(10, 101, "kAssistSetEditDataEvent");
    public static final NativeRequestCommand ASSIST_SET_SPECIAL_EVENT_DATA = new NativeRequestCommand(11, 102, "kAssistSetSpecialEventData");
    public static final NativeRequestCommand DOWNLOAD_REQ = new NativeRequestCommand(1, 2, "kDownloadReq");
    public static final NativeRequestCommand GAME_GIFT_EGG_EVENT = new NativeRequestCommand(18, 401, "kGameGiftEggEvent");
    public static final NativeRequestCommand GET_ASSIST_CONTROLLER_WORDING = new NativeRequestCommand(9, 100, "kGetAssistControllerWording");
    public static final NativeRequestCommand GET_LINK_MIC_NOTIFICATION = new NativeRequestCommand(7, 8, "kGetSytaToNotification");
    public static final NativeRequestCommand GET_MIC_STATE_LIST = new NativeRequestCommand(21, 502, "kGetMicStateList");
    public static final NativeRequestCommand GET_ORIENTATION = new NativeRequestCommand(4, 5, "kGetOrientation");
    public static final NativeRequestCommand GET_PK_INFO = new NativeRequestCommand(2, 3, "kGetPkInfo");
    public static final NativeRequestCommand GET_PK_SEI_INFO = new NativeRequestCommand(20, 501, "kGetPkSeiInfo");
    public static final NativeRequestCommand GET_STREAM_LAYOUT_INFO = new NativeRequestCommand(6, 7, "kGetStreamLayoutInfo");
    public static final NativeRequestCommand GET_SUBSCRIBE_INFO_LIST = new NativeRequestCommand(19, 500, "kGetSubscribeInfoList");
    public static final NativeRequestCommand GET_USER_ID = new NativeRequestCommand(3, 4, "kGetUserId");
    public static final NativeRequestCommand INTERACT_CHECK_GAME_EVN_RESULT = new NativeRequestCommand(16, 200, "kInteractCheckGameEvnResult");
    /**
     * LUA_REPORT_EVENT takes the last slot, 23, so one more constant would need a larger array.
     */
    public static final NativeRequestCommand LUA_REPORT_EVENT = new NativeRequestCommand(23, 504, "kLuaReportEvent");
    public static final NativeRequestCommand PK_ACTION_EVENT = new NativeRequestCommand(22, 503, "kPkActionEvent");
    public static final NativeRequestCommand SINGLE_GAME_EVENT = new NativeRequestCommand(17, 400, "kSingleGameEvent");
    public static final NativeRequestCommand SUBSCRIBE_NATIVE_MESSAGE = new NativeRequestCommand(0, 1, "kSubscribeNativeMessage");
    public static final NativeRequestCommand UNI_PACKET_REQ = new NativeRequestCommand(5, 6, "kUniPacketReq");
    public static final NativeRequestCommand UPDATE_STREAM_LAYOUT_INFO = new NativeRequestCommand(8, 9, "kUpdateStreamLayoutInfo");
    public String __T = new String();
    public int __value;

    /**
     * Example: UPDATE_STREAM_LAYOUT_INFO passes slot 8 and code 9, so __values[8].getValue()
     * returns 9, not 8.
     */
    public NativeRequestCommand(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    /**
     * Returns the code passed as i2, never the slot index.
     */
    public int getValue() {
        return this.__value;
    }

    /**
     * Returns the text given at construction, not the Java field name.
     */
    @Override
    public String toString() {
        return this.__T;
    }
}
