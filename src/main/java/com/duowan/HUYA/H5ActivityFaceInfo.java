/*
 * Wraps a single URL string as a JCE struct at tag 0, with Parcel support that stores the JCE
 * encoding as a byte array and decodes it back through readFrom.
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

public class H5ActivityFaceInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds an instance by decoding the byte array that writeToParcel wrote.
     */
    public static final Creator<H5ActivityFaceInfo> CREATOR = new Creator<H5ActivityFaceInfo>() {
        public H5ActivityFaceInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            H5ActivityFaceInfo h5ActivityFaceInfo = new H5ActivityFaceInfo();
            h5ActivityFaceInfo.readFrom(jceInputStream);
            return h5ActivityFaceInfo;
        }

        public H5ActivityFaceInfo[] newArray(int i) {
            return new H5ActivityFaceInfo[i];
        }
    };
    public String sUrl = "";

    public H5ActivityFaceInfo() {
    }

    public H5ActivityFaceInfo(String sUrl) {
        this.sUrl = sUrl;
    }

    public String className() {
        return "HUYA.H5ActivityFaceInfo";
    }

    /**
     * Copies the single string reference; because strings are immutable, the clone is independent.
     */
    public Object clone() {
        try {
            return (H5ActivityFaceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        // With only one field, the displayer is built and used in a single expression.
        new JceDisplayer(sb, i).display(this.sUrl, "sUrl");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        H5ActivityFaceInfo h5ActivityFaceInfo = (H5ActivityFaceInfo) obj;
        return JceUtil.equals((Object) this.sUrl, (Object) h5ActivityFaceInfo.sUrl);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.H5ActivityFaceInfo";
    }

    public int hashCode() {
        // A one-element array hashes to 31 plus the URL's JceUtil hash, since Arrays.hashCode
        // starts at 1 and multiplies by 31 before adding.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.sUrl)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The URL is the only field and sits at tag 0; readFrom and writeTo must both use that
        // tag.
        this.sUrl = jceInputStream.readString(0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null URL writes nothing, which gives an encoding with no fields at all.
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
