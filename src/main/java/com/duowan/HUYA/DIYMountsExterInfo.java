/*
 * Wraps one string, sDIYDomain, as a Jce struct under tag 0. writeTo and readFrom do the encoding.
 * The Parcelable methods carry those same Jce bytes inside a Parcel byte array, so the Parcel and
 * the wire share one format. equals, hashCode and display all use that one field.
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

public class DIYMountsExterInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<DIYMountsExterInfo> CREATOR = new Creator<DIYMountsExterInfo>() {
        // Reverses writeToParcel: it reads the byte array, wraps it in a Jce stream and decodes it
        // into a new instance.
        public DIYMountsExterInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            DIYMountsExterInfo diy = new DIYMountsExterInfo();
            diy.readFrom(jis);
            return diy;
        }

        public DIYMountsExterInfo[] newArray(int i) {
            return new DIYMountsExterInfo[i];
        }
    };
    public String sDIYDomain;

    public DIYMountsExterInfo() {
        // Starts as an empty string, so writeTo emits tag 0 unless a null is set later or passed
        // to the other constructor.
        this.sDIYDomain = "";
    }

    public String className() {
        return "HUYA.DIYMountsExterInfo";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
        }
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sDIYDomain, "sDIYDomain");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DIYMountsExterInfo other = (DIYMountsExterInfo) o;
        return JceUtil.equals(this.sDIYDomain, other.sDIYDomain);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DIYMountsExterInfo";
    }

    public int hashCode() {
        // Wrapping the single hash in an array keeps the same combining scheme as the structs with
        // several fields.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sDIYDomain)});
    }

    public void readFrom(JceInputStream _os) {
        // Tag 0 must match writeTo. The field is not required, so bytes without the tag do not
        // throw.
        this.sDIYDomain = _os.readString(0, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sDIYDomain != null) {
            _os.write(this.sDIYDomain, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public DIYMountsExterInfo(String sDIYDomain) {
        this.sDIYDomain = sDIYDomain;
    }
}
