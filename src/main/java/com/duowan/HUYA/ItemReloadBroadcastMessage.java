/*
 * Carries a presenter uid and a live type, encoded as JCE tags 0 and 1. Both fields are
 * primitives, so writeTo always writes both, and readFrom reads them back as optional tags through
 * the setters. equals compares the two fields, hashCode always gives 0, and display prints them
 * under their field names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ItemReloadBroadcastMessage extends JceStruct implements Cloneable {
    public long lPresenterUid = 0;
    public int iLiveType = 0;

    public String className() {
        return "HUYA.ItemReloadBroadcastMessage";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemReloadBroadcastMessage";
    }

    /**
     * Passes the initializers back through the setters, which leaves both fields at 0.
     */
    public ItemReloadBroadcastMessage() {
        setLPresenterUid(this.lPresenterUid);
        setILiveType(this.iLiveType);
    }

    public ItemReloadBroadcastMessage(long _lPresenterUid, int _iLiveType) {
        setLPresenterUid(_lPresenterUid);
        setILiveType(_iLiveType);
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long _lPresenterUid) {
        this.lPresenterUid = _lPresenterUid;
    }

    public int getILiveType() {
        return this.iLiveType;
    }

    public void setILiveType(int _iLiveType) {
        this.iLiveType = _iLiveType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ItemReloadBroadcastMessage st = (ItemReloadBroadcastMessage) obj;
        // Two messages are equal only when both the uid and the live type match.
        return JceUtil.equals(this.lPresenterUid, st.lPresenterUid) && JceUtil.equals(this.iLiveType, st.iLiveType);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed, so hash-based collections
        // keep all of them in one bucket.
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
        // Neither field can be null, so both tags are always present in the output.
        _os.write(this.lPresenterUid, 0);
        _os.write(this.iLiveType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tag 0 and then tag 1, the order writeTo uses, and neither tag is required.
        setLPresenterUid(_is.read(this.lPresenterUid, 0, false));
        setILiveType(_is.read(this.iLiveType, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.iLiveType, "iLiveType");
    }
}
