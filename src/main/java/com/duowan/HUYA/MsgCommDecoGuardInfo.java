/*
 * Holds an integer level and an icon string and converts them to and from the JCE tagged binary
 * format, with the level under tag 0 and the icon under tag 1. Parcelling wraps that same encoding
 * in one byte array, and createFromParcel decodes it into a new instance through readFrom. The
 * same two fields drive equality, hashing and display, so the tag numbers and these methods must
 * change together.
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

public class MsgCommDecoGuardInfo extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<MsgCommDecoGuardInfo> CREATOR = new Creator<MsgCommDecoGuardInfo>() {

        // Reads back exactly the byte array written by writeToParcel, so the two sides must stay
        // in matching order.
        public MsgCommDecoGuardInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MsgCommDecoGuardInfo msgCommDecoGuardInfo = new MsgCommDecoGuardInfo();
            msgCommDecoGuardInfo.readFrom(jceInputStream);
            return msgCommDecoGuardInfo;
        }

        public MsgCommDecoGuardInfo[] newArray(int size) {
            return new MsgCommDecoGuardInfo[size];
        }
    };
    public String sIcon = "";
    public int iLevel = 0;

    public MsgCommDecoGuardInfo() {
    }

    /**
     * The level is taken first, matching tag 0, although sIcon is declared first.
     */
    public MsgCommDecoGuardInfo(int level, String icon) {
        this.iLevel = level;
        this.sIcon = icon;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // iLevel is a primitive and is always written, while the icon string is written only when
        // it is not null.
        jceOutputStream.write(this.iLevel, 0);
        String icon = this.sIcon;
        if (icon != null) {
            jceOutputStream.write(icon, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current iLevel is handed to the stream as the fallback, so when tag 0 is absent a
        // freshly created instance keeps 0.
        this.iLevel = jceInputStream.read(this.iLevel, 0, false);
        this.sIcon = jceInputStream.readString(1, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.sIcon, "sIcon");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MsgCommDecoGuardInfo msgCommDecoGuardInfo = (MsgCommDecoGuardInfo) obj;
        if (JceUtil.equals(this.iLevel, msgCommDecoGuardInfo.iLevel) && JceUtil.equals(this.sIcon, msgCommDecoGuardInfo.sIcon)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, in tag order, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iLevel), JceUtil.hashCode(this.sIcon)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCommDecoGuardInfo";
    }

    public String className() {
        return "HUYA.MsgCommDecoGuardInfo";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the result as a single byte array for
        // createFromParcel to unpack.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
