/*
 * Holds one request message (a user id, two strings, a long pid and a common request block) and
 * converts it to and from JCE bytes under tags 0 to 4. writeTo and readFrom must agree on each tag
 * number. Parcelling reuses that encoding: writeToParcel stores the bytes as one array, and
 * CREATOR feeds them back through readFrom. The two static templates are shared across instances
 * and created lazily during reads.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetStorageAllKeysReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public String appId;
    public String extUuid;
    public long pid;
    public ExtCommonRequest request;
    /**
     * These templates are used when tags 0 and 4 are read. They are created once, on the first
     * readFrom call, and reused by every instance afterwards.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;

    public String className() {
        return "MidExtCapability.GetStorageAllKeysReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetStorageAllKeysReq";
    }

    /**
     * Returns null instead of a copy when super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument n is unused. The single byte array written here is what CREATOR reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * A fresh instance has null tId and request, so writeTo emits only tags 1, 2 and 3.
     */
    public GetStorageAllKeysReq() {
        this.tId = null;
        this.appId = "";
        this.extUuid = "";
        this.pid = 0L;
        this.request = null;
    }

    public GetStorageAllKeysReq(final UserId tId, final String appId, final String extUuid, final long pid, final ExtCommonRequest request) {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.request = request;
    }

    /**
     * Here request sits at tag 4, whereas GetPicUploadPolicyReq uses tag 5, so tag numbers belong
     * to each class and cannot be copied between them. pid is always written; the other fields are
     * written only when non-null.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.appId != null) {
            jceOutputStream.write(this.appId, 1);
        }
        if (this.extUuid != null) {
            jceOutputStream.write(this.extUuid, 2);
        }
        jceOutputStream.write(this.pid, 3);
        if (this.request != null) {
            jceOutputStream.write(this.request, 4);
        }
    }

    /**
     * Reads tags 0 to 4 in the order writeTo wrote them, with false as the last argument of every
     * read. Each shared template is created just before the read that uses it.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        if (GetStorageAllKeysReq.cache_tId == null) {
            GetStorageAllKeysReq.cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read((JceStruct) GetStorageAllKeysReq.cache_tId, 0, false);
        this.appId = jceInputStream.readString(1, false);
        this.extUuid = jceInputStream.readString(2, false);
        this.pid = jceInputStream.read(this.pid, 3, false);
        if (GetStorageAllKeysReq.cache_request == null) {
            GetStorageAllKeysReq.cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jceInputStream.read((JceStruct) GetStorageAllKeysReq.cache_request, 4, false);
    }

    /**
     * A subclass instance is never equal because of the getClass comparison. The five fields are
     * compared with JceUtil.equals.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetStorageAllKeysReq getStorageAllKeysReq = (GetStorageAllKeysReq) o;
        return JceUtil.equals(this.tId, getStorageAllKeysReq.tId) && JceUtil.equals(this.appId, getStorageAllKeysReq.appId) && JceUtil.equals(this.extUuid, getStorageAllKeysReq.extUuid) && JceUtil.equals(this.pid, getStorageAllKeysReq.pid) && JceUtil.equals(this.request, getStorageAllKeysReq.request);
    }

    /**
     * This hashes the same five fields equals compares, so the two stay consistent. The long pid
     * passes through JceUtil.hashCode first.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.request)});
    }

    /**
     * Writes each field with its name into sb, passing n on to JceDisplayer.
     */
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.request, "request");
    }

    /**
     * Reads back the byte array from writeToParcel and decodes it with readFrom into a
     * default-constructed request.
     */
    public static final Creator<GetStorageAllKeysReq> CREATOR = new Creator<GetStorageAllKeysReq>() {
        public GetStorageAllKeysReq createFromParcel(Parcel src) {
            byte[] tmpMapData = src.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(tmpMapData);
            GetStorageAllKeysReq ret = new GetStorageAllKeysReq();
            ret.readFrom(inputStream);
            return ret;
        }

        public GetStorageAllKeysReq[] newArray(int size) {
            return new GetStorageAllKeysReq[size];
        }
    };

}
