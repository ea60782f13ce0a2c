/*
 * Holds a request made of a user id at Jce tag 0 and an int game id at tag 1. writeTo and readFrom
 * encode and decode it, and Android parcels carry that same encoding. writeToParcel serializes
 * through writeTo into one byte array, and CREATOR reads the array back into a new instance
 * through readFrom, so both paths depend on the same tag numbers.
 */
package com.dallevex.live.HUYA.virtualbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetPelsaRiaResourceReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetPelsaRiaResourceReq> CREATOR = new Parcelable.Creator<GetPelsaRiaResourceReq>() {
        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaResourceReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPelsaRiaResourceReq getPelsaRiaResourceReq = new GetPelsaRiaResourceReq();
            getPelsaRiaResourceReq.readFrom(jceInputStream);
            return getPelsaRiaResourceReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaResourceReq[] newArray(int i) {
            return new GetPelsaRiaResourceReq[i];
        }
    };
    /**
     * Shared by all instances and created lazily on first decode; it only tells the stream which
     * struct type tag 0 holds.
     */
    static UserId cache_tId;
    public int iGameId;
    public UserId tId;

    /**
     * Starts with a null tId and iGameId 0, so a default instance encodes only tag 1.
     */
    public GetPelsaRiaResourceReq() {
        this.tId = null;
        this.iGameId = 0;
        setTId(this.tId);
        setIGameId(this.iGameId);
    }

    public GetPelsaRiaResourceReq(UserId userId, int i) {
        this.tId = null;
        this.iGameId = 0;
        setTId(userId);
        setIGameId(i);
    }

    public String className() {
        return "HUYA.GetPelsaRiaResourceReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies the reference, so the clone shares the same UserId with the
            // original.
            return (GetPelsaRiaResourceReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.iGameId, "iGameId");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPelsaRiaResourceReq getPelsaRiaResourceReq = (GetPelsaRiaResourceReq) obj;
        // Both fields must match under JceUtil.equals for two requests to be equal.
        return JceUtil.equals(this.tId, getPelsaRiaResourceReq.tId) && JceUtil.equals(this.iGameId, getPelsaRiaResourceReq.iGameId);
    }

    public String fullClassName() {
        // Returns this class's own package path, whereas className returns the shorter
        // HUYA-prefixed name.
        return "com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq";
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode gives 31*(31+a)+b; for example, a = 0 and b =
        // 7 yield 968.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iGameId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional, so an encoding without a user id still decodes.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // The current value is the default, so a missing tag 1 keeps iGameId as it was, which is 0
        // on a fresh instance.
        setIGameId(jceInputStream.read(this.iGameId, 1, false));
    }

    public void setIGameId(int i) {
        this.iGameId = i;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is left out, so the receiver sees tag 0 absent.
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        // Always written, even when 0.
        jceOutputStream.write(this.iGameId, 1);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Serializes through writeTo, so parcel and wire carry identical bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
