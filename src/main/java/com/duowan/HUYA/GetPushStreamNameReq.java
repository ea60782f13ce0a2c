/*
 * Request value of three primitive fields encoded in the JCE tagged format at tags 0, 1 and 2.
 * Because every field is primitive, writeTo always emits all three tags and readFrom falls back to
 * each field's current value when a tag is absent.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPushStreamNameReq extends JceStruct implements Cloneable {

    public int iAppid;
    public long lUid;
    public int iType;

    public GetPushStreamNameReq() {
        iAppid = 0;
        lUid = 0L;
        iType = 0;
    }

    /**
     * Defaults are assigned first and then replaced by the arguments, so i, l and j become iAppid,
     * lUid and iType in that order.
     */
    public GetPushStreamNameReq(int i, long l, int j) {
        iAppid = 0;
        lUid = 0L;
        iType = 0;
        iAppid = i;
        lUid = l;
        iType = j;
    }

    public String className() {
        return "HUYA.GetPushStreamNameReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPushStreamNameReq";
    }

    public int getIAppid() {
        return iAppid;
    }

    public void setIAppid(int i) {
        iAppid = i;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long l) {
        lUid = l;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int i) {
        iType = i;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPushStreamNameReq getPushStreamNameReq = (GetPushStreamNameReq) obj;
        // All three fields must match, and JceUtil.equals is used for the primitives as well.
        return JceUtil.equals(iAppid, getPushStreamNameReq.iAppid) && JceUtil.equals(lUid, getPushStreamNameReq.lUid) && JceUtil.equals(iType, getPushStreamNameReq.iType);
    }

    public int hashCode() {
        Exception exception = new Exception("Need define key first!");
        exception.printStackTrace();
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            // Returns null when cloning fails and assertions are disabled.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Tag numbers here must match readFrom; zero values are still written.
        jceoutputstream.write(iAppid, 0);
        jceoutputstream.write(lUid, 1);
        jceoutputstream.write(iType, 2);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Each current field value serves as the fallback for its tag, so decoding into a fresh
        // instance leaves missing fields at zero.
        setIAppid(jceinputstream.read(iAppid, 0, false));
        setLUid(jceinputstream.read(lUid, 1, false));
        setIType(jceinputstream.read(iType, 2, false));
    }

    public void display(StringBuilder stringbuilder, int i) {
        // Appends each field with its name to the builder at indent level i.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(iAppid, "iAppid");
        jcedisplayer.display(lUid, "lUid");
        jcedisplayer.display(iType, "iType");
    }
}
