/*
 * Holds one request message (a user id, two strings, a long pid, a string dataKey and a common
 * request block) and converts it to and from JCE bytes under tags 0 to 5. writeTo and readFrom
 * pair each field with the same tag, so the two methods must change together. The Android parcel
 * path wraps that encoding: writeToParcel writes the bytes as one array, and CREATOR decodes them
 * with readFrom. Two static templates, shared by all instances, are built the first time readFrom
 * needs them.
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

public class GetStorageKeyReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId;
    public String appId;
    public String extUuid;
    public long pid;
    public String dataKey;
    public ExtCommonRequest request;
    /**
     * These templates are used when tags 0 and 5 are read. Each is created once and then reused
     * across all instances.
     */
    static UserId cache_tId;
    static ExtCommonRequest cache_request;

    public String className() {
        return "MidExtCapability.GetStorageKeyReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtCapability.GetStorageKeyReq";
    }

    /**
     * Swallows CloneNotSupportedException and returns null in that case.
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
     * The flags argument n is ignored. The struct is stored as one byte array, which CREATOR reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * The defaults leave tId and request null and the other fields empty or zero. A fresh instance
     * therefore writes tags 1 to 4, with dataKey "" at tag 4.
     */
    public GetStorageKeyReq() {
        this.tId = null;
        this.appId = "";
        this.extUuid = "";
        this.pid = 0L;
        this.dataKey = "";
        this.request = null;
    }

    public GetStorageKeyReq(final UserId tId, final String appId, final String extUuid, final long pid, final String dataKey, final ExtCommonRequest request) {
        this.tId = tId;
        this.appId = appId;
        this.extUuid = extUuid;
        this.pid = pid;
        this.dataKey = dataKey;
        this.request = request;
    }

    /**
     * Only pid at tag 3 is written unconditionally. dataKey takes tag 4 and request takes tag 5,
     * so request's tag is 5 here but 4 in GetStorageAllKeysReq.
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
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 4);
        }
        if (this.request != null) {
            jceOutputStream.write(this.request, 5);
        }
    }

    /**
     * Reads the six tags with the numbers writeTo used, passing false as the last argument each
     * time. The shared templates are created before tags 0 and 5 are read.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        if (GetStorageKeyReq.cache_tId == null) {
            GetStorageKeyReq.cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read((JceStruct) GetStorageKeyReq.cache_tId, 0, false);
        this.appId = jceInputStream.readString(1, false);
        this.extUuid = jceInputStream.readString(2, false);
        this.pid = jceInputStream.read(this.pid, 3, false);
        this.dataKey = jceInputStream.readString(4, false);
        if (GetStorageKeyReq.cache_request == null) {
            GetStorageKeyReq.cache_request = new ExtCommonRequest();
        }
        this.request = (ExtCommonRequest) jceInputStream.read((JceStruct) GetStorageKeyReq.cache_request, 5, false);
    }

    /**
     * The getClass test keeps subclasses from comparing equal. Each of the six fields is matched
     * with JceUtil.equals.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final GetStorageKeyReq getStorageKeyReq = (GetStorageKeyReq) o;
        return JceUtil.equals(this.tId, getStorageKeyReq.tId) && JceUtil.equals(this.appId, getStorageKeyReq.appId) && JceUtil.equals(this.extUuid, getStorageKeyReq.extUuid) && JceUtil.equals(this.pid, getStorageKeyReq.pid) && JceUtil.equals(this.dataKey, getStorageKeyReq.dataKey) && JceUtil.equals(this.request, getStorageKeyReq.request);
    }

    /**
     * Uses the same six fields as equals, so equal requests hash alike. The long pid is reduced
     * through JceUtil.hashCode.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.appId), JceUtil.hashCode(this.extUuid), JceUtil.hashCode(this.pid), JceUtil.hashCode(this.dataKey), JceUtil.hashCode(this.request)});
    }

    /**
     * Appends each field and its name to sb, with n passed through to JceDisplayer.
     */
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.extUuid, "extUuid");
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.dataKey, "dataKey");
        jceDisplayer.display(this.request, "request");
    }

    /**
     * Wraps the parcel's byte array in a JceInputStream and decodes it with readFrom into a
     * default-constructed request.
     */
    public static final Creator<GetStorageKeyReq> CREATOR = new Creator<GetStorageKeyReq>() {
        public GetStorageKeyReq createFromParcel(Parcel src) {
            byte[] tmpMapData = src.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(tmpMapData);
            GetStorageKeyReq ret = new GetStorageKeyReq();
            ret.readFrom(inputStream);
            return ret;
        }

        public GetStorageKeyReq[] newArray(int size) {
            return new GetStorageKeyReq[size];
        }
    };

}
