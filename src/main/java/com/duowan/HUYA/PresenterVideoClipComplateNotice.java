/*
 * Wraps a single long, lUid, as a JCE struct under tag 0, with a getter and a setter. It
 * implements Cloneable but not Parcelable, so it has no parcel path. Both constructors and
 * readFrom store the value through setLUid.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PresenterVideoClipComplateNotice extends JceStruct implements Cloneable {
    public long lUid = 0;

    public PresenterVideoClipComplateNotice() {
        // The field's own initial value, 0, is passed to setLUid, so a new instance holds lUid 0.
        setLUid(this.lUid);
    }

    public PresenterVideoClipComplateNotice(long lUid) {
        setLUid(lUid);
    }

    public String className() {
        return "HUYA.PresenterVideoClipComplateNotice";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.lUid, "lUid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.lUid, ((PresenterVideoClipComplateNotice) obj).lUid);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterVideoClipComplateNotice";
    }

    public long getLUid() {
        return this.lUid;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current lUid is passed as the default for the optional tag 0, and the result is
        // stored through setLUid.
        setLUid(jceInputStream.read(this.lUid, 0, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // lUid is always written, even when it is 0, so a reader always finds tag 0.
        jceOutputStream.write(this.lUid, 0);
    }
}
