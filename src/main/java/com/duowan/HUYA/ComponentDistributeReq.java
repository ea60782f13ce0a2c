/*
 * Encodes a component lookup as JCE tags 0 to 3: terminal type, version string, user identity and
 * a long id. Getters and setters expose each field. writeTo, readFrom and display all use the same
 * tag order. The identity sits at tag 2 here, whereas the other requests in this package put it at
 * tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request for the interactive components offered to this terminal, version, user and game.
 */
public class ComponentDistributeReq extends JceStruct implements Cloneable {

    /**
     * Decoding template for tag 2; it is built in readFrom on first use and shared across
     * instances.
     */
    static UserId cache_tId;

    public int iTerminalType = 0;
    public String sVer = "";
    public UserId tId = null;
    public long lGamid = 0;

    public ComponentDistributeReq() {
    }

    /**
     * The argument order follows the tag order 0 to 3.
     */
    public ComponentDistributeReq(int iTerminalType, String sVer, UserId tId, long lGamid) {
        this.iTerminalType = iTerminalType;
        this.sVer = sVer;
        this.tId = tId;
        this.lGamid = lGamid;
    }

    public String className() {
        return "HUYA.ComponentDistributeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ComponentDistributeReq";
    }

    public int getITerminalType() {
        return this.iTerminalType;
    }

    public void setITerminalType(int iTerminalType) {
        this.iTerminalType = iTerminalType;
    }

    public String getSVer() {
        return this.sVer;
    }

    public void setSVer(String sVer) {
        this.sVer = sVer;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLGamid() {
        return this.lGamid;
    }

    public void setLGamid(long lGamid) {
        this.lGamid = lGamid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Terminal type and the long id are always written; the version and identity are written
        // only when non-null.
        os.write(this.iTerminalType, 0);
        if (this.sVer != null) {
            os.write(this.sVer, 1);
        }
        if (this.tId != null) {
            os.write(this.tId, 2);
        }
        os.write(this.lGamid, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.iTerminalType = is.read(this.iTerminalType, 0, false);
        // readString has no default parameter, so a missing tag 1 does not keep the earlier
        // version.
        this.sVer = is.readString(1, false);
        // The template is made here, between reading tags 1 and 2, and only on the first decode.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 2, false);
        this.lGamid = is.read(this.lGamid, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iTerminalType, "iTerminalType");
        displayer.display(this.sVer, "sVer");
        displayer.display(this.tId, "tId");
        displayer.display(this.lGamid, "lGamid");
    }
}
