/*
 * Carries a request that names a user plus live and session ids, and converts it between JCE
 * bytes, Android parcels and text. The nested UserId sits at tag 0 and the two longs at tags 1 and
 * 2, and writeTo and readFrom must keep these tags in step. readFrom lazily builds the class-wide
 * cache_tId template for the nested struct. Parceling wraps the full JCE encoding in one byte
 * array.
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

public class StopSytaToPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Built once by the first readFrom and then shared by all instances as the decoder's type
     * template for tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lLiveId = 0;
    public long lSessionId = 0;

    public StopSytaToPKReq() {
    }

    public StopSytaToPKReq(UserId tId, long lLiveId, long lSessionId) {
        this.tId = tId;
        this.lLiveId = lLiveId;
        this.lSessionId = lSessionId;
    }

    public String className() {
        return "HUYA.StopSytaToPKReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopSytaToPKReq";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StopSytaToPKReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Turns the parcel's one byte array back into an instance by running readFrom on a fresh
     * default object.
     */
    public static final Parcelable.Creator<StopSytaToPKReq> CREATOR = new Parcelable.Creator<StopSytaToPKReq>() {
        @Override // android.os.Parcelable.Creator
        public StopSytaToPKReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StopSytaToPKReq stopSytaToPKReq = new StopSytaToPKReq();
            stopSytaToPKReq.readFrom(jceInputStream);
            return stopSytaToPKReq;
        }

        @Override // android.os.Parcelable.Creator
        public StopSytaToPKReq[] newArray(int i) {
            return new StopSytaToPKReq[i];
        }
    };

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Because getClass() is compared, a subclass instance never equals this class.
        StopSytaToPKReq stopSytaToPKReq = (StopSytaToPKReq) obj;
        return JceUtil.equals(this.tId, stopSytaToPKReq.tId) && JceUtil.equals(this.lLiveId, stopSytaToPKReq.lLiveId) && JceUtil.equals(this.lSessionId, stopSytaToPKReq.lSessionId);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Hashes the three per-field hashes in tag order, tId first.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.lSessionId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // No fallback is passed here, so tId is replaced by whatever the stream returns for tag 0.
        // The two long reads below keep their current value, 0 on a fresh instance, if their tag
        // is missing.
        this.tId = (UserId) jceInputStream.read((JceStruct) cache_tId, 0, false);
        this.lLiveId = jceInputStream.read(this.lLiveId, 1, false);
        this.lSessionId = jceInputStream.read(this.lSessionId, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId leaves tag 0 out of the bytes; the two longs are written every time.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.lLiveId, 1);
        jceOutputStream.write(this.lSessionId, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.lLiveId, "lLiveId");
        jceDisplayer.display(this.lSessionId, "lSessionId");
    }
}
