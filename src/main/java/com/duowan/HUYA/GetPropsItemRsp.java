/*
 * Wraps a single PropsItem under Jce tag 1 so it can be sent as a reply and carried through an
 * Android Parcel. writeTo and readFrom are the only places that know the tag number, and they must
 * agree. CREATOR decodes by running readFrom on a default instance, whose tPropsItem starts as
 * null.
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

public class GetPropsItemRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance the reader decodes into
    static PropsItem cache_tPropsItem;
    public PropsItem tPropsItem;

    public GetPropsItemRsp() {
        this.tPropsItem = null;
    }

    public GetPropsItemRsp(PropsItem tPropsItem) {
        this.tPropsItem = tPropsItem;
    }

    public String className() {
        return "HUYA.GetPropsItemRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsItemRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // With a null tPropsItem nothing at all is written, so writeToParcel stores an empty byte
        // array, and readFrom then reads tag 1 as an absent optional field.
        if (this.tPropsItem != null) {
            jceOutputStream.write((JceStruct) this.tPropsItem, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static PropsItem is created on the first readFrom and shared by all later reads; it
        // tells the stream which struct type tag 1 decodes into.
        if (cache_tPropsItem == null) {
            cache_tPropsItem = new PropsItem();
        }
        this.tPropsItem = (PropsItem) jceInputStream.read((JceStruct) cache_tPropsItem, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display((JceStruct) this.tPropsItem, "tPropsItem");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only one field exists, so equality reduces to comparing tPropsItem through JceUtil,
        // which matches the single-element array hashed in hashCode.
        return JceUtil.equals(this.tPropsItem, ((GetPropsItemRsp) obj).tPropsItem);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((JceStruct) this.tPropsItem)});
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow and shares the same PropsItem object with the original; null is
            // returned only if super.clone throws.
            return (GetPropsItemRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetPropsItemRsp> CREATOR = new Parcelable.Creator<GetPropsItemRsp>() {
        @Override
        public GetPropsItemRsp createFromParcel(Parcel parcel) {
            byte[] bArr = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bArr);
            GetPropsItemRsp getPropsItemRsp = new GetPropsItemRsp();
            getPropsItemRsp.readFrom(jceInputStream);
            return getPropsItemRsp;
        }

        @Override
        public GetPropsItemRsp[] newArray(int i) {
            return new GetPropsItemRsp[i];
        }
    };
}
