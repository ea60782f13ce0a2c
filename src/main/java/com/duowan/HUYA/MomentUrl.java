/*
 * Carries a cover string, a URL string, two ints and an sFileMD5 string as a JCE struct with tags
 * 0 to 4, and moves it across Android parcels as the bytes produced by writeTo. readFrom and
 * writeTo must agree on every tag. CREATOR decodes into a fresh default instance. equals, hashCode
 * and display all use the same five fields in tag order.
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

public class MomentUrl extends JceStruct implements Parcelable, Cloneable {

    public String sCover;
    public String sUrl;
    public int iDirection;
    public int iDuration;
    public String sFileMD5;

    /**
     * All three strings start empty rather than null, so a default instance writes all five tags.
     */
    public MomentUrl() {
        this.sCover = "";
        this.sUrl = "";
        this.iDirection = 0;
        this.iDuration = 0;
        this.sFileMD5 = "";
    }

    public MomentUrl(String sCover, String sUrl, int iDirection, int iDuration, String sFileMD5) {
        this.sCover = sCover;
        this.sUrl = sUrl;
        this.iDirection = iDirection;
        this.iDuration = iDuration;
        this.sFileMD5 = sFileMD5;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Strings are read as non-required tags 0, 1 and 4, in the same order writeTo emits them.
        this.sCover = jceInputStream.readString(0, false);
        this.sUrl = jceInputStream.readString(1, false);
        // The ints pass their current values as the fallback for an absent tag, which is 0 on an
        // instance built by CREATOR.
        this.iDirection = jceInputStream.read(this.iDirection, 2, false);
        this.iDuration = jceInputStream.read(this.iDuration, 3, false);
        this.sFileMD5 = jceInputStream.readString(4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped, so their tags are missing from the bytes. iDirection and
        // iDuration are always written, even when they are 0.
        if (this.sCover != null) {
            jceOutputStream.write(this.sCover, 0);
        }
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 1);
        }
        jceOutputStream.write(this.iDirection, 2);
        jceOutputStream.write(this.iDuration, 3);
        if (this.sFileMD5 != null) {
            jceOutputStream.write(this.sFileMD5, 4);
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MomentUrl momentUrl = (MomentUrl) obj;
        // Two values are equal only when all five fields match. The getClass check makes an
        // instance of a subclass unequal to a plain MomentUrl.
        return JceUtil.equals(this.sCover, momentUrl.sCover) && JceUtil.equals(this.sUrl, momentUrl.sUrl) && JceUtil.equals(this.iDirection, momentUrl.iDirection) && JceUtil.equals(this.iDuration, momentUrl.iDuration) && JceUtil.equals(this.sFileMD5, momentUrl.sFileMD5);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] iArr = new int[5];
        iArr[0] = JceUtil.hashCode(this.sCover);
        iArr[1] = JceUtil.hashCode(this.sUrl);
        iArr[2] = JceUtil.hashCode(this.iDirection);
        iArr[3] = JceUtil.hashCode(this.iDuration);
        iArr[4] = JceUtil.hashCode(this.sFileMD5);
        // Arrays.hashCode starts at 1 and, for each field hash, multiplies by 31 and adds it. If
        // all five field hashes were 0, the result would be 31^5 = 28629151.
        return Arrays.hashCode(iArr);
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone gives null instead of an exception, so callers must check the result.
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used. The struct travels as one byte array that CREATOR
        // reads back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sCover, "sCover");
        jceDisplayer.display(this.sUrl, "sUrl");
        jceDisplayer.display(this.iDirection, "iDirection");
        jceDisplayer.display(this.iDuration, "iDuration");
        jceDisplayer.display(this.sFileMD5, "sFileMD5");
    }

    public static final Parcelable.Creator<MomentUrl> CREATOR = new Parcelable.Creator<MomentUrl>() {

        @Override // android.os.Parcelable.Creator
        public MomentUrl createFromParcel(Parcel parcel) {
            // The bytes are wrapped in a JceInputStream and decoded by readFrom into a new default
            // instance, so any tag missing from them leaves the no-arg defaults for the ints.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MomentUrl momentUrl = new MomentUrl();
            momentUrl.readFrom(jceInputStream);
            return momentUrl;
        }

        @Override // android.os.Parcelable.Creator
        public MomentUrl[] newArray(int i) {
            return new MomentUrl[i];
        }
    };

    /**
     * This is the JCE name with its HUYA module prefix. fullClassName below gives the Java package
     * path.
     */
    public String className() {
        return "HUYA.MomentUrl";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MomentUrl";
    }
}
