/*
 * Notice struct pairing a uid (JCE tag 0) with a guid string (tag 1). writeTo and readFrom handle
 * those tags in the same order and assign through the setters. The class supports JCE streams only
 * and has no Parcel path.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceChangeNotice extends JceStruct implements Cloneable {

    public long lUid;

    public String sGuid;

    public DeviceChangeNotice() {
        this.lUid = 0;
        this.sGuid = "";
        setLUid(0L);
        setSGuid(this.sGuid);
    }

    /**
     * A null guid is accepted here, and writeTo then leaves tag 1 out.
     */
    public DeviceChangeNotice(long j, String str) {
        this.lUid = 0;
        this.sGuid = "";
        setLUid(j);
        setSGuid(str);
    }

    public String className() {
        return "HUYA.DeviceChangeNotice";
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sGuid, "sGuid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceChangeNotice deviceChangeNotice = (DeviceChangeNotice) obj;
        // Both fields must match, and the class check above already rules out subclasses.
        if (!JceUtil.equals(this.lUid, deviceChangeNotice.lUid) || !JceUtil.equals(this.sGuid, deviceChangeNotice.sGuid)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeviceChangeNotice";
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public int hashCode() {
        // The per-field hashes are packed into an int array and combined by Arrays.hashCode,
        // covering the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // lUid passes its current value as the fallback for the optional tag 0, so reading into an
        // existing notice from a stream that lacks that tag keeps the old uid.
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setSGuid(jceInputStream.readString(1, false));
    }

    public void setLUid(long j) {
        this.lUid = j;
    }

    public void setSGuid(String str) {
        this.sGuid = str;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The uid is written unconditionally, even when it is 0.
        jceOutputStream.write(this.lUid, 0);
        String str = this.sGuid;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
    }
}
