/*
 * Carries five integer settings: id, parent id, version, type and vanish condition. It converts
 * them to and from the tagged JCE binary form, an Android Parcel and a text dump. Every field is a
 * primitive, so writeTo always emits all five tags, 0 to 4, and readFrom reads them back by the
 * same numbers. The Parcel methods wrap the JCE bytes in one byte array, so both transport forms
 * depend on the tag numbers staying aligned.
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

public class PresenterRedDotCfg extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<PresenterRedDotCfg> CREATOR = new Parcelable.Creator<PresenterRedDotCfg>() {
        @Override // android.os.Parcelable.Creator
        public PresenterRedDotCfg createFromParcel(Parcel _aParcel) {
            // The parcel holds one byte array written by writeToParcel. It is decoded by readFrom
            // into a new instance whose fields all start at zero.
            byte[] _ds = _aParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_ds);
            PresenterRedDotCfg _jceStructTmp = new PresenterRedDotCfg();
            _jceStructTmp.readFrom(_is);
            return _jceStructTmp;
        }

        @Override // android.os.Parcelable.Creator
        public PresenterRedDotCfg[] newArray(int size) {
            return new PresenterRedDotCfg[size];
        }
    };
    public int iId = 0;
    public int iParentId = 0;
    public int iVersion = 0;
    public int iType = 0;
    public int iVanishCond = 0;

    /**
     * Relies on the field initialisers, so a fresh instance has all five values at zero.
     */
    public PresenterRedDotCfg() {
    }

    public PresenterRedDotCfg(int iId, int iParentId, int iVersion, int iType, int iVanishCond) {
        this.iId = iId;
        this.iParentId = iParentId;
        this.iVersion = iVersion;
        this.iType = iType;
        this.iVanishCond = iVanishCond;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterRedDotCfg t = (PresenterRedDotCfg) o;
        // Two configs are equal only when all five integers match. For example, configs that
        // differ only in iVersion, such as 1 and 2, compare unequal.
        return JceUtil.equals(this.iId, t.iId) && JceUtil.equals(this.iParentId, t.iParentId) && JceUtil.equals(this.iVersion, t.iVersion) && JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iVanishCond, t.iVanishCond);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, in the same order, so equal configs
        // give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.iParentId), JceUtil.hashCode(this.iVersion), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iVanishCond)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // No null checks are needed because every field is an int, so all five tags are always
        // present in the output.
        _os.write(this.iId, 0);
        _os.write(this.iParentId, 1);
        _os.write(this.iVersion, 2);
        _os.write(this.iType, 3);
        _os.write(this.iVanishCond, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each tag is optional. The current field value is passed as the default, so a missing tag
        // leaves that field as it was, which is zero on a fresh instance.
        this.iId = _is.read(this.iId, 0, false);
        this.iParentId = _is.read(this.iParentId, 1, false);
        this.iVersion = _is.read(this.iVersion, 2, false);
        this.iType = _is.read(this.iType, 3, false);
        this.iVanishCond = _is.read(this.iVanishCond, 4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name at the requested indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.iParentId, "iParentId");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.iType, "iType");
        _ds.display(this.iVanishCond, "iVanishCond");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel _parcel, int flags) {
        // Serialises through writeTo and stores the result as a single byte array, the form the
        // CREATOR expects.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _parcel.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.PresenterRedDotCfg";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterRedDotCfg";
    }

    @Override
    public Object clone() {
        try {
            // Because the class implements Cloneable, the branch that returns null is not expected
            // to be reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
