/*
 * Builds a mute-user request and converts it to and from the JCE tagged format, using tag numbers
 * 0 to 5 in field order, and display prints every field for debugging. The nullable fields tId and
 * sMsg are left off the wire when null, while every numeric field is always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Mutes user lUid for iDuration with reason sMsg in the live of lPresenterUid / lSubcid, sent by user tId.
 */
public class MuteRoomUserReq extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and created on the first readFrom. It only tells the stream to
     * decode tag 0 as a UserId.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lUid = 0;
    public String sMsg = "";
    public long lPresenterUid = 0;
    public long lSubcid = 0;
    public int iDuration = 0;

    public MuteRoomUserReq() {
    }

    public String className() {
        return "HUYA.MuteRoomUserReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MuteRoomUserReq";
    }

    /**
     * All six fields are stored as given with no range check. A null tId or sMsg just drops tag 0
     * or tag 2 when the request is written.
     */
    public MuteRoomUserReq(UserId tId, long lUid, String sMsg, long lPresenterUid, long lSubcid, int iDuration) {
        this.tId = tId;
        this.lUid = lUid;
        this.sMsg = sMsg;
        this.lPresenterUid = lPresenterUid;
        this.lSubcid = lSubcid;
        this.iDuration = iDuration;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lUid, 1);
        if (this.sMsg != null) {
            os.write(this.sMsg, 2);
        }
        os.write(this.lPresenterUid, 3);
        os.write(this.lSubcid, 4);
        os.write(this.iDuration, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // Numeric reads pass the current value as the default, so an absent tag keeps it
        // unchanged. For example, iDuration stays 0 on a new object.
        this.lUid = is.read(this.lUid, 1, false);
        this.sMsg = is.read(this.sMsg, 2, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 3, false);
        this.lSubcid = is.read(this.lSubcid, 4, false);
        this.iDuration = is.read(this.iDuration, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sMsg, "sMsg");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lSubcid, "lSubcid");
        displayer.display(this.iDuration, "iDuration");
    }
}
