/*
 * Describes one award as an embedded RedBagUsr, an item id and count, item name and icon strings,
 * and a long price, and converts it between the Jce tagged format and Android Parcels. writeTo
 * emits tags 0 to 5 and readFrom reads the same tags back, while writeToParcel and CREATOR wrap
 * that pair in a single byte array. A class-wide cachedUsrInfo instance is created on the first
 * readFrom and handed to the stream as the type template for tag 0.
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

public class RedBagAward extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Shared by every RedBagAward. This class only ever passes it to the stream as the template
     * for tag 0.
     */
    static RedBagUsr cachedUsrInfo;

    public RedBagUsr tUsrInfo = null;
    public int iItemId = 0;
    public int iItemNum = 0;
    public String sItemName = "";
    public String sItemIcon = "";
    public long lPrice = 0L;

    public RedBagAward()
    {
    }

    public RedBagAward(RedBagUsr tUsrInfo, int iItemId, int iItemNum, String sItemName, String sItemIcon, long lPrice)
    {
        this.tUsrInfo = tUsrInfo;
        this.iItemId = iItemId;
        this.iItemNum = iItemNum;
        this.sItemName = sItemName;
        this.sItemIcon = sItemIcon;
        this.lPrice = lPrice;
    }

    public String className()
    {
        return "HUYA.RedBagAward";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.RedBagAward";
    }

    /**
     * Null object fields are skipped, not written. An award with tUsrInfo and sItemName both null
     * encodes only tags 1, 2, 4 and 5, and the primitive tags are always present.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tUsrInfo) {
            _os.write(this.tUsrInfo, 0);
        }
        _os.write(this.iItemId, 1);
        _os.write(this.iItemNum, 2);
        if (null != this.sItemName) {
            _os.write(this.sItemName, 3);
        }
        if (null != this.sItemIcon) {
            _os.write(this.sItemIcon, 4);
        }
        _os.write(this.lPrice, 5);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUsrInfo, "tUsrInfo");
        _ds.display(this.iItemId, "iItemId");
        _ds.display(this.iItemNum, "iItemNum");
        _ds.display(this.sItemName, "sItemName");
        _ds.display(this.sItemIcon, "sItemIcon");
        _ds.display(this.lPrice, "lPrice");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedBagAward other = (RedBagAward) o;
        return JceUtil.equals(this.tUsrInfo, other.tUsrInfo) && JceUtil.equals(this.iItemId, other.iItemId) && JceUtil.equals(this.iItemNum, other.iItemNum) && JceUtil.equals(this.sItemName, other.sItemName) && JceUtil.equals(this.sItemIcon, other.sItemIcon) && JceUtil.equals(this.lPrice, other.lPrice);
    }

    public int hashCode() {
        int[] a={
	        JceUtil.hashCode(this.tUsrInfo), 
	        JceUtil.hashCode(this.iItemId), 
	        JceUtil.hashCode(this.iItemNum), 
	        JceUtil.hashCode(this.sItemName), 
	        JceUtil.hashCode(this.sItemIcon), 
	        JceUtil.hashCode(this.lPrice) };
        return Arrays.hashCode(a);
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array, which createFromParcel
     * reads back with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<RedBagAward> CREATOR = new Parcelable.Creator<RedBagAward>() {
        public RedBagAward createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            // A fresh instance supplies the defaults that the numeric reads pass as fallbacks.
            RedBagAward _jce = new RedBagAward();
            _jce.readFrom(is);
            return _jce;
        }

        public RedBagAward[] newArray(int size) {
            return new RedBagAward[size];
        }
    };

    public void readFrom(JceInputStream _is) {
        // The template is created lazily the first time any award is decoded, and later reads
        // reuse the same object.
        if (cachedUsrInfo == null) {
            cachedUsrInfo = new RedBagUsr();
        }
        // The cast narrows the struct the stream returns for tag 0. The result replaces any
        // previous tUsrInfo.
        this.tUsrInfo = (RedBagUsr) _is.read(cachedUsrInfo, 0, false);
        this.iItemId = _is.read(this.iItemId, 1, false);
        this.iItemNum = _is.read(this.iItemNum, 2, false);
        // Unlike the numeric reads, readString takes no fallback argument, so whatever it returns
        // for tags 3 and 4 replaces the current name and icon.
        this.sItemName = _is.readString(3, false);
        this.sItemIcon = _is.readString(4, false);
        // Reads the price with the current value as fallback, as for the other primitive tags.
        this.lPrice = _is.read(this.lPrice, 5, false);
    }
}
