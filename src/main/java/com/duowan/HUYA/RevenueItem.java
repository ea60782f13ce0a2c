/*
 * Holds one revenue record for an item, made up of four text fields (type, count, icon,
 * description) and a long total amount, and converts it to and from JCE bytes. writeTo and
 * readFrom must agree on tags: this type uses 0, 1, 3, 4 and 5, and tag 2 is never written or
 * read. Android parceling wraps the same JCE bytes in a single byte array.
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
 * 记录流水的物品信息
 */
public class RevenueItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * 道具类型
     */
    public String sItemType;

    /**
     * 道具数量
     */
    public String sItemCount;

    /**
     * 道具icon
     */
    public String sItemIcon;

    /**
     * 道具描述
     */
    public String sItemDesc;

    /**
     * 道具总金额
     */
    public long lTotalPay;

    /**
     * All strings start as empty rather than null, so a default instance writes all five tags.
     */
    public RevenueItem() {
        this.sItemType = "";
        this.sItemCount = "";
        this.sItemIcon = "";
        this.sItemDesc = "";
        this.lTotalPay = 0;
    }

    /**
     * Assigns the arguments directly. A null string passed here is later skipped by writeTo.
     */
    public RevenueItem(String sItemType, String sItemCount, String sItemIcon, String sItemDesc, long lTotalPay) {
        this.sItemType = sItemType;
        this.sItemCount = sItemCount;
        this.sItemIcon = sItemIcon;
        this.sItemDesc = sItemDesc;
        this.lTotalPay = lTotalPay;
    }

    /**
     * Strings are written only when non-null. The icon goes to tag 3 and the description to tag 4,
     * and readFrom reads those same numbers back.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        String sItemType = this.sItemType;
        if ( sItemType != null) {
            _os.write(sItemType, 0);
        }

        String sItemCount = this.sItemCount;
        if ( sItemCount != null) {
            _os.write(sItemCount, 1);
        }


        String sItemIcon = this.sItemIcon;
        if ( sItemIcon != null) {
            _os.write(sItemIcon, 3);
        }


        String sItemDesc = this.sItemDesc;
        if ( sItemDesc != null) {
            _os.write(sItemDesc, 4);
        }


        // The total amount is always written, even when 0.
        _os.write(lTotalPay, 5);

    }

    /**
     * The strings are replaced by whatever readString returns for their tags. The amount passes
     * its current value as the fallback used when tag 5 is absent.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        sItemType = _is.readString(0, false);
        sItemCount = _is.readString(1, false);
        sItemIcon = _is.readString(3, false);
        sItemDesc = _is.readString(4, false);
        lTotalPay = _is.read(lTotalPay, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sItemType, "sItemType");
        _ds.display(sItemCount, "sItemCount");
        _ds.display(sItemIcon, "sItemIcon");
        _ds.display(sItemDesc, "sItemDesc");
        _ds.display(lTotalPay, "lTotalPay");
    }
    
    /**
     * Equality requires exactly the same class, with all five fields matching under
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        RevenueItem t = (RevenueItem) _o;
        return (JceUtil.equals(this.sItemType, t.sItemType))
                && (JceUtil.equals(this.sItemCount, t.sItemCount))
                && (JceUtil.equals(this.sItemIcon, t.sItemIcon))
                && (JceUtil.equals(this.sItemDesc, t.sItemDesc))
                && (JceUtil.equals(this.lTotalPay, t.lTotalPay))
        ;
    }
    
    /**
     * Hashes the same five fields that equals compares, combined by Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sItemType),
                JceUtil.hashCode(sItemCount),
                JceUtil.hashCode(sItemIcon),
                JceUtil.hashCode(sItemDesc),
                JceUtil.hashCode(lTotalPay)
        });
    }
    
    /**
     * Shallow copy; the String fields are immutable, so sharing them has no effect.
     */
    @Override
    public Object clone() {
        try{
            return super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return null;
    }
    
    public String className() {
        return "HUYA.RevenueItem";
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.RevenueItem";
    }
    
    @Override
    public int describeContents() { return 0; }

    /**
     * Encodes the struct with writeTo and stores the result as one byte array; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _joutputStream = new JceOutputStream();
                writeTo(_joutputStream);
                _os.writeByteArray(_joutputStream.toByteArray());
    }
    
    /**
     * Restores an instance by decoding the parceled byte array into a fresh default instance.
     */
    public static final Creator<RevenueItem> CREATOR = new Creator<RevenueItem>() {
        @Override
        public RevenueItem createFromParcel(Parcel _is) {
        byte[] _reader = _is.createByteArray();
        JceInputStream _jinputStream  = new JceInputStream();
        _jinputStream.warp(_reader);
        RevenueItem _result = new RevenueItem();
        _result.readFrom(_jinputStream);
        return _result;
    }
    
    @Override
    public RevenueItem[] newArray(int size) {
        return new RevenueItem[size];
    }
    };
}
