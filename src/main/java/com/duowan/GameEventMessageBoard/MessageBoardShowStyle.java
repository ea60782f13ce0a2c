/*
 * Holds two strings and eighteen ints whose names pair dark and light, landscape, and normal and
 * selected variants, and converts them between fields and the JCE tagged binary format. writeTo
 * and readFrom give tags 0 and 1 to the two strings and 2 through 19 to the ints, in declaration
 * order. display, equals and hashCode walk the fields in that same order. Parcel support wraps the
 * writeTo bytes in one byte array and decodes them with readFrom into a new instance.
 */
package com.duowan.GameEventMessageBoard;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MessageBoardShowStyle extends JceStruct implements Cloneable, Parcelable {
    /**
     * The two strings take tags 0 and 1. They default to empty strings rather than null, so a
     * default-built object writes both tags.
     */
    public String sLightUrl = "";
    public String sDarkUrl = "";
    /**
     * The eighteen ints from here to iLightFontColor take tags 2 through 19 in declaration order.
     * Each defaults to 0, which writeTo still emits because primitives are never skipped.
     */
    public int iDarkNormalPgColor = 0;
    public int iDarkNormalBgColor = 0;
    public int iDarkSelectPgColor = 0;
    public int iDarkSelectBgColor = 0;
    public int iDarkSelectSdColor = 0;
    public int iDarkLandscapeNormalPgColor = 0;
    public int iDarkLandscapeNormalBgColor = 0;
    public int iDarkLandscapeSelectPgColor = 0;
    public int iDarkLandscapeSelectBgColor = 0;
    public int iDarkLandscapeSelectSdColor = 0;
    public int iLightNormalPgColor = 0;
    public int iLightNormalBgColor = 0;
    public int iLightSelectPgColor = 0;
    public int iLightSelectBgColor = 0;
    public int iLightSelectSdColor = 0;
    public int iDarkFontColor = 0;
    public int iDarkLandscapeFontColor = 0;
    public int iLightFontColor = 0;

    /**
     * Leaves every field at its declared default: empty strings and zero ints.
     */
    public MessageBoardShowStyle() {
    }

    public String className() {
        return "GameEventMessageBoard.MessageBoardShowStyle";
    }

    /**
     * Returns whatever super.clone produces. If that call throws CloneNotSupportedException, the
     * exception is swallowed and null is returned.
     */
    @Override
    public Object clone() {
        Object oReq = null;
        try {
            oReq = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return oReq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends each field with its label at indent _level, in tag order, so the text lists fields
     * in the same sequence as the encoded form.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sLightUrl, "sLightUrl");
        _ds.display(sDarkUrl, "sDarkUrl");
        _ds.display(iDarkNormalPgColor, "iDarkNormalPgColor");
        _ds.display(iDarkNormalBgColor, "iDarkNormalBgColor");
        _ds.display(iDarkSelectPgColor, "iDarkSelectPgColor");
        _ds.display(iDarkSelectBgColor, "iDarkSelectBgColor");
        _ds.display(iDarkSelectSdColor, "iDarkSelectSdColor");
        _ds.display(iDarkLandscapeNormalPgColor, "iDarkLandscapeNormalPgColor");
        _ds.display(iDarkLandscapeNormalBgColor, "iDarkLandscapeNormalBgColor");
        _ds.display(iDarkLandscapeSelectPgColor, "iDarkLandscapeSelectPgColor");
        _ds.display(iDarkLandscapeSelectBgColor, "iDarkLandscapeSelectBgColor");
        _ds.display(iDarkLandscapeSelectSdColor, "iDarkLandscapeSelectSdColor");
        _ds.display(iLightNormalPgColor, "iLightNormalPgColor");
        _ds.display(iLightNormalBgColor, "iLightNormalBgColor");
        _ds.display(iLightSelectPgColor, "iLightSelectPgColor");
        _ds.display(iLightSelectBgColor, "iLightSelectBgColor");
        _ds.display(iLightSelectSdColor, "iLightSelectSdColor");
        _ds.display(iDarkFontColor, "iDarkFontColor");
        _ds.display(iDarkLandscapeFontColor, "iDarkLandscapeFontColor");
        _ds.display(iLightFontColor, "iLightFontColor");
    }

    /**
     * Matches only an object of exactly this class with all twenty fields equal under
     * JceUtil.equals. A subclass instance is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageBoardShowStyle that = (MessageBoardShowStyle) o;
        return JceUtil.equals(sLightUrl, that.sLightUrl) && JceUtil.equals(sDarkUrl, that.sDarkUrl) && JceUtil.equals(iDarkNormalPgColor, that.iDarkNormalPgColor) && JceUtil.equals(iDarkNormalBgColor, that.iDarkNormalBgColor) && JceUtil.equals(iDarkSelectPgColor, that.iDarkSelectPgColor) && JceUtil.equals(iDarkSelectBgColor, that.iDarkSelectBgColor) && JceUtil.equals(iDarkSelectSdColor, that.iDarkSelectSdColor) && JceUtil.equals(iDarkLandscapeNormalPgColor, that.iDarkLandscapeNormalPgColor) && JceUtil.equals(iDarkLandscapeNormalBgColor, that.iDarkLandscapeNormalBgColor) && JceUtil.equals(iDarkLandscapeSelectPgColor, that.iDarkLandscapeSelectPgColor) && JceUtil.equals(iDarkLandscapeSelectBgColor, that.iDarkLandscapeSelectBgColor) && JceUtil.equals(iDarkLandscapeSelectSdColor, that.iDarkLandscapeSelectSdColor) && JceUtil.equals(iLightNormalPgColor, that.iLightNormalPgColor) && JceUtil.equals(iLightNormalBgColor, that.iLightNormalBgColor) && JceUtil.equals(iLightSelectPgColor, that.iLightSelectPgColor) && JceUtil.equals(iLightSelectBgColor, that.iLightSelectBgColor) && JceUtil.equals(iLightSelectSdColor, that.iLightSelectSdColor) && JceUtil.equals(iDarkFontColor, that.iDarkFontColor) && JceUtil.equals(iDarkLandscapeFontColor, that.iDarkLandscapeFontColor) && JceUtil.equals(iLightFontColor, that.iLightFontColor);
    }

    public String fullClassName() {
        return "com.duowan.GameEventMessageBoard.MessageBoardShowStyle";
    }

    /**
     * Builds a twenty-element array of per-field hashes and folds it with Arrays.hashCode, which
     * starts from 1 and applies 31 * acc + h for each entry. Any field hashed here must also be
     * compared in equals, or equal objects could get different hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sLightUrl), JceUtil.hashCode(sDarkUrl), JceUtil.hashCode(iDarkNormalPgColor), JceUtil.hashCode(iDarkNormalBgColor), JceUtil.hashCode(iDarkSelectPgColor), JceUtil.hashCode(iDarkSelectBgColor), JceUtil.hashCode(iDarkSelectSdColor), JceUtil.hashCode(iDarkLandscapeNormalPgColor), JceUtil.hashCode(iDarkLandscapeNormalBgColor), JceUtil.hashCode(iDarkLandscapeSelectPgColor), JceUtil.hashCode(iDarkLandscapeSelectBgColor), JceUtil.hashCode(iDarkLandscapeSelectSdColor), JceUtil.hashCode(iLightNormalPgColor), JceUtil.hashCode(iLightNormalBgColor), JceUtil.hashCode(iLightSelectPgColor), JceUtil.hashCode(iLightSelectBgColor), JceUtil.hashCode(iLightSelectSdColor), JceUtil.hashCode(iDarkFontColor), JceUtil.hashCode(iDarkLandscapeFontColor), JceUtil.hashCode(iLightFontColor)});
    }

    /**
     * Reads tags 0 to 19 in the same order writeTo writes them. For the ints, the current field
     * value is passed as the fallback, so a tag missing from the input leaves that field
     * unchanged.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.sLightUrl = _is.readString(0, false);
        this.sDarkUrl = _is.readString(1, false);
        this.iDarkNormalPgColor = _is.read(this.iDarkNormalPgColor, 2, false);
        this.iDarkNormalBgColor = _is.read(this.iDarkNormalBgColor, 3, false);
        this.iDarkSelectPgColor = _is.read(this.iDarkSelectPgColor, 4, false);
        this.iDarkSelectBgColor = _is.read(this.iDarkSelectBgColor, 5, false);
        this.iDarkSelectSdColor = _is.read(this.iDarkSelectSdColor, 6, false);
        this.iDarkLandscapeNormalPgColor = _is.read(this.iDarkLandscapeNormalPgColor, 7, false);
        this.iDarkLandscapeNormalBgColor = _is.read(this.iDarkLandscapeNormalBgColor, 8, false);
        this.iDarkLandscapeSelectPgColor = _is.read(this.iDarkLandscapeSelectPgColor, 9, false);
        this.iDarkLandscapeSelectBgColor = _is.read(this.iDarkLandscapeSelectBgColor, 10, false);
        this.iDarkLandscapeSelectSdColor = _is.read(this.iDarkLandscapeSelectSdColor, 11, false);
        this.iLightNormalPgColor = _is.read(this.iLightNormalPgColor, 12, false);
        this.iLightNormalBgColor = _is.read(this.iLightNormalBgColor, 13, false);
        this.iLightSelectPgColor = _is.read(this.iLightSelectPgColor, 14, false);
        this.iLightSelectBgColor = _is.read(this.iLightSelectBgColor, 15, false);
        this.iLightSelectSdColor = _is.read(this.iLightSelectSdColor, 16, false);
        this.iDarkFontColor = _is.read(this.iDarkFontColor, 17, false);
        this.iDarkLandscapeFontColor = _is.read(this.iDarkLandscapeFontColor, 18, false);
        this.iLightFontColor = _is.read(this.iLightFontColor, 19, false);
    }

    /**
     * The strings are copied into locals and written only when non-null, so a null value leaves
     * its tag out. For example, a null sDarkUrl yields tag 0 followed by tags 2 through 19, with
     * no tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        String sLightUrl = this.sLightUrl;
        if (sLightUrl != null) {
            _os.write(sLightUrl, 0);
        }
        String sDarkUrl = this.sDarkUrl;
        if (sDarkUrl != null) {
            _os.write(sDarkUrl, 1);
        }
        // Ints are written unconditionally, including zeros. Renumbering a tag here without the
        // matching change in readFrom would shift values into the wrong fields.
        _os.write(this.iDarkNormalPgColor, 2);
        _os.write(this.iDarkNormalBgColor, 3);
        _os.write(this.iDarkSelectPgColor, 4);
        _os.write(this.iDarkSelectBgColor, 5);
        _os.write(this.iDarkSelectSdColor, 6);
        _os.write(this.iDarkLandscapeNormalPgColor, 7);
        _os.write(this.iDarkLandscapeNormalBgColor, 8);
        _os.write(this.iDarkLandscapeSelectPgColor, 9);
        _os.write(this.iDarkLandscapeSelectBgColor, 10);
        _os.write(this.iDarkLandscapeSelectSdColor, 11);
        _os.write(this.iLightNormalPgColor, 12);
        _os.write(this.iLightNormalBgColor, 13);
        _os.write(this.iLightSelectPgColor, 14);
        _os.write(this.iLightSelectBgColor, 15);
        _os.write(this.iLightSelectSdColor, 16);
        _os.write(this.iDarkFontColor, 17);
        _os.write(this.iDarkLandscapeFontColor, 18);
        _os.write(this.iLightFontColor, 19);
    }

    /**
     * Rebuilds an instance from the single byte array stored by writeToParcel. The Parcel must
     * hold that array at its current read position.
     */
    public static final Creator<MessageBoardShowStyle> CREATOR = new Creator<MessageBoardShowStyle>() {
        public MessageBoardShowStyle createFromParcel(Parcel _oIn) {
            byte[] _data = _oIn.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MessageBoardShowStyle _s = new MessageBoardShowStyle();
            _s.readFrom(_is);
            return _s;
        }

        public MessageBoardShowStyle[] newArray(int size) {
            return new MessageBoardShowStyle[size];
        }
    };

    /**
     * Serializes through writeTo, so the Parcel form and the JCE form are the same bytes. _iFlag
     * is ignored, and describeContents reports 0.
     */
    @Override
    public void writeToParcel(Parcel _oParcel, int _iFlag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        _oParcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Takes all twenty values in tag order and assigns them without checks. Null strings are kept
     * and later omitted by writeTo.
     */
    public MessageBoardShowStyle(String sLightUrl, String sDarkUrl, int iDarkNormalPgColor, int iDarkNormalBgColor, int iDarkSelectPgColor, int iDarkSelectBgColor, int iDarkSelectSdColor, int iDarkLandscapeNormalPgColor, int iDarkLandscapeNormalBgColor, int iDarkLandscapeSelectPgColor, int iDarkLandscapeSelectBgColor, int iDarkLandscapeSelectSdColor, int iLightNormalPgColor, int iLightNormalBgColor, int iLightSelectPgColor, int iLightSelectBgColor, int iLightSelectSdColor, int iDarkFontColor, int iDarkLandscapeFontColor, int iLightFontColor) {
        this.sLightUrl = sLightUrl;
        this.sDarkUrl = sDarkUrl;
        this.iDarkNormalPgColor = iDarkNormalPgColor;
        this.iDarkNormalBgColor = iDarkNormalBgColor;
        this.iDarkSelectPgColor = iDarkSelectPgColor;
        this.iDarkSelectBgColor = iDarkSelectBgColor;
        this.iDarkSelectSdColor = iDarkSelectSdColor;
        this.iDarkLandscapeNormalPgColor = iDarkLandscapeNormalPgColor;
        this.iDarkLandscapeNormalBgColor = iDarkLandscapeNormalBgColor;
        this.iDarkLandscapeSelectPgColor = iDarkLandscapeSelectPgColor;
        this.iDarkLandscapeSelectBgColor = iDarkLandscapeSelectBgColor;
        this.iDarkLandscapeSelectSdColor = iDarkLandscapeSelectSdColor;
        this.iLightNormalPgColor = iLightNormalPgColor;
        this.iLightNormalBgColor = iLightNormalBgColor;
        this.iLightSelectPgColor = iLightSelectPgColor;
        this.iLightSelectBgColor = iLightSelectBgColor;
        this.iLightSelectSdColor = iLightSelectSdColor;
        this.iDarkFontColor = iDarkFontColor;
        this.iDarkLandscapeFontColor = iDarkLandscapeFontColor;
        this.iLightFontColor = iLightFontColor;
    }
}
