/*
 * Holds the request for the multi-video start privilege, serialized with JCE tags: tId at tag 0
 * and lPid at tag 1. readFrom and writeTo set the wire format. Parceling reuses them by writing
 * the encoded bytes as one byte array, and CREATOR decodes that array into a new instance. equals
 * and hashCode compare both fields through JceUtil.
 */
package com.dallevex.live.channelsetting.multivideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetStartMultiVideoPrivilegeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A static prototype passed to the stream so that tag 0 decodes as a UserId; it is created
     * lazily once and shared by all instances.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lPid = 0;

    public String className() {
        return "HUYA.GetStartMultiVideoPrivilegeReq";
    }

    /**
     * A shallow copy in which tId is shared with the clone; if cloning throws, null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Folds both fields with multiplier 31: (31 + hash(tId)) * 31 + hash(lPid).
        return (((1 * 31) + JceUtil.hashCode(this.tId)) * 31) + JceUtil.hashCode(this.lPid);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPid, "lPid");
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a subclass instance is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetStartMultiVideoPrivilegeReq getStartMultiVideoPrivilegeReq = (GetStartMultiVideoPrivilegeReq) obj;
        return (JceUtil.equals(this.tId, getStartMultiVideoPrivilegeReq.tId)) && (JceUtil.equals(this.lPid, getStartMultiVideoPrivilegeReq.lPid));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetStartMultiVideoPrivilegeReq";
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both tags are read as optional, in tag order 0 then 1, matching writeTo.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is left out, so tag 0 is absent from the output; lPid is always written at
        // tag 1.
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.lPid, 1);
    }

    public GetStartMultiVideoPrivilegeReq() {
    }

    public GetStartMultiVideoPrivilegeReq(UserId userId, long j) {
        this.tId = userId;
        this.lPid = j;
    }

    public static final Parcelable.Creator<GetStartMultiVideoPrivilegeReq> CREATOR = new Parcelable.Creator<GetStartMultiVideoPrivilegeReq>() {
        @Override
        public GetStartMultiVideoPrivilegeReq createFromParcel(Parcel parcel) {
            // This reverses writeToParcel by reading one byte array and decoding it through
            // readFrom into a new instance.
            byte[] array = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(array);
            GetStartMultiVideoPrivilegeReq resp = new GetStartMultiVideoPrivilegeReq();
            resp.readFrom(jceInputStream);
            return resp;
        }

        @Override
        public GetStartMultiVideoPrivilegeReq[] newArray(int size) {
            return new GetStartMultiVideoPrivilegeReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
