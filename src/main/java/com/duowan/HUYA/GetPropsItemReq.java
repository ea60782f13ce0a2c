/*
 * Holds a request made of a UserId and a long, and converts it to and from the Jce tagged binary
 * form. writeTo emits tag 1 for the UserId and tag 2 for the long, and readFrom reads them back in
 * the same order. Parceling wraps the full writeTo output in one byte array, so the nested UserId
 * travels inside it. CREATOR rebuilds the request by running readFrom on a default instance.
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

public class GetPropsItemReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance the reader decodes into
    static UserId cache_tUserId;
    public long lPropId;
    public UserId tUserId;

    public GetPropsItemReq() {
        this.tUserId = null;
        this.lPropId = 0;
    }

    public GetPropsItemReq(UserId tUserId, long lPropId) {
        this.tUserId = tUserId;
        this.lPropId = lPropId;
    }

    public String className() {
        return "HUYA.GetPropsItemReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsItemReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // When tUserId is null tag 1 is simply not written; lPropId is a primitive and is always
        // written, so a default request still carries tag 2 with 0.
        if (this.tUserId != null) {
            jceOutputStream.write((JceStruct) this.tUserId, 1);
        }
        jceOutputStream.write(this.lPropId, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Created lazily and kept in a static field, so every readFrom after the first reuses the
        // same UserId to tell the stream which struct type tag 1 holds.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) jceInputStream.read((JceStruct) cache_tUserId, 1, false);
        // The current lPropId is passed as the default argument, which for an instance from
        // createFromParcel is the constructor's 0.
        this.lPropId = jceInputStream.read(this.lPropId, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tUserId, "tUserId");
        jceDisplayer.display(this.lPropId, "lPropId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPropsItemReq getPropsItemReq = (GetPropsItemReq) obj;
        return JceUtil.equals(this.tUserId, getPropsItemReq.tUserId) && JceUtil.equals(this.lPropId, getPropsItemReq.lPropId);
    }

    @Override
    public int hashCode() {
        // Combines the two per-field hashes in the same order that equals compares the fields, so
        // equal requests give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((JceStruct) this.tUserId), JceUtil.hashCode(this.lPropId)});
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the same UserId object; null comes back
            // only if super.clone throws.
            return (GetPropsItemReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPropsItemReq> CREATOR = new Parcelable.Creator<GetPropsItemReq>() {
        @Override
        public GetPropsItemReq createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            GetPropsItemReq getPropsItemReq = new GetPropsItemReq();
            getPropsItemReq.readFrom(jceInputStream);
            return getPropsItemReq;
        }

        @Override
        public GetPropsItemReq[] newArray(int i) {
            return new GetPropsItemReq[i];
        }
    };
}
