/*
 * Request record that pairs a UserId struct at JCE tag 0 with a long lUid at tag 1. It is encoded
 * through writeTo and decoded through readFrom. The Parcel path wraps these two methods, writing
 * the JCE bytes as one array and rebuilding a default instance from them, so the tag numbers in
 * both methods must stay in step. equals and hashCode cover both fields.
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

public class GetMakeFriendsAnnouncementReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype UserId handed to the stream when reading tag 0. It is created lazily on the first
     * decode and shared by all instances of this class.
     */
    static UserId cache_tId;
    public long lUid;
    public UserId tId;

    public GetMakeFriendsAnnouncementReq() {
        this.tId = null;
        this.lUid = 0;
    }

    /**
     * Overwrites the defaults with the arguments; a null userId leaves tag 0 out of the encoded
     * form.
     */
    public GetMakeFriendsAnnouncementReq(UserId userId, long lUid) {
        this.tId = null;
        this.lUid = 0;
        this.tId = userId;
        this.lUid = lUid;
    }

    public String className() {
        return "HUYA.GetMakeFriendsAnnouncementReq";
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.lUid))});
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // tId is written only when set, while lUid at tag 1 is always written. So a default
        // instance encodes just the zero lUid.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // The current lUid is passed as the fallback, so an absent tag 1 keeps the existing value.
        this.lUid = jceInputStream.read(this.lUid, 1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is compared exactly, so a subclass instance is never equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMakeFriendsAnnouncementReq getMakeFriendsAnnouncementReq = (GetMakeFriendsAnnouncementReq) obj;
        return JceUtil.equals(this.tId, getMakeFriendsAnnouncementReq.tId) && JceUtil.equals(this.lUid, getMakeFriendsAnnouncementReq.lUid);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsAnnouncementReq";
    }

    /**
     * Encodes through writeTo and stores the bytes as one array; the Creator below must read them
     * with the same tag layout.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMakeFriendsAnnouncementReq> CREATOR = new Creator<GetMakeFriendsAnnouncementReq>() {
        // Reads back the array from writeToParcel and decodes it into a fresh instance through
        // readFrom.
        public GetMakeFriendsAnnouncementReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMakeFriendsAnnouncementReq getMakeFriendsAnnouncementReq = new GetMakeFriendsAnnouncementReq();
            getMakeFriendsAnnouncementReq.readFrom(jceInputStream);
            return getMakeFriendsAnnouncementReq;
        }

        public GetMakeFriendsAnnouncementReq[] newArray(int i) {
            return new GetMakeFriendsAnnouncementReq[i];
        }
    };
}
