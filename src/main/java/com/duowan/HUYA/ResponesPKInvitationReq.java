/*
 * Encodes a PK invitation response as a tagged JCE struct. It holds an int type at tag 0 and two
 * nested PKPresenterReq structs, for the inviter and the invitee, at tags 1 and 2. writeTo omits
 * either nested struct when it is null. readFrom reads all three tags as optional and uses lazily
 * created static templates to tell the stream which struct type each nested tag holds. equals and
 * display walk the same three fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ResponesPKInvitationReq extends JceStruct implements Cloneable {
    /**
     * These two templates are shared by all instances and created at most once each, during the
     * first readFrom. They only name the type the stream should read.
     */
    static PKPresenterReq cache_tInvitee;
    static PKPresenterReq cache_tInviter;
    public int iType = 0;
    public PKPresenterReq tInviter = null;
    public PKPresenterReq tInvitee = null;

    public String className() {
        return "HUYA.ResponesPKInvitationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ResponesPKInvitationReq";
    }

    /**
     * Passes the defaults (0, null, null) through the setters, so a new instance starts with no
     * presenters set.
     */
    public ResponesPKInvitationReq() {
        setIType(this.iType);
        setTInviter(this.tInviter);
        setTInvitee(this.tInvitee);
    }

    public ResponesPKInvitationReq(int iType, PKPresenterReq tInviter, PKPresenterReq tInvitee) {
        setIType(iType);
        setTInviter(tInviter);
        setTInvitee(tInvitee);
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public PKPresenterReq getTInviter() {
        return this.tInviter;
    }

    public void setTInviter(PKPresenterReq tInviter) {
        this.tInviter = tInviter;
    }

    public PKPresenterReq getTInvitee() {
        return this.tInvitee;
    }

    public void setTInvitee(PKPresenterReq tInvitee) {
        this.tInvitee = tInvitee;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponesPKInvitationReq t = (ResponesPKInvitationReq) o;
        // Equal only when the type and both nested structs match under JceUtil.equals.
        if (!JceUtil.equals(this.iType, t.iType) || !JceUtil.equals(this.tInviter, t.tInviter) || !JceUtil.equals(this.tInvitee, t.tInvitee)) {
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
        // The type is always written, while a null presenter is left out. A response with neither
        // side set therefore encodes as tag 0 alone.
        _os.write(this.iType, 0);
        if (this.tInviter != null) {
            _os.write(this.tInviter, 1);
        }
        if (this.tInvitee != null) {
            _os.write(this.tInvitee, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // An absent tag 0 leaves iType at its current value instead of failing.
        setIType(_is.read(this.iType, 0, false));
        // The template must exist before it is passed to the stream, so it is created here on the
        // first call and reused afterwards.
        if (cache_tInviter == null) {
            cache_tInviter = new PKPresenterReq();
        }
        setTInviter((PKPresenterReq) _is.read(cache_tInviter, 1, false));
        if (cache_tInvitee == null) {
            cache_tInvitee = new PKPresenterReq();
        }
        setTInvitee((PKPresenterReq) _is.read(cache_tInvitee, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends the type and both nested structs with their labels to the builder, indented by
        // the given level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.tInviter, "tInviter");
        _ds.display(this.tInvitee, "tInvitee");
    }
}
