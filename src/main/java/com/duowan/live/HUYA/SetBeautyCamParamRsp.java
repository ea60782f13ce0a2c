/*
 * Holds a response of one message string under JCE tag 0. It supports only JCE encoding, display
 * and value-based equality, with no Parcel support.
 */
package com.duowan.live.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class SetBeautyCamParamRsp extends JceStruct implements Cloneable {

    /**
     * Defaults to an empty string, so tag 0 is written unless the message is set to null.
     */
    public String sMsg = "";

    public SetBeautyCamParamRsp() {
        setSMsg(sMsg);
    }

    public SetBeautyCamParamRsp(String sMsg) {
        setSMsg(sMsg);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetBeautyCamParamRsp that = (SetBeautyCamParamRsp) o;
        if (!JceUtil.equals(this.sMsg, that.sMsg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int _h = 1;
        // With a single field the result is 31 * 1 + hash(sMsg), that is 31 plus the message hash.
        _h = prime * _h + JceUtil.hashCode(this.sMsg);
        return _h;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The empty catch means clone returns null if super.clone throws
            // CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, so a missing tag does not fail the read.
        this.setSMsg(_is.readString(0, false));
    }

    public void writeTo(JceOutputStream _os) {
        // A null message writes nothing, leaving the encoded struct empty.
        if (null != this.sMsg) {
            _os.write(this.sMsg, 0);
        }
    }

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public String className() {
        return "HUYA.SetBeautyCamParamRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetBeautyCamParamRsp";
    }

}
