/*
 * One gift entry with a count, a total price, a second long amount, a name, a property id and an
 * icon string, encoded in JCE tags. Tag 2 is used by neither readFrom nor writeTo, so the fields
 * take tags 0, 1, 3, 4, 5 and 6. Any new field must keep both methods in step. Parcel support
 * wraps the same encoding in one byte array through writeToParcel and CREATOR, and the two getters
 * expose fields with no further logic.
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

public class GiftItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Sets defaults matching the field initializers, with both strings empty rather than null.
     */
    public GiftItem() {

        this.iCount = 0;

        this.lTotalPrice = 0L;

        this.lGoldenBean = 0L;

        this.sItemName = "";

        this.iPropId = 0;

        this.sIcon = "";

    }

    public String className() {
        return "HUYA.GiftItem";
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
        jceDisplayer.display(iCount, "iCount");
        jceDisplayer.display(lTotalPrice, "lTotalPrice");
        jceDisplayer.display(lGoldenBean, "lGoldenBean");
        jceDisplayer.display(sItemName, "sItemName");
        jceDisplayer.display(iPropId, "iPropId");
        jceDisplayer.display(sIcon, "sIcon");
    }

    /**
     * Requires exactly this class and compares all six fields through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        GiftItem objGiftItem = (GiftItem) obj;
        return JceUtil.equals(this.iCount, objGiftItem.iCount) && JceUtil.equals(this.lTotalPrice, objGiftItem.lTotalPrice) && JceUtil.equals(this.lGoldenBean, objGiftItem.lGoldenBean) && JceUtil.equals(this.sItemName, objGiftItem.sItemName) && JceUtil.equals(this.iPropId, objGiftItem.iPropId) && JceUtil.equals(this.sIcon, objGiftItem.sIcon);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GiftItem";
    }

    /**
     * Hashes the same six fields as equals, in declaration order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.lTotalPrice), JceUtil.hashCode(this.lGoldenBean), JceUtil.hashCode(this.sItemName), JceUtil.hashCode(this.iPropId), JceUtil.hashCode(this.sIcon)});
    }

    public void readFrom(JceInputStream _is) {

        this.iCount = _is.read(this.iCount, 0, false);

        this.lTotalPrice = _is.read(this.lTotalPrice, 1, false);

        // lGoldenBean is read from tag 3, not 2. Tag 2 is skipped here and in writeTo, so reading
        // it from 2 would break the match with writers of this layout.
        this.lGoldenBean = _is.read(this.lGoldenBean, 3, false);

        // Strings are read by tag alone. The numeric reads pass their current value so a missing
        // tag keeps it.
        this.sItemName = _is.readString(4, false);

        this.iPropId = _is.read(this.iPropId, 5, false);

        this.sIcon = _is.readString(6, false);

    }

    /**
     * Numeric fields are always written, zeros included, while sItemName and sIcon are written
     * only when non-null. That means a null name leaves tag 4 absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCount, 0);
        _os.write(this.lTotalPrice, 1);
        _os.write(this.lGoldenBean, 3);
        if (null != this.sItemName) {
            _os.write(this.sItemName, 4);
        }
        _os.write(this.iPropId, 5);
        if (null != this.sIcon) {
            _os.write(this.sIcon, 6);
        }
    }

    public static final Creator<GiftItem> CREATOR = new Creator<GiftItem>() {
        // Rebuilds an item from the byte array stored by writeToParcel, using readFrom on a fresh
        // instance.
        public GiftItem createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(buffer);
            GiftItem result = new GiftItem();
            result.readFrom(jceInputStream);
            return result;
        }

        public GiftItem[] newArray(int size) {
            return new GiftItem[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public int iCount = 0;
    public long lTotalPrice = 0;
    public long lGoldenBean = 0;
    public String sItemName = "";
    public int iPropId = 0;
    public String sIcon = "";

    /**
     * Keeps the given references as is. A null name or icon is allowed and is skipped when
     * encoding.
     */
    public GiftItem(int iCount, long lTotalPrice, long lGoldenBean, String sItemName, int iPropId, String sIcon) {
        this.iCount = iCount;
        this.lTotalPrice = lTotalPrice;
        this.lGoldenBean = lGoldenBean;
        this.sItemName = sItemName;
        this.iPropId = iPropId;
        this.sIcon = sIcon;
    }

    /**
     * Return the public fields directly, so direct writes to those fields are seen here.
     */
    public int getICount() {
        return iCount;
    }

    public long getLGoldenBean() {
        return lGoldenBean;
    }
}
