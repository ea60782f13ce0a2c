/*
 * Holds four int values that travel as a JCE struct under tags 0 to 3 (iTVType, iPrice,
 * iFreeFansLevel, iFreeSFansLevel). They also cross Android Parcels as those same JCE bytes.
 * writeToParcel runs writeTo into a byte array, and CREATOR feeds that array back through readFrom
 * into a new instance, so the tag numbers in writeTo and readFrom must stay matched.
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

public class TVPrice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array written by writeToParcel into a fresh instance with readFrom.
     */
    public static final Creator<TVPrice> CREATOR = new Creator<TVPrice>() {
        @Override
        public TVPrice createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            TVPrice price = new TVPrice();
            price.readFrom(jceInputStream);
            return price;
        }

        @Override
        public TVPrice[] newArray(int i) {
            return new TVPrice[i];
        }
    };
    public int iFreeFansLevel = 0;
    public int iFreeSFansLevel = 0;
    public int iPrice = 0;
    public int iTVType = 0;

    public TVPrice() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TVPrice price = (TVPrice) obj;
        // Compares the fields in tag order rather than declaration order; all four ints must
        // match.
        return JceUtil.equals(this.iTVType, price.iTVType) && JceUtil.equals(this.iPrice, price.iPrice) && JceUtil.equals(this.iFreeFansLevel, price.iFreeFansLevel) && JceUtil.equals(this.iFreeSFansLevel, price.iFreeSFansLevel);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, in the same order, keeping equal objects on
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iTVType), JceUtil.hashCode(this.iPrice), JceUtil.hashCode(this.iFreeFansLevel), JceUtil.hashCode(this.iFreeSFansLevel)});
    }

    /**
     * All four fields are primitives, so every tag is always written and no null checks are
     * needed.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iTVType, 0);
        jceOutputStream.write(this.iPrice, 1);
        jceOutputStream.write(this.iFreeFansLevel, 2);
        jceOutputStream.write(this.iFreeSFansLevel, 3);
    }

    /**
     * Each read is optional and passes the current value as its fallback. A fresh object from
     * CREATOR therefore ends with 0 for any tag the bytes lack.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iTVType = jceInputStream.read(this.iTVType, 0, false);
        this.iPrice = jceInputStream.read(this.iPrice, 1, false);
        this.iFreeFansLevel = jceInputStream.read(this.iFreeFansLevel, 2, false);
        this.iFreeSFansLevel = jceInputStream.read(this.iFreeSFansLevel, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iTVType, "iTVType");
        jceDisplayer.display(this.iPrice, "iPrice");
        jceDisplayer.display(this.iFreeFansLevel, "iFreeFansLevel");
        jceDisplayer.display(this.iFreeSFansLevel, "iFreeSFansLevel");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags; the parcel holds one byte array of the JCE encoding.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns null instead of throwing if super.clone() raises CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Arguments follow tag order 0 to 3.
     */
    public TVPrice(int iTVType, int iPrice, int iFreeFansLevel, int iFreeSFansLevel) {
        this.iTVType = iTVType;
        this.iPrice = iPrice;
        this.iFreeFansLevel = iFreeFansLevel;
        this.iFreeSFansLevel = iFreeSFansLevel;
    }

    public String className() {
        return "HUYA.TVPrice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVPrice";
    }
}
