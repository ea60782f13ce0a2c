/*
 * Holds two longs and an int at tags 0, 1 and 2, with plain getters and setters. Every field is a
 * primitive, so writeTo writes all three unconditionally and readFrom reads each one as an
 * optional tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * A viewer's type in a presenter's room: the viewer, the presenter and the type.
 */
public class GetUserTypeRsp extends JceStruct implements Cloneable {

    /**
     * All three fields default to 0, and writeTo sends those zeros when nothing has been set.
     */
    public long lUid = 0;
    public long lPresenterUid = 0;
    public int iType = 0;

    public GetUserTypeRsp() {
    }

    public String className() {
        return "HUYA.GetUserTypeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserTypeRsp";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * No null checks are needed because none of these fields can be null.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.lUid, 0);
        os.write(this.lPresenterUid, 1);
        // iType is an int, so this call uses the int overload while tags 0 and 1 use the long
        // overload.
        os.write(this.iType, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read passes the field's current value and false for required, and the tags match
        // those in writeTo.
        this.lUid = is.read(this.lUid, 0, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 1, false);
        this.iType = is.read(this.iType, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.iType, "iType");
    }
}
