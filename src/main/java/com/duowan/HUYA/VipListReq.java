/*
 * Holds a request made of a user identity and six numeric fields, and converts it to and from
 * JCE's tagged binary form so it can go over the wire or through an Android Parcel. writeTo and
 * readFrom are the one encoding pair; the parcel methods wrap them by writing the encoded bytes as
 * a single byte array and decoding that array into a fresh instance. Each field is bound to a
 * fixed tag from 0 to 6, and both directions must use the same tag for the same field, or decoding
 * puts values in the wrong fields. equals, hashCode and display walk the same seven fields in tag
 * order.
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

public class VipListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype handed to the stream so it knows which struct type to decode at tag 0. It is
     * created lazily on the first decode and is then shared by every instance of this class.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lTid = 0;
    public long lSid = 0;
    public int iStart = 0;
    public int iCount = 0;
    public long lPid = 0;
    public int iUidNum = 0;
    public static final Parcelable.Creator<VipListReq> CREATOR = new Parcelable.Creator<VipListReq>() {
        @Override // android.os.Parcelable.Creator
        public VipListReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the parcel carries one byte array of JCE data, which is
            // wrapped in a stream and decoded into a new default-constructed request.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VipListReq vipListReq = new VipListReq();
            vipListReq.readFrom(jceInputStream);
            return vipListReq;
        }

        @Override // android.os.Parcelable.Creator
        public VipListReq[] newArray(int i) {
            // Required by the Parcelable contract so the platform can allocate typed arrays of
            // this class; the slots start out null.
            return new VipListReq[i];
        }
    };

    /**
     * Parameter order follows tag order 0 to 6, so a call reads the same way as the encoded
     * layout.
     */
    public VipListReq(UserId tUserId, long lTid, long lSid, int iStart, int iCount, long lPid, int iUidNum) {
        this.tUserId = tUserId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iStart = iStart;
        this.iCount = iCount;
        this.lPid = lPid;
        this.iUidNum = iUidNum;
    }

    public VipListReq() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Going through writeTo keeps the parcel bytes identical to the wire bytes, so a tag
        // change affects both paths at once.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.VipListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VipListReq";
    }

    @Override
    public Object clone() {
        // Delegates to the superclass copy and returns null only if that copy is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VipListReq vipListReq = (VipListReq) obj;
        return JceUtil.equals(this.tUserId, vipListReq.tUserId) && JceUtil.equals(this.lTid, vipListReq.lTid) && JceUtil.equals(this.lSid, vipListReq.lSid) && JceUtil.equals(this.iStart, vipListReq.iStart) && JceUtil.equals(this.iCount, vipListReq.iCount) && JceUtil.equals(this.lPid, vipListReq.lPid) && JceUtil.equals(this.iUidNum, vipListReq.iUidNum);
    }

    @Override
    public int hashCode() {
        // Folds the seven per-field hashes with Arrays.hashCode, so two requests that are equal
        // under equals always produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid), JceUtil.hashCode(this.iStart), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iUidNum)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tUserId, "tUserId");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.iStart, "iStart");
        jceDisplayer.display(this.iCount, "iCount");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.iUidNum, "iUidNum");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tUserId;
        // A null user is left out completely, so tag 0 is absent from the output rather than
        // encoded as an empty struct.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lTid, 1);
        jceOutputStream.write(this.lSid, 2);
        jceOutputStream.write(this.iStart, 3);
        jceOutputStream.write(this.iCount, 4);
        jceOutputStream.write(this.lPid, 5);
        jceOutputStream.write(this.iUidNum, 6);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype must exist before tag 0 is read; only the first decode in the process
        // creates it.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) jceInputStream.read(cache_tUserId, 0, false);
        // Each numeric read passes the field's current value as the fallback and is marked not
        // required, matching the optional writes above.
        this.lTid = jceInputStream.read(this.lTid, 1, false);
        this.lSid = jceInputStream.read(this.lSid, 2, false);
        this.iStart = jceInputStream.read(this.iStart, 3, false);
        this.iCount = jceInputStream.read(this.iCount, 4, false);
        this.lPid = jceInputStream.read(this.lPid, 5, false);
        this.iUidNum = jceInputStream.read(this.iUidNum, 6, false);
    }
}
