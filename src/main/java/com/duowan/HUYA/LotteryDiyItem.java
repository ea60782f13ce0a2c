/*
 * Holds one lottery item record of five fields (a long id, two strings, two ints) and converts it
 * to and from the tagged JCE binary form used by the TAF stream classes. writeTo and readFrom use
 * the same tag numbers, 0 to 4, so an object written by one can be read back by the other. equals,
 * hashCode and display walk the same five fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 自定义抽奖商品/项
 */
public class LotteryDiyItem extends JceStruct implements Cloneable {

    /**
     * Field initializers give the defaults: zero for numbers and empty strings for text, so a
     * fresh item serializes both strings.
     */
    public long lItemId = 0L;
    public String sName = "";
    public String sCode = "";
    public int iVersion = 0;
    public int iPrice = 0;

    /**
     * Runs after the field initializers, so each setter just stores the default value back; the
     * setters do nothing else here.
     */
    public LotteryDiyItem() {
        this.setLItemId(this.lItemId);
        this.setSName(this.sName);
        this.setSCode(this.sCode);
        this.setIVersion(this.iVersion);
        this.setIPrice(this.iPrice);
    }

    public LotteryDiyItem(long lItemId, String sName, String sCode, int iVersion, int iPrice) {
        this.setLItemId(lItemId);
        this.setSName(sName);
        this.setSCode(sCode);
        this.setIVersion(iVersion);
        this.setIPrice(iPrice);
    }


    public long getLItemId() {
        return lItemId;
    }

    /**
     * 商品ID
     */
    public void setLItemId(long lItemId) {
        this.lItemId = lItemId;
    }


    public String getSName() {
        return sName;
    }

    /**
     * 商品名称
     */
    public void setSName(String sName) {
        this.sName = sName;
    }


    public String getSCode() {
        return sCode;
    }

    /**
     * 商品编码
     */
    public void setSCode(String sCode) {
        this.sCode = sCode;
    }


    public int getIVersion() {
        return iVersion;
    }

    /**
     * 版本号
     */
    public void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }


    public int getIPrice() {
        return iPrice;
    }

    /**
     * 价格
     */
    public void setIPrice(int iPrice) {
        this.iPrice = iPrice;
    }


    /**
     * Two items are equal only when both are exactly this class and all five fields match through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LotteryDiyItem other = (LotteryDiyItem) o;
        return (
                JceUtil.equals(this.lItemId, other.lItemId) &&
                        JceUtil.equals(this.sName, other.sName) &&
                        JceUtil.equals(this.sCode, other.sCode) &&
                        JceUtil.equals(this.iVersion, other.iVersion) &&
                        JceUtil.equals(this.iPrice, other.iPrice)
        );
    }

    /**
     * Combines the per-field JceUtil hashes with Arrays.hashCode over the same five fields that
     * equals compares, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.lItemId),
                JceUtil.hashCode(this.sName),
                JceUtil.hashCode(this.sCode),
                JceUtil.hashCode(this.iVersion),
                JceUtil.hashCode(this.iPrice)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public String className() {
        return "HUYA.LotteryDiyItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LotteryDiyItem";
    }

    /**
     * Numbers are always written; a string is written only when non-null, so a null name or code
     * leaves its tag out of the output.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lItemId, 0);
        if (null != this.sName) {
            _os.write(this.sName, 1);
        }
        if (null != this.sCode) {
            _os.write(this.sCode, 2);
        }
        _os.write(this.iVersion, 3);
        _os.write(this.iPrice, 4);
    }

    /**
     * Reads the tags in the order they were written, and none is required. Numeric reads pass the
     * current field value as the fallback for an absent tag.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setLItemId(_is.read(this.lItemId, 0, false));
        this.setSName(_is.readString(1, false));
        this.setSCode(_is.readString(2, false));
        this.setIVersion(_is.read(this.iVersion, 3, false));
        this.setIPrice(_is.read(this.iPrice, 4, false));
    }

    /**
     * Appends each field with its label to the builder at the given nesting level, in tag order.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lItemId, "lItemId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sCode, "sCode");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.iPrice, "iPrice");
    }

}
