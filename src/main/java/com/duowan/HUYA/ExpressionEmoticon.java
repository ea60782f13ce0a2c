/*
 * Describes one emoticon through eleven fields: seven strings and four numbers, one of which is
 * the long lPackageId. writeTo emits them at tags 0 to 10 in declaration order and skips null
 * strings, and readFrom reads the same tags back. writeToParcel and CREATOR carry the resulting
 * Jce bytes through a Parcel as one byte array. equals, hashCode and display each cover the same
 * eleven fields in tag order.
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

public class ExpressionEmoticon extends JceStruct implements Cloneable, Parcelable {
    /**
     * Every string starts empty, so each string tag is written unless that field is set to null.
     */
    public String sId = "";
    public String sName = "";
    public String sEscape = "";
    public String sUrl = "";
    public String sExtraUrl = "";
    public int iType = 0;
    public int iFrameSize = 0;
    public String sFlexiUrl = "";
    public int iPrice = 0;
    public String sExtraFlexiUrl = "";
    public long lPackageId = 0;

    public ExpressionEmoticon() {
    }

    /**
     * The arguments follow tag order, so sId maps to tag 0 and lPackageId maps to tag 10.
     */
    public ExpressionEmoticon(String sId, String sName, String sEscape, String sUrl, String sExtraUrl, int iType, int iFrameSize, String sFlexiUrl, int iPrice, String sExtraFlexiUrl, long lPackageId) {
        this.sId = sId;
        this.sName = sName;
        this.sEscape = sEscape;
        this.sUrl = sUrl;
        this.sExtraUrl = sExtraUrl;
        this.iType = iType;
        this.iFrameSize = iFrameSize;
        this.sFlexiUrl = sFlexiUrl;
        this.iPrice = iPrice;
        this.sExtraFlexiUrl = sExtraFlexiUrl;
        this.lPackageId = lPackageId;
    }

    public String className() {
        return "HUYA.ExpressionEmoticon";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ExpressionEmoticon";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sId != null) {
            _os.write(this.sId, 0);
        }
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sEscape != null) {
            _os.write(this.sEscape, 2);
        }
        if (this.sUrl != null) {
            _os.write(this.sUrl, 3);
        }
        if (this.sExtraUrl != null) {
            _os.write(this.sExtraUrl, 4);
        }
        // Numeric fields are written unconditionally because they cannot be null, so tags 5, 6, 8
        // and 10 are always present.
        _os.write(this.iType, 5);
        _os.write(this.iFrameSize, 6);
        if (this.sFlexiUrl != null) {
            _os.write(this.sFlexiUrl, 7);
        }
        _os.write(this.iPrice, 8);
        if (this.sExtraFlexiUrl != null) {
            _os.write(this.sExtraFlexiUrl, 9);
        }
        _os.write(this.lPackageId, 10);
    }

    public void readFrom(JceInputStream _is) {
        // String reads take no default and overwrite the field. Numeric reads pass the current
        // value in as the default for a missing optional tag.
        this.sId = _is.readString(0, false);
        this.sName = _is.readString(1, false);
        this.sEscape = _is.readString(2, false);
        this.sUrl = _is.readString(3, false);
        this.sExtraUrl = _is.readString(4, false);
        this.iType = _is.read(this.iType, 5, false);
        this.iFrameSize = _is.read(this.iFrameSize, 6, false);
        this.sFlexiUrl = _is.readString(7, false);
        this.iPrice = _is.read(this.iPrice, 8, false);
        this.sExtraFlexiUrl = _is.readString(9, false);
        // Tags 0 to 10 are all taken. A new field needs an unused tag, applied identically in
        // writeTo and readFrom, and the field must also be added to display, equals and hashCode.
        this.lPackageId = _is.read(this.lPackageId, 10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sEscape, "sEscape");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sExtraUrl, "sExtraUrl");
        _ds.display(this.iType, "iType");
        _ds.display(this.iFrameSize, "iFrameSize");
        _ds.display(this.sFlexiUrl, "sFlexiUrl");
        _ds.display(this.iPrice, "iPrice");
        _ds.display(this.sExtraFlexiUrl, "sExtraFlexiUrl");
        _ds.display(this.lPackageId, "lPackageId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExpressionEmoticon t = (ExpressionEmoticon) o;
        // Fields are compared in tag order, and evaluation stops at the first mismatch.
        if (!JceUtil.equals(this.sId, t.sId) || !JceUtil.equals(this.sName, t.sName) || !JceUtil.equals(this.sEscape, t.sEscape) || !JceUtil.equals(this.sUrl, t.sUrl) || !JceUtil.equals(this.sExtraUrl, t.sExtraUrl) || !JceUtil.equals(this.iType, t.iType) || !JceUtil.equals(this.iFrameSize, t.iFrameSize) || !JceUtil.equals(this.sFlexiUrl, t.sFlexiUrl) || !JceUtil.equals(this.iPrice, t.iPrice) || !JceUtil.equals(this.sExtraFlexiUrl, t.sExtraFlexiUrl) || !JceUtil.equals(this.lPackageId, t.lPackageId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The eleven hashes are folded as 31*h+x from a start of 1, so position matters. For
        // example, with only two entries a and b the result would be 961+31a+b.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sEscape), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.sExtraUrl), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iFrameSize), JceUtil.hashCode(this.sFlexiUrl), JceUtil.hashCode(this.iPrice), JceUtil.hashCode(this.sExtraFlexiUrl), JceUtil.hashCode(this.lPackageId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // A CloneNotSupportedException is swallowed here, and null is returned in that case.
        return o;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The struct crosses the Parcel as one byte array, which createFromParcel must read back
        // with createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<ExpressionEmoticon> CREATOR = new Creator<ExpressionEmoticon>() {
        public ExpressionEmoticon createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            ExpressionEmoticon _r = new ExpressionEmoticon();
            // The reader starts from a default instance, so a numeric tag absent from the bytes
            // leaves that field at 0.
            _r.readFrom(_is);
            return _r;
        }

        public ExpressionEmoticon[] newArray(int size) {
            return new ExpressionEmoticon[size];
        }
    };
}
