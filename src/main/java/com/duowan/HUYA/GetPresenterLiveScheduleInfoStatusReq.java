/*
 * Carries a request made of a UserId at JCE tag 0 and a presenter number at tag 1. writeTo and
 * readFrom are the two halves of the wire format, so they must keep the same tag and type for each
 * field. writeToParcel and CREATOR reuse them, which means a Parcel holds exactly the JCE bytes as
 * one byte array. equals, hashCode and display all cover the same two fields.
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

public class GetPresenterLiveScheduleInfoStatusReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template for decoding tag 0. It is created on the first readFrom and then shared by
     * every instance of this class.
     */
    static UserId cache_tId = null;
    public long lPresenterId = 0L;
    public UserId tId = null;

    public GetPresenterLiveScheduleInfoStatusReq() {
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoStatusReq";
    }

    /**
     * Returns null instead of throwing if cloning is refused.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Prints the fields in tag order, tId (0) then lPresenterId (1), at indent level i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPresenterId, "lPresenterId");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterLiveScheduleInfoStatusReq getPresenterLiveScheduleInfoStatusReq = (GetPresenterLiveScheduleInfoStatusReq) obj;
        // Both fields must match. These are the same two fields that hashCode mixes, so equal
        // requests also hash alike.
        return JceUtil.equals(this.tId, getPresenterLiveScheduleInfoStatusReq.tId) && JceUtil.equals(this.lPresenterId, getPresenterLiveScheduleInfoStatusReq.lPresenterId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusReq";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each field is hashed through JceUtil and the results are combined with Arrays.hashCode.
        // Changing a field afterwards changes the hash, so instances kept in hash-based
        // collections should not be mutated.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template is built lazily on the first decode and reused after that.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current value is passed in as the default for tag 1. On a freshly built object that
        // default is 0.
        this.lPresenterId = jceInputStream.read(this.lPresenterId, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is left out of the output, while tag 1 is always written. For example, new
        // GetPresenterLiveScheduleInfoStatusReq(null, 42) encodes only tag 1 with value 42.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lPresenterId, 1);
    }

    public GetPresenterLiveScheduleInfoStatusReq(UserId tId, long lPresenterId) {
        this.tId = tId;
        this.lPresenterId = lPresenterId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used. The whole struct goes into the parcel as a single JCE
        // byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds a request from the byte array written by writeToParcel, so both sides depend on the
     * same tag layout in writeTo and readFrom.
     */
    public static final Parcelable.Creator<GetPresenterLiveScheduleInfoStatusReq> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleInfoStatusReq>() {

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoStatusReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPresenterLiveScheduleInfoStatusReq getPresenterLiveScheduleInfoStatusReq = new GetPresenterLiveScheduleInfoStatusReq();
            getPresenterLiveScheduleInfoStatusReq.readFrom(jceInputStream);
            return getPresenterLiveScheduleInfoStatusReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoStatusReq[] newArray(int i) {
            return new GetPresenterLiveScheduleInfoStatusReq[i];
        }
    };
}
