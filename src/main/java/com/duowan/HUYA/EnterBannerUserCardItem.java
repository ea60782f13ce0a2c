/*
 * Describes one card entry made of a type number, an id and two EnterBannerUserCardItemText parts,
 * tNick and tText. writeTo emits iType, tNick, tText and lId at tags 0 to 3, and readFrom reads
 * the same tags back in that order. The Parcel methods move those same Jce bytes as one byte
 * array. Two static EnterBannerUserCardItemText templates, shared by all instances, are created on
 * the first read and passed to the stream for the nested structs.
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

public class EnterBannerUserCardItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Used only as a template so the stream knows what type to decode at tag 1. It is shared by
     * every instance, as is cache_tText for tag 2.
     */
    static EnterBannerUserCardItemText cache_tNick;
    static EnterBannerUserCardItemText cache_tText;
    public long lId = 0;
    public int iType = 0;
    public EnterBannerUserCardItemText tNick = null;
    public EnterBannerUserCardItemText tText = null;

    public EnterBannerUserCardItem() {
    }

    /**
     * The argument order differs from the tag order: iType comes first and is tag 0, while lId
     * comes last and is tag 3.
     */
    public EnterBannerUserCardItem(int iType, EnterBannerUserCardItemText tNick, EnterBannerUserCardItemText tText, long lId) {
        this.iType = iType;
        this.tNick = tNick;
        this.tText = tText;
        this.lId = lId;
    }

    public String className() {
        return "HUYA.EnterBannerUserCardItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EnterBannerUserCardItem";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        // Null nested parts are skipped, so tags 1 and 2 may be absent from the bytes, while tags
        // 0 and 3 are always written.
        if (this.tNick != null) {
            _os.write(this.tNick, 1);
        }
        if (this.tText != null) {
            _os.write(this.tText, 2);
        }
        _os.write(this.lId, 3);
    }

    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default for a missing optional tag, so on a fresh
        // instance an absent iType stays 0.
        this.iType = _is.read(this.iType, 0, false);
        if (cache_tNick == null) {
            cache_tNick = new EnterBannerUserCardItemText();
        }
        this.tNick = (EnterBannerUserCardItemText) _is.read(cache_tNick, 1, false);
        if (cache_tText == null) {
            cache_tText = new EnterBannerUserCardItemText();
        }
        this.tText = (EnterBannerUserCardItemText) _is.read(cache_tText, 2, false);
        // Each read must use the same tag number as writeTo. If the two sides disagree, a field is
        // missed or lands in the wrong member.
        this.lId = _is.read(this.lId, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.tNick, "tNick");
        _ds.display(this.tText, "tText");
        _ds.display(this.lId, "lId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnterBannerUserCardItem t = (EnterBannerUserCardItem) o;
        // All four fields must match, and the nested texts also go through JceUtil.equals.
        if (!JceUtil.equals(this.iType, t.iType) || !JceUtil.equals(this.tNick, t.tNick) || !JceUtil.equals(this.tText, t.tText) || !JceUtil.equals(this.lId, t.lId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.tNick), JceUtil.hashCode(this.tText), JceUtil.hashCode(this.lId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
        // returned.
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<EnterBannerUserCardItem> CREATOR = new Creator<EnterBannerUserCardItem>() {
        public EnterBannerUserCardItem createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            EnterBannerUserCardItem _r = new EnterBannerUserCardItem();
            _r.readFrom(_is);
            return _r;
        }

        public EnterBannerUserCardItem[] newArray(int size) {
            return new EnterBannerUserCardItem[size];
        }
    };
}
