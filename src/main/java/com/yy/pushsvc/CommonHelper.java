/*
 * Holds the push service's shared string keys, action and filter names, channel numbers and a few
 * process-wide settings in static fields. The getters build names by appending an app ID or fixed
 * suffix to constant prefixes, so the same app ID always yields the same name. The settings are
 * plain statics with defaults, changed and read through paired setters and getters, and the
 * version number is packed from three parts.
 */
package com.yy.pushsvc;

public class CommonHelper {
    public static final String YY_PUSH_TYPE = "PushType";

    public static final String YY_PUSH_KEY_MSGID = "MsgID";
    public static final String YY_PUSH_KEY_UID = "uid";
    public static final String YY_PUSH_KEY_TICKET = "AppTicket";
    public static final String YY_PUSH_KEY_APPKEY = "AppKey";
    public static final String YY_PUSH_KEY_APPID = "AppID";
    public static final String YY_PUSH_KEY_ACCOUNT = "account";
    public static final String YY_PUSH_KEY_PAYLOAD = "payload";
    public static final String YY_PUSH_KEY_LOG_DIR = "PushLogDir";

    public static final String YY_PUSH_KEY_REG_PUSH_APP_RES = "RegPushAppRes";
    public static final String YY_PUSH_KEY_UNREG_PUSH_APP_RES = "UnregPushAppRes";

    public static final String YY_PUSH_APP_RECEIVER_LIST = "AppReceiverList";
    public static final String YY_PUSH_KEY_TOKEN = "token";
    public static final String YY_PUSH_KEY_TOKEN_TYPE = "TokenType";
    public static final String YY_PUSH_KEY_SET_TAG_RES = "SetTagRes";
    public static final String YY_PUSH_KEY_DEL_TAG_RES = "DelTagRes";
    public static final String YY_PUSH_KEY_THIRD_PARTY_TOKEN = "ThirdPartyToken";

    public static final String YY_PUSH_TEST_FLAG = "TestFlag";
    public static final String YY_PUSH_TEST_NOTIFICATION_PAYLOAD = "NotificationPayload";

    public static final String PUSH_BROADCAST_TYPE = "PushBroadcastType";
    public static final String PUSH_BROADCAST_ON_APP_MSG_RECEIVED = "AppMsgReceived";
    public static final String PUSH_BROADCAST_NOTIFICATION_ARRIVED = "NotificationArrived";
    public static final String PUSH_BROADCAST_CLICKED_NOTIFICATION_MSG_ID = "ClickedNotificationMsgID";

    public static final String YY_PUSH_STARTER_IDENTIFICATION = "StarterIdenfication";

    public static final String PUSH_MSG_TYPE = "PushMessageType";
    public static final String PUSH_CUSTOM_MSG = "PushCustomMessage";

    private static final String JNIWatcherProcName = "JNIWatcher";
    private static final String pushServiceActionPrefix = "com.yy.pushsrv.PushService.";
    /**
     * It is private and never reassigned, so every name built from it begins with com.yy.pushsrv.
     * including the trailing dot.
     */
    private static String pushAppKeyPrefix = "com.yy.pushsrv.";
    public static final String PUSH_NOTIFICAION_MSG_ID = "PushNotificationMsgID";
    public static final String PUSH_NOTIFICAION_CMD_TYPE = "PushNotificationCmdType";
    public static final String PUSH_NOTIFICAION_CMD_START_ACTIVITY = "PushNotificationCmdStartActivity";
    public static final String PUSH_NOTIFICAION_CMD_START_APP = "PushNotificationCmdStartApp";
    public static final String PUSH_NOTIFICAION_CMD_ONLY = "PushNotificationCmdOnly";
    public static final String PUSH_NOTIFICAION_CMD_OPEN_URL = "PushNotificationCmdOpenURL";
    public static final String PUSH_NOTIFICAION_EXTRA_INTENT = "PushNotificationExtraIntent";
    public static final String PUSH_NOTIFICAION_REAL_INTENT = "PushNotificationRealIntent";
    public static final String PUSH_NOTIFICAION_PUSH_SVC_PKG_NAME = "PushNotificationPushSvcPkgName";
    public static final String PUSH_NOTIFICAION_ARG_ACTIVITY = "PushNotificationArgActivity";
    public static final String PUSH_NOTIFICAION_ARG_PKGNAME = "PushNotificationArgPkgName";
    public static final String PUSH_NOTIFICAION_ARG_URL = "PushNotificationArgURL";
    public static final String PUSH_NOTIFICAION_ARG_TICKER = "PushNotificationArgTicker";
    public static final String PUSH_NOTIFICAION_ARG_TITLE = "PushNotificationArgTitle";
    public static final String PUSH_NOTIFICAION_ARG_TEXT = "PushNotificationArgText";
    public static final String PUSH_NOTIFICAION_ARG_PAYLOAD = "PushNotificationArgPayload";

