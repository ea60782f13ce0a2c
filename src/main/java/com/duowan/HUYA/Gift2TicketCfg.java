/*
 * Gift configuration holding three ints, an item id, an item price and a count, encoded in JCE
 * tags 0, 1 and 2. Every field is primitive, so writeTo writes all three tags on every call and
 * readFrom has no null case to handle. writeToParcel and CREATOR carry the same encoding as a
 * single byte array, so a parcel round trip gives an equal object.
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

public class Gift2TicketCfg extends JceStruct implements Cloneable, Parcelable {

    /**
     * Zeroes the three fields, the same values their initializers already give.
     */
    public Gift2TicketCfg() {

        this.iItemId = 0;

        this.iItemPrice = 0;

        this.iNum = 0;

    }

    public String className() {
        return "HUYA.Gift2TicketCfg";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(iItemId, "iItemId");
        jceDisplayer.display(iItemPrice, "iItemPrice");
        jceDisplayer.display(iNum, "iNum");
    }

    /**
     * Equal only when all three ints match and both objects are exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        Gift2TicketCfg objGift2TicketCfg = (Gift2TicketCfg) obj;
        return JceUtil.equals(this.iItemId, objGift2TicketCfg.iItemId) && JceUtil.equals(this.iItemPrice, objGift2TicketCfg.iItemPrice) && JceUtil.equals(this.iNum, objGift2TicketCfg.iNum);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Gift2TicketCfg";
    }

    /**
     * Combines the three field hashes in order. For example, (10, 100, 5) and (5, 100, 10) hash
     * differently because position counts.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iItemId), JceUtil.hashCode(this.iItemPrice), JceUtil.hashCode(this.iNum)});
    }

    public void readFrom(JceInputStream _is) {

        // Each read gets the field's current value as fallback, so a missing tag keeps the old
        // value instead of failing.
        this.iItemId = _is.read(this.iItemId, 0, false);

        this.iItemPrice = _is.read(this.iItemPrice, 1, false);

        this.iNum = _is.read(this.iNum, 2, false);

    }

    /**
     * Tags must stay 0, 1 and 2 to match readFrom. For example, new Gift2TicketCfg(10, 100, 5)
     * writes 10 under tag 0, 100 under tag 1 and 5 under tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iItemId, 0);
        _os.write(this.iItemPrice, 1);
        _os.write(this.iNum, 2);
    }

    public static final Creator<Gift2TicketCfg> CREATOR = new Creator<Gift2TicketCfg>() {
        public Gift2TicketCfg createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            Gift2TicketCfg result = new Gift2TicketCfg();
            result.readFrom(jceInputStream);
            return result;
        }

        public Gift2TicketCfg[] newArray(int size) {
            return new Gift2TicketCfg[size];
        }
    };

    /**
     * Flags are unused, and nothing besides the JCE byte array goes into the parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public int iItemId = 0;
    public int iItemPrice = 0;
    public int iNum = 0;

    public Gift2TicketCfg(int iItemId, int iItemPrice, int iNum) {
        this.iItemId = iItemId;
        this.iItemPrice = iItemPrice;
        this.iNum = iNum;
    }
}
