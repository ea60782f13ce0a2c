/*
 * Carries one nested UserId as a JCE struct under tag 0. writeTo encodes it only when it is set,
 * and readFrom decodes tag 0, using the static cache_tId as the type template. Parceling stores
 * the JCE bytes as one byte array and rebuilds the object through readFrom. equals and hashCode
 * compare only tId.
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

public class HasSytaToPrivilegeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily on the first readFrom and shared by every instance. It tells the stream which
     * struct type to build at tag 0.
     */
    static UserId cache_tId;
    public UserId tId;

    public String className() {
        return "HUYA.HasSytaToPrivilegeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HasSytaToPrivilegeReq";
    }

    /**
     * Starts with a null tId, so encoding a default instance produces no tag 0 at all.
     */
    public HasSytaToPrivilegeReq() {
        this.tId = null;
    }

    public HasSytaToPrivilegeReq(UserId userId) {
        this.tId = userId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is skipped, so the encoded bytes may contain no fields.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.tId, "tId");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality depends on tId alone, compared through JceUtil as a nested struct.
        return JceUtil.equals(this.tId, ((HasSytaToPrivilegeReq) obj).tId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With one element, Arrays.hashCode gives 31 + h, where h is the JceUtil hash of tId. For
        // example, h = 7 gives 38.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The cache must exist before the read below, because the read uses it to know what type
        // to decode at tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Read as optional, so a missing tag 0 does not throw.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original share one UserId object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the bytes as a single parcel array, which
        // createFromParcel reads back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<HasSytaToPrivilegeReq> CREATOR = new Parcelable.Creator<HasSytaToPrivilegeReq>() {

        @Override // android.os.Parcelable.Creator
        public HasSytaToPrivilegeReq createFromParcel(Parcel parcel) {
            // Wraps the stored bytes in a JceInputStream and decodes them into a fresh instance
            // through readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HasSytaToPrivilegeReq hasSytaToPrivilegeReq = new HasSytaToPrivilegeReq();
            hasSytaToPrivilegeReq.readFrom(jceInputStream);
            return hasSytaToPrivilegeReq;
        }

        @Override // android.os.Parcelable.Creator
        public HasSytaToPrivilegeReq[] newArray(int i) {
            return new HasSytaToPrivilegeReq[i];
        }
    };
}
