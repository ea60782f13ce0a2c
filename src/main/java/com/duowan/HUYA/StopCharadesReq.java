/*
 * Carries a request naming a user, a channel and a subchannel, and converts it between JCE bytes,
 * Android parcels and text. The user is a nested UserId struct at tag 0, followed by the two long
 * ids at tags 1 and 2. readFrom decodes the nested struct through a lazily built, class-wide
 * cache_tId template. Parceling stores the JCE encoding of the whole struct as one byte array.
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

public class StopCharadesReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and shared by every instance afterwards, it is passed to the
     * decoder as the type template for tag 0.
     */
    static UserId cache_tId;
    /**
     * Null by default; writeTo then omits tag 0.
     */
    public UserId tId = null;
    public long lChannelId = 0;
    public long lSubchannel = 0;

    public StopCharadesReq() {
    }

    public StopCharadesReq(UserId tId, long lChannelId, long lSubchannel) {
        this.tId = tId;
        this.lChannelId = lChannelId;
        this.lSubchannel = lSubchannel;
    }

    public String className() {
        return "HUYA.StopCharadesReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopCharadesReq";
    }

    /**
     * Returns null rather than throwing if super.clone refuses.
     */
    public Object clone() {
        try {
            return (StopCharadesReq) super.clone();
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
     * Decodes the single byte array that writeToParcel put in the parcel into a fresh default
     * instance.
     */
    public static final Parcelable.Creator<StopCharadesReq> CREATOR = new Parcelable.Creator<StopCharadesReq>() {
        @Override // android.os.Parcelable.Creator
        public StopCharadesReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            StopCharadesReq stopCharadesReq = new StopCharadesReq();
            stopCharadesReq.readFrom(jceInputStream);
            return stopCharadesReq;
        }

        @Override // android.os.Parcelable.Creator
        public StopCharadesReq[] newArray(int i) {
            return new StopCharadesReq[i];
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
        StopCharadesReq stopCharadesReq = (StopCharadesReq) obj;
        return JceUtil.equals(this.tId, stopCharadesReq.tId) && JceUtil.equals(this.lChannelId, stopCharadesReq.lChannelId) && JceUtil.equals(this.lSubchannel, stopCharadesReq.lSubchannel);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lChannelId), JceUtil.hashCode(this.lSubchannel)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The null check makes only the first call build the template, so later reads reuse it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Unlike the longs, the nested struct is read without the current value as a fallback, so
        // tId is replaced by whatever the stream yields for tag 0.
        this.tId = (UserId) jceInputStream.read((JceStruct) cache_tId, 0, false);
        // The long reads pass the current value as the fallback, so a missing tag keeps 0 on a
        // fresh instance.
        this.lChannelId = jceInputStream.read(this.lChannelId, 1, false);
        this.lSubchannel = jceInputStream.read(this.lSubchannel, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is skipped, while both longs are always written, so the bytes always carry
        // tags 1 and 2.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.lChannelId, 1);
        jceOutputStream.write(this.lSubchannel, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.lChannelId, "lChannelId");
        jceDisplayer.display(this.lSubchannel, "lSubchannel");
    }
}
