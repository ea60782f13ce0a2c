/*
 * Holds one award entry, made up of three strings, two counts and a type code, and encodes it in
 * the JCE tagged format under tags 0 to 5. Parcel support is built on the same bytes. writeTo
 * skips null strings. readFrom reads strings with no default and reads ints with their current
 * value as the default. Unlike the other numbers, iAwardType starts at -1 rather than 0.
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

public class LotteryAwardItem extends JceStruct
        implements Cloneable, Parcelable {

    public String sAwardName;    //奖项名称

    public String sAwardLogo;    //奖品图片链接

    public int iAwardUserNum;    //奖品用户数量

    public String sAwardDesc;    //奖品描述

    public int iAwardNum;    //奖品个数

    public int iAwardType;    //奖品类型

    public LotteryAwardItem() {
        this.sAwardName = "";
        this.sAwardLogo = "";
        this.iAwardUserNum = 0;
        this.sAwardDesc = "";
        this.iAwardNum = 0;
        // -1 survives decoding when tag 5 is absent, because readFrom passes the current value as
        // the default; for example, the fresh item built by CREATOR stays at -1 if the stream
        // lacks tag 5.
        this.iAwardType = -1;
    }

    public LotteryAwardItem(String sAwardName, String sAwardLogo, int iAwardUserNum, String sAwardDesc, int iAwardNum, int iAwardType) {
        this.sAwardName = sAwardName;
        this.sAwardLogo = sAwardLogo;
        this.iAwardUserNum = iAwardUserNum;
        this.sAwardDesc = sAwardDesc;
        this.iAwardNum = iAwardNum;
        this.iAwardType = iAwardType;
    }

    /**
     * The tag order must match readFrom; int fields are always written, so a count of zero or a
     * type of -1 still reaches the wire.
     */
    public void writeTo(JceOutputStream jos) {
        // A null string is left out altogether rather than written as empty.
        if (null != this.sAwardName) {
            jos.write(this.sAwardName, 0);
        }
        if (null != this.sAwardLogo) {
            jos.write(this.sAwardLogo, 1);
        }
        jos.write(this.iAwardUserNum, 2);
        if (null != this.sAwardDesc) {
            jos.write(this.sAwardDesc, 3);
        }
        jos.write(this.iAwardNum, 4);
        jos.write(this.iAwardType, 5);
    }

    public void readFrom(JceInputStream jis) {
        // readString takes no default, so the constructor's empty strings are replaced by whatever
        // the stream yields for these tags, present or not.
        this.sAwardName = jis.readString(0, false);
        this.sAwardLogo = jis.readString(1, false);
        // On a missing tag an int keeps its current value, 0 for the counts and -1 for iAwardType
        // on a new object.
        this.iAwardUserNum = jis.read(this.iAwardUserNum, 2, false);
        this.sAwardDesc = jis.readString(3, false);
        this.iAwardNum = jis.read(this.iAwardNum, 4, false);
        this.iAwardType = jis.read(this.iAwardType, 5, false);
    }

    public void display(StringBuilder sb, int level) {

        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sAwardName, "sAwardName");
        jd.display(this.sAwardLogo, "sAwardLogo");
        jd.display(this.iAwardUserNum, "iAwardUserNum");
        jd.display(this.sAwardDesc, "sAwardDesc");
        jd.display(this.iAwardNum, "iAwardNum");
        jd.display(this.iAwardType, "iAwardType");
    }

    /**
     * Equal only when both objects are exactly this class and all six fields match under
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        LotteryAwardItem lotteryAwardItem = (LotteryAwardItem) obj;
        return (JceUtil.equals(this.sAwardName, lotteryAwardItem.sAwardName))
                && (JceUtil.equals(this.sAwardLogo, lotteryAwardItem.sAwardLogo))
                && (JceUtil.equals(this.iAwardUserNum, lotteryAwardItem.iAwardUserNum))
                && (JceUtil.equals(this.sAwardDesc, lotteryAwardItem.sAwardDesc))
                && (JceUtil.equals(this.iAwardNum, lotteryAwardItem.iAwardNum))
                && (JceUtil.equals(this.iAwardType, lotteryAwardItem.iAwardType));
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals, so equal items hash alike.
        int[] arrayOfInt = new int[6];
        arrayOfInt[0] = JceUtil.hashCode(this.sAwardName);
        arrayOfInt[1] = JceUtil.hashCode(this.sAwardLogo);
        arrayOfInt[2] = JceUtil.hashCode(this.iAwardUserNum);
        arrayOfInt[3] = JceUtil.hashCode(this.sAwardDesc);
        arrayOfInt[4] = JceUtil.hashCode(this.iAwardNum);
        arrayOfInt[5] = JceUtil.hashCode(this.iAwardType);
        return Arrays.hashCode(arrayOfInt);
    }

    @Override
    public Object clone() {
        // Returns null instead of throwing when cloning is refused.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryAwardItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryAwardItem";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The Parcel content is the JCE encoding, so a new field needs changes only in writeTo and
        // readFrom to travel through Parcels as well.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bs = os.toByteArray();
        parcel.writeByteArray(bs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LotteryAwardItem> CREATOR = new Creator<LotteryAwardItem>() {
        @Override
        public LotteryAwardItem createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel and decodes it into a
            // newly constructed item.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            LotteryAwardItem lotteryAwardItem = new LotteryAwardItem();
            lotteryAwardItem.readFrom(jceInputStream);
            return lotteryAwardItem;
        }

        @Override
        public LotteryAwardItem[] newArray(int size) {
            return new LotteryAwardItem[size];
        }
    };
}
