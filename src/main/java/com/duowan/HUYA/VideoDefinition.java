/*
 * Describes one video definition as nine strings at tags 0 to 8 plus an integer line index at tag
 * 9, using the Jce tagged binary encoding. An Android Parcel path is built on that encoding.
 * writeToParcel encodes through writeTo into a byte array, and CREATOR decodes that array through
 * readFrom on a new default instance. The tag numbers are the contract between the two methods:
 * changing one side alone misaligns every later decode. equals, hashCode and display walk the same
 * ten fields in tag order.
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

public class VideoDefinition extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<VideoDefinition> CREATOR = new Parcelable.Creator<VideoDefinition>() {
        @Override
        public VideoDefinition createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel, which holds the complete
            // Jce encoding.
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            VideoDefinition result = new VideoDefinition();
            result.readFrom(jis);
            return result;
        }

        @Override
        public VideoDefinition[] newArray(int size) {
            return new VideoDefinition[size];
        }
    };
    public String sDefName;
    public String sDefinition;
    public String sHeight;
    public String sM3u8;
    public String sSize;
    public String sTs1Offset;
    public String sTs1Url;
    public String sUrl;
    public String sWidth;
    /**
     * Initialised at its declaration, so the no-argument constructor leaves it at 0 without
     * setting it.
     */
    public int iLineIndex = 0;

    /**
     * All strings start empty rather than null, so a default instance writes all ten tags.
     */
    public VideoDefinition() {
        this.sSize = "";
        this.sWidth = "";
        this.sHeight = "";
        this.sDefinition = "";
        this.sUrl = "";
        this.sM3u8 = "";
        this.sDefName = "";
        this.sTs1Url = "";
        this.sTs1Offset = "";
    }

    /**
     * Values are stored as given; null strings are allowed and are left out when encoding.
     */
    public VideoDefinition(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8, String sDefName, String sTs1Url, String sTs1Offset, int iLineIndex) {
        this.sSize = sSize;
        this.sWidth = sWidth;
        this.sHeight = sHeight;
        this.sDefinition = sDefinition;
        this.sUrl = sUrl;
        this.sM3u8 = sM3u8;
        this.sDefName = sDefName;
        this.sTs1Url = sTs1Url;
        this.sTs1Offset = sTs1Offset;
        this.iLineIndex = iLineIndex;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    @Override
    public void readFrom(JceInputStream _os) {
        // Reads run in ascending tag order, matching writeTo, with require=false on each, so
        // absent tags do not fail the decode.
        this.sSize = _os.readString(0, false);
        this.sWidth = _os.readString(1, false);
        this.sHeight = _os.readString(2, false);
        this.sDefinition = _os.readString(3, false);
        this.sUrl = _os.readString(4, false);
        this.sM3u8 = _os.readString(5, false);
        this.sDefName = _os.readString(6, false);
        this.sTs1Url = _os.readString(7, false);
        this.sTs1Offset = _os.readString(8, false);
        // The current iLineIndex is passed as the default for tag 9; an instance made by CREATOR
        // supplies 0 here.
        this.iLineIndex = _os.read(this.iLineIndex, 9, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each string is written only when non-null. For example, with only sUrl null, tags 0 to 3
        // and 5 to 9 are written and tag 4 is absent.
        if (this.sSize != null) {
            _os.write(this.sSize, 0);
        }
        if (this.sWidth != null) {
            _os.write(this.sWidth, 1);
        }
        if (this.sHeight != null) {
            _os.write(this.sHeight, 2);
        }
        if (this.sDefinition != null) {
            _os.write(this.sDefinition, 3);
        }
        if (this.sUrl != null) {
            _os.write(this.sUrl, 4);
        }
        if (this.sM3u8 != null) {
            _os.write(this.sM3u8, 5);
        }
        if (this.sDefName != null) {
            _os.write(this.sDefName, 6);
        }
        if (this.sTs1Url != null) {
            _os.write(this.sTs1Url, 7);
        }
        if (this.sTs1Offset != null) {
            _os.write(this.sTs1Offset, 8);
        }
        // Written without a check, because an int has no null state.
        _os.write(this.iLineIndex, 9);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSize, "sSize");
        _ds.display(this.sWidth, "sWidth");
        _ds.display(this.sHeight, "sHeight");
        _ds.display(this.sDefinition, "sDefinition");
        _ds.display(this.sUrl, "sUrl");
        _ds.display(this.sM3u8, "sM3u8");
        _ds.display(this.sDefName, "sDefName");
        _ds.display(this.sTs1Url, "sTs1Url");
        _ds.display(this.sTs1Offset, "sTs1Offset");
        _ds.display(this.iLineIndex, "iLineIndex");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoDefinition that = (VideoDefinition) o;
        // Compares all ten fields; an instance of a subclass has already been rejected by the
        // getClass check above.
        if (!JceUtil.equals(this.sSize, that.sSize) || !JceUtil.equals(this.sWidth, that.sWidth) || !JceUtil.equals(this.sHeight, that.sHeight) || !JceUtil.equals(this.sDefinition, that.sDefinition) || !JceUtil.equals(this.sUrl, that.sUrl) || !JceUtil.equals(this.sM3u8, that.sM3u8) || !JceUtil.equals(this.sDefName, that.sDefName) || !JceUtil.equals(this.sTs1Url, that.sTs1Url) || !JceUtil.equals(this.sTs1Offset, that.sTs1Offset) || !JceUtil.equals(this.iLineIndex, that.iLineIndex)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields, in the same order as equals, so objects that compare equal
        // hash equally.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sSize), JceUtil.hashCode(this.sWidth), JceUtil.hashCode(this.sHeight), JceUtil.hashCode(this.sDefinition), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.sM3u8), JceUtil.hashCode(this.sDefName), JceUtil.hashCode(this.sTs1Url), JceUtil.hashCode(this.sTs1Offset), JceUtil.hashCode(this.iLineIndex)});
    }

    /**
     * Name without the Java package prefix; fullClassName returns the package-qualified Java name.
     */
    public String className() {
        return "HUYA.VideoDefinition";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VideoDefinition";
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy; the strings and the int cannot be changed in place, so the copy shares
            // nothing mutable with the original. null is returned if cloning is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no file descriptors.
        return 0;
    }
}
