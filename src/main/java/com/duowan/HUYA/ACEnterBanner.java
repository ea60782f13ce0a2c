/*
 * Holds four int rank values and converts them to and from JCE bytes under tags 0 to 3 in
 * declaration order. Every field is a primitive, so writeTo always writes all four and needs no
 * null checks. An Android Parcel carries the same JCE bytes as one byte array: writeToParcel
 * writes it and CREATOR reads it back through readFrom. Changing a tag in only one of writeTo and
 * readFrom therefore breaks both the JCE path and the Parcel path.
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

public class ACEnterBanner extends JceStruct implements Cloneable, Parcelable {
    /**
     * Each rank starts at 0, and that value is what readFrom passes to read along with the tag.
     */
    public int iWeekHeartStirRank = 0;
    public int iWeekHeartBlockRank = 0;
    public int iMasterRank = 0;
    public int iACWeekRank = 0;
    public ACEnterBanner() {
    }
    public ACEnterBanner(int iWeekHeartStirRank, int iWeekHeartBlockRank, int iMasterRank, int iACWeekRank) {
        this.iWeekHeartStirRank = iWeekHeartStirRank;
        this.iWeekHeartBlockRank = iWeekHeartBlockRank;
        this.iMasterRank = iMasterRank;
        this.iACWeekRank = iACWeekRank;
    }
    public String className() {
        return "HUYA.ACEnterBanner";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACEnterBanner";
    }
    /**
     * Since every field is an int, the field-by-field copy from super.clone leaves the clone's
     * values independent of the original.
     */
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
        displayer.display(this.iWeekHeartStirRank, "iWeekHeartStirRank");
        displayer.display(this.iWeekHeartBlockRank, "iWeekHeartBlockRank");
        displayer.display(this.iMasterRank, "iMasterRank");
        displayer.display(this.iACWeekRank, "iACWeekRank");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ACEnterBanner obj = (ACEnterBanner) o;
        // All four ranks must match. Comparison stops at the first rank that differs.
        return JceUtil.equals(this.iWeekHeartStirRank, obj.iWeekHeartStirRank) && JceUtil.equals(this.iWeekHeartBlockRank, obj.iWeekHeartBlockRank) && JceUtil.equals(this.iMasterRank, obj.iMasterRank) && JceUtil.equals(this.iACWeekRank, obj.iACWeekRank);
    }
    public int hashCode() {
        // With hN as the JceUtil hash of each field in declaration order, Arrays.hashCode gives
        // (((31 + h0) * 31 + h1) * 31 + h2) * 31 + h3.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iWeekHeartStirRank), JceUtil.hashCode(this.iWeekHeartBlockRank), JceUtil.hashCode(this.iMasterRank), JceUtil.hashCode(this.iACWeekRank)});
    }
    /**
     * Reads go in ascending tag order, matching the order writeTo uses.
     */
    public void readFrom(JceInputStream inputStream) {
        this.iWeekHeartStirRank = inputStream.read(this.iWeekHeartStirRank, 0, false);
        this.iWeekHeartBlockRank = inputStream.read(this.iWeekHeartBlockRank, 1, false);
        this.iMasterRank = inputStream.read(this.iMasterRank, 2, false);
        this.iACWeekRank = inputStream.read(this.iACWeekRank, 3, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        // Ranks are written even when they are 0, so the encoding always holds all four tags.
        outputStream.write(this.iWeekHeartStirRank, 0);
        outputStream.write(this.iWeekHeartBlockRank, 1);
        outputStream.write(this.iMasterRank, 2);
        outputStream.write(this.iACWeekRank, 3);
    }

    public static final Creator<ACEnterBanner> CREATOR = new Creator<ACEnterBanner>() {
        public ACEnterBanner createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACEnterBanner _object = new ACEnterBanner();
            _object.readFrom(jis);
            return _object;
        }

        public ACEnterBanner[] newArray(int size) {
            return new ACEnterBanner[size];
        }
        
    };

    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }
}
