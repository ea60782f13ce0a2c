/*
 * Carries a reply made of two lists, vResource at tag 0 and vUnit at tag 1, and moves them through
 * the Jce tagged encoding and Android parcels. readFrom and writeTo form the core pair and must
 * keep the same tag numbers. writeToParcel wraps writeTo's bytes in one parcel byte array, and
 * CREATOR feeds that array back through readFrom into a new instance. Either list may be null, in
 * which case writeTo omits its tag.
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

public class GetMobilePelsaRiaCommResourceRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes only parcels produced by writeToParcel, whose single byte array is the full Jce
     * encoding of both lists.
     */
    public static final Parcelable.Creator<GetMobilePelsaRiaCommResourceRsp> CREATOR = new Parcelable.Creator<GetMobilePelsaRiaCommResourceRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetMobilePelsaRiaCommResourceRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetMobilePelsaRiaCommResourceRsp getMobilePelsaRiaCommResourceRsp = new GetMobilePelsaRiaCommResourceRsp();
            getMobilePelsaRiaCommResourceRsp.readFrom(jceInputStream);
            return getMobilePelsaRiaCommResourceRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetMobilePelsaRiaCommResourceRsp[] newArray(int i) {
            return new GetMobilePelsaRiaCommResourceRsp[i];
        }
    };
    /**
     * Static template lists shared by all instances; each holds one default element so the stream
     * knows which element type to decode for its tag.
     */
    static ArrayList<MobilePelsaRiaActorResourceInfo> cache_vResource;
    static ArrayList<MobilePelsaRiaActorUnitResourceInfo> cache_vUnit;
    /**
     * Null until set or read, and a null list differs from an empty one, since only a non-null
     * list is written.
     */
    public ArrayList<MobilePelsaRiaActorResourceInfo> vResource = null;
    public ArrayList<MobilePelsaRiaActorUnitResourceInfo> vUnit = null;

    /**
     * Assigning each field its own value leaves both lists null.
     */
    public GetMobilePelsaRiaCommResourceRsp() {
        setVResource(this.vResource);
        setVUnit(this.vUnit);
    }

    public GetMobilePelsaRiaCommResourceRsp(ArrayList<MobilePelsaRiaActorResourceInfo> arrayList, ArrayList<MobilePelsaRiaActorUnitResourceInfo> arrayList2) {
        setVResource(arrayList);
        setVUnit(arrayList2);
    }

    public String className() {
        return "HUYA.GetMobilePelsaRiaCommResourceRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies only references, so the clone shares the same ArrayList objects
            // and elements with the original; adding to one list changes both.
            return (GetMobilePelsaRiaCommResourceRsp) super.clone();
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
        jceDisplayer.display(this.vResource, "vResource");
        jceDisplayer.display(this.vUnit, "vUnit");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMobilePelsaRiaCommResourceRsp getMobilePelsaRiaCommResourceRsp = (GetMobilePelsaRiaCommResourceRsp) obj;
        // Both lists must match under JceUtil.equals for two replies to be equal.
        return JceUtil.equals(this.vResource, getMobilePelsaRiaCommResourceRsp.vResource) && JceUtil.equals(this.vUnit, getMobilePelsaRiaCommResourceRsp.vUnit);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePelsaRiaCommResourceRsp";
    }

    public ArrayList<MobilePelsaRiaActorResourceInfo> getVResource() {
        return this.vResource;
    }

    public ArrayList<MobilePelsaRiaActorUnitResourceInfo> getVUnit() {
        return this.vUnit;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With list hashes a and b, Arrays.hashCode gives 31*(31+a)+b, so swapping the contents of
        // the two lists usually changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vResource), JceUtil.hashCode(this.vUnit)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template is built once, on the first decode by any instance, and reused after that.
        if (cache_vResource == null) {
            ArrayList<MobilePelsaRiaActorResourceInfo> arrayList = new ArrayList<>();
            cache_vResource = arrayList;
            arrayList.add(new MobilePelsaRiaActorResourceInfo());
        }
        // Tag 0 is read as optional, so a reply without a resource list still decodes.
        setVResource((ArrayList) jceInputStream.read(cache_vResource, 0, false));
        if (cache_vUnit == null) {
            ArrayList<MobilePelsaRiaActorUnitResourceInfo> arrayList2 = new ArrayList<>();
            cache_vUnit = arrayList2;
            arrayList2.add(new MobilePelsaRiaActorUnitResourceInfo());
        }
        // Read after vResource, following the same tag order 0 then 1 that writeTo uses.
        setVUnit((ArrayList) jceInputStream.read(cache_vUnit, 1, false));
    }

    public void setVResource(ArrayList<MobilePelsaRiaActorResourceInfo> arrayList) {
        this.vResource = arrayList;
    }

    public void setVUnit(ArrayList<MobilePelsaRiaActorUnitResourceInfo> arrayList) {
        this.vUnit = arrayList;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<MobilePelsaRiaActorResourceInfo> arrayList = this.vResource;
        // Skipping a null list means a receiver sees tag 0 missing rather than an empty list; the
        // same holds for vUnit at tag 1.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
        ArrayList<MobilePelsaRiaActorUnitResourceInfo> arrayList2 = this.vUnit;
        if (arrayList2 != null) {
            jceOutputStream.write(arrayList2, 1);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Serializes through writeTo, so parceled and wire copies hold the same bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
