/*
 * Holds a storage-key request made of a UserId, three strings and a long, and encodes it as JCE
 * tagged binary, which writeToParcel also wraps for Android Parcel transport. Each field has a
 * fixed tag: tId 0, appId 1, extUuid 2, pid 3, dataKey 4. writeTo, readFrom and display all walk
 * these fields in that order, and any change to a tag must be made in both writeTo and readFrom.
 * Only tId needs a shared static template for decoding; the strings and the long are read by typed
 * calls.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetStorageKeyReq extends JceStruct implements Parcelable, Cloneable {
    static UserId cache_tId;
    /**
     * The default is an empty string, not null, so a default instance still writes tags 1, 2 and
     * 4, each as a zero-length string.
     */
    public String appId = "";
    public long pid = 0;
    public String extUuid = "";
    public String dataKey = "";
    public UserId tId = null;

    public String className() {
        return "HUYA.GetStorageKeyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStorageKeyReq";
    }

    /**
     * Sends the field defaults through the setters, so a fresh instance holds a null tId, empty
     * strings and pid 0.
     */
    public GetStorageKeyReq() {
        setTId(this.tId);
        setAppId(this.appId);
        setExtUuid(this.extUuid);
        setPid(this.pid);
        setDataKey(this.dataKey);
    }

    public GetStorageKeyReq(UserId tId2, String appId2, String extUuid2, long pid2, String dataKey2) {
        setTId(tId2);
        setAppId(appId2);
        setExtUuid(extUuid2);
        setPid(pid2);
        setDataKey(dataKey2);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId2) {
        this.tId = tId2;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId2) {
        this.appId = appId2;
    }

    public String getExtUuid() {
        return this.extUuid;
    }

    public void setExtUuid(String extUuid2) {
        this.extUuid = extUuid2;
    }

    public long getPid() {
        return this.pid;
    }

    public void setPid(long pid2) {
        this.pid = pid2;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey2) {
        this.dataKey = dataKey2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetStorageKeyReq t = (GetStorageKeyReq) o;
        // Pid is compared through JceUtil like the other fields, so all five fields must match for
        // two requests to be equal.
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.appId, t.appId) || !JceUtil.equals(this.extUuid, t.extUuid) || !JceUtil.equals(this.pid, t.pid) || !JceUtil.equals(this.dataKey, t.dataKey)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.dataKey)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Example: with tId null and the other fields at their defaults, the stream holds tags 1,
        // 2, 3 and 4 only, and tag 3 carries 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.appId != null) {
            _os.write(this.appId, 1);
        }
        if (this.extUuid != null) {
            _os.write(this.extUuid, 2);
        }
        // Pid is a primitive with no null state, so it is always written, even when it is 0.
        _os.write(this.pid, 3);
        if (this.dataKey != null) {
            _os.write(this.dataKey, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Reads in tag order 0 to 4, and each read is optional, so a stream missing some tags
        // still decodes.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setAppId(_is.readString(1, false));
        setExtUuid(_is.readString(2, false));
        // The current pid is passed in as the default value for tag 3, which is 0 on a new
        // instance.
        setPid(_is.read(this.pid, 3, false));
        setDataKey(_is.readString(4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.appId, "appId");
        _ds.display(this.extUuid, "extUuid");
        _ds.display(this.pid, "pid");
        _ds.display(this.dataKey, "dataKey");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        // Encodes the struct to JCE bytes first, then stores them in the parcel as a single byte
        // array.
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetStorageKeyReq> CREATOR = new Creator<GetStorageKeyReq>() {
        public GetStorageKeyReq createFromParcel(Parcel pc) {
            byte[] _bs = pc.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            // The new instance starts from its defaults, and readFrom then sets each field from
            // the decoded bytes.
            GetStorageKeyReq _jp = new GetStorageKeyReq();
            _jp.readFrom(_is);
            return _jp;
        }

        public GetStorageKeyReq[] newArray(int i) {
            return new GetStorageKeyReq[i];
        }
    };
}
