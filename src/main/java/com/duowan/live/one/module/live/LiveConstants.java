/*
 * Holds live-module limits and intervals, plus the Code enum that pairs each start-live result
 * with a fixed number (0 for OK, negative for each failure) and a message for the user.
 */
package com.duowan.live.one.module.live;

public class LiveConstants {

    /**
     * These limits are public static but not final, so any code can reassign them at run time and
     * every later reader sees the new value.
     */
    public static String TAG = "LiveModule";
    public static int MAX_HEART_BEAT_ERROR_TIMES = 15;
    public static int COUNT_VIDEO_UPLINK_INFO_INTERVAL = 2 * 1000; // 获取视频上行信息频率

    //礼物上限
    public static int MAX_PROP_LIST = 200;
    public static int MAX_PROP_USER_LIST = 50;
    //最近 连麦 榜,最大25个
    public static int MAX_RENCENT_SYTATO_USER_LIST = 25;
    //主播连麦,最大5个
    public static int MAX_SYTATO_USER = 5;
    public static int MAX_LINKVIDEO_USER = 1;

    //start code
    public enum Code {
        //正常
        OK(0, "正常"),
        //进频道失败
        ERR_JOIN_CHANNEL_FAIL(-1, "进频道失败,请重新开播"),
        //获取主播身份失败
        ERR_ACTIVE_PRESENTER(-2, "获取主播身份失败,请重新开播"),
        //控麦失败
        ERR_SESS_MIC_MUTE(-3, "控麦失败,请重新开播"),
        //连接服务器开播失败
        ERR_BEGIN_LIVE(-4, "连接服务器失败,请重新开播"),
        //连接服务器,获取连接信息失败
        ERR_UPDATE_CHANNEL(-5, "连接服务器失败,请重新开播"),
        //连接服务器参数错误
        ERR_PARAMS(-6, "连接服务器失败,请重新开播"),
        //媒体服务开播失败
        ERR_MEDIA_SDK(-7, "连接服务器失败,请重新开播"),
        //开播初始化超时
        ERR_START_LIVE_TIMEOUT(-8, "连接服务器失败,请重新开播"),
        //已存在登录状态
        ERR_NEED_KICK_OTHER(-9, "是否踢掉其他设备进频道?"),
        //麦序尚未开通,需要申请
        ERR_MIC_NOT_FIRST(-10, "直播间被使用中,请与OW联系"),
        //麦序被禁用,需要报障
        ERR_MIC_DISABLE(-11, "直播间被使用中,请与OW联系"),
        //开播踢人,踢成功,但进频道失败
        ERR_MIC_JOIN_FAIL(-12, "直播间被使用中,请与OW联系"),
        //开播配置无效
        ERR_LIVE_CONFIG_INVALID(-13, "开播配置无效,请重新开播"),
        //服务器开播失败
        ERR_START_LIVE_FAIL(-14, "开播失败,请重新开播"),
        //登录凭证失效
        ERR_TICKET_INVALID(-15, "登录已失效,请重新登录"),
        //接管直播间失败
        ERR_TAKE_OVER_FAIL(-16, "接管直播间失败,请重新开播"),
        //接管直播间超时
        ERR_TAKE_OVER_TIMEOUT(-17, "接管直播间超时,请重新开播"),
        //用户uid无效
        ERR_UID_INVALID(-18, "登录已失效,请重新登录"),
        //登录凭证为空
        ERR_TICKET_EMPTY(-19, "登录已失效,请重新登录");

        /**
         * svrRespCode, with mHasSvrCode as its flag, holds a server code apart from the fixed
         * mCode; the constructor starts them as 0 and false.
         */
        private int svrRespCode;    //服务器返回值
        private int mCode;
        private String mMsg;
        private boolean mHasSvrCode;

        /**
         * Starts as the boxed Integer 0, set both here and again in the constructor, so getObject
         * never returns null until setObject is called with null.
         */
        private Object mObject = 0;

        public boolean isHasSvrCode() {
            return mHasSvrCode;
        }

        public void setHasSvrCode(boolean hasSvrCode) {
            mHasSvrCode = hasSvrCode;
        }

        public int getSvrRespCode() {
            return svrRespCode;
        }

        /**
         * Each enum constant is a single shared instance, so values set here stay on it for every
         * later use of that Code until set again.
         */
        public void setSvrRespCode(int svrRespCode) {
            this.svrRespCode = svrRespCode;
        }

        Code(int code, String msg) {
            this.mCode = code;
            this.mMsg = msg;
            this.mHasSvrCode = false;
            this.svrRespCode = 0;
            mObject = 0;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }

        public Object getObject() {
            return mObject;
        }

        public void setObject(Object value) {
            mObject = value;
        }
    }
    //end code
}
