/*
 * Builds the heartbeat message for a presenter's live and encodes it as seven JCE tags, 0 to 6, in
 * field order: the UserId, three long ids, an optional string map and two flags. Callers fill it
 * through the setters before writeTo serialises it. readFrom mirrors the same tags and uses two
 * static prototypes that every instance shares.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter's live heartbeat: who (tId), channel lTid / sub channel lSid, the live lLiveId, a
 * device report map, and whether the camera is open and the room is secret.
 */
public class PresentHeartBeatReq extends JceStruct implements Cloneable {

    /**
     * Static prototypes, made on the first readFrom and kept for all instances. They tell the
     * stream what type to decode tags 0 and 4 as.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mReportMessage;

    public UserId tId = null;
    public long lTid = 0;
    public long lSid = 0;
    public long lLiveId = 0;
    /**
     * Null until set. While it is null, tag 4 is left out of the message.
     */
    public Map<String, String> mReportMessage = null;
    public boolean bIsCameraOpen = false;
    public boolean bIsRoomSecret = false;

    public PresentHeartBeatReq() {
    }

    public String className() {
        return "HUYA.PresentHeartBeatReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresentHeartBeatReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public void setMReportMessage(Map<String, String> mReportMessage) {
        this.mReportMessage = mReportMessage;
    }

    public void setBIsCameraOpen(boolean bIsCameraOpen) {
        this.bIsCameraOpen = bIsCameraOpen;
    }

    public void setBIsRoomSecret(boolean bIsRoomSecret) {
        this.bIsRoomSecret = bIsRoomSecret;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lTid, 1);
        os.write(this.lSid, 2);
        os.write(this.lLiveId, 3);
        if (this.mReportMessage != null) {
            os.write(this.mReportMessage, 4);
        }
        // The booleans are always written, false included, so tags 5 and 6 appear in every encoded
        // heartbeat.
        os.write(this.bIsCameraOpen, 5);
        os.write(this.bIsRoomSecret, 6);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lTid = is.read(this.lTid, 1, false);
        this.lSid = is.read(this.lSid, 2, false);
        this.lLiveId = is.read(this.lLiveId, 3, false);
        // The map gets one entry so the stream has a sample key type and value type for tag 4,
        // which the erased Map type cannot supply. The entry is added only when the prototype is
        // first made.
        if (cache_mReportMessage == null) {
            cache_mReportMessage = new HashMap<String, String>();
            cache_mReportMessage.put("", "");
        }
        // Unchecked cast. The prototype's String entry is the only type information the stream has
        // for this map.
        this.mReportMessage = (Map<String, String>) is.read(cache_mReportMessage, 4, false);
        this.bIsCameraOpen = is.read(this.bIsCameraOpen, 5, false);
        this.bIsRoomSecret = is.read(this.bIsRoomSecret, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lTid, "lTid");
        displayer.display(this.lSid, "lSid");
        displayer.display(this.lLiveId, "lLiveId");
        displayer.display(this.mReportMessage, "mReportMessage");
        displayer.display(this.bIsCameraOpen, "bIsCameraOpen");
        displayer.display(this.bIsRoomSecret, "bIsRoomSecret");
    }
}
