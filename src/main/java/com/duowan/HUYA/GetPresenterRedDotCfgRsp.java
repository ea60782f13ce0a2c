/*
 * Carries a reply holding a list of PresenterRedDotCfg entries at JCE tag 0. readFrom decodes the
 * list with a static one-element list whose PresenterRedDotCfg prototype gives the element type;
 * it is built on first use and shared by all instances. writeTo writes the list only when
 * non-null. writeToParcel and CREATOR move those bytes through a Parcel.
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

public class GetPresenterRedDotCfgRsp extends JceStruct implements Cloneable, Parcelable {
    static ArrayList<PresenterRedDotCfg> cache_vCfg;
    /**
     * Null by default, so a default instance encodes to nothing.
     */
    public ArrayList<PresenterRedDotCfg> vCfg = null;

    public GetPresenterRedDotCfgRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterRedDotCfgRsp";
    }

    /**
     * Returns null rather than throwing if cloning is refused.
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
        // Prints the list under the label vCfg at indent level i.
        new JceDisplayer(sb, i).display(this.vCfg, "vCfg");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality is decided by the list alone, compared through JceUtil.
        return JceUtil.equals(this.vCfg, ((GetPresenterRedDotCfgRsp) obj).vCfg);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterRedDotCfgRsp";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // One element in the array, so the result is 31 plus the JceUtil hash of the list.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vCfg)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Builds the template once. Its single prototype entry tells the stream what each list
        // element is.
        if (cache_vCfg == null) {
            cache_vCfg = new ArrayList<>();
            cache_vCfg.add(new PresenterRedDotCfg());
        }
        // The cast to ArrayList is unchecked, so element types are not verified at runtime.
        this.vCfg = (ArrayList) jceInputStream.read(cache_vCfg, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<PresenterRedDotCfg> arrayList = this.vCfg;
        // A null list writes nothing, while an empty list still writes tag 0 with zero elements.
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 0);
        }
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public GetPresenterRedDotCfgRsp(ArrayList<PresenterRedDotCfg> vCfg) {
        this.vCfg = vCfg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is unused. The parcel gets one array holding the JCE bytes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds a reply by decoding the parcel's byte array with readFrom.
     */
    public static final Parcelable.Creator<GetPresenterRedDotCfgRsp> CREATOR = new Parcelable.Creator<GetPresenterRedDotCfgRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetPresenterRedDotCfgRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetPresenterRedDotCfgRsp getPresenterRedDotCfgRsp = new GetPresenterRedDotCfgRsp();
            getPresenterRedDotCfgRsp.readFrom(jceInputStream);
            return getPresenterRedDotCfgRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterRedDotCfgRsp[] newArray(int i) {
            return new GetPresenterRedDotCfgRsp[i];
        }
    };
}
