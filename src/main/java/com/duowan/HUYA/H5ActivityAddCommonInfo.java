/*
 * Holds the terminal type code iTermType and a URL as a JCE struct, with tag 0 for iTermType and
 * tag 1 for sUrl. It is used for JCE binary encoding and for Android Parcel transport. readFrom
 * assigns the fields directly, and writeToParcel and CREATOR carry the JCE bytes as a single byte
 * array.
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

public class H5ActivityAddCommonInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decodes the byte array that writeToParcel stored, using readFrom on a default-constructed
     * object.
     */
    public static final Creator<H5ActivityAddCommonInfo> CREATOR = new Creator<H5ActivityAddCommonInfo>() {
        public H5ActivityAddCommonInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            H5ActivityAddCommonInfo h5ActivityAddCommonInfo = new H5ActivityAddCommonInfo();
            h5ActivityAddCommonInfo.readFrom(jceInputStream);
            return h5ActivityAddCommonInfo;
        }

        public H5ActivityAddCommonInfo[] newArray(int i) {
            return new H5ActivityAddCommonInfo[i];
        }
    };
    public int iTermType = 0;
    public String sUrl = "";

    public H5ActivityAddCommonInfo() {
    }

    public H5ActivityAddCommonInfo(int iTermType, String sUrl) {
        this.iTermType = iTermType;
        this.sUrl = sUrl;
    }

    public String className() {
        return "HUYA.H5ActivityAddCommonInfo";
    }

    /**
     * Shallow copy through Object.clone; the int and the immutable string give an independent
     * copy.
     */
    public Object clone() {
        try {
            return (H5ActivityAddCommonInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iTermType, "iTermType");
        jceDisplayer.display(this.sUrl, "sUrl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityAddCommonInfo h5ActivityAddCommonInfo = (H5ActivityAddCommonInfo) obj;
        // Both the type code and the URL must match; hashCode uses the same pair in the same
        // order.
        return JceUtil.equals(this.iTermType, h5ActivityAddCommonInfo.iTermType) && JceUtil.equals((Object) this.sUrl, (Object) h5ActivityAddCommonInfo.sUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityAddCommonInfo";
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTermType), JceUtil.hashCode((Object) this.sUrl)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current iTermType as the fallback keeps it when tag 0 is absent; the URL
        // read at tag 1 has no such fallback argument.
        this.iTermType = jceInputStream.read(this.iTermType, 0, false);
        this.sUrl = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The type code is always encoded, zero included; the URL is written only when it is
        // non-null.
        jceOutputStream.write(this.iTermType, 0);
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 1);
        }
    }

    /**
     * The parcel receives the JCE encoding as one byte array, which must be read back with
     * CREATOR.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
