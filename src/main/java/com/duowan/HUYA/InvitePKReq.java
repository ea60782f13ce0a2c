/*
 * Carries a type code, an inviter described by a PKPresenterReq and an id lImid, encoded as JCE
 * tags 0, 1 and 2. writeTo leaves out tInviter when it is null. readFrom reads the tags back in
 * order as optional, using a lazily built static cache_tInviter, shared by every instance, as the
 * template for tag 1. equals compares all three fields, display prints them, and hashCode always
 * returns 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class InvitePKReq extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom of any instance and reused afterwards; it is only the template
     * handed to the stream for tag 1.
     */
    static PKPresenterReq cache_tInviter;
    public int iType = 0;
    public PKPresenterReq tInviter = null;
    public long lImid = 0;

    public String className() {
        return "HUYA.InvitePKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.InvitePKReq";
    }

    public InvitePKReq() {
        setIType(this.iType);
        setTInviter(this.tInviter);
        setLImid(this.lImid);
    }

    /**
     * The PKPresenterReq is stored by reference, so later changes to that object show up in this
     * request.
     */
    public InvitePKReq(int _iType, PKPresenterReq pKPresenterReq, long _lImid) {
        setIType(_iType);
        setTInviter(pKPresenterReq);
        setLImid(_lImid);
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int _iType) {
        this.iType = _iType;
    }

    public PKPresenterReq getTInviter() {
        return this.tInviter;
    }

    public void setTInviter(PKPresenterReq pKPresenterReq) {
        this.tInviter = pKPresenterReq;
    }

    public long getLImid() {
        return this.lImid;
    }

    public void setLImid(long _lImid) {
        this.lImid = _lImid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InvitePKReq st = (InvitePKReq) obj;
        // The three fields are compared in order, and the chain stops at the first mismatch.
        return JceUtil.equals(this.iType, st.iType) && JceUtil.equals(this.tInviter, st.tInviter) && JceUtil.equals(this.lImid, st.lImid);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        // Only the nested struct can be absent on the wire; iType and lImid are always written.
        if (this.tInviter != null) {
            _os.write(this.tInviter, 1);
        }
        _os.write(this.lImid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // iType is read before the template is prepared, which keeps the 0, 1, 2 tag order that
        // writeTo uses.
        setIType(_is.read(this.iType, 0, false));
        if (cache_tInviter == null) {
            cache_tInviter = new PKPresenterReq();
        }
        setTInviter((PKPresenterReq) _is.read(cache_tInviter, 1, false));
        setLImid(_is.read(this.lImid, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.tInviter, "tInviter");
        _ds.display(this.lImid, "lImid");
    }
}
