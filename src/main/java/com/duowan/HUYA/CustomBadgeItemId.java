/*
 * Pairs an integer badge type with a long badge id, forming the element type that CustomBadgeItem
 * keeps in its list, and converts the pair to and from the Jce tagged format. Both fields are
 * primitives, so writeTo always emits tags 0 and 1 and readFrom needs no prototypes. A parcel
 * stores the encoded bytes as one array, and CREATOR rebuilds an instance from them.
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

public class CustomBadgeItemId extends JceStruct implements Cloneable, Parcelable {
    public int iBadgeType = 0;
    public long lBadgeId = 0;

    public CustomBadgeItemId() {
    }

    public CustomBadgeItemId(int iBadgeType, long lBadgeId) {
        this.iBadgeType = iBadgeType;
        this.lBadgeId = lBadgeId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // No null checks are needed here, because both values are written every time, zeros
        // included.
        _os.write(this.iBadgeType, 0);
        _os.write(this.lBadgeId, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iBadgeType, "iBadgeType");
        _ds.display(this.lBadgeId, "lBadgeId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomBadgeItemId t = (CustomBadgeItemId) o;
        // Both the type and the id must match, so two entries with the same id but different types
        // are unequal.
        if (!JceUtil.equals(this.iBadgeType, t.iBadgeType) || !JceUtil.equals(this.lBadgeId, t.lBadgeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is first turned into an int hash by JceUtil. With hashes a and b the result
        // is 961 + 31*a + b.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iBadgeType), JceUtil.hashCode(this.lBadgeId)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current values are passed along with each tag, and the false flag marks both tags as
        // optional.
        this.iBadgeType = _is.read(this.iBadgeType, 0, false);
        this.lBadgeId = _is.read(this.lBadgeId, 1, false);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _os, int _flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        _os.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<CustomBadgeItemId> CREATOR = new Parcelable.Creator<CustomBadgeItemId>() {

        @Override // android.os.Parcelable.Creator
        public CustomBadgeItemId createFromParcel(Parcel _is) {
            JceInputStream is = new JceInputStream();
            byte[] b = _is.createByteArray();
            is.warp(b);
            // A fresh instance starts at 0 and 0 until readFrom replaces the fields from the
            // stream.
            CustomBadgeItemId _jce = new CustomBadgeItemId();
            _jce.readFrom(is);
            return _jce;
        }

        @Override // android.os.Parcelable.Creator
        public CustomBadgeItemId[] newArray(int _size) {
            return new CustomBadgeItemId[_size];
        }
    };

    public String className() {
        return "HUYA.CustomBadgeItemId";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CustomBadgeItemId";
    }
}
