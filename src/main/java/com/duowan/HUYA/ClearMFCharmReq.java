/*
 * Request message pairing a user id with a long session id, encoded as JCE tags 0 and 1. writeTo
 * and readFrom share those tags, and the Parcelable methods carry the struct as one JCE byte
 * array. writeToParcel encodes it, and CREATOR decodes it into a new instance through readFrom.
 * cache_tId is a static template, created on the first decode and reused afterwards.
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

public class ClearMFCharmReq extends JceStruct implements Cloneable, Parcelable {
    static UserId cache_tId;
    public UserId tId;
    public long lSessionId;
    public static final Parcelable.Creator<ClearMFCharmReq> CREATOR = new Parcelable.Creator<ClearMFCharmReq>() {
        @Override
        public ClearMFCharmReq createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            ClearMFCharmReq clearMFCharmReq = new ClearMFCharmReq();
            clearMFCharmReq.readFrom(jceInputStream);
            return clearMFCharmReq;
        }

        @Override
        public ClearMFCharmReq[] newArray(int i) {
            return new ClearMFCharmReq[i];
        }
    };

    public ClearMFCharmReq() {
        this.tId = null;
        this.lSessionId = 0;
    }

    /**
     * A null tId argument is stored as given, and writeTo then omits tag 0.
     */
    public ClearMFCharmReq(UserId tId, long lSessionId) {
        this.tId = null;
        this.lSessionId = 0;
        this.tId = tId;
        this.lSessionId = lSessionId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // lSessionId is a primitive and is written every time, including when it is 0.
        jceOutputStream.write(this.lSessionId, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current lSessionId is the fallback when tag 1 is missing. For an instance built by
        // CREATOR, that fallback is the 0 set by the no-argument constructor.
        this.lSessionId = jceInputStream.read(this.lSessionId, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lSessionId, "lSessionId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ClearMFCharmReq clearMFCharmReq = (ClearMFCharmReq) obj;
        // Both the user id and the session id must match; the user id is compared through
        // JceUtil.equals.
        return JceUtil.equals(this.tId, clearMFCharmReq.tId) && JceUtil.equals(this.lSessionId, clearMFCharmReq.lSessionId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping equal requests on equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSessionId)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.ClearMFCharmReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ClearMFCharmReq";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
