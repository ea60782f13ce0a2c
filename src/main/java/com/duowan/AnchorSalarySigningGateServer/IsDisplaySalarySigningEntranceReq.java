/*
 * Request message carrying a single optional UserId, encoded in the JCE tag-based format under tag
 * 0. readFrom and writeTo form the codec. The Parcelable methods reuse that codec by turning the
 * struct into one byte array and back, so the Parcel content and the JCE bytes share one layout. A
 * null tId is left out when writing, and readFrom then assigns whatever the stream yields for the
 * absent tag 0.
 */
package com.duowan.AnchorSalarySigningGateServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class IsDisplaySalarySigningEntranceReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public IsDisplaySalarySigningEntranceReq() {
    }

    public IsDisplaySalarySigningEntranceReq(UserId userId) {
        this.tId = userId;
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone, because the exception
     * is swallowed here, so callers must allow for a null result.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceReq";
    }

    public String fullClassName() {
        return "com.duowan.AnchorSalarySigningGateServer.IsDisplaySalarySigningEntranceReq";
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.tId, "tId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((IsDisplaySalarySigningEntranceReq) obj).tId);
    }

    public int hashCode() {
        // Arrays.hashCode over one element yields 31 + h, where h is JceUtil.hashCode(tId); for
        // example h = 5 gives 36. It uses the same single field as equals, so equal requests hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * Shared prototype, created on the first decode and then reused by every instance, that tells
     * the stream which struct type to decode at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    public static final Creator<IsDisplaySalarySigningEntranceReq> CREATOR = new Creator<IsDisplaySalarySigningEntranceReq>() {
        public IsDisplaySalarySigningEntranceReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            IsDisplaySalarySigningEntranceReq isDisplaySalarySigningEntranceReq = new IsDisplaySalarySigningEntranceReq();
            isDisplaySalarySigningEntranceReq.readFrom(jceInputStream);
            return isDisplaySalarySigningEntranceReq;
        }

        public IsDisplaySalarySigningEntranceReq[] newArray(int i) {
            return new IsDisplaySalarySigningEntranceReq[i];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
