/*
 * Defines a closed set of 47 source-type codes in two forms: plain int constants and singleton
 * objects that pair each code with its name. Each object's private constructor registers it in a
 * shared lookup array at a fixed slot. The two convert methods scan that array to map a code or a
 * name back to its object, and value and toString expose the code and the name. The constructor is
 * private, so the listed objects are the only instances.
 */
package com.duowan.HUYA;

public final class RealTimeSourceType {
    /**
     * Each int constant here equals the code of the object with the same name declared below. Keep
     * each pair in step when adding or changing a code.
     */
    public static final int _ACC_FROM_CDN = 18;
    public static final int _ANCHOR_CANNOT_GET_ANCHOR_INFO = 100;
    public static final int _ANCHOR_COMM_ERROR = 42;
    public static final int _ANCHOR_COMPONENT = 101;
    public static final int _ANCHOR_COMPONENT_DLSPEED = 102;
    public static final int _ANCHOR_GET_LIVE = 2;
    public static final int _ANCHOR_GET_RTMP = 3;
    public static final int _ANCHOR_GET_RTMP_PUSH = 4;
    public static final int _ANCHOR_HELPER_GET_ANCHOR_INFO = 33;
    public static final int _ANCHOR_HELPER_GET_GAMELIST = 34;
    public static final int _ANCHOR_HELPER_GET_IN = 31;
    public static final int _ANCHOR_HELPER_ON_WHEAT = 35;
    public static final int _ANCHOR_HELPER_SET_TEMPLATE = 32;
    public static final int _ANCHOR_HJW_PUSH_CDN = 41;
    public static final int _ANCHOR_LIVE = 43;
    public static final int _ANCHOR_SVR_ACC_TO_LIVE = 9;
    public static final int _ANCHOR_SVR_RTMP_DIS_WS = 11;
    public static final int _ANCHOR_SVR_RTMP_DIS_YY = 12;
    public static final int _ANCHOR_SVR_RTMP_NO_AUDIO = 13;
    public static final int _ANCHOR_SVR_RTMP_NO_VIDEO = 14;
    public static final int _ANCHOR_SVR_RTMP_TO_ACC = 8;
    public static final int _ANCHOR_SVR_RTMP_TO_OAM = 7;
    public static final int _ANCHOR_SVR_RTMP_TO_WS = 5;
    public static final int _ANCHOR_SVR_RTMP_TO_YY = 6;
    public static final int _ANCHOR_SVR_WS_NO_AUDIO = 15;
    public static final int _ANCHOR_SVR_WS_NO_VIDEO = 16;
    public static final int _ANCHOR_SVR_WS_TO_ACC = 10;
    public static final int _CLIENT_DOWNLOAD_TIME = 112;
    public static final int _CLIENT_GET_TEMPLATE = 111;
    public static final int _CLIENT_GET_VIDEO_LIST = 114;
    public static final int _CLIENT_SENDITEM_EXCEPTION = 305;
    public static final int _CLIENT_SENT_ITEM = 113;
    public static final int _CLIENT_SVR_NOCCONNECT = 301;
    public static final int _CLIENT_TEMPLATE_CRASH = 303;
    public static final int _CLIENT_UITPL_LOAD_SPEED = 302;
    public static final int _CLIENT_UPLINK_VELOCITY = 304;
    public static final int _CLIENT_WEB_CDN_REQ_FAIL = 208;
    public static final int _CLIENT_WEB_ENTER_CHANNEL = 202;
    public static final int _CLIENT_WEB_FEEDBACK = 205;
    public static final int _CLIENT_WEB_FlASH_CRASH = 207;
    public static final int _CLIENT_WEB_GETDATA_STATUS = 206;
    public static final int _CLIENT_WEB_LOGIN_IN = 201;
    public static final int _CLIENT_WEB_P2P = 203;
    public static final int _CLIENT_WEB_P2P_EXECEPTION = 204;
    public static final int _GET_ANCHOR_INFO = 19;
    public static final int _GET_WEB_URL_RET = 1;
    public static final int _SVR_ACC_TO_LIVE = 17;
    /**
     * Lookup table filled by the constructor, one slot per object, so its length must equal the
     * number of objects. It must stay declared above the objects because static fields initialise
     * in textual order. A constructor that ran while this field was still null would throw
     * NullPointerException.
     */
    private static RealTimeSourceType[] __values = new RealTimeSourceType[47];
    /**
     * The first argument is the slot in the lookup array, the second the code, the third the name.
     * Slots follow neither declaration order nor code: ACC_FROM_CDN sits in slot 17 with code 18.
     * Every slot from 0 to 46 must be used exactly once. A reused slot overwrites an earlier
     * object and leaves another slot null, which the convert scans would then dereference.
     */
    public static final RealTimeSourceType ACC_FROM_CDN = new RealTimeSourceType(17, 18, "ACC_FROM_CDN");
    public static final RealTimeSourceType ANCHOR_CANNOT_GET_ANCHOR_INFO = new RealTimeSourceType(27, 100, "ANCHOR_CANNOT_GET_ANCHOR_INFO");
    public static final RealTimeSourceType ANCHOR_COMM_ERROR = new RealTimeSourceType(25, 42, "ANCHOR_COMM_ERROR");
    public static final RealTimeSourceType ANCHOR_COMPONENT = new RealTimeSourceType(28, 101, "ANCHOR_COMPONENT");
    public static final RealTimeSourceType ANCHOR_COMPONENT_DLSPEED = new RealTimeSourceType(29, 102, "ANCHOR_COMPONENT_DLSPEED");
    public static final RealTimeSourceType ANCHOR_GET_LIVE = new RealTimeSourceType(1, 2, "ANCHOR_GET_LIVE");
    public static final RealTimeSourceType ANCHOR_GET_RTMP = new RealTimeSourceType(2, 3, "ANCHOR_GET_RTMP");
    public static final RealTimeSourceType ANCHOR_GET_RTMP_PUSH = new RealTimeSourceType(3, 4, "ANCHOR_GET_RTMP_PUSH");
    public static final RealTimeSourceType ANCHOR_HELPER_GET_ANCHOR_INFO = new RealTimeSourceType(21, 33, "ANCHOR_HELPER_GET_ANCHOR_INFO");
    public static final RealTimeSourceType ANCHOR_HELPER_GET_GAMELIST = new RealTimeSourceType(22, 34, "ANCHOR_HELPER_GET_GAMELIST");
    public static final RealTimeSourceType ANCHOR_HELPER_GET_IN = new RealTimeSourceType(19, 31, "ANCHOR_HELPER_GET_IN");
    public static final RealTimeSourceType ANCHOR_HELPER_ON_WHEAT = new RealTimeSourceType(23, 35, "ANCHOR_HELPER_ON_WHEAT");
    public static final RealTimeSourceType ANCHOR_HELPER_SET_TEMPLATE = new RealTimeSourceType(20, 32, "ANCHOR_HELPER_SET_TEMPLATE");
    public static final RealTimeSourceType ANCHOR_HJW_PUSH_CDN = new RealTimeSourceType(24, 41, "ANCHOR_HJW_PUSH_CDN");
    public static final RealTimeSourceType ANCHOR_LIVE = new RealTimeSourceType(26, 43, "ANCHOR_LIVE");
    public static final RealTimeSourceType ANCHOR_SVR_ACC_TO_LIVE = new RealTimeSourceType(8, 9, "ANCHOR_SVR_ACC_TO_LIVE");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_WS = new RealTimeSourceType(10, 11, "ANCHOR_SVR_RTMP_DIS_WS");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_DIS_YY = new RealTimeSourceType(11, 12, "ANCHOR_SVR_RTMP_DIS_YY");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_AUDIO = new RealTimeSourceType(12, 13, "ANCHOR_SVR_RTMP_NO_AUDIO");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_NO_VIDEO = new RealTimeSourceType(13, 14, "ANCHOR_SVR_RTMP_NO_VIDEO");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_ACC = new RealTimeSourceType(7, 8, "ANCHOR_SVR_RTMP_TO_ACC");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_OAM = new RealTimeSourceType(6, 7, "ANCHOR_SVR_RTMP_TO_OAM");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_WS = new RealTimeSourceType(4, 5, "ANCHOR_SVR_RTMP_TO_WS");
    public static final RealTimeSourceType ANCHOR_SVR_RTMP_TO_YY = new RealTimeSourceType(5, 6, "ANCHOR_SVR_RTMP_TO_YY");
    public static final RealTimeSourceType ANCHOR_SVR_WS_NO_AUDIO = new RealTimeSourceType(14, 15, "ANCHOR_SVR_WS_NO_AUDIO");
    public static final RealTimeSourceType ANCHOR_SVR_WS_NO_VIDEO = new RealTimeSourceType(15, 16, "ANCHOR_SVR_WS_NO_VIDEO");
    public static final RealTimeSourceType ANCHOR_SVR_WS_TO_ACC = new RealTimeSourceType(9, 10, "ANCHOR_SVR_WS_TO_ACC");
    public static final RealTimeSourceType CLIENT_DOWNLOAD_TIME = new RealTimeSourceType(31, 112, "CLIENT_DOWNLOAD_TIME");
    public static final RealTimeSourceType CLIENT_GET_TEMPLATE = new RealTimeSourceType(30, 111, "CLIENT_GET_TEMPLATE");
    public static final RealTimeSourceType CLIENT_GET_VIDEO_LIST = new RealTimeSourceType(33, 114, "CLIENT_GET_VIDEO_LIST");
    public static final RealTimeSourceType CLIENT_SENDITEM_EXCEPTION = new RealTimeSourceType(46, 305, "CLIENT_SENDITEM_EXCEPTION");
    public static final RealTimeSourceType CLIENT_SENT_ITEM = new RealTimeSourceType(32, 113, "CLIENT_SENT_ITEM");
    public static final RealTimeSourceType CLIENT_SVR_NOCCONNECT = new RealTimeSourceType(42, 301, "CLIENT_SVR_NOCCONNECT");
    public static final RealTimeSourceType CLIENT_TEMPLATE_CRASH = new RealTimeSourceType(44, 303, "CLIENT_TEMPLATE_CRASH");
    public static final RealTimeSourceType CLIENT_UITPL_LOAD_SPEED = new RealTimeSourceType(43, 302, "CLIENT_UITPL_LOAD_SPEED");
    public static final RealTimeSourceType CLIENT_UPLINK_VELOCITY = new RealTimeSourceType(45, 304, "CLIENT_UPLINK_VELOCITY");
    public static final RealTimeSourceType CLIENT_WEB_CDN_REQ_FAIL = new RealTimeSourceType(41, 208, "CLIENT_WEB_CDN_REQ_FAIL");
    public static final RealTimeSourceType CLIENT_WEB_ENTER_CHANNEL = new RealTimeSourceType(35, 202, "CLIENT_WEB_ENTER_CHANNEL");
    public static final RealTimeSourceType CLIENT_WEB_FEEDBACK = new RealTimeSourceType(38, 205, "CLIENT_WEB_FEEDBACK");
    public static final RealTimeSourceType CLIENT_WEB_FlASH_CRASH = new RealTimeSourceType(40, 207, "CLIENT_WEB_FlASH_CRASH");
    public static final RealTimeSourceType CLIENT_WEB_GETDATA_STATUS = new RealTimeSourceType(39, 206, "CLIENT_WEB_GETDATA_STATUS");
    public static final RealTimeSourceType CLIENT_WEB_LOGIN_IN = new RealTimeSourceType(34, 201, "CLIENT_WEB_LOGIN_IN");
    public static final RealTimeSourceType CLIENT_WEB_P2P = new RealTimeSourceType(36, 203, "CLIENT_WEB_P2P");
    public static final RealTimeSourceType CLIENT_WEB_P2P_EXECEPTION = new RealTimeSourceType(37, 204, "CLIENT_WEB_P2P_EXECEPTION");
    public static final RealTimeSourceType GET_ANCHOR_INFO = new RealTimeSourceType(18, 19, "GET_ANCHOR_INFO");
    public static final RealTimeSourceType GET_WEB_URL_RET = new RealTimeSourceType(0, 1, "GET_WEB_URL_RET");
    public static final RealTimeSourceType SVR_ACC_TO_LIVE = new RealTimeSourceType(16, 17, "SVR_ACC_TO_LIVE");
    /**
     * This empty-string initialiser runs before the constructor body, which then replaces it with
     * the given name.
     */
    private String __T = new String();
    private int __value;

    /**
     * Storing this into __values here is how each object becomes reachable through convert. A new
     * constant therefore needs the next free slot, 47, and a larger array.
     */
    private RealTimeSourceType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the slots in order and returns the first object whose code matches. Codes are sparse
     * (43 jumps to 100, 102 to 111, 114 to 201), so the array cannot be indexed by code directly.
     * For convert(302) the scan reaches slot 43 and returns CLIENT_UITPL_LOAD_SPEED. An unknown
     * code returns null, or raises AssertionError when the JVM runs with assertions enabled.
     */
    public static RealTimeSourceType convert(int value) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == value) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name stored by the constructor, so "ANCHOR_LIVE" returns
     * the object with code 43. A null argument never matches, because the stored name is the
     * receiver of equals. It therefore takes the same unmatched path as an unknown name.
     */
    public static RealTimeSourceType convert(String value) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(value)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Returns the code given at construction, not the slot index.
     */
    public int value() {
        return this.__value;
    }

    /**
     * Returns the name given at construction, which is also the key that convert(String) matches.
     */
    public String toString() {
        return this.__T;
    }
}
