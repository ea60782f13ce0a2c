/*
 * Carries a user identity plus two ints, a filter id and an operation type, and encodes them as
 * JCE tags 0, 1 and 2. writeTo leaves out tId when it is null. readFrom reads all three tags as
 * optional and stores them through the setters. The static cache_tId is shared across instances,
 * built on the first read, and used only as the template for decoding tag 0. equals compares the
 * three fields, and hashCode always returns 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class H5ActivityInfoPushReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and only ever passed to the input stream as the template for tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iFilterId = 0;
    public int iOperType = 0;

    public String className() {
        return "HUYA.H5ActivityInfoPushReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityInfoPushReq";
    }

    public H5ActivityInfoPushReq() {
        setTId(this.tId);
        setIFilterId(this.iFilterId);
        setIOperType(this.iOperType);
    }

    /**
     * The given UserId is stored by reference through the setter, so no copy is made.
     */
    public H5ActivityInfoPushReq(UserId userId, int _iFilterId, int _iOperType) {
        setTId(userId);
        setIFilterId(_iFilterId);
        setIOperType(_iOperType);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public int getIFilterId() {
        return this.iFilterId;
    }

    public void setIFilterId(int _iFilterId) {
        this.iFilterId = _iFilterId;
    }

    public int getIOperType() {
        return this.iOperType;
    }

    public void setIOperType(int _iOperType) {
        this.iOperType = _iOperType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityInfoPushReq st = (H5ActivityInfoPushReq) obj;
        return JceUtil.equals(this.tId, st.tId) && JceUtil.equals(this.iFilterId, st.iFilterId) && JceUtil.equals(this.iOperType, st.iOperType);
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
        // tId is optional on the wire and is simply left out when it is null, while iFilterId and
        // iOperType are always written.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iFilterId, 1);
        _os.write(this.iOperType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template is built once, on the first readFrom of any instance, and reused
        // afterwards.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The cast relies on the stream returning a struct of the same type as the template it was
        // given.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIFilterId(_is.read(this.iFilterId, 1, false));
        setIOperType(_is.read(this.iOperType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iFilterId, "iFilterId");
        _ds.display(this.iOperType, "iOperType");
    }
}
