/*
 * Carries the answer to a ready-play request as four int fields: a response code, an id, a play
 * type and a duration. They are serialised as a tagged JCE struct under tags 0 through 3. Every
 * field is a primitive, so writeTo always emits all four tags and readFrom needs no template
 * object. equals and display cover the same four fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReadyPlayRsp extends JceStruct implements Cloneable {
    public int iRspCode = 0;
    /**
     * This field is an int, while ReadyPlayReq holds lPid as a long, so copying an id from the
     * request into this field needs an explicit narrowing cast.
     */
    public int lPid = 0;
    public int iPlayType = 0;
    public int iPlayDura = 0;

    public String className() {
        return "HUYA.ReadyPlayRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ReadyPlayRsp";
    }

    /**
     * Passes each zero default through its setter, so a fresh response holds 0 in every field.
     */
    public ReadyPlayRsp() {
        setIRspCode(this.iRspCode);
        setLPid(this.lPid);
        setIPlayType(this.iPlayType);
        setIPlayDura(this.iPlayDura);
    }

    public ReadyPlayRsp(int iRspCode, int lPid, int iPlayType, int iPlayDura) {
        setIRspCode(iRspCode);
        setLPid(lPid);
        setIPlayType(iPlayType);
        setIPlayDura(iPlayDura);
    }

    public int getIRspCode() {
        return this.iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    public int getLPid() {
        return this.lPid;
    }

    public void setLPid(int lPid) {
        this.lPid = lPid;
    }

    public int getIPlayType() {
        return this.iPlayType;
    }

    public void setIPlayType(int iPlayType) {
        this.iPlayType = iPlayType;
    }

    public int getIPlayDura() {
        return this.iPlayDura;
    }

    public void setIPlayDura(int iPlayDura) {
        this.iPlayDura = iPlayDura;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReadyPlayRsp t = (ReadyPlayRsp) o;
        // Equal only when all four ints match pairwise.
        if (!JceUtil.equals(this.iRspCode, t.iRspCode) || !JceUtil.equals(this.lPid, t.lPid) || !JceUtil.equals(this.iPlayType, t.iPlayType) || !JceUtil.equals(this.iPlayDura, t.iPlayDura)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Primitives are written unconditionally, so zero values still appear under their tags.
        // Tags go out in the order 0 to 3, the same order readFrom reads them.
        _os.write(this.iRspCode, 0);
        _os.write(this.lPid, 1);
        _os.write(this.iPlayType, 2);
        _os.write(this.iPlayDura, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each read is optional and falls back to the field's current value when its tag is
        // absent. For example, input without tag 3 leaves iPlayDura unchanged, which is 0 for a
        // freshly built object.
        setIRspCode(_is.read(this.iRspCode, 0, false));
        setLPid(_is.read(this.lPid, 1, false));
        setIPlayType(_is.read(this.iPlayType, 2, false));
        setIPlayDura(_is.read(this.iPlayDura, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its label to the builder, indented by the given level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRspCode, "iRspCode");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iPlayType, "iPlayType");
        _ds.display(this.iPlayDura, "iPlayDura");
    }
}
