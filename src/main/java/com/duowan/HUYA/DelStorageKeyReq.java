/*
 * Request struct naming a data key to delete, with a UserId, app id, external uuid and numeric
 * pid, encoded as Jce tags 0 to 4 in that order. writeTo skips each null object or string field
 * and always writes pid, and readFrom reads the same tags back through the setters. Unlike the
 * Parcelable structs here, it has no Parcel support, and its hashCode does not use the fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DelStorageKeyReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and created on the first readFrom; it is passed to the stream as
     * the UserId template for tag 0, and the struct stores whatever the stream returns.
     */
    static UserId cache_tId = null;
    public String appId;
    public String dataKey;
    public String extUuid;
    public long pid;
    public UserId tId;

    public String className() {
        return "HUYA.DelStorageKeyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DelStorageKeyReq";
    }

    public DelStorageKeyReq() {
        this.tId = null;
        this.appId = "";
        this.extUuid = "";
        this.pid = 0;
        this.dataKey = "";
        setTId(this.tId);
        setAppId(this.appId);
        setExtUuid(this.extUuid);
        setPid(this.pid);
        setDataKey(this.dataKey);
    }

    public DelStorageKeyReq(UserId userId, String appId, String extUuid, long pid, String dataKey) {
        this.tId = null;
        this.appId = "";
        this.extUuid = "";
        this.pid = 0;
        this.dataKey = "";
        setTId(userId);
        setAppId(appId);
        setExtUuid(extUuid);
        setPid(pid);
        setDataKey(dataKey);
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

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(String extUuid) {
        this.extUuid = extUuid;
    }

    public long getPid() {
        return this.pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DelStorageKeyReq delStorageKeyReq = (DelStorageKeyReq) obj;
        // All five fields take part, each compared with JceUtil.equals, and the class must match
        // exactly.
        if (!JceUtil.equals(this.tId, delStorageKeyReq.tId) || !JceUtil.equals(this.appId, delStorageKeyReq.appId) || !JceUtil.equals(this.extUuid, delStorageKeyReq.extUuid) || !JceUtil.equals(this.pid, delStorageKeyReq.pid) || !JceUtil.equals(this.dataKey, delStorageKeyReq.dataKey)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Constructs and catches an exception only to print its stack trace, then returns 0, so
        // every instance has the same hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Shallow copy: the clone and the original refer to the same UserId object, so a
            // change to that object through one shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String appIdValue = this.appId;
        if (appIdValue != null) {
            jceOutputStream.write(appIdValue, 1);
        }
        String extUuidValue = this.extUuid;
        if (extUuidValue != null) {
            jceOutputStream.write(extUuidValue, 2);
        }
        // pid is a primitive and is always written, even when it is 0.
        jceOutputStream.write(this.pid, 3);
        String dataKeyValue = this.dataKey;
        if (dataKeyValue != null) {
            jceOutputStream.write(dataKeyValue, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setAppId(jceInputStream.readString(1, false));
        setExtUuid(jceInputStream.readString(2, false));
        // The current pid is passed as the fallback value for when tag 3 is missing.
        setPid(jceInputStream.read(this.pid, 3, false));
        setDataKey(jceInputStream.readString(4, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.dataKey, "dataKey");
    }
}
