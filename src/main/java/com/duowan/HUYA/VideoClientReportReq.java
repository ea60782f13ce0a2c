/*
 * Request struct with a report type, a report string, a byte-array message and a user id, encoded
 * to and from JCE tags 0 through 3. It is final and, unlike the Parcelable structs beside it,
 * works only with JCE streams, equality, cloning and display.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class VideoClientReportReq extends JceStruct implements Cloneable {
    /**
     * Template for reading tag 2. It is created on the first readFrom call and shared by all later
     * decodes through this static field.
     */
    static byte[] cache_sMsg;
    public int iReportType = 0;
    public String sReportString = "";
    public byte[] sMsg = null;
    public long lUid = 0;

    public String className() {
        return "HUYA.VideoClientReportReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoClientReportReq";
    }

    /**
     * Passes the defaults (type 0, empty string, null message, uid 0) through the setters. With
     * the message null, writeTo emits only tags 0, 1 and 3.
     */
    public VideoClientReportReq() {
        setIReportType(this.iReportType);
        setSReportString(this.sReportString);
        setSMsg(this.sMsg);
        setLUid(this.lUid);
    }

    /**
     * The arguments map to tags 0, 1, 2 and 3 in the order given.
     */
    public VideoClientReportReq(int iReportType, String sReportString, byte[] sMsg, long lUid) {
        setIReportType(iReportType);
        setSReportString(sReportString);
        setSMsg(sMsg);
        setLUid(lUid);
    }

    public int getIReportType() {
        return this.iReportType;
    }

    public void setIReportType(int iReportType) {
        this.iReportType = iReportType;
    }

    public String getSReportString() {
        return this.sReportString;
    }

    public void setSReportString(String sReportString) {
        this.sReportString = sReportString;
    }

    public byte[] getSMsg() {
        return this.sMsg;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setSMsg(byte[] sMsg) {
        this.sMsg = sMsg;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * All four fields must match. The check stops at the first mismatch, and lUid decides the
     * result only when the other three agree.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoClientReportReq videoClientReportReq = (VideoClientReportReq) o;
        if (!JceUtil.equals(this.iReportType, videoClientReportReq.iReportType) || !JceUtil.equals(this.sReportString, videoClientReportReq.sReportString) || !JceUtil.equals(this.sMsg, videoClientReportReq.sMsg)) {
            return false;
        }
        return JceUtil.equals(this.lUid, videoClientReportReq.lUid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone is shallow, so the clone and the original share one sMsg array.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The type and uid are primitives and are always written. The string and the message are
     * written only when non-null, which readFrom tolerates because all four reads pass false for
     * required.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iReportType, 0);
        if (this.sReportString != null) {
            jceOutputStream.write(this.sReportString, 1);
        }
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 2);
        }
        jceOutputStream.write(this.lUid, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        setIReportType(jceInputStream.read(this.iReportType, 0, false));
        setSReportString(jceInputStream.readString(1, false));
        // The one-byte array only selects the byte-array read for tag 2. The value that comes back
        // is what gets stored in sMsg.
        if (cache_sMsg == null) {
            cache_sMsg = new byte[1];
            cache_sMsg[0] = (byte) 0;
        }
        setSMsg((byte[]) jceInputStream.read(cache_sMsg, 2, false));
        setLUid(jceInputStream.read(this.lUid, 3, false));
    }

    /**
     * Appends the four fields with their names, in tag order, at nesting level i.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iReportType, "iReportType");
        jceDisplayer.display(this.sReportString, "sReportString");
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.lUid, "lUid");
    }
}
