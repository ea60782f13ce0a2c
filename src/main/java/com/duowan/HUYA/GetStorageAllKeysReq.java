/*
 * Request value carrying a user id struct, two strings and a long, encoded in the JCE tagged
 * format at tags 0 to 3. Its layout matches GetProfileExtMainReq field for field except that tag 3
 * holds pid, and unlike that class it has no Parcelable support. readFrom relies on a static
 * UserId template, created on first use, to decode tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetStorageAllKeysReq extends JceStruct implements Cloneable {

    public UserId tId;
    public String appId;
    public String extUuid;
    public long pid;

    /**
     * tId starts null and is therefore omitted on encode; the strings start empty and pid at zero.
     */
    public GetStorageAllKeysReq() {
        tId = null;
        appId = "";
        extUuid = "";
        pid = 0L;
    }

    /**
     * Arguments are assigned directly after the defaults, so null values pass straight through.
     */
    public GetStorageAllKeysReq(UserId userId, String s, String s1, long l) {
        tId = null;
        appId = "";
        extUuid = "";
        pid = 0L;
        tId = userId;
        appId = s;
        extUuid = s1;
        pid = l;
    }

    public String className() {
        return "HUYA.GetStorageAllKeysReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStorageAllKeysReq";
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId userId) {
        tId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String s) {
        appId = s;
    }

    public String getExtUuid() {
        return extUuid;
    }

    public void setExtUuid(String s) {
        extUuid = s;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long l) {
        pid = l;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetStorageAllKeysReq getStorageAllKeysReq = (GetStorageAllKeysReq) obj;
        // Equality needs all four fields to match, with the nested UserId compared through
        // JceUtil.equals.
        return JceUtil.equals(tId, getStorageAllKeysReq.tId) && JceUtil.equals(appId, getStorageAllKeysReq.appId) && JceUtil.equals(extUuid, getStorageAllKeysReq.extUuid) && JceUtil.equals(pid, getStorageAllKeysReq.pid);
    }

    public int hashCode() {
        Exception exception = new Exception("Need define key first!");
        exception.printStackTrace();
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            // obj stays null if cloning is refused and assertions are off.
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Only non-null references are written; pid is always emitted at tag 3.
        if (tId != null) {
            jceoutputstream.write(tId, 0);
        }
        if (appId != null) {
            jceoutputstream.write(appId, 1);
        }
        if (extUuid != null) {
            jceoutputstream.write(extUuid, 2);
        }
        jceoutputstream.write(pid, 3);
    }

    /**
     * Shared across all instances and only used as a type template when decoding tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceinputstream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each field is optional on the wire and is read back under the same tag that writeTo
        // used.
        setTId((UserId) jceinputstream.read(cache_tId, 0, false));
        setAppId(jceinputstream.readString(1, false));
        setExtUuid(jceinputstream.readString(2, false));
        // The current pid is the fallback when tag 3 is absent.
        setPid(jceinputstream.read(pid, 3, false));
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Appends the fields by name at indent level i, in tag order.
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(appId, "appId");
        jcedisplayer.display(extUuid, "extUuid");
        jcedisplayer.display(pid, "pid");
    }
}
