/*
 * Response to a mic-seat action with three numbers: the action on tag 0, the position on tag 1 and
 * the uid on tag 2, written and read in that same order. With no reference fields there are no
 * null checks or static templates, so writeTo emits all three tags on every call.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to MSytaToActionReq: the action done, the seat position and the uid on it.
 */
public class MSytaToActionRsp extends JceStruct implements Cloneable {

    /**
     * All three default to zero, the value readFrom passes in before reading each tag.
     */
    public int iAction = 0;
    public int iPos = 0;
    public long lUid = 0;

    public MSytaToActionRsp() {
    }

    public String className() {
        return "HUYA.MSytaToActionRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSytaToActionRsp";
    }

    public int getIAction() {
        return this.iAction;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public int getIPos() {
        return this.iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAction, 0);
        os.write(this.iPos, 1);
        os.write(this.lUid, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The tags here mirror writeTo; changing one side alone would swap values between fields.
        this.iAction = is.read(this.iAction, 0, false);
        this.iPos = is.read(this.iPos, 1, false);
        this.lUid = is.read(this.lUid, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iAction, "iAction");
        displayer.display(this.iPos, "iPos");
        displayer.display(this.lUid, "lUid");
    }
}
