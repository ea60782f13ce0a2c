/*
 * Holds four int fields and a unit string, and converts them to and from JCE bytes with tags 0
 * through 4 in declaration order. Nothing here computes or checks the values: iDiscount,
 * iDiscountPrice and iSrcPrice are stored as given, and no relation between them is enforced.
 * readFrom and writeTo must keep the same tag for each field. The Android Parcel path reuses
 * exactly those bytes, wrapped as one byte array.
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

public class ACDiscountsPriceInfo extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public int iDiscount = 0;
    public int iDiscountPrice = 0;
    public int iSrcPrice = 0;
    /**
     * Starts as an empty string rather than null, so a new instance writes all five tags.
     */
    public String sUnit = "";
    public ACDiscountsPriceInfo() {
    }
    /**
     * Stores the arguments as given, with no range checks. sUnit may be null, in which case
     * writeTo leaves out tag 4.
     */
    public ACDiscountsPriceInfo(int iType, int iDiscount, int iDiscountPrice, int iSrcPrice, String sUnit) {
        this.iType = iType;
        this.iDiscount = iDiscount;
        this.iDiscountPrice = iDiscountPrice;
        this.iSrcPrice = iSrcPrice;
        this.sUnit = sUnit;
    }
    public String className() {
        return "HUYA.ACDiscountsPriceInfo";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACDiscountsPriceInfo";
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.iDiscount, "iDiscount");
        displayer.display(this.iDiscountPrice, "iDiscountPrice");
        displayer.display(this.iSrcPrice, "iSrcPrice");
        displayer.display(this.sUnit, "sUnit");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ACDiscountsPriceInfo obj = (ACDiscountsPriceInfo) o;
        // All five fields must match. The && chain stops at the first field that differs, in
        // declaration order.
        return JceUtil.equals(this.iType, obj.iType) && JceUtil.equals(this.iDiscount, obj.iDiscount) && JceUtil.equals(this.iDiscountPrice, obj.iDiscountPrice) && JceUtil.equals(this.iSrcPrice, obj.iSrcPrice) && JceUtil.equals(this.sUnit, obj.sUnit);
    }
    public int hashCode() {
        // Arrays.hashCode starts from 1 and, for each of the five field hashes in turn, multiplies
        // by 31 and adds that hash, so field order affects the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iDiscount), JceUtil.hashCode(this.iDiscountPrice), JceUtil.hashCode(this.iSrcPrice), JceUtil.hashCode(this.sUnit)});
    }
    /**
     * Reads go in ascending tag order, the same order writeTo writes them.
     */
    public void readFrom(JceInputStream inputStream) {
        this.iType = inputStream.read(this.iType, 0, false);
        this.iDiscount = inputStream.read(this.iDiscount, 1, false);
        this.iDiscountPrice = inputStream.read(this.iDiscountPrice, 2, false);
        this.iSrcPrice = inputStream.read(this.iSrcPrice, 3, false);
        this.sUnit = inputStream.readString(4, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.iType, 0);
        outputStream.write(this.iDiscount, 1);
        outputStream.write(this.iDiscountPrice, 2);
        outputStream.write(this.iSrcPrice, 3);
        String str = this.sUnit;
        // A null sUnit leaves out tag 4. The four int fields are always written, even when they
        // are 0.
        if (str != null) {
            outputStream.write(str, 4);
        }
    }

    public static final Creator<ACDiscountsPriceInfo> CREATOR = new Creator<ACDiscountsPriceInfo>() {
        public ACDiscountsPriceInfo createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACDiscountsPriceInfo _object = new ACDiscountsPriceInfo();
            _object.readFrom(jis);
            return _object;
        }

        public ACDiscountsPriceInfo[] newArray(int size) {
            return new ACDiscountsPriceInfo[size];
        }
        
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The full JCE encoding is built first and then written to the parcel as a single byte
        // array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
