/*
 * Wraps a single UserId under JCE tag 0 as a request struct. writeTo and readFrom mirror each
 * other, and writeToParcel and CREATOR move the encoded bytes through a Parcel as one byte array.
 * A static UserId template is created on the first readFrom and shared by every instance; it tells
 * the input stream which struct type to decode.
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

public class GetPresenterLiveScheduleReq extends JceStruct implements Cloneable, Parcelable {
    static UserId cache_tId = null;
    public UserId tId = null;

    public GetPresenterLiveScheduleReq() {
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleReq";
    }

    /**
     * Returns null rather than propagating CloneNotSupportedException.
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
        // Prints the only field under the label tId at indent level i.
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
        // Equality rests solely on tId, compared through JceUtil.
        return JceUtil.equals(this.tId, ((GetPresenterLiveScheduleReq) obj).tId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleReq";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 + h, where h is the JceUtil hash of tId.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Decodes tag 0 as an optional field, using the shared template as its type.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // When tId is null nothing is written, so the encoded struct is empty.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    public GetPresenterLiveScheduleReq(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is unused. The JCE bytes go into the parcel as one array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reverses writeToParcel by wrapping the parcel's byte array in a JceInputStream and calling
     * readFrom on a new instance.
     */
    public static final Parcelable.Creator<GetPresenterLiveScheduleReq> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleReq>() {

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPresenterLiveScheduleReq getPresenterLiveScheduleReq = new GetPresenterLiveScheduleReq();
            getPresenterLiveScheduleReq.readFrom(jceInputStream);
            return getPresenterLiveScheduleReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleReq[] newArray(int i) {
            return new GetPresenterLiveScheduleReq[i];
        }
    };
}
