/*
 * Result events that AccompanyModule posts through ArkUtils.call after each accompany request
 * finishes, one class per request, each holding its outcome in public fields.
 */
package com.duowan.live.one.module.live.voicechat;

import com.duowan.HUYA.AccompanyOrderOptionRsp;
import com.duowan.HUYA.AccompanyRoomDispatchOrderNotice;

public class AccompanyCallback {

    public static class OnAccompanyOrderOption {
        /**
         * Null when the request failed.
         */
        public final AccompanyOrderOptionRsp rsp;

        public OnAccompanyOrderOption(AccompanyOrderOptionRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class OnStopOrderInvitation {
        /**
         * The server's sMessage, or null when an error carried no usable response body.
         */
        public final String message;
        public final boolean success;

        public OnStopOrderInvitation(String message, boolean success) {
            this.message = message;
            this.success = success;
        }
    }

    public static class OnStartOrderInvitation {
        public final String message;
        public final boolean success;

        public OnStartOrderInvitation(String message, boolean success) {
            this.message = message;
            this.success = success;
        }
    }

    public static class OnAccompanyDispatchOrderStat {
        public final AccompanyRoomDispatchOrderNotice notice;
        /**
         * notice is null when the request failed or the notice names another presenter. success is
         * false only on failure, and msg is always empty as AccompanyModule posts it.
         */
        public boolean success = false;
        public String msg;

        public OnAccompanyDispatchOrderStat(AccompanyRoomDispatchOrderNotice notice, boolean success, String msg) {
            this.notice = notice;
            this.success = success;
            this.msg = msg;
        }
    }

    public static class OnCheckPrivilegeCallback {
        /**
         * The server result code on success or in an error body; otherwise the WupError code, the
         * HTTP status, or -1.
         */
        public final int code;
        public final String msg;

        public OnCheckPrivilegeCallback(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
