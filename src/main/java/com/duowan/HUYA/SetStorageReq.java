/*
 * Carries a storage write (a user id, app id, ext uuid, a numeric pid, and a dataKey with its
 * dataValue) and converts it to and from the JCE wire format. writeTo emits the fields under tags
 * 0 to 5 in declaration order. readFrom reads the same tags in the same order, so any new field
 * needs a matching tag in both. tId is decoded through a static cache shared by all instances.
 * equals checks all six fields, and display prints them with their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SetStorageReq extends JceStruct implements Cloneable {
    /**
     * Belongs to the class: built on the first readFrom and reused for every later tag 0 read.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String appId = "";
    public String extUuid = "";
    public long pid = 0;
    public String dataKey = "";
    public String dataValue = "";

    public String className() {
        return "HUYA.SetStorageReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SetStorageReq";
    }

    /**
     * Each setter gets the field's own initializer value, so the defaults stay: tId null, strings
     * empty, pid 0.
     */
    public SetStorageReq() {
        setTId(this.tId);
        setAppId(this.appId);
        setExtUuid(this.extUuid);
        setPid(this.pid);
        setDataKey(this.dataKey);
        setDataValue(this.dataValue);
    }

    /**
     * Arguments map in order to tId, appId, extUuid, pid, dataKey and dataValue, with no null
     * checks.
     */
    public SetStorageReq(UserId userId, String str, String str2, long j, String str3, String str4) {
        setTId(userId);
        setAppId(str);
        setExtUuid(str2);
        setPid(j);
        setDataKey(str3);
        setDataValue(str4);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(String str) {
        this.extUuid = str;
    }

    public long getPid() {
        return this.pid;
    }

    public void setPid(long j) {
        this.pid = j;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String str) {
        this.dataKey = str;
    }

    public String getDataValue() {
        return this.dataValue;
    }

    public void setDataValue(String str) {
        this.dataValue = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Needs the exact runtime class, then all six fields must match through JceUtil.equals.
        if (obj != null && getClass() == obj.getClass()) {
            SetStorageReq setStorageReq = (SetStorageReq) obj;
            return JceUtil.equals(this.tId, setStorageReq.tId) && JceUtil.equals(this.appId, setStorageReq.appId) && JceUtil.equals(this.extUuid, setStorageReq.extUuid) && JceUtil.equals(this.pid, setStorageReq.pid) && JceUtil.equals(this.dataKey, setStorageReq.dataKey) && JceUtil.equals(this.dataValue, setStorageReq.dataValue);
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Null references are skipped, while pid, a primitive, is always written. Example: a default
     * instance, with tId null and strings empty, writes tags 1, 2, 3, 4 and 5 but not 0, since
     * empty strings are not null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String str = this.appId;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.extUuid;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        jceOutputStream.write(this.pid, 3);
        String str3 = this.dataKey;
        if (str3 != null) {
            jceOutputStream.write(str3, 4);
        }
        String str4 = this.dataValue;
        if (str4 != null) {
            jceOutputStream.write(str4, 5);
        }
    }

    /**
     * Mirrors writeTo tag for tag, and every read uses require flag false. The current pid is
     * passed into the tag 3 read.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setAppId(jceInputStream.readString(1, false));
        setExtUuid(jceInputStream.readString(2, false));
        setPid(jceInputStream.read(this.pid, 3, false));
        setDataKey(jceInputStream.readString(4, false));
        setDataValue(jceInputStream.readString(5, false));
    }

    /**
     * Prints in the same order as writeTo, with each field labelled by its name.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.dataKey, "dataKey");
        jceDisplayer.display(this.dataValue, "dataValue");
    }
}
