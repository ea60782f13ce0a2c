/*
 * Holds a request made of a user id and two ints and converts it to and from the Jce tagged binary
 * form, with tId at tag 0, iLiveGameId at tag 1 and iMobileType at tag 2. writeTo and readFrom
 * must agree on those tag numbers. The Parcelable side reuses them: writeToParcel stores the whole
 * Jce encoding as one byte array, and CREATOR wraps that array in a JceInputStream and calls
 * readFrom on a fresh instance. equals, hashCode and display all walk the same three fields in the
 * same order.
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

public class GetMobilePelsaRiaCommResourceReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance only from the single byte array that writeToParcel wrote, so a parcel
     * laid out any other way will not decode here.
     */
    public static final Parcelable.Creator<GetMobilePelsaRiaCommResourceReq> CREATOR = new Parcelable.Creator<GetMobilePelsaRiaCommResourceReq>() {
        @Override // android.os.Parcelable.Creator
        public GetMobilePelsaRiaCommResourceReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetMobilePelsaRiaCommResourceReq getMobilePelsaRiaCommResourceReq = new GetMobilePelsaRiaCommResourceReq();
            getMobilePelsaRiaCommResourceReq.readFrom(jceInputStream);
            return getMobilePelsaRiaCommResourceReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetMobilePelsaRiaCommResourceReq[] newArray(int i) {
            return new GetMobilePelsaRiaCommResourceReq[i];
        }
    };
    /**
     * Shared by every instance and created lazily on the first readFrom; it only tells the stream
     * which struct type to decode at tag 0.
     */
    static UserId cache_tId;
    public int iLiveGameId;
    public int iMobileType;
    public UserId tId;

    /**
     * Starts with a null tId and both ints at 0, so a default instance encodes tags 1 and 2 but
     * skips tag 0.
     */
    public GetMobilePelsaRiaCommResourceReq() {
        this.tId = null;
        this.iLiveGameId = 0;
        this.iMobileType = 0;
        setTId(this.tId);
        setILiveGameId(this.iLiveGameId);
        setIMobileType(this.iMobileType);
    }

    public GetMobilePelsaRiaCommResourceReq(UserId userId, int i, int i2) {
        this.tId = null;
        this.iLiveGameId = 0;
        this.iMobileType = 0;
        setTId(userId);
        setILiveGameId(i);
        setIMobileType(i2);
    }

    public String className() {
        return "HUYA.GetMobilePelsaRiaCommResourceReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetMobilePelsaRiaCommResourceReq) super.clone();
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
        jceDisplayer.display(this.iLiveGameId, "iLiveGameId");
        jceDisplayer.display(this.iMobileType, "iMobileType");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMobilePelsaRiaCommResourceReq getMobilePelsaRiaCommResourceReq = (GetMobilePelsaRiaCommResourceReq) obj;
        return JceUtil.equals(this.tId, getMobilePelsaRiaCommResourceReq.tId) && JceUtil.equals(this.iLiveGameId, getMobilePelsaRiaCommResourceReq.iLiveGameId) && JceUtil.equals(this.iMobileType, getMobilePelsaRiaCommResourceReq.iMobileType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePelsaRiaCommResourceReq";
    }

    public int getILiveGameId() {
        return this.iLiveGameId;
    }

    public int getIMobileType() {
        return this.iMobileType;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The three field hashes a, b, c are combined as 31*(31*(31+a)+b)+c, so the same values in
        // a different field order usually hash differently.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iLiveGameId), JceUtil.hashCode(this.iMobileType)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Passing false marks tag 0 as optional, so an encoding without a user id is not rejected.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // The current field value is passed as the default, so if tag 1 is absent the field keeps
        // it, which is 0 on a fresh instance; tag 2 below works the same way.
        setILiveGameId(jceInputStream.read(this.iLiveGameId, 1, false));
        setIMobileType(jceInputStream.read(this.iMobileType, 2, false));
    }

    public void setILiveGameId(int i) {
        this.iLiveGameId = i;
    }

    public void setIMobileType(int i) {
        this.iMobileType = i;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is left out of the encoding entirely; the two ints after it are always
        // written, zero included.
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.iLiveGameId, 1);
        jceOutputStream.write(this.iMobileType, 2);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Uses the same writeTo as the wire format, so the parcel carries exactly the tagged
        // bytes; the flags argument is not used.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