    public static final String PUSH_CMD_UPLOAD_LOG = "PushCmdUploadLog";
    public static final String PUSH_CMD_UPLOAD_COLLECTION_INFO = "PushCmdUploadCollectionInfo";
    public static final String YY_PUSH_UNREGISTER_THIRD_PARTY_PUSH = "UnregThirdPartyPush";
    public static final String DB_KEY_USE_THIRD_PARTY_PUSH_FROM_APP_CONFIG = "DBKeyUseThirdPartyPushFromAPPConfig";
    public static final String DB_KEY_USE_THIRD_PARTY_PUSH_FROM_SRV_CONFIG = "DBKeyUseThirdPartyPushFromSrvConfig";
    public static final String DB_KEY_THIRD_PARTY_TYPE = "DBKeyThirdPartyPushType";
    public static final String DB_KEY_THIRD_PARTY_PUSH_TOKEN = "DBKeyThirdPartyPushToken";

    /**
     * Channel numbers returned by thirdPartyPushType2Channel; -1 there means none of these
     * matched.
     */
    public static final int PUSH_CHANNEL_YYPUSH = 0;
    public static final int PUSH_CHANNEL_XIAOMI = 1;
    public static final int PUSH_CHANNEL_HUAWEI = 2;

    /**
     * Defaults: test flag off, restart flag on, third-party push on, and a push type string that
     * maps to PUSH_CHANNEL_YYPUSH.
     */
    private static boolean mTestFlag = false;
    private static boolean mRestartFlag = true;
    private static String mPushType = "yypush";
    private static boolean mUseThirdPartyPush = true;
    /**
     * The three parts feed getVersion, which gives each one three decimal digits; a part of 1000
     * or more would spill into the next, and mMainVer of 2148 or more overflows int.
     */
    private static int mMainVer = 213;
    private static int mSubVer = 0;
    private static int mSubVer2 = 82;

    public static String getAppKeyStringByAppID(int appID) {
        // For app ID 5 this gives com.yy.pushsrv.5; a negative ID keeps its minus sign.
        return pushAppKeyPrefix + appID;
    }

    /**
     * Both filter strings share the app key prefix, giving com.yy.pushsrv.PUSH_MSG.BROADCAST_MSG
     * and com.yy.pushsrv.PUSH_ALARM.
     */
    public static String getBroadcastFilterStr() {
        return pushAppKeyPrefix + "PUSH_MSG.BROADCAST_MSG";
    }

    public static String getAlarmFilterStr() {
        return pushAppKeyPrefix + "PUSH_ALARM";
    }

    public static String getPushServiceAction(int appID) {
        // Uses a different prefix from the app key, so app ID 5 gives
        // com.yy.pushsrv.PushService.5.
        return pushServiceActionPrefix + appID;
    }

    public static String getWakeUpBroadcastAction() {
        return "com.yy.pushsvc.WakeUpBroadcast";
    }

    public static String getJNIWatcherName() {
        return JNIWatcherProcName;
    }

    /**
     * The setters just overwrite the static value, which lasts for the life of the process and is
     * not persisted here.
     */
    public static void setTestFlag(boolean flag) {
        mTestFlag = flag;
    }

    public static boolean getTestFlag() {
        return mTestFlag;
    }

    public static String getPushIdentification() {
        return "YYPushService";
    }

    public static int getVersion() {
        // With the current parts: 82 + 1000*0 + 1000000*213 = 213000082.
        return mSubVer2 + 1000 * mSubVer + 1000 * 1000 * mMainVer;
    }

    public static String getJNILogName() {
        return "push_jni_log";
    }

    public static void setRestartFlag(boolean flag) {
        mRestartFlag = flag;
    }

    public static boolean getRestartFlag() {
        return mRestartFlag;
    }

    public static void setPushType(String type) {
        mPushType = type;
    }

    public static String getPushType() {
        return mPushType;
    }

    public static void setThirdPartyPush(boolean flag) {
        mUseThirdPartyPush = flag;
    }

    public static boolean getThirdPartyPush() {
        return mUseThirdPartyPush;
    }

    public static String getPushMgrTokenReceiverAction() {
        return "PushMgrTokenReceiverAction";
    }

    public static String getMsgFromSvcReceiverAction() {
        return "PushMgrGetMsgFromSvcReceiverAction";
    }

    public static int thirdPartyPushType2Channel(String pushType) {
        // Matching is exact and case-sensitive; null, a differently cased name or any other string
        // leaves -1, while the default push type yields 0.
        int channel = -1;
        if (pushType != null ) {
            if (pushType.equals("Xiaomi")) {
                channel = PUSH_CHANNEL_XIAOMI;
            } else if (pushType.equals("yypush")) {
                channel = PUSH_CHANNEL_YYPUSH;
            } else if (pushType.equals("HUAWEI")) {
                channel = PUSH_CHANNEL_HUAWEI;
            }
        }
        return channel;
    }

}
