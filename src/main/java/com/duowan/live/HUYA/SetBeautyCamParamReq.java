/*
 * Holds a request of a UserId and one string value, encoded as JCE tags 0 and 1. Unlike the tally
 * classes it is not Parcelable, so it only moves through JCE streams. readFrom decodes tag 0
 * against a static UserId template that is created on the first read and shared by all instances.
 * writeTo skips either field when it is null.
 */
package com.duowan.live.HUYA;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class SetBeautyCamParamReq extends JceStruct implements Cloneable {

    /**
     * Starts null, so tag 0 is left out of the encoding until a UserId is set.
     */
    public UserId tId = null;

    public String sValue = "";

    public SetBeautyCamParamReq() {
        setTId(tId);
        setSValue(sValue);
    }

    public SetBeautyCamParamReq(UserId tId, String sValue) {
        setTId(tId);
        setSValue(sValue);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sValue, "sValue");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetBeautyCamParamReq that = (SetBeautyCamParamReq) o;
        if (!JceUtil.equals(this.tId, that.tId)) {
            return false;
        }
        if (!JceUtil.equals(this.sValue, that.sValue)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int _h = 1;
        _h = prime * _h + JceUtil.hashCode(this.tId);
        _h = prime * _h + JceUtil.hashCode(this.sValue);
        return _h;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Creates the template lazily and reuses it on later reads. The cast relies on tag 0
        // decoding as a UserId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The string read passes no fallback value, unlike the numeric reads in the other structs.
        this.setSValue(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Both fields are optional on the wire, so an instance with null fields encodes to no tags
        // at all.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (null != this.sValue) {
            _os.write(this.sValue, 1);
        }
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSValue() {
        return sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    /**
     * This template is shared across all instances and assigned only when it is still null.
     */
    static UserId cache_tId;

    public String className() {
        return "HUYA.SetBeautyCamParamReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetBeautyCamParamReq";
    }

}
