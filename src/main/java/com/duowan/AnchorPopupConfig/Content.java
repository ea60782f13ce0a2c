/*
 * Describes one popup configuration entry as a JCE struct: a name, begin and end values, a count
 * type and count, image and jump URLs, a weight and an id, under tags 0 to 8. All nine tags are
 * optional on read, and null strings are omitted on write. equals and hashCode cover all nine
 * fields. The Parcel path wraps the same JCE bytes, so readFrom and writeTo must keep matching
 * tags.
 */
package com.duowan.AnchorPopupConfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Content extends JceStruct implements Cloneable, Parcelable {

    /**
     * Declaration order follows the tag numbers 0 to 8 used in readFrom and writeTo.
     */
    public String sPopupName = "";
    public long iEffectiveBeginTime = 0;
    public long iEffectiveEndTime = 0;
    public int iCountType = 0;
    public int iCounts = 0;
    public String sImgUrl = "";
    public String sJumpUrl = "";
    public int iWeight = 0;
    public long iId = 0;

    public String className() {
        return "AnchorPopupConfig.Content";
    }

    public String fullClassName() {
        return "com.duowan.AnchorPopupConfig.Content";
    }

    public Content() {
    }

    public Content(String sPopupName, long iEffectiveBeginTime, long iEffectiveEndTime, int iCountType, int iCounts, String sImgUrl, String sJumpUrl, int iWeight, long iId) {
        this.sPopupName = sPopupName;
        this.iEffectiveBeginTime = iEffectiveBeginTime;
        this.iEffectiveEndTime = iEffectiveEndTime;
        this.iCountType = iCountType;
        this.iCounts = iCounts;
        this.sImgUrl = sImgUrl;
        this.sJumpUrl = sJumpUrl;
        this.iWeight = iWeight;
        this.iId = iId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Content o = (Content) obj;
        return (JceUtil.equals(sPopupName, o.sPopupName)) && (JceUtil.equals(iEffectiveBeginTime, o.iEffectiveBeginTime)) && (JceUtil.equals(iEffectiveEndTime, o.iEffectiveEndTime)) && (JceUtil.equals(iCountType, o.iCountType)) && (JceUtil.equals(iCounts, o.iCounts)) && (JceUtil.equals(sImgUrl, o.sImgUrl)) && (JceUtil.equals(sJumpUrl, o.sJumpUrl)) && (JceUtil.equals(iWeight, o.iWeight)) && (JceUtil.equals(iId, o.iId));
    }

    @Override
    public int hashCode() {
        // hashCode folds the same nine fields that equals compares into one value with
        // Arrays.hashCode, so a change to any one of them can change the hash.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(sPopupName),
            JceUtil.hashCode(iEffectiveBeginTime),
            JceUtil.hashCode(iEffectiveEndTime),
            JceUtil.hashCode(iCountType),
            JceUtil.hashCode(iCounts),
            JceUtil.hashCode(sImgUrl),
            JceUtil.hashCode(sJumpUrl),
            JceUtil.hashCode(iWeight),
            JceUtil.hashCode(iId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Every field is a primitive or a String, so the shallow copy made by Object.clone
            // shares no mutable state with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name into the builder at the given nesting level, for
        // readable debug output.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sPopupName, "sPopupName");
        _ds.display(iEffectiveBeginTime, "iEffectiveBeginTime");
        _ds.display(iEffectiveEndTime, "iEffectiveEndTime");
        _ds.display(iCountType, "iCountType");
        _ds.display(iCounts, "iCounts");
        _ds.display(sImgUrl, "sImgUrl");
        _ds.display(sJumpUrl, "sJumpUrl");
        _ds.display(iWeight, "iWeight");
        _ds.display(iId, "iId");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes required=false, so data missing any tag still decodes. Each numeric
        // read passes the field's current value as the fallback. Tags are read in rising order,
        // the same order in which writeTo emits them.
        this.sPopupName = _is.readString(0, false);
        this.iEffectiveBeginTime = _is.read(this.iEffectiveBeginTime, 1, false);
        this.iEffectiveEndTime = _is.read(this.iEffectiveEndTime, 2, false);
        this.iCountType = _is.read(this.iCountType, 3, false);
        this.iCounts = _is.read(this.iCounts, 4, false);
        this.sImgUrl = _is.readString(5, false);
        this.sJumpUrl = _is.readString(6, false);
        this.iWeight = _is.read(this.iWeight, 7, false);
        this.iId = _is.read(this.iId, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped and their tags are left out, while the numeric fields are
        // always written. For example, a Content whose sJumpUrl is null writes tags 0 to 5, 7 and
        // 8.
        if (null != sPopupName) {
            _os.write(this.sPopupName, 0);
        }
        _os.write(this.iEffectiveBeginTime, 1);
        _os.write(this.iEffectiveEndTime, 2);
        _os.write(this.iCountType, 3);
        _os.write(this.iCounts, 4);
        if (null != sImgUrl) {
            _os.write(this.sImgUrl, 5);
        }
        if (null != sJumpUrl) {
            _os.write(this.sJumpUrl, 6);
        }
        _os.write(this.iWeight, 7);
        _os.write(this.iId, 8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes through writeTo, so the Parcel holds exactly the JCE encoding, with null
        // strings left out in the same way.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            // Reverses writeToParcel: it reads the byte array, wraps it in a stream and decodes it
            // into a new default Content.
            byte[] data = source.createByteArray();

            JceInputStream jis = new JceInputStream();
            jis.warp(data);

            Content jceStruct = new Content();
            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
