/*
 * Shared constants for the voice chat module. It holds the log tag, numeric response codes, the
 * seat action codes carried in VoiceChatActionRequest.mAction, and string keys used in seat
 * context maps. Among the response codes only SUCCESS is 0; the error codes are either negative or
 * in the 900s.
 */
package com.duowan.live.one.module.live.voicechat;

/**
 * Nested interfaces serve as constant holders, so every field in them is implicitly public static
 * final. Of the action codes, VoiceChatAction sends only 1, 2, 5, 6, 7, 10 and 11.
 */
public class VoiceChatLiveConstants {

    /**
     * VoiceChatAction.TAG points here, so changing this value renames the log tag for both.
     */
    public static final String TAG = "voiceChatLive";

    /**
     * 功能返回码
     */
    public interface ResponseCode {
        //成功
        int SUCCESS = 0;
        //未知错误
        int UNKNOW_ERR0R = -1;
        //函数名错误
        int FUNCTION_NAME_ERR0R = -3;
        //服务器名称错误
        int SERVER_NAME_ERROR = -4;
        //超时
        int TIMEOUT = -7;
        //传入参数错误
        int PARAMETER_ERROR = 904;
        //越权
        int PERMISSION_DECLINE = 905;
        //无权操作,找不到指定对象
        int CAN_NOT_FIND_OPERATE_OBJECT = 913;
        //状态错误
        int STATUS_ERROR = 928;

    }

    /**
     * 麦位 操作
     */
    public interface ActionConstants {


        /**
         * 锁定座位
         */
        int LIVEMEETING_LOCK_SEAT = 1;

        /**
         * 解锁座位
         */
        int LIVEMEETING_UNLOCK_SEAT = 2;

        /**
         * 申请上麦
         */
        int LIVEMEETING_APPLY_SEAT = 3;

        /**
         * 取消上麦
         */
        int LIVEMEETING_CANCEL_APPLY = 4;


        /**
         * 接收上麦
         */
        int LIVEMEETING_OFFER_SEAT = 5;


        /**
         * 拒绝上麦
         */
        int LIVEMEETING_REJECT_SEAT = 6;


        /**
         * 房主踢他人下麦
         */
        int LIVEMEETING_KICK_USER = 7;


        /**
         * 麦位心跳
         */
        int LIVEMEETING_HEARTBEAT = 8;


        /**
         * 离开麦位
         */
        int LIVEMEETING_LEAVE_SEAT = 9;


        /**
         * 静音 === >闭麦
         */
        int LIVEMEETING_MUTE = 10;


        /**
         * 解除静音===> 开麦
         */
        int LIVEMEETING_UNMUTE = 11;


        /**
         * 麦上用户上麦超时
         */
        int LIVEMEETING_APPLY_TIMEOUT = 21;


        /**
         * 麦上用户心跳超时
         */
        int LIVEMEETING_HAERTBEAT_TIMEOUT = 22;


    }

    /**
     * 麦位信息里面传递的参数
     */
    public interface ContextKey {

        /**
         * 接管的直播房间
         */
        String TAKE_OVER_SESSION_ID = "takeover_session";

        /**
         * 贵族等级
         */
        String NOBLE_LEVEL = "noble_level";

        /**
         * 是否无敌守护
         */
        String NOBLE_SUPER_GOD = "noble_super_god";

        /**
         * 心动值
         */
        String BECKONING = "charm";

        /**
         * 帽子框地址
         */
        String HAT_FRAME_URL = "hat_frame";

        /**
         * Unlike the other keys, this one has no doc comment; it is the context-map key under
         * which a stream name is stored.
         */
        String STREAM_NAME = "stream_name";
    }


}
