/*
 * Request wrapping a single UserId, encoded in JCE tagged form under tag 1 rather than tag 0.
 * writeTo omits that tag when tUserId is null. readFrom reads it back as optional, using the
 * shared static cache_tUserId as the decoding template. equals and display both cover only this
 * one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPropsListXmlStrReq extends JceStruct implements Cloneable {
    static UserId cache_tUserId;

    public UserId tUserId = null;

    public String className() {
        return "HUYA.GetPropsListXmlStrReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsListXmlStrReq";
    }

    public GetPropsListXmlStrReq() {
        this.setTUserId(this.tUserId);
    }

    public GetPropsListXmlStrReq(UserId tUserId) {
        this.setTUserId(tUserId);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetPropsListXmlStrReq t = (GetPropsListXmlStrReq) o;
        return (JceUtil.equals(this.tUserId, t.tUserId));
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
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tUserId) {
            // The tag here has to match the one in readFrom. Changing only one of the two stops
            // the user id from surviving a write and read back.
            _os.write(this.tUserId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        // A missing tag 1 does not fail the optional read. The result is cast to UserId before it
        // is stored.
        this.setTUserId((UserId) _is.read(cache_tUserId, 1, false));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
    }
}
