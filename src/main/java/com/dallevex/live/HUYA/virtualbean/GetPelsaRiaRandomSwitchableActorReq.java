/*
 * Packs a request made of a user id, a list of filter strings and one int into the Jce tagged
 * encoding, with tId at tag 0, vFilterId at tag 1 and iPlatformType at tag 2, and carries that
 * encoding across Android parcels. writeTo and readFrom mirror each other and must keep the same
 * tag numbers. writeToParcel and CREATOR simply wrap them around one byte array. Both object
 * fields may be null and are then left out of the encoding, while the int is always written.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetPelsaRiaRandomSwitchableActorReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetPelsaRiaRandomSwitchableActorReq> CREATOR = new Parcelable.Creator<GetPelsaRiaRandomSwitchableActorReq>() {
        // Expects the single byte array that writeToParcel stores and decodes it with readFrom
        // into a new request.
        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaRandomSwitchableActorReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPelsaRiaRandomSwitchableActorReq getPelsaRiaRandomSwitchableActorReq = new GetPelsaRiaRandomSwitchableActorReq();
            getPelsaRiaRandomSwitchableActorReq.readFrom(jceInputStream);
            return getPelsaRiaRandomSwitchableActorReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaRandomSwitchableActorReq[] newArray(int i) {
            return new GetPelsaRiaRandomSwitchableActorReq[i];
        }
    };
    /**
     * Shared by all instances and created on the first readFrom; it only gives the stream the
     * struct type for tag 0.
     */
    static UserId cache_tId;
    /**
     * Holds one placeholder element so the stream decodes tag 1 as a list of strings; created once
     * and shared by all instances.
     */
    static ArrayList<String> cache_vFilterId;
    public int iPlatformType;
    public UserId tId;
    public ArrayList<String> vFilterId;

    /**
     * Both references start null and iPlatformType starts at 0, so a default instance encodes only
     * tag 2.
     */
    public GetPelsaRiaRandomSwitchableActorReq() {
        this.tId = null;
        this.vFilterId = null;
        this.iPlatformType = 0;
        setTId(this.tId);
        setVFilterId(this.vFilterId);
        setIPlatformType(this.iPlatformType);
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * this request.
     */
    public GetPelsaRiaRandomSwitchableActorReq(UserId userId, ArrayList<String> arrayList, int i) {
        this.tId = null;
        this.vFilterId = null;
        this.iPlatformType = 0;
        setTId(userId);
        setVFilterId(arrayList);
        setIPlatformType(i);
    }

    public String className() {
        return "HUYA.GetPelsaRiaRandomSwitchableActorReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies references, so the clone shares the same UserId and filter list
            // with the original.
            return (GetPelsaRiaRandomSwitchableActorReq) super.clone();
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
        jceDisplayer.display(this.vFilterId, "vFilterId");
        jceDisplayer.display(this.iPlatformType, "iPlatformType");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPelsaRiaRandomSwitchableActorReq getPelsaRiaRandomSwitchableActorReq = (GetPelsaRiaRandomSwitchableActorReq) obj;
        // All three fields must match under JceUtil.equals for two requests to be equal.
        return JceUtil.equals(this.tId, getPelsaRiaRandomSwitchableActorReq.tId) && JceUtil.equals(this.vFilterId, getPelsaRiaRandomSwitchableActorReq.vFilterId) && JceUtil.equals(this.iPlatformType, getPelsaRiaRandomSwitchableActorReq.iPlatformType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaRandomSwitchableActorReq";
    }

    public int getIPlatformType() {
        return this.iPlatformType;
    }

    public UserId getTId() {
        return this.tId;
    }

    public ArrayList<String> getVFilterId() {
        return this.vFilterId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The field hashes a, b, c combine as 31*(31*(31+a)+b)+c, so each field affects the result
        // with a different weight.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vFilterId), JceUtil.hashCode(this.iPlatformType)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is read as optional, so a request without a user id is not rejected.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        if (cache_vFilterId == null) {
            cache_vFilterId = new ArrayList<>();
            // The placeholder is used only for its type; the strings of the decoded list come from
            // the bytes.
            cache_vFilterId.add("");
        }
        setVFilterId((ArrayList) jceInputStream.read(cache_vFilterId, 1, false));
        // The current value serves as the default, so a missing tag 2 leaves iPlatformType
        // unchanged, which is 0 on a fresh instance.
        setIPlatformType(jceInputStream.read(this.iPlatformType, 2, false));
    }

    public void setIPlatformType(int i) {
        this.iPlatformType = i;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public void setVFilterId(ArrayList<String> arrayList) {
        this.vFilterId = arrayList;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        ArrayList<String> arrayList = this.vFilterId;
        // A null filter list is skipped, so the receiver sees tag 1 absent rather than an empty
        // list.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
        // Always written, even when 0, so tag 2 is present in every encoding.
        jceOutputStream.write(this.iPlatformType, 2);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo, so the parcel carries the same tagged bytes used on the wire.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
