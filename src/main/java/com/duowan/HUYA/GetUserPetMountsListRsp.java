/*
 * Response struct pairing a list of UserPetMountsInfo on JCE tag 0 with a
 * UserPetMountsProperDIYInfo on tag 1. Both fields are object references, so writeTo emits nothing
 * at all when both are null. readFrom decodes each tag as optional against shared static
 * templates. The parcel methods carry the whole JCE encoding as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetUserPetMountsListRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetUserPetMountsListRsp> CREATOR = new Creator<GetUserPetMountsListRsp>() {
        public GetUserPetMountsListRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetUserPetMountsListRsp getUserPetMountsListRsp = new GetUserPetMountsListRsp();
            getUserPetMountsListRsp.readFrom(jceInputStream);
            return getUserPetMountsListRsp;
        }

        public GetUserPetMountsListRsp[] newArray(int size) {
            return new GetUserPetMountsListRsp[size];
        }
    };
    /**
     * Static templates shared by all instances, a bare struct for tag 1 and a one-element list for
     * tag 0, built lazily inside readFrom.
     */
    static UserPetMountsProperDIYInfo cache_tProperDIYInfo;
    static ArrayList<UserPetMountsInfo> cache_vPetMountsInfo;
    public UserPetMountsProperDIYInfo tProperDIYInfo;
    public ArrayList<UserPetMountsInfo> vPetMountsInfo;

    /**
     * Both fields start null, so a default instance produces an empty encoding from writeTo.
     */
    public GetUserPetMountsListRsp() {
        this.vPetMountsInfo = null;
        this.tProperDIYInfo = null;
    }

    public String className() {
        return "HUYA.GetUserPetMountsListRsp";
    }

    /**
     * Shallow copy: the clone shares the same list and the same DIY info object with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vPetMountsInfo, "vPetMountsInfo");
        jceDisplayer.display(this.tProperDIYInfo, "tProperDIYInfo");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserPetMountsListRsp getUserPetMountsListRsp = (GetUserPetMountsListRsp) o;
        return JceUtil.equals(this.vPetMountsInfo, getUserPetMountsListRsp.vPetMountsInfo) && JceUtil.equals(this.tProperDIYInfo, getUserPetMountsListRsp.tProperDIYInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserPetMountsListRsp";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vPetMountsInfo), JceUtil.hashCode(this.tProperDIYInfo)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype list is built before tag 0 is read, because the stream needs its sample
        // element to know how to decode each entry.
        if (cache_vPetMountsInfo == null) {
            cache_vPetMountsInfo = new ArrayList<>();
            cache_vPetMountsInfo.add(new UserPetMountsInfo());
        }
        this.vPetMountsInfo = (ArrayList) jceInputStream.read(cache_vPetMountsInfo, 0, false);
        if (cache_tProperDIYInfo == null) {
            cache_tProperDIYInfo = new UserPetMountsProperDIYInfo();
        }
        // The template object itself is passed to the stream, not the current field, and the
        // returned Object is cast back to the struct type.
        this.tProperDIYInfo = (UserPetMountsProperDIYInfo) jceInputStream.read(cache_tProperDIYInfo, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vPetMountsInfo != null) {
            jceOutputStream.write(this.vPetMountsInfo, 0);
        }
        // Example: a list with two entries and a null tProperDIYInfo writes only tag 0, so
        // decoding it leaves tag 1 to the optional-read path.
        if (this.tProperDIYInfo != null) {
            jceOutputStream.write(this.tProperDIYInfo, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Both arguments are stored as references, not copied, so the caller and this struct share the
     * same list.
     */
    public GetUserPetMountsListRsp(ArrayList<UserPetMountsInfo> vPetMountsInfo, UserPetMountsProperDIYInfo tProperDIYInfo) {
        this.vPetMountsInfo = null;
        this.tProperDIYInfo = null;
        this.vPetMountsInfo = vPetMountsInfo;
        this.tProperDIYInfo = tProperDIYInfo;
    }
}
