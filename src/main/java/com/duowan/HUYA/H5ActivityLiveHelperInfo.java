/*
 * Wraps a single string, sUrl, as a JCE struct with one tag, 0. writeTo and readFrom encode and
 * decode that tag. The Parcelable methods reuse them by storing the encoded bytes as one byte
 * array. equals and hashCode depend only on sUrl.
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

public class H5ActivityLiveHelperInfo extends JceStruct implements Cloneable, Parcelable {
    public String sUrl;

    public String className() {
        return "HUYA.H5ActivityLiveHelperInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityLiveHelperInfo";
    }

    public H5ActivityLiveHelperInfo() {
        // The default is non-null, so writeTo on a default instance still emits tag 0.
        this.sUrl = "";
    }

    /**
     * Accepts null; a null sUrl is then left out when the struct is encoded.
     */
    public H5ActivityLiveHelperInfo(String str) {
        this.sUrl = str;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String str = this.sUrl;
        // A null sUrl is omitted, so tag 0 is absent from the output.
        if (str != null) {
            jceOutputStream.write(str, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sUrl, "sUrl");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.sUrl, ((H5ActivityLiveHelperInfo) obj).sUrl);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With one element, Arrays.hashCode gives 31 * 1 + h, so the result is the JceUtil hash of
        // sUrl plus 31. For h = 5 that is 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sUrl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // With required=false, a missing tag 0 does not throw.
        this.sUrl = jceInputStream.readString(0, false);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow, so the clone refers to the same String object as the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and writes the bytes as a single array. createFromParcel below
        // reads the array back and decodes it with readFrom.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<H5ActivityLiveHelperInfo> CREATOR = new Parcelable.Creator<H5ActivityLiveHelperInfo>() {

        @Override // android.os.Parcelable.Creator
        public H5ActivityLiveHelperInfo createFromParcel(Parcel parcel) {
            // Rebuilds the struct from the parcel by wrapping the stored bytes in a JceInputStream
            // and letting readFrom fill a fresh default instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            H5ActivityLiveHelperInfo h5ActivityLiveHelperInfo = new H5ActivityLiveHelperInfo();
            h5ActivityLiveHelperInfo.readFrom(jceInputStream);
            return h5ActivityLiveHelperInfo;
        }

        @Override // android.os.Parcelable.Creator
        public H5ActivityLiveHelperInfo[] newArray(int i) {
            return new H5ActivityLiveHelperInfo[i];
        }
    };
}
