/*
 * Holds one award entry, made up of a long id, five strings and three ints, and converts it to and
 * from the JCE tagged format under tags 0 to 8. Strings are skipped on write when null and are
 * read back without a default. The long and the ints are always written and are read with their
 * current value as the default. Parcel support stores that encoding as one byte array, and CREATOR
 * rebuilds a new object from it.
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

public class LotteryDiyAward extends JceStruct
        implements Cloneable, Parcelable {

    public long lTypeId;

    public String sName;    //奖品名称

    public String sPic;    //奖品图片

    public String sDesc;

    public String sGetDesc;

    public int iLv;

    public int iNum;    //奖品个数

    public int iUsrNum;    //中奖人数

    public String sJump;    //跳转地址

    /**
     * Strings start empty and numbers at zero, so an instance built this way writes every tag from
     * 0 to 8.
     */
    public LotteryDiyAward() {
        this.lTypeId = 0L;
        this.sName = "";
        this.sPic = "";
        this.sDesc = "";
        this.sGetDesc = "";
        this.iLv = 0;
        this.iNum = 0;
        this.iUsrNum = 0;
        this.sJump = "";
    }

    /**
     * Null strings are accepted here; writeTo then leaves their tags out of the encoding.
     */
    public LotteryDiyAward(long lTypeId, String sName, String sPic, String sDesc, String sGetDesc, int iLv, int iNum, int iUsrNum,
                           String sJump) {
        this.lTypeId = lTypeId;
        this.sName = sName;
        this.sPic = sPic;
        this.sDesc = sDesc;
        this.sGetDesc = sGetDesc;
        this.iLv = iLv;
        this.iNum = iNum;
        this.iUsrNum = iUsrNum;
        this.sJump = sJump;
    }

    /**
     * Tags follow field order and must match readFrom on both sides; for example, sJump is tag 8
     * in both methods.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.lTypeId, 0);
        // A null string is skipped rather than written as empty.
        if (null != this.sName) {
            jos.write(this.sName, 1);
        }
        if (null != this.sPic) {
            jos.write(this.sPic, 2);
        }
        if (null != this.sDesc) {
            jos.write(this.sDesc, 3);
        }
        if (null != this.sGetDesc) {
            jos.write(this.sGetDesc, 4);
        }
        jos.write(this.iLv, 5);
        jos.write(this.iNum, 6);
        jos.write(this.iUsrNum, 7);
        if (null != this.sJump) {
            jos.write(this.sJump, 8);
        }
    }

    public void readFrom(JceInputStream jis) {
        // The current value doubles as the default, so a missing tag leaves lTypeId unchanged,
        // which is zero on a new object.
        this.lTypeId = jis.read(this.lTypeId, 0, false);
        // No default is passed here, so the constructor's empty string is overwritten with
        // whatever the stream yields for this tag, present or not.
        this.sName = jis.readString(1, false);
        this.sPic = jis.readString(2, false);
        this.sDesc = jis.readString(3, false);
        this.sGetDesc = jis.readString(4, false);
        // The ints behave like lTypeId: decoding a stream that lacks tag 6 into a fresh object
        // leaves iNum at 0.
        this.iLv = jis.read(this.iLv, 5, false);
        this.iNum = jis.read(this.iNum, 6, false);
        this.iUsrNum = jis.read(this.iUsrNum, 7, false);
        this.sJump = jis.readString(8, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lTypeId, "lTypeId");
        jd.display(this.sName, "sName");
        jd.display(this.sPic, "sPic");
        jd.display(this.sDesc, "sDesc");
        jd.display(this.sGetDesc, "sGetDesc");
        jd.display(this.iLv, "iLv");
        jd.display(this.iNum, "iNum");
        jd.display(this.iUsrNum, "iUsrNum");
        jd.display(this.sJump, "sJump");
    }

    /**
     * Equal only when the classes are identical and all nine fields match under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        LotteryDiyAward lotteryDiyAward = (LotteryDiyAward) obj;
        return (JceUtil.equals(this.lTypeId, lotteryDiyAward.lTypeId))
                && (JceUtil.equals(this.sName, lotteryDiyAward.sName))
                && (JceUtil.equals(this.sPic, lotteryDiyAward.sPic))
                && (JceUtil.equals(this.sDesc, lotteryDiyAward.sDesc))
                && (JceUtil.equals(this.sGetDesc, lotteryDiyAward.sGetDesc))
                && (JceUtil.equals(this.iLv, lotteryDiyAward.iLv))
                && (JceUtil.equals(this.iNum, lotteryDiyAward.iNum))
                && (JceUtil.equals(this.iUsrNum, lotteryDiyAward.iUsrNum))
                && (JceUtil.equals(this.sJump, lotteryDiyAward.sJump));
    }

    public int hashCode() {
        // Hashes the same nine fields, in tag order, that equals compares, so equal awards hash
        // alike.
        int[] arrayOfInt = new int[9];
        arrayOfInt[0] = JceUtil.hashCode(this.lTypeId);
        arrayOfInt[1] = JceUtil.hashCode(this.sName);
        arrayOfInt[2] = JceUtil.hashCode(this.sPic);
        arrayOfInt[3] = JceUtil.hashCode(this.sDesc);
        arrayOfInt[4] = JceUtil.hashCode(this.sGetDesc);
        arrayOfInt[5] = JceUtil.hashCode(this.iLv);
        arrayOfInt[6] = JceUtil.hashCode(this.iNum);
        arrayOfInt[7] = JceUtil.hashCode(this.iUsrNum);
        arrayOfInt[8] = JceUtil.hashCode(this.sJump);
        return Arrays.hashCode(arrayOfInt);
    }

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
        return "HUYA.LotteryDiyAward";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryDiyAward";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The JCE bytes go into the parcel as one array, so Parcel transport always matches
        // writeTo.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] b = os.toByteArray();
        parcel.writeByteArray(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LotteryDiyAward> CREATOR = new Creator<LotteryDiyAward>() {
        @Override
        public LotteryDiyAward createFromParcel(Parcel parcel) {
            // Reads back exactly the array that writeToParcel wrote, then decodes it into a fresh
            // object whose numbers default to zero for missing tags.
            byte[] b = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            LotteryDiyAward lotteryDiyAward = new LotteryDiyAward();
            lotteryDiyAward.readFrom(is);
            return lotteryDiyAward;
        }

        @Override
        public LotteryDiyAward[] newArray(int size) {
            return new LotteryDiyAward[size];
        }
    };
}
