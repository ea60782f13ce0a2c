/*
 * Holds five item values and converts them to Jce tagged bytes and back, with writeTo and readFrom
 * using tags 0 to 4 in field order. Android parceling carries those same bytes as a single byte
 * array. Beyond serialization, the class also orders its instances, so it can sit in sorted
 * collections as well as in hash-based ones. display, equals, hashCode and compareTo all visit the
 * fields in the same order.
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
 * Jce struct for an item package. equals, hashCode and compareTo take all five fields.
 */
public class OnTVItemPackage extends JceStruct implements Comparable<OnTVItemPackage>, Cloneable, Parcelable {

    public int iItemId = 0;
    public int iItemNum = 0;
    public int iTVType = 0;
    public int iTVColor = 0;
    /**
     * Defaults to an empty string, but the five-argument constructor accepts null. A null value is
     * left out of writeTo and also reaches JceUtil.compareTo.
     */
    public String sContent = "";

    public OnTVItemPackage() {
    }

    public String className() {
        return "HUYA.OnTVItemPackage";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned to the caller.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return object;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iItemId, "iItemId");
        jceDisplayer.display(this.iItemNum, "iItemNum");
        jceDisplayer.display(this.iTVType, "iTVType");
        jceDisplayer.display(this.iTVColor, "iTVColor");
        jceDisplayer.display(this.sContent, "sContent");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass equality rules out subclasses, so an instance of a subclass never equals an
        // OnTVItemPackage, even when all five fields match.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OnTVItemPackage onTVItemPackage = (OnTVItemPackage) object;
        return JceUtil.equals(this.iItemId, onTVItemPackage.iItemId) && JceUtil.equals(this.iItemNum, onTVItemPackage.iItemNum) && JceUtil.equals(this.iTVType, onTVItemPackage.iTVType) && JceUtil.equals(this.iTVColor, onTVItemPackage.iTVColor) && JceUtil.equals(this.sContent, onTVItemPackage.sContent);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.OnTVItemPackage";
    }

    public int hashCode() {
        // This hashes the same fields that equals compares, keeping the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iItemId), JceUtil.hashCode(this.iItemNum), JceUtil.hashCode(this.iTVType), JceUtil.hashCode(this.iTVColor), JceUtil.hashCode(this.sContent)});
    }

    /**
     * The int tags are read with required set to false, using the current field value as the
     * fallback. A missing tag therefore keeps that field's default, 0 on a freshly built instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iItemId = jceInputStream.read(this.iItemId, 0, false);
        this.iItemNum = jceInputStream.read(this.iItemNum, 1, false);
        this.iTVType = jceInputStream.read(this.iTVType, 2, false);
        this.iTVColor = jceInputStream.read(this.iTVColor, 3, false);
        // readString is given no fallback, so when tag 4 is absent the existing sContent is not
        // carried over the way the int fields are.
        this.sContent = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iItemId, 0);
        jceOutputStream.write(this.iItemNum, 1);
        jceOutputStream.write(this.iTVType, 2);
        jceOutputStream.write(this.iTVColor, 3);
        // A null sContent is skipped and tag 4 goes missing from the bytes. The four ints are
        // always written, even when they are zero.
        String str = this.sContent;
        if (str != null) {
            jceOutputStream.write(str, 4);
        }
    }

    /**
     * Orders by the fields in their order. It returns 0 exactly when equals is true, so sorted
     * collections agree with hash-based ones.
     */
    public int compareTo(OnTVItemPackage onTVItemPackage) {
        // Example: with iItemId 3 against 5, this first step returns a negative value right away
        // and no later field is looked at. If iItemId and iItemNum both match and iTVType is 2
        // against 1, the third step returns a positive value.
        int compareTo = JceUtil.compareTo(this.iItemId, onTVItemPackage.iItemId);
        if (compareTo != 0) {
            return compareTo;
        }
        compareTo = JceUtil.compareTo(this.iItemNum, onTVItemPackage.iItemNum);
        if (compareTo != 0) {
            return compareTo;
        }
        compareTo = JceUtil.compareTo(this.iTVType, onTVItemPackage.iTVType);
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = JceUtil.compareTo(this.iTVColor, onTVItemPackage.iTVColor);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        // sContent decides the order only when all four ints tie.
        return JceUtil.compareTo(this.sContent, onTVItemPackage.sContent);
    }

    public OnTVItemPackage(int iItemId, int iItemNum, int iTVType, int iTVColor, String sContent) {
        this.iItemId = iItemId;
        this.iItemNum = iItemNum;
        this.iTVType = iTVType;
        this.iTVColor = iTVColor;
        this.sContent = sContent;
    }

    /**
     * The flags argument i is unused. The parcel stores one byte array that holds the whole
     * writeTo encoding.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<OnTVItemPackage> CREATOR = new Creator<OnTVItemPackage>() {
        // Mirrors writeToParcel: it reads the byte array back, wraps it with warp, and rebuilds a
        // default instance through readFrom.
        @Override
        public OnTVItemPackage createFromParcel(Parcel source) {
            byte []data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            OnTVItemPackage result = new OnTVItemPackage();
            result.readFrom(jceInputStream);
            return result;
        }

        // Required by Parcelable.Creator. It returns an array of the given size with every element
        // null.
        @Override
        public OnTVItemPackage[] newArray(int size) {
            return new OnTVItemPackage[size];
        }
    };

}
