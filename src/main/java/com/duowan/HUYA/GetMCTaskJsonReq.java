/*
 * Holds a request record of ten fields and converts it to and from the JCE tagged binary form,
 * using tags 0 through 9 in field order. writeTo and readFrom must use the same tag for each
 * field. The Android Parcel path reuses them: writeToParcel stores the JCE bytes, and CREATOR
 * decodes those bytes back into a fresh instance. equals and hashCode cover the same ten fields,
 * so two instances match only when every field matches.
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
import java.util.HashMap;
import java.util.Map;

public class GetMCTaskJsonReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template map passed to the stream when tag 7 is read, so it knows the key and value types.
     * It is created on the first decode and then shared by all instances.
     */
    static Map<Integer, Long> cache_extraParams;
    public long expireTime;
    public Map<Integer, Long> extraParams;
    public int iAppId;
    public int iType;
    public long lUid;
    public String sOutStreamName;
    public String sStreamName;
    public long uSrcIp;
    public long uStmpc;
    public long uVersion;

    public GetMCTaskJsonReq() {
        this.iAppId = 0;
        this.sStreamName = "";
        this.uVersion = 0;
        this.uStmpc = 0;
        this.lUid = 0;
        this.expireTime = 0;
        this.uSrcIp = 0;
        this.extraParams = null;
        this.sOutStreamName = "";
        this.iType = 0;
    }

    /**
     * Each field is first set to the no-argument default and then replaced by its argument, so the
     * arguments win. Passing null for either string or for the map makes writeTo leave that tag
     * out.
     */
    public GetMCTaskJsonReq(int iAppId, String sStreamName, long uVersion, long uStmpc, long lUid, long expireTime, long uSrcIp, Map<Integer, Long> extraParams, String sOutStreamName, int iType) {
        this.iAppId = 0;
        this.sStreamName = "";
        this.uVersion = 0;
        this.uStmpc = 0;
        this.lUid = 0;
        this.expireTime = 0;
        this.uSrcIp = 0;
        this.extraParams = null;
        this.sOutStreamName = "";
        this.iType = 0;
        this.iAppId = iAppId;
        this.sStreamName = sStreamName;
        this.uVersion = uVersion;
        this.uStmpc = uStmpc;
        this.lUid = lUid;
        this.expireTime = expireTime;
        this.uSrcIp = uSrcIp;
        this.extraParams = extraParams;
        this.sOutStreamName = sOutStreamName;
        this.iType = iType;
    }

    public String className() {
        return "HUYA.GetMCTaskJsonReq";
    }

    public int hashCode() {
        // Combines the JCE hash of each field in the same order that equals compares them, so
        // equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iAppId)), Integer.valueOf(JceUtil.hashCode(this.sStreamName)), Integer.valueOf(JceUtil.hashCode(this.uVersion)), Integer.valueOf(JceUtil.hashCode(this.uStmpc)), Integer.valueOf(JceUtil.hashCode(this.lUid)), Integer.valueOf(JceUtil.hashCode(this.expireTime)), Integer.valueOf(JceUtil.hashCode(this.uSrcIp)), Integer.valueOf(JceUtil.hashCode(this.extraParams)), Integer.valueOf(JceUtil.hashCode(this.sOutStreamName)), Integer.valueOf(JceUtil.hashCode(this.iType))});
    }

    /**
     * Primitive fields are always written, but the two strings and the map are written only when
     * non-null. For example, an instance with extraParams null emits tags 0 to 6, 8 and 9, and no
     * tag 7.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iAppId, 0);
        if (this.sStreamName != null) {
            jceOutputStream.write(this.sStreamName, 1);
        }
        jceOutputStream.write(this.uVersion, 2);
        jceOutputStream.write(this.uStmpc, 3);
        jceOutputStream.write(this.lUid, 4);
        jceOutputStream.write(this.expireTime, 5);
        jceOutputStream.write(this.uSrcIp, 6);
        if (this.extraParams != null) {
            jceOutputStream.write(this.extraParams, 7);
        }
        if (this.sOutStreamName != null) {
            jceOutputStream.write(this.sOutStreamName, 8);
        }
        jceOutputStream.write(this.iType, 9);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional. For the primitive reads the current field value is passed
        // as the fallback, so a fresh instance keeps 0 for a numeric tag that is absent.
        this.iAppId = jceInputStream.read(this.iAppId, 0, false);
        this.sStreamName = jceInputStream.readString(1, false);
        this.uVersion = jceInputStream.read(this.uVersion, 2, false);
        this.uStmpc = jceInputStream.read(this.uStmpc, 3, false);
        this.lUid = jceInputStream.read(this.lUid, 4, false);
        this.expireTime = jceInputStream.read(this.expireTime, 5, false);
        this.uSrcIp = jceInputStream.read(this.uSrcIp, 6, false);
        // The single 0 to 0 entry exists only so the reader can see Integer keys and Long values.
        if (cache_extraParams == null) {
            cache_extraParams = new HashMap();
            cache_extraParams.put(Integer.valueOf(0), Long.valueOf(0));
        }
        this.extraParams = (Map) jceInputStream.read(cache_extraParams, 7, false);
        this.sOutStreamName = jceInputStream.readString(8, false);
        this.iType = jceInputStream.read(this.iType, 9, false);
    }

    public void display(StringBuilder sb, int i) {
        // Appends each field with its name to sb through JceDisplayer, passing i as the indent
        // level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.sStreamName, "sStreamName");
        jceDisplayer.display(this.uVersion, "uVersion");
        jceDisplayer.display(this.uStmpc, "uStmpc");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.expireTime, "expireTime");
        jceDisplayer.display(this.uSrcIp, "uSrcIp");
        jceDisplayer.display(this.extraParams, "extraParams");
        jceDisplayer.display(this.sOutStreamName, "sOutStreamName");
        jceDisplayer.display(this.iType, "iType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // GetMCTaskJsonReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMCTaskJsonReq getMCTaskJsonReq = (GetMCTaskJsonReq) obj;
        return JceUtil.equals(this.iAppId, getMCTaskJsonReq.iAppId) && JceUtil.equals(this.sStreamName, getMCTaskJsonReq.sStreamName) && JceUtil.equals(this.uVersion, getMCTaskJsonReq.uVersion) && JceUtil.equals(this.uStmpc, getMCTaskJsonReq.uStmpc) && JceUtil.equals(this.lUid, getMCTaskJsonReq.lUid) && JceUtil.equals(this.expireTime, getMCTaskJsonReq.expireTime) && JceUtil.equals(this.uSrcIp, getMCTaskJsonReq.uSrcIp) && JceUtil.equals(this.extraParams, getMCTaskJsonReq.extraParams) && JceUtil.equals(this.sOutStreamName, getMCTaskJsonReq.sOutStreamName) && JceUtil.equals(this.iType, getMCTaskJsonReq.iType);
    }

    public Object clone() {
        try {
            // Returns null instead of throwing if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMCTaskJsonReq";
    }

    /**
     * Flattens the record through writeTo into one byte array and stores that array in the parcel;
     * the flags in i are not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reverses writeToParcel: reads the byte array, wraps it in a JceInputStream, and fills a
     * default-constructed instance through readFrom, so both sides depend on the same tag layout.
     */
    public static final Creator<GetMCTaskJsonReq> CREATOR = new Creator<GetMCTaskJsonReq>() {
        public GetMCTaskJsonReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMCTaskJsonReq getMCTaskJsonReq = new GetMCTaskJsonReq();
            getMCTaskJsonReq.readFrom(jceInputStream);
            return getMCTaskJsonReq;
        }

        public GetMCTaskJsonReq[] newArray(int i) {
            return new GetMCTaskJsonReq[i];
        }
    };
}
