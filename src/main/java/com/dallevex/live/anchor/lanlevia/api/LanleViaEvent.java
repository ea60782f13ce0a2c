package com.dallevex.live.anchor.lanlevia.api;

/**
 * Events of video points (marks in the live stream that a video can later be cut from).
 */
public interface LanleViaEvent {

    /**
     * Asks to mark the live stream at markTime (seconds); isLiving false refuses the mark.
     */
    class MarkLanleViaReq {
        public boolean isLiving;
        public String liveId;
        public int markTime;

        public MarkLanleViaReq(boolean isLiving, String liveId, int markTime) {
            this.isLiving = isLiving;
            this.liveId = liveId;
            this.markTime = markTime;
        }
    }

    /**
     * Result of a mark; tips, when given, is the text to show instead of the default one.
     */
    class MarkLanleViaRsp {
        public boolean isSuccess;
        public String tips;

        public MarkLanleViaRsp(boolean isSuccess) {
            this(isSuccess, null);
        }

        public MarkLanleViaRsp(boolean isSuccess, String tips) {
            this.isSuccess = isSuccess;
            this.tips = tips;
        }
    }
}
