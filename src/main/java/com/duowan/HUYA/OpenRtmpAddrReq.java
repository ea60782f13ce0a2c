/*
 * Packs a request for an RTMP push address into the JCE tagged format and back. writeTo emits the
 * live name at tag 0, the game id at 1, the user at 2 and three numbers at 3 to 5, and readFrom
 * reads them in that order. display prints the six fields for logs.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for an RTMP push address for the live sLiveName in game iGameId of user tId, with source type, live mode and whether the live is quiet.
 */
public class OpenRtmpAddrReq extends JceStruct implements Cloneable {

    /**
     * Shared sample, built on the first readFrom, that tells the stream to decode tag 2 as a
     * UserId.
     */
    static UserId cache_tId;

    public String sLiveName = "";
    public int iGameId = 0;
    public UserId tId = null;
    public int iSourceType = 0;
    public long lLiveMode = 0;
    public int iIsQuiet = 0;

    public OpenRtmpAddrReq() {
    }

    public String className() {
        return "HUYA.OpenRtmpAddrReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OpenRtmpAddrReq";
    }

    /**
     * Fields are stored as passed. A null sLiveName or tId only drops tag 0 or tag 2 when the
     * request is written.
     */
    public OpenRtmpAddrReq(String sLiveName, int iGameId, UserId tId, int iSourceType, long lLiveMode, int iIsQuiet) {
        this.sLiveName = sLiveName;
        this.iGameId = iGameId;
        this.tId = tId;
        this.iSourceType = iSourceType;
        this.lLiveMode = lLiveMode;
        this.iIsQuiet = iIsQuiet;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sLiveName != null) {
            os.write(this.sLiveName, 0);
        }
        os.write(this.iGameId, 1);
        if (this.tId != null) {
            os.write(this.tId, 2);
        }
        // These three numbers are written even when 0, so the reader always finds tags 3, 4 and 5.
        os.write(this.iSourceType, 3);
        os.write(this.lLiveMode, 4);
        os.write(this.iIsQuiet, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sLiveName = is.read(this.sLiveName, 0, false);
        this.iGameId = is.read(this.iGameId, 1, false);
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 2, false);
        this.iSourceType = is.read(this.iSourceType, 3, false);
        this.lLiveMode = is.read(this.lLiveMode, 4, false);
        // Each numeric read passes the current value, so an absent tag leaves the field as it was.
        // For example, iIsQuiet stays 0 on a new object.
        this.iIsQuiet = is.read(this.iIsQuiet, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sLiveName, "sLiveName");
        displayer.display(this.iGameId, "iGameId");
        displayer.display(this.tId, "tId");
        displayer.display(this.iSourceType, "iSourceType");
        displayer.display(this.lLiveMode, "lLiveMode");
        displayer.display(this.iIsQuiet, "iIsQuiet");
    }
}
