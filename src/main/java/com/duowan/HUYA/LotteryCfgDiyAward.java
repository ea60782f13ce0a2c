/*
 * Describes one award entry: an lAwardTypeId long and two ints, iAwardNum and iEachNum, serialized
 * as tags 0, 1 and 2. LotteryCfgDiy uses it as the list element type in its map, and
 * LotteryCfgDiy's readFrom creates a default instance of this class for its sample map. All three
 * fields are plain numbers, so writeTo writes every tag without null checks.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LotteryCfgDiyAward extends JceStruct implements Cloneable {
    public long lAwardTypeId = 0L;
    public int iAwardNum = 0;
    public int iEachNum = 0;

    /**
     * Passes the zero initializer values through the setters, so a default award is all zeros.
     */
    public LotteryCfgDiyAward() {
        setLAwardTypeId(this.lAwardTypeId);
        setIAwardNum(this.iAwardNum);
        setIEachNum(this.iEachNum);
    }

    /**
     * Stores the three numbers as given, with no range checks; zero or negative counts are kept.
     */
    public LotteryCfgDiyAward(long lAwardTypeId, int iAwardNum, int iEachNum) {
        setLAwardTypeId(lAwardTypeId);
        setIAwardNum(iAwardNum);
        setIEachNum(iEachNum);
    }

    public long getLAwardTypeId() {
        return this.lAwardTypeId;
    }

    public void setLAwardTypeId(long lAwardTypeId) {
        this.lAwardTypeId = lAwardTypeId;
    }

    public int getIAwardNum() {
        return this.iAwardNum;
    }

    public void setIAwardNum(int iAwardNum) {
        this.iAwardNum = iAwardNum;
    }

    public int getIEachNum() {
        return this.iEachNum;
    }

    public void setIEachNum(int iEachNum) {
        this.iEachNum = iEachNum;
    }

    /**
     * Uses getClass, so only exact LotteryAuthorityCfgDiyAward instances can be equal, and all
     * three numbers must match.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LotteryCfgDiyAward LotteryCfgDiyAward = (LotteryCfgDiyAward)obj;
    return (JceUtil.equals(this.lAwardTypeId, LotteryCfgDiyAward.lAwardTypeId) && JceUtil.equals(this.iAwardNum, LotteryCfgDiyAward.iAwardNum) && JceUtil.equals(this.iEachNum, LotteryCfgDiyAward.iEachNum));
    }

    public int hashCode() {
        // Arrays.hashCode folds the hashes h0, h1 and h2 as ((31 + h0) * 31 + h1) * 31 + h2,
        // wrapping on int overflow. For example, hashes of 1, 2 and 3 give ((31 + 1) * 31 + 2) *
        // 31 + 3 = 30817.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.lAwardTypeId),
            JceUtil.hashCode(this.iAwardNum),
            JceUtil.hashCode(this.iEachNum)
        });
    }

    /**
     * Returns null if super.clone throws while assertions are disabled.
     */
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            assert false;
        }
        return object;
    }

    /**
     * Writes the tags in field order. readFrom must use the same numbers 0, 1 and 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lAwardTypeId, 0);
        jceOutputStream.write(this.iAwardNum, 1);
        jceOutputStream.write(this.iEachNum, 2);
    }

    /**
     * Each read passes the current field value and false for the required flag, then stores the
     * result through the setter.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setLAwardTypeId(jceInputStream.read(this.lAwardTypeId, 0, false));
        setIAwardNum(jceInputStream.read(this.iAwardNum, 1, false));
        setIEachNum(jceInputStream.read(this.iEachNum, 2, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int paramInt) {
        // Appends the three numbers under their field names.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, paramInt);
        jceDisplayer.display(this.lAwardTypeId, "lAwardTypeId");
        jceDisplayer.display(this.iAwardNum, "iAwardNum");
        jceDisplayer.display(this.iEachNum, "iEachNum");
    }

    /**
     * Short name without the com.duowan prefix.
     */
    public java.lang.String className() {
        return "HUYA.LotteryCfgDiyAward";
    }

    public java.lang.String fullClassName() {
        return "com.duowan.HUYA.LotteryCfgDiyAward";
    }
}
