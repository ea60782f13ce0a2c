/*
 * Response value carrying a stream name string at JCE tag 0 and an integer type at tag 1. writeTo
 * and readFrom share that tag layout; the string is optional on the wire while the integer is
 * always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPushStreamNameRsp extends JceStruct implements Cloneable {

    public String sStreamName;
    public int iType;

    public GetPushStreamNameRsp() {
        sStreamName = "";
        iType = 0;
    }

    /**
     * s and i replace the empty-string and zero defaults; a null s is kept and then left out by
     * writeTo.
     */
    public GetPushStreamNameRsp(String s, int i) {
        sStreamName = "";
        iType = 0;
        sStreamName = s;
        iType = i;
    }

    public String className() {
        return "HUYA.GetPushStreamNameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPushStreamNameRsp";
    }

    public String getSStreamName() {
        return sStreamName;
    }

    public void setSStreamName(String s) {
        sStreamName = s;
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
        GetPushStreamNameRsp getPushStreamNameRsp = (GetPushStreamNameRsp) obj;
        // Both the name and the type must match for two responses to be equal.
        return JceUtil.equals(sStreamName, getPushStreamNameRsp.sStreamName) && JceUtil.equals(iType, getPushStreamNameRsp.iType);
    }

    public int hashCode() {
        Exception exception = new Exception("Need define key first!");
        exception.printStackTrace();
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            // On failure obj stays null unless assertions are enabled.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null stream name produces no tag 0, so a reader sees that field as absent.
        if (sStreamName != null) {
            jceoutputstream.write(sStreamName, 0);
        }
        jceoutputstream.write(iType, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The name is read as an optional string; the type falls back to its current value when
        // tag 1 is missing.
        setSStreamName(jceinputstream.readString(0, false));
        setIType(jceinputstream.read(iType, 1, false));
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Appends both fields with their names at indent level i.
        jcedisplayer.display(sStreamName, "sStreamName");
        jcedisplayer.display(iType, "iType");
    }
}
