/*
 * Carries a request that assigns a virtual figure, encoded in Jce as tId on tag 0, lPid on tag 1
 * and sFigureId on tag 2. Unlike the schedule messages, it has no Parcelable support, so it is
 * used only through writeTo and readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetPresenterVirtualFigureReq extends JceStruct implements Cloneable {
    /**
     * A shared UserId prototype, built on the first readFrom call, that tells the stream which
     * type to decode for tag 0.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public String sFigureId = "";
    public UserId tId = null;

    public SetPresenterVirtualFigureReq() {
    }

    public SetPresenterVirtualFigureReq(UserId tId, long lPid, String sFigureId) {
        this.tId = tId;
        this.lPid = lPid;
        this.sFigureId = sFigureId;
    }

    public String className() {
        return "HUYA.SetPresenterVirtualFigureReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetPresenterVirtualFigureReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * lPid is a primitive, so it is always written, even as 0. tId and sFigureId are skipped when
     * null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
        if (this.sFigureId != null) {
            jceOutputStream.write(this.sFigureId, 2);
        }
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sFigureId, "sFigureId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetPresenterVirtualFigureReq setPresenterVirtualFigureReq = (SetPresenterVirtualFigureReq) o;
        // Compares all three fields through JceUtil. hashCode mixes the same three values, keeping
        // the two methods consistent.
        if (JceUtil.equals(this.tId, setPresenterVirtualFigureReq.tId) && JceUtil.equals(this.lPid, setPresenterVirtualFigureReq.lPid) && JceUtil.equals(this.sFigureId, setPresenterVirtualFigureReq.sFigureId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sFigureId)});
    }

    /**
     * Reads all tags as optional. The current lPid is given as the fallback for when tag 1 is
     * missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        this.sFigureId = jceInputStream.readString(2, false);
    }
}
