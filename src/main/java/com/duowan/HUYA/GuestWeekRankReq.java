/*
 * Request struct for a weekly rank, holding two long ids at Jce tags 0 and 1 and an int type at
 * tag 2. writeTo encodes it and readFrom decodes it. Unlike the Parcelable structs above, it works
 * only with Jce streams and has no Parcel form. equals compares the three fields through JceUtil
 * in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GuestWeekRankReq extends JceStruct implements Cloneable {

    static int cache_eType;
    public long lUid = 0L;
    public long lPid = 0L;
    public int eType = 0;

    public String className() {
        return "HUYA.GuestWeekRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GuestWeekRankReq";
    }

    /**
     * All three fields start at 0.
     */
    public GuestWeekRankReq() { setLUid(this.lUid);setLPid(this.lPid);setEType(this.eType); }

    public GuestWeekRankReq(long lUid, long lPid, int eType) { setLUid(lUid);setLPid(lPid);setEType(eType); }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getEType() {
        return this.eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        GuestWeekRankReq rhs = (GuestWeekRankReq) obj;
        return (JceUtil.equals(this.lUid, rhs.lUid))
                && (JceUtil.equals(this.lPid, rhs.lPid))
                && (JceUtil.equals(this.eType, rhs.eType));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, but every field is a primitive, so the clone is fully
            // independent.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // All three fields are primitives and are written every time, even when zero.
        os.write(this.lUid, 0);
        os.write(this.lPid, 1);
        os.write(this.eType, 2);
    }

    public void readFrom(JceInputStream is) {
        // Each current value is passed as the default for its optional tag, so a missing tag
        // leaves that field at its prior value.
        setLUid((long) is.read(this.lUid, 0, false));
        setLPid((long) is.read(this.lPid, 1, false));
        setEType((int) is.read(this.eType, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lUid, "lUid");
        _os.display(this.lPid, "lPid");
        _os.display(this.eType, "eType");
    }

}
