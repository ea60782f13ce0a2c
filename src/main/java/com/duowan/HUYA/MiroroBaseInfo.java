/*
 * Encodes a record made of a long id, a nested MiroroFlag and two strings to and from JCE bytes,
 * and passes it through Android parcels as one byte array of that encoding. readFrom decodes the
 * nested flag through a shared static template, and writeTo emits the same tags 0 to 3 in
 * ascending order. The parcel pair reuses both methods, so a tag change must be made in readFrom
 * and writeTo together. equals, hashCode and display cover the same four fields in the same order.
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

/**
 * JCE struct with tags 0 lMiroroId (long), 1 tFlag (nested struct), 2 sName and 3 sNotice, all
 * optional.
 */
public class MiroroBaseInfo extends JceStruct implements Parcelable, Cloneable {
    /**
     * Static template that tells the stream which struct type to decode at tag 1. It is shared by
     * every MiroroBaseInfo and created on the first readFrom.
     */
    static MiroroFlag cache_tFlag;
    public long lMiroroId;
    public MiroroFlag tFlag;
    public String sName;
    public String sNotice;

    public MiroroBaseInfo() {
        this.lMiroroId = 0;
        // tFlag starts null, so a default instance writes no tag 1, while the empty strings are
        // still written.
        this.tFlag = null;
        this.sName = "";
        this.sNotice = "";
    }

    public MiroroBaseInfo(long lMiroroId, MiroroFlag tFlag, String sName, String sNotice) {
        this.lMiroroId = lMiroroId;
        this.tFlag = tFlag;
        this.sName = sName;
        this.sNotice = sNotice;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current lMiroroId is passed as the fallback, so a record decoded without tag 0 keeps
        // 0.
        this.lMiroroId = jceInputStream.read(this.lMiroroId, 0, false);
        // The template is built only when it is still null, so later decodes of any MiroroBaseInfo
        // use the same object.
        if (cache_tFlag == null) {
            cache_tFlag = new MiroroFlag();
        }
        this.tFlag = (MiroroFlag) jceInputStream.read(cache_tFlag, 1, false);
        this.sName = jceInputStream.readString(2, false);
        this.sNotice = jceInputStream.readString(3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags must stay in step with readFrom: 0 id, 1 flag, 2 name, 3 notice.
        jceOutputStream.write(this.lMiroroId, 0);
        // Null references are left out of the encoding. lMiroroId is always written.
        if (this.tFlag != null) {
            jceOutputStream.write(this.tFlag, 1);
        }
        if (this.sName != null) {
            jceOutputStream.write(this.sName, 2);
        }
        if (this.sNotice != null) {
            jceOutputStream.write(this.sNotice, 3);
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
        MiroroBaseInfo miroroBaseInfo = (MiroroBaseInfo) obj;
        // All four fields must match, and the nested tFlag is compared as an object rather than by
        // reference alone. Null on both sides counts as a match for that field.
        return JceUtil.equals(this.lMiroroId, miroroBaseInfo.lMiroroId) && JceUtil.equals(this.tFlag, miroroBaseInfo.tFlag) && JceUtil.equals(this.sName, miroroBaseInfo.sName) && JceUtil.equals(this.sNotice, miroroBaseInfo.sNotice);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] iArr = new int[4];
        iArr[0] = JceUtil.hashCode(this.lMiroroId);
        iArr[1] = JceUtil.hashCode(this.tFlag);
        iArr[2] = JceUtil.hashCode(this.sName);
        iArr[3] = JceUtil.hashCode(this.sNotice);
        // Arrays.hashCode folds the four field hashes as 31 times the running value plus the next
        // hash, starting from 1. If all four field hashes were 0, the result would be 31^4 =
        // 923521.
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
        JceOutputStream jceOutputStream = new JceOutputStream();
        // The nested tFlag is encoded inside the same byte array, so the parcel carries the full
        // record.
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
        jceDisplayer.display(this.lMiroroId, "lMiroroId");
        jceDisplayer.display(this.tFlag, "tFlag");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sNotice, "sNotice");
    }

    public static final Parcelable.Creator<MiroroBaseInfo> CREATOR = new Parcelable.Creator<MiroroBaseInfo>() {

        @Override // android.os.Parcelable.Creator
        public MiroroBaseInfo createFromParcel(Parcel parcel) {
            // Decoding goes into a fresh default instance, so a missing tag 0 leaves lMiroroId at
            // 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MiroroBaseInfo miroroBaseInfo = new MiroroBaseInfo();
            miroroBaseInfo.readFrom(jceInputStream);
            return miroroBaseInfo;
        }

        @Override // android.os.Parcelable.Creator
        public MiroroBaseInfo[] newArray(int i) {
            return new MiroroBaseInfo[i];
        }
    };

    /**
     * This is the JCE name with its HUYA module prefix. fullClassName below gives the Java package
     * path.
     */
    public String className() {
        return "HUYA.MiroroBaseInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MiroroBaseInfo";
    }
}
