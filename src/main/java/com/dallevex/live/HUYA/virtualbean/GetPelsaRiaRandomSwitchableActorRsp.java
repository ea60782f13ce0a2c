/*
 * Wraps a single list of actor info entries at Jce tag 0 and moves it through the Jce encoding and
 * Android parcels. readFrom decodes the list using a shared one-element template, and writeTo
 * writes it only when it is non-null. The parcel methods store or restore those bytes as one byte
 * array. equals, hashCode and display each look only at this list.
 */
package com.dallevex.live.HUYA.virtualbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPelsaRiaRandomSwitchableActorRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetPelsaRiaRandomSwitchableActorRsp> CREATOR = new Parcelable.Creator<GetPelsaRiaRandomSwitchableActorRsp>() {
        // Decodes the byte array that writeToParcel stored, which is the whole Jce encoding of the
        // list.
        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaRandomSwitchableActorRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPelsaRiaRandomSwitchableActorRsp getPelsaRiaRandomSwitchableActorRsp = new GetPelsaRiaRandomSwitchableActorRsp();
            getPelsaRiaRandomSwitchableActorRsp.readFrom(jceInputStream);
            return getPelsaRiaRandomSwitchableActorRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetPelsaRiaRandomSwitchableActorRsp[] newArray(int i) {
            return new GetPelsaRiaRandomSwitchableActorRsp[i];
        }
    };
    /**
     * Shared one-element template, built on the first readFrom, that gives the stream the element
     * type for tag 0.
     */
    static ArrayList<PelsaRiaRandomSwitchableActorInfo> cache_vActorInfo;
    public ArrayList<PelsaRiaRandomSwitchableActorInfo> vActorInfo = null;

    /**
     * Leaves vActorInfo null, so a default instance writes no fields at all.
     */
    public GetPelsaRiaRandomSwitchableActorRsp() {
        setVActorInfo(this.vActorInfo);
    }

    public GetPelsaRiaRandomSwitchableActorRsp(ArrayList<PelsaRiaRandomSwitchableActorInfo> arrayList) {
        setVActorInfo(arrayList);
    }

    public String className() {
        return "HUYA.GetPelsaRiaRandomSwitchableActorRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies the reference, so the clone shares the same list and entries
            // with the original.
            return (GetPelsaRiaRandomSwitchableActorRsp) super.clone();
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
        new JceDisplayer(sb, i).display(this.vActorInfo, "vActorInfo");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality rests on the list alone, compared with JceUtil.equals.
        return JceUtil.equals(this.vActorInfo, ((GetPelsaRiaRandomSwitchableActorRsp) obj).vActorInfo);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPelsaRiaRandomSwitchableActorRsp";
    }

    public ArrayList<PelsaRiaRandomSwitchableActorInfo> getVActorInfo() {
        return this.vActorInfo;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With only one field, Arrays.hashCode gives 31 + h, where h is the list's hash; for
        // example, h = 5 yields 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vActorInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vActorInfo == null) {
            ArrayList<PelsaRiaRandomSwitchableActorInfo> arrayList = new ArrayList<>();
            cache_vActorInfo = arrayList;
            arrayList.add(new PelsaRiaRandomSwitchableActorInfo());
        }
        // Tag 0 is optional, so an encoding without the list still decodes.
        setVActorInfo((ArrayList) jceInputStream.read(cache_vActorInfo, 0, false));
    }

    public void setVActorInfo(ArrayList<PelsaRiaRandomSwitchableActorInfo> arrayList) {
        this.vActorInfo = arrayList;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<PelsaRiaRandomSwitchableActorInfo> arrayList = this.vActorInfo;
        // A null list is skipped, leaving the encoding with no tags.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Reuses writeTo, so the parceled bytes match the wire encoding.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
