/*
 * Jce request with three tags: the UserId at 0, written only when non-null, then lPid at 1 and
 * iSecond at 2, which are always written. readFrom reads the same tags as optional, and display
 * labels each by field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Adds iSecond seconds to the running virtual PK of presenter lPid, asked by user tId; laid out as
 * StartMFVirtualPKReq.
 */
public class AddMFVirtualPKDurationReq extends JceStruct implements Cloneable {

    /**
     * Static and shared by all instances: created on the first readFrom and passed to is.read for
     * tag 0, whose result is cast to UserId.
     */
    static UserId cache_tId;

    /**
     * Null by default, so a fresh request omits tag 0 on write.
     */
    public UserId tId = null;
    public long lPid = 0;
    public int iSecond = 0;

    public AddMFVirtualPKDurationReq() {
    }

    public String className() {
        return "HUYA.AddMFVirtualPKDurationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AddMFVirtualPKDurationReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lPid, 1);
        os.write(this.iSecond, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lPid = is.read(this.lPid, 1, false);
        this.iSecond = is.read(this.iSecond, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iSecond, "iSecond");
    }
}
