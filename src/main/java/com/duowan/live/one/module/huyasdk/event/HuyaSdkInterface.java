/*
 * Request objects for link commands: starting and stopping an anchor link, starting and stopping
 * an audio link for a session, adding and removing audio seats by uid, clearing link info, and
 * carrying a mixed-stream layout. PriraRia.setLinkInfo copies sponsorUid and sessionId from
 * StartAnchorLink for its SDK login and proxy-group calls. It then hands the whole object to
 * StreamGetter, which uses it to find the other side's stream. Every field defaults to 0 but is
 * assigned by its constructor.
 */
package com.duowan.live.one.module.huyasdk.event;

public class HuyaSdkInterface{
    /**
     * 虎牙mediasdk发起连麦。
     */
    public static class StartAnchorLink{
        public long otherUid = 0;
        /**
         * Package-private, unlike its neighbours, so only classes in this package can read it
         * directly.
         */
        long otherTid = 0;
        public long otherSid = 0;
        public long sponsorUid = 0;
        public long sessionId = 0;

        public StartAnchorLink(long otherUid, long otherTid, long otherSid, long sponsorUid, long sessionId) {
            this.otherUid = otherUid;
            this.otherTid = otherTid;
            this.otherSid = otherSid;
            this.sponsorUid = sponsorUid;
            this.sessionId = sessionId;
        }
    }

    /**
     * 虎牙mediasdk停止连麦。
     */
    public static class StopAnchorLink{}

    /**
     * 通知上层 sdk开启语音连麦
     */
    public static class StartAudioLink{
        public long sessionId = 0;

        public StartAudioLink(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * 通知上层 sdk关闭语音链麦
     */
    public static class StopAudioLink{
        public long sessionId = 0;

        public StopAudioLink(long sessionId) {
            this.sessionId = sessionId;
        }
    }

    /**
     * 添加语音连麦座位
     */
    public static class AddAudioLinkSeat{
        public long uid = 0;

        public AddAudioLinkSeat(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Mirrors AddAudioLinkSeat and identifies the seat to drop by the same uid.
     */
    public static class RemoveAudioLinkSeat{
        public long uid = 0;

        public RemoveAudioLinkSeat(long uid) {
            this.uid = uid;
        }
    }

    public static class ClearLinkInfo {}

    /** The link-mic layout of the mixed stream (the streams of a link or PK and where each goes). */
    public static class LinkOutDataCome {
        /**
         * Holds the reference it was given; nothing here copies or checks it for null.
         */
        public com.dallevex.live.common.linklayout.LinkOutputData linkOutputData;

        public LinkOutDataCome(com.dallevex.live.common.linklayout.LinkOutputData linkOutputData) {
            this.linkOutputData = linkOutputData;
        }
    }
}
