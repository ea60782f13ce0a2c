/*
 * Pairs a text string with a color string, the two values that make up the tNick and tText parts
 * of a banner card item. writeTo puts sText at tag 0 and sColor at tag 1, and readFrom reads both
 * tags back as strings. writeToParcel and CREATOR carry those same Jce bytes through a Parcel as
 * one byte array.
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

public class EnterBannerUserCardItemText extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both fields start as empty strings, so a fresh instance writes both tags. Only an explicit
     * null drops a tag.
     */
    public String sColor = "";
    public String sText = "";

    public EnterBannerUserCardItemText() {
    }

    /**
     * Text comes first and then color, matching tags 0 and 1 rather than the declaration order of
     * the fields.
     */
    public EnterBannerUserCardItemText(String sText, String sColor) {
        this.sText = sText;
        this.sColor = sColor;
    }

    public String className() {
        return "HUYA.EnterBannerUserCardItemText";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EnterBannerUserCardItemText";
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sText != null) {
            _os.write(this.sText, 0);
        }
        if (this.sColor != null) {
            _os.write(this.sColor, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Unlike the numeric reads in the other structs, these pass no default. Each field is
        // overwritten with whatever readString yields for its tag, and the empty-string initial
        // value is not kept as a fallback.
        this.sText = _is.readString(0, false);
        this.sColor = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sText, "sText");
        _ds.display(this.sColor, "sColor");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EnterBannerUserCardItemText t = (EnterBannerUserCardItemText) o;
        // Both strings must match through JceUtil.equals; the check stops at the first mismatch.
        if (!JceUtil.equals(this.sText, t.sText) || !JceUtil.equals(this.sColor, t.sColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With hash a for sText and hash b for sColor, the result is 961+31a+b, so swapping the
        // two strings usually changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sText), JceUtil.hashCode(this.sColor)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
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

    public static final Creator<EnterBannerUserCardItemText> CREATOR = new Creator<EnterBannerUserCardItemText>() {
        public EnterBannerUserCardItemText createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            EnterBannerUserCardItemText _r = new EnterBannerUserCardItemText();
            _r.readFrom(_is);
            return _r;
        }

        public EnterBannerUserCardItemText[] newArray(int size) {
            return new EnterBannerUserCardItemText[size];
        }
    };
}
