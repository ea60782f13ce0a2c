/*
 * Represents a request carrying one UserId, encoded as a JCE struct and made Parcelable by
 * embedding its JCE bytes in the Parcel. writeTo and readFrom define the wire form with tId at tag
 * 0, and writeToParcel and CREATOR merely run them around a single byte array. The static
 * cache_tId is shared by all instances and created on the first decode. It gives the reader the
 * struct type to build.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetVirtualDuelConfigReq extends JceStruct implements Cloneable, Parcelable {
    static UserId cache_tId;
    public UserId tId = null;

    /**
     * CREATOR uses this no-argument form before calling readFrom.
     */
    public GetVirtualDuelConfigReq() {
        setTId(null);
    }

    public GetVirtualDuelConfigReq(UserId tId) {
        setTId(tId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares only tId, and instances of different classes never compare equal.
        return JceUtil.equals((Object) this.tId, (Object) ((GetVirtualDuelConfigReq) obj).tId);
    }

    public int hashCode() {
        // One value h in the array hashes to 31 + h, so 7 becomes 38.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Because the read is optional, input missing tag 0 is accepted without an exception.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Writing only a non-null tId keeps tag 0 out of the bytes when no user is set.
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display((JceStruct) this.tId, "tId");
    }

    /**
     * Zero signals that the Parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetVirtualDuelConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVirtualDuelConfigReq";
    }

    public static final Parcelable.Creator<GetVirtualDuelConfigReq> CREATOR = new Parcelable.Creator<GetVirtualDuelConfigReq>() {
        public GetVirtualDuelConfigReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetVirtualDuelConfigReq getVirtualDuelConfigReq = new GetVirtualDuelConfigReq();
            getVirtualDuelConfigReq.readFrom(jceInputStream);
            return getVirtualDuelConfigReq;
        }

        public GetVirtualDuelConfigReq[] newArray(int i) {
            return new GetVirtualDuelConfigReq[i];
        }
    };
}
