/*
 * Builds a three-field JCE request: a nested UserId under tag 0, a long lSessionId under tag 1 and
 * an int iAction under tag 2. writeTo and readFrom handle the tagged encoding, and writeToParcel
 * and CREATOR carry the same encoded bytes through an Android Parcel, so both transports rely on
 * matching tags. A static UserId template tells the reader which struct type to expect at tag 0.
 * It is created on the first decode and shared by every instance.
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

public class TakeOverLiveMeetingRoomReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Unwraps the one byte array stored by writeToParcel and decodes it into a new instance with
     * readFrom.
     */
    public static final Creator<TakeOverLiveMeetingRoomReq> CREATOR = new Creator<TakeOverLiveMeetingRoomReq>() {
        @Override
        public TakeOverLiveMeetingRoomReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            TakeOverLiveMeetingRoomReq takeOverLiveMeetingRoomReq = new TakeOverLiveMeetingRoomReq();
            takeOverLiveMeetingRoomReq.readFrom(jceInputStream);
            return takeOverLiveMeetingRoomReq;
        }

        @Override
        public TakeOverLiveMeetingRoomReq[] newArray(int i) {
            return new TakeOverLiveMeetingRoomReq[i];
        }
    };
    /**
     * Shared type template for tag 0, created lazily by readFrom. tId is assigned from the
     * reader's return value, not from this field.
     */
    static UserId cache_tId;
    public int iAction = 0;
    public long lSessionId = 0;
    /**
     * Null by default, and writeTo then omits tag 0 entirely.
     */
    public UserId tId = null;

    public TakeOverLiveMeetingRoomReq() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TakeOverLiveMeetingRoomReq takeOverLiveMeetingRoomReq = (TakeOverLiveMeetingRoomReq) obj;
        // Requires all three fields to match, compared in tag order.
        return JceUtil.equals(this.tId, takeOverLiveMeetingRoomReq.tId) && JceUtil.equals(this.lSessionId, takeOverLiveMeetingRoomReq.lSessionId) && JceUtil.equals(this.iAction, takeOverLiveMeetingRoomReq.iAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSessionId), JceUtil.hashCode(this.iAction)});
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Skips a null tId instead of writing it, while lSessionId and iAction are always written.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lSessionId, 1);
        jceOutputStream.write(this.iAction, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Builds the template on the first decode by any instance; later calls reuse it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Needs the cast because the reader hands back the decoded struct under a general struct
        // type.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.lSessionId = jceInputStream.read(this.lSessionId, 1, false);
        this.iAction = jceInputStream.read(this.iAction, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lSessionId, "lSessionId");
        jceDisplayer.display(this.iAction, "iAction");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags; CREATOR reads back exactly this one array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns null instead of propagating CloneNotSupportedException from super.clone().
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Stores the given UserId reference directly. Null is accepted and makes writeTo skip tag 0.
     */
    public TakeOverLiveMeetingRoomReq(UserId tId, long lSessionId, int iAction) {
        this.tId = tId;
        this.lSessionId = lSessionId;
        this.iAction = iAction;
    }

    public String className() {
        return "HUYA.TakeOverLiveMeetingRoomReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TakeOverLiveMeetingRoomReq";
    }
}
