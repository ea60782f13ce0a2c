/*
 * Holds one sub-tag record and converts it to and from the JCE tagged binary format, using tags 0
 * to 3 in the order iId, sName, sColor, iType. writeTo and readFrom define that wire layout.
 * writeToParcel and CREATOR reuse them, so an Android Parcel carries only the JCE-encoded byte
 * array. hashCode, equals and display walk the fields in the same tag order.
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

public class MSubTagInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Declaration order has no effect on the wire format; the tag numbers passed in writeTo and
     * readFrom fix it.
     */
    public int iId = 0;
    public int iType = 0;
    public String sColor = "";
    public String sName = "";

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel receives one length-prefixed byte array, so createFromParcel must read it
        // back with createByteArray before decoding.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone refers to the same String objects as
            // the original.
            return (MSubTagInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; if it does,
            // the caller receives null rather than an exception.
            return null;
        }
    }

    public String className() {
        return "HUYA.MSubTagInfo";
    }

    public int hashCode() {
        // Uses the same four fields as equals, in tag order, so equal records produce equal
        // hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sColor), JceUtil.hashCode(this.iType)});
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iId, "iId");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sColor, "sColor");
        jceDisplayer.display(this.iType, "iType");
    }

    public MSubTagInfo() {
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is written even when iId is 0; only null references are skipped.
        jceOutputStream.write(this.iId, 0);
        String sName = this.sName;
        // A null name is left out. For example, iId=5, sName=null, sColor="#fff" and iType=1 emit
        // only tags 0, 2 and 3.
        if (sName != null) {
            jceOutputStream.write(sName, 1);
        }
        String sColor = this.sColor;
        if (sColor != null) {
            jceOutputStream.write(sColor, 2);
        }
        jceOutputStream.write(this.iType, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // With required set to false, passing the current value as the default keeps that value
        // when tag 0 is absent.
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sName = jceInputStream.readString(1, false);
        this.sColor = jceInputStream.readString(2, false);
        this.iType = jceInputStream.read(this.iType, 3, false);
    }

    public MSubTagInfo(int iId, String sName, String sColor, int iType) {
        this.iId = iId;
        this.sName = sName;
        this.sColor = sColor;
        this.iType = iType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because classes are compared with getClass, a subclass instance never equals an
        // MSubTagInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MSubTagInfo mSubTagInfo = (MSubTagInfo) obj;
        if (!(JceUtil.equals(this.iId, mSubTagInfo.iId) && JceUtil.equals(this.sName, mSubTagInfo.sName) && JceUtil.equals(this.sColor, mSubTagInfo.sColor) && JceUtil.equals(this.iType, mSubTagInfo.iType))) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSubTagInfo";
    }

    public static final Parcelable.Creator<MSubTagInfo> CREATOR = new Parcelable.Creator<MSubTagInfo>() {

        public MSubTagInfo createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = parcel.createByteArray();
            // Attaches the received bytes to the stream before readFrom consumes them into a
            // freshly constructed instance.
            jceInputStream.warp(bytes);
            MSubTagInfo mSubTagInfo = new MSubTagInfo();
            mSubTagInfo.readFrom(jceInputStream);
            return mSubTagInfo;
        }

        public MSubTagInfo[] newArray(int size) {
            return new MSubTagInfo[size];
        }
    };
}
