/*
 * Carries a list of SolriDexMyOrnamentInfo entries as a JCE struct under tag 0 and makes it
 * Parcelable through the same JCE encoding. writeToParcel runs writeTo and stores the bytes as one
 * array, and CREATOR decodes that array back into a new instance with readFrom. Because list
 * element types are erased at runtime, readFrom decodes against a one-element template list. That
 * list is kept in the static cache_vInfo, which all instances share.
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

public class GetSolriDexMyOrnamentRsp extends JceStruct implements Cloneable, Parcelable {
    static ArrayList<SolriDexMyOrnamentInfo> cache_vInfo;
    /**
     * Null is distinct from an empty list: writeTo skips tag 0 only for null, while an empty list
     * is still written.
     */
    public ArrayList<SolriDexMyOrnamentInfo> vInfo = null;

    public GetSolriDexMyOrnamentRsp() {
        setVInfo(null);
    }

    public GetSolriDexMyOrnamentRsp(ArrayList<SolriDexMyOrnamentInfo> arrayList) {
        setVInfo(arrayList);
    }

    public ArrayList<SolriDexMyOrnamentInfo> getVInfo() {
        return this.vInfo;
    }

    public void setVInfo(ArrayList<SolriDexMyOrnamentInfo> arrayList) {
        this.vInfo = arrayList;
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
        return JceUtil.equals((Object) this.vInfo, (Object) ((GetSolriDexMyOrnamentRsp) obj).vInfo);
    }

    public int hashCode() {
        // A list hash h from JceUtil.hashCode ends up as 31 + h, because Arrays.hashCode starts at
        // 1 and multiplies by 31 before adding, so h = 4 gives 35.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.vInfo)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vInfo == null) {
            cache_vInfo = new ArrayList<>();
            // The single default element is the item prototype the reader uses for each list
            // entry.
            cache_vInfo.add(new SolriDexMyOrnamentInfo());
        }
        // Tag 0 is optional, so a stream without the list does not throw, and the raw ArrayList
        // cast is unchecked.
        setVInfo((ArrayList) jceInputStream.read(cache_vInfo, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<SolriDexMyOrnamentInfo> arrayList = this.vInfo;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.vInfo, "vInfo");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused, and nested entries travel inside the one JCE byte array rather
     * than as separate Parcel fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetSolriDexMyOrnamentRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetSolriDexMyOrnamentRsp";
    }

    public static final Parcelable.Creator<GetSolriDexMyOrnamentRsp> CREATOR = new Parcelable.Creator<GetSolriDexMyOrnamentRsp>() {
        public GetSolriDexMyOrnamentRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetSolriDexMyOrnamentRsp getSolriDexMyOrnamentRsp = new GetSolriDexMyOrnamentRsp();
            getSolriDexMyOrnamentRsp.readFrom(jceInputStream);
            return getSolriDexMyOrnamentRsp;
        }

        public GetSolriDexMyOrnamentRsp[] newArray(int i) {
            return new GetSolriDexMyOrnamentRsp[i];
        }
    };
}
