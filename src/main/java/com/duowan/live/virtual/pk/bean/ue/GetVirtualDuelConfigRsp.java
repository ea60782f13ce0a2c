/*
 * Holds a list of VirtualDuelElfinInfo entries at tag 0 and an integer iItemType at tag 1 as a JCE
 * struct. It is made Parcelable by storing its JCE bytes in the Parcel. writeTo and readFrom must
 * agree on these two tags and their types, and writeToParcel and CREATOR only wrap them around a
 * byte array. The static cache_vOrnamentInfo is a one-element list shared by all instances and
 * used as the type template when decoding the list. equals and hashCode both cover the two fields.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetVirtualDuelConfigRsp extends JceStruct implements Cloneable, Parcelable {
    static ArrayList<VirtualDuelElfinInfo> cache_vOrnamentInfo;
    public int iItemType = 0;
    public ArrayList<VirtualDuelElfinInfo> vOrnamentInfo = null;

    public GetVirtualDuelConfigRsp() {
        setVOrnamentInfo(null);
        // Re-applies the initializer's 0, so a default instance has iItemType 0 and a null list.
        setIItemType(this.iItemType);
    }

    public GetVirtualDuelConfigRsp(ArrayList<VirtualDuelElfinInfo> arrayList, int i) {
        setVOrnamentInfo(arrayList);
        setIItemType(i);
    }

    public ArrayList<VirtualDuelElfinInfo> getVOrnamentInfo() {
        return this.vOrnamentInfo;
    }

    public void setVOrnamentInfo(ArrayList<VirtualDuelElfinInfo> arrayList) {
        this.vOrnamentInfo = arrayList;
    }

    public int getIItemType() {
        return this.iItemType;
    }

    public void setIItemType(int i) {
        this.iItemType = i;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetVirtualDuelConfigRsp getVirtualDuelConfigRsp = (GetVirtualDuelConfigRsp) obj;
        if (!JceUtil.equals((Object) this.vOrnamentInfo, (Object) getVirtualDuelConfigRsp.vOrnamentInfo) || !JceUtil.equals(this.iItemType, getVirtualDuelConfigRsp.iItemType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For element hashes a and b, Arrays.hashCode gives 31 * (31 + a) + b, so a = 1 and b = 2
        // give 31 * 32 + 2 = 994.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.vOrnamentInfo), JceUtil.hashCode(this.iItemType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vOrnamentInfo == null) {
            cache_vOrnamentInfo = new ArrayList<>();
            // The default element is the prototype the reader uses for each decoded item.
            cache_vOrnamentInfo.add(new VirtualDuelElfinInfo());
        }
        setVOrnamentInfo((ArrayList) jceInputStream.read(cache_vOrnamentInfo, 0, false));
        // The current iItemType is passed as the default, so if tag 1 is absent the field keeps
        // its value, which is 0 on a fresh instance.
        setIItemType(jceInputStream.read(this.iItemType, 1, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<VirtualDuelElfinInfo> arrayList = this.vOrnamentInfo;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        // Unlike the list, iItemType is always written, even when it is 0.
        jceOutputStream.write(this.iItemType, 1);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.vOrnamentInfo, "vOrnamentInfo");
        jceDisplayer.display(this.iItemType, "iItemType");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetVirtualDuelConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVirtualDuelConfigRsp";
    }

    public static final Parcelable.Creator<GetVirtualDuelConfigRsp> CREATOR = new Parcelable.Creator<GetVirtualDuelConfigRsp>() {
        // Decoding starts from a default instance, so iItemType begins at 0 before tag 1 is read.
        public GetVirtualDuelConfigRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetVirtualDuelConfigRsp getVirtualDuelConfigRsp = new GetVirtualDuelConfigRsp();
            getVirtualDuelConfigRsp.readFrom(jceInputStream);
            return getVirtualDuelConfigRsp;
        }

        public GetVirtualDuelConfigRsp[] newArray(int i) {
            return new GetVirtualDuelConfigRsp[i];
        }
    };
}
