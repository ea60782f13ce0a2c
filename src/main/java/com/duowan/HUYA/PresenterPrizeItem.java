/*
 * Holds one prize entry: type, id, name, icon, count, description, expiry time and detail link. It
 * converts the entry to and from the tagged JCE binary form, an Android Parcel and an indented
 * text dump. writeTo and readFrom give each field a fixed tag, 0 through 7. The Parcel path reuses
 * that encoding by wrapping the JCE bytes in a single byte array, so any change to a tag must be
 * made in both methods. equals and hashCode use the same eight fields.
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

public class PresenterPrizeItem extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterPrizeItem> CREATOR = new Parcelable.Creator<PresenterPrizeItem>() {
        @Override // android.os.Parcelable.Creator
        public PresenterPrizeItem createFromParcel(Parcel _aParcel) {
            // writeToParcel stores the whole object as one JCE-encoded byte array, so
            // createByteArray gets it back in one piece and readFrom decodes it into a fresh
            // default instance.
            byte[] _ds = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ds);
            PresenterPrizeItem _jceStructTmp = new PresenterPrizeItem();
            _jceStructTmp.readFrom(_is);
            return _jceStructTmp;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterPrizeItem[] newArray(int size) {
            return new PresenterPrizeItem[size];
        }
    };
    /**
     * This field and sDetailUrl get their starting values in the no-argument constructor, while
     * the others are set where they are declared.
     */
    public long lExpireTime;
    public String sDetailUrl;
    public int iPrizeType = 0;
    public int iPrizeCount = 0;
    public String sPrizeId = "";
    public String sPrizeName = "";
    public String sPrizeIcon = "";
    public String sPrizeDesc = "";

    /**
     * Starts with every number at zero and every string empty, which is the state createFromParcel
     * builds on before readFrom overwrites it.
     */
    public PresenterPrizeItem() {
        this.lExpireTime = 0;
        this.sDetailUrl = "";
    }

    /**
     * Stores the arguments as given. A null string is accepted here, and writeTo then leaves that
     * field out of the encoding.
     */
    public PresenterPrizeItem(int iPrizeType, String sPrizeId, String sPrizeName, String sPrizeIcon, int iPrizeCount, String sPrizeDesc, long lExpireTime, String sDetailUrl) {
        this.iPrizeType = iPrizeType;
        this.sPrizeId = sPrizeId;
        this.sPrizeName = sPrizeName;
        this.sPrizeIcon = sPrizeIcon;
        this.iPrizeCount = iPrizeCount;
        this.sPrizeDesc = sPrizeDesc;
        this.lExpireTime = lExpireTime;
        this.sDetailUrl = sDetailUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterPrizeItem t = (PresenterPrizeItem) o;
        // Compares all eight fields through JceUtil, so two items are equal only when each field
        // matches. hashCode combines the same fields, so equal items hash alike.
        return JceUtil.equals(this.iPrizeType, t.iPrizeType) && JceUtil.equals(this.sPrizeId, t.sPrizeId) && JceUtil.equals(this.sPrizeName, t.sPrizeName) && JceUtil.equals(this.sPrizeIcon, t.sPrizeIcon) && JceUtil.equals(this.iPrizeCount, t.iPrizeCount) && JceUtil.equals(this.sPrizeDesc, t.sPrizeDesc) && JceUtil.equals(this.lExpireTime, t.lExpireTime) && JceUtil.equals(this.sDetailUrl, t.sDetailUrl);
    }

    @Override
    public int hashCode() {
        // Builds an int array of the per-field hashes in the same order equals checks them, then
        // hashes that array.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iPrizeType), JceUtil.hashCode(this.sPrizeId), JceUtil.hashCode(this.sPrizeName), JceUtil.hashCode(this.sPrizeIcon), JceUtil.hashCode(this.iPrizeCount), JceUtil.hashCode(this.sPrizeDesc), JceUtil.hashCode(this.lExpireTime), JceUtil.hashCode(this.sDetailUrl)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Numbers are always written. A string is written only when it is non-null, so a null
        // field produces no tag and the reader sees it as absent.
        _os.write(this.iPrizeType, 0);
        if (this.sPrizeId != null) {
            _os.write(this.sPrizeId, 1);
        }
        if (this.sPrizeName != null) {
            _os.write(this.sPrizeName, 2);
        }
        if (this.sPrizeIcon != null) {
            _os.write(this.sPrizeIcon, 3);
        }
        _os.write(this.iPrizeCount, 4);
        if (this.sPrizeDesc != null) {
            _os.write(this.sPrizeDesc, 5);
        }
        _os.write(this.lExpireTime, 6);
        if (this.sDetailUrl != null) {
            _os.write(this.sDetailUrl, 7);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Reads by the same tags writeTo used, with none of them required. For the numeric fields
        // the current value is passed in as the default for a missing tag.
        this.iPrizeType = _is.read(this.iPrizeType, 0, false);
        this.sPrizeId = _is.readString(1, false);
        this.sPrizeName = _is.readString(2, false);
        this.sPrizeIcon = _is.readString(3, false);
        this.iPrizeCount = _is.read(this.iPrizeCount, 4, false);
        this.sPrizeDesc = _is.readString(5, false);
        this.lExpireTime = _is.read(this.lExpireTime, 6, false);
        this.sDetailUrl = _is.readString(7, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iPrizeType, "iPrizeType");
        _ds.display(this.sPrizeId, "sPrizeId");
        _ds.display(this.sPrizeName, "sPrizeName");
        _ds.display(this.sPrizeIcon, "sPrizeIcon");
        _ds.display(this.iPrizeCount, "iPrizeCount");
        _ds.display(this.sPrizeDesc, "sPrizeDesc");
        _ds.display(this.lExpireTime, "lExpireTime");
        _ds.display(this.sDetailUrl, "sDetailUrl");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _parcel, int flags) {
        // Encodes into a new JCE buffer and writes it as one byte array, the form createFromParcel
        // reads back.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.PresenterPrizeItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterPrizeItem";
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so the catch that returns null is not expected to
            // run.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
