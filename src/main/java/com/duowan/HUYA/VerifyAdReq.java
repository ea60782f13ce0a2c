/*
 * Request struct with a uid, two string ids and a UserId, encoded with JCE and also passed across
 * Android Parcels. The Parcel form carries the JCE encoding: writeToParcel serializes the whole
 * struct into JCE bytes and writes them as one byte array. CREATOR reads that array back, hands it
 * to a new JceInputStream and decodes it into a fresh instance. The tags follow rid, id, uid, tId
 * as 0 to 3, which differs from the order the fields are declared in.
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

public class VerifyAdReq extends JceStruct implements Parcelable, Cloneable {
    /**
     * Rebuilds instances from a Parcel. It must read exactly the single byte array that
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<VerifyAdReq> CREATOR = new Parcelable.Creator<VerifyAdReq>() {
        @Override // android.os.Parcelable.Creator
        public VerifyAdReq createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public VerifyAdReq[] newArray(int i) {
            return allocArray(i);
        }

        // Decodes into a new instance from the no-arg constructor. A missing uid tag therefore
        // leaves uid at 0, because readFrom passes the current value as the fallback.
        public VerifyAdReq readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VerifyAdReq verifyAdReq = new VerifyAdReq();
            verifyAdReq.readFrom(jceInputStream);
            return verifyAdReq;
        }

        // Backs newArray for Parcelable; the returned array's elements start as null.
        public VerifyAdReq[] allocArray(int i) {
            return new VerifyAdReq[i];
        }
    };
    /**
     * Shared template for decoding tag 3, created on the first readFrom of any instance.
     */
    static UserId cache_tId;
    /**
     * Declared before rid and id but encoded at tag 2. The tag numbers in writeTo and readFrom set
     * the wire layout, not this declaration order.
     */
    public long uid = 0;
    public String rid = "";
    public String id = "";
    public UserId tId = null;

    /**
     * Returns 0 because the parcel content is a plain byte array with no special objects such as
     * file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.VerifyAdReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VerifyAdReq";
    }

    public VerifyAdReq() {
        setRid(this.rid);
        setId(this.id);
        setUid(this.uid);
        setTId(this.tId);
    }

    public VerifyAdReq(String rid, String id, long uid, UserId userId) {
        setRid(rid);
        setId(id);
        setUid(uid);
        setTId(userId);
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * The other object must be exactly this class, and rid, id, uid and tId must all match through
     * JceUtil.equals.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VerifyAdReq verifyAdReq = (VerifyAdReq) obj;
        return JceUtil.equals(this.rid, verifyAdReq.rid) && JceUtil.equals(this.id, verifyAdReq.id) && JceUtil.equals(this.uid, verifyAdReq.uid) && JceUtil.equals(this.tId, verifyAdReq.tId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.rid), JceUtil.hashCode(this.id), JceUtil.hashCode(this.uid), JceUtil.hashCode(this.tId)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (VerifyAdReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    /**
     * uid is always written. rid, id and tId are written only when non-null, so a null string is
     * absent from the output rather than encoded as empty.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String rid = this.rid;
        if (rid != null) {
            jceOutputStream.write(rid, 0);
        }
        String id = this.id;
        if (id != null) {
            jceOutputStream.write(id, 1);
        }
        jceOutputStream.write(this.uid, 2);
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 3);
        }
    }

    /**
     * Reads tags 0 to 3 in ascending order, all as optional. Only uid passes its current value as
     * a fallback; the strings get none.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setRid(jceInputStream.readString(0, false));
        setId(jceInputStream.readString(1, false));
        setUid(jceInputStream.read(this.uid, 2, false));
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.rid, "rid");
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.tId, "tId");
    }

    /**
     * Serializes through writeTo into a new JceOutputStream, so the parcel carries the same bytes
     * as the JCE wire form. CREATOR's readFromParcel reverses this step.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
