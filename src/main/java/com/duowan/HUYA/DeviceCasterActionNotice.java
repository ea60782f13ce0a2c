/*
 * Notice struct with a uid, a guid string, an action type code and a message string under JCE tags
 * 0 to 3. Both constructors and readFrom route their values through the setters. writeTo emits the
 * tags in ascending order and readFrom reads the same tags back. Unlike the request and response
 * types beside it, this class has no Parcel support and travels only through JCE streams.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DeviceCasterActionNotice extends JceStruct implements Cloneable {

    public int iActionType;

    public long lUid;

    public String sGuid;

    public String sMessage;

    /**
     * The fields are first given their defaults and then passed through the setters with those
     * same values, so a default instance holds 0, an empty guid, 0 and an empty message.
     */
    public DeviceCasterActionNotice() {
        this.lUid = 0;
        this.sGuid = "";
        this.iActionType = 0;
        this.sMessage = "";
        setLUid(0L);
        setSGuid(this.sGuid);
        setIActionType(this.iActionType);
        setSMessage(this.sMessage);
    }

    public DeviceCasterActionNotice(long j, String str, int i, String str2) {
        this.lUid = 0;
        this.sGuid = "";
        this.iActionType = 0;
        this.sMessage = "";
        setLUid(j);
        setSGuid(str);
        setIActionType(i);
        setSMessage(str2);
    }

    public String className() {
        return "HUYA.DeviceCasterActionNotice";
    }

    /**
     * This is a shallow copy, but every field is either a primitive or an immutable string, so the
     * clone shares no mutable state with the original.
     */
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
        jceDisplayer.display(this.iActionType, "iActionType");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceCasterActionNotice deviceCasterActionNotice = (DeviceCasterActionNotice) obj;
        // All four fields are compared in tag order, and the comparison stops at the first
        // mismatch.
        if (!JceUtil.equals(this.lUid, deviceCasterActionNotice.lUid) || !JceUtil.equals(this.sGuid, deviceCasterActionNotice.sGuid) || !JceUtil.equals(this.iActionType, deviceCasterActionNotice.iActionType) || !JceUtil.equals(this.sMessage, deviceCasterActionNotice.sMessage)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DeviceCasterActionNotice";
    }

    public int getIActionType() {
        return this.iActionType;
    }

    public long getLUid() {
        return this.lUid;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.iActionType), JceUtil.hashCode(this.sMessage)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current lUid and iActionType are passed as the defaults for their optional tags, so
        // an absent tag keeps the existing value.
        setLUid(jceInputStream.read(this.lUid, 0, false));
        setSGuid(jceInputStream.readString(1, false));
        setIActionType(jceInputStream.read(this.iActionType, 2, false));
        setSMessage(jceInputStream.readString(3, false));
    }

    public void setIActionType(int i) {
        this.iActionType = i;
    }

    public void setLUid(long j) {
        this.lUid = j;
    }

    public void setSGuid(String str) {
        this.sGuid = str;
    }

    public void setSMessage(String str) {
        this.sMessage = str;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The numeric tags 0 and 2 are always written. The strings at tags 1 and 3 are skipped
        // when null, which leaves gaps that the optional reads in readFrom accept.
        jceOutputStream.write(this.lUid, 0);
        String str = this.sGuid;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        jceOutputStream.write(this.iActionType, 2);
        String str2 = this.sMessage;
        if (str2 != null) {
            jceOutputStream.write(str2, 3);
        }
    }
}
