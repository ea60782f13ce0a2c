package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Struct with a user id, a nick and two int positions, stored as JCE tags 0 to 3 in field order.
 */
public class MomentAtContent extends JceStruct implements Cloneable, Parcelable {
    public long lAtUid = 0;
    public String sAtNick = "";
    /**
     * iBegin and iEnd are stored as given. Nothing here checks that iBegin is not greater than
     * iEnd, or that either value is non-negative.
     */
    public int iBegin = 0;
    public int iEnd = 0;

    public MomentAtContent() {

    }

    public MomentAtContent(long lAtUid, String sAtNick, int iBegin, int iEnd) {
        this.lAtUid = lAtUid;
        this.sAtNick = sAtNick;
        this.iBegin = iBegin;
        this.iEnd = iEnd;
    }

    /**
     * @return String
     * @brief This method returns the short JCE name of this object.
     */
    public String className() {
        return "HUYA.MomentAtContent";
    }

    /**
     * @return String
     * @brief This method returns the fully qualified name of this object.
     */
    public String fullClassName() {
        return "com.duowan.HUYA.MomentAtContent";
    }

    /**
     * @brief display
     * @brief This method appends a readable form of this object to a string builder.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lAtUid, "lAtUid");
        _ds.display(this.sAtNick, "sAtNick");
        _ds.display(this.iBegin, "iBegin");
        _ds.display(this.iEnd, "iEnd");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MomentAtContent other = (MomentAtContent) o;

        // All four fields take part, so two entries for the same lAtUid at different positions are
        // not equal.
        return (JceUtil.equals(this.lAtUid, other.lAtUid) && JceUtil.equals(this.sAtNick, other.sAtNick)
                && JceUtil.equals(this.iBegin, other.iBegin) && JceUtil.equals(this.iEnd, other.iEnd));
    }

    /**
     * @return int
     * @brief This method returns the hash code value for this object
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lAtUid), JceUtil.hashCode(this.sAtNick),
                JceUtil.hashCode(this.iBegin), JceUtil.hashCode(this.iEnd)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * @brief readFrom
     * @brief This method is used by the JCE framework for reading this object
     * from an input stream.
     * @param _is is a reference to an input stream.
     */
    public void readFrom(JceInputStream _is) {

        // Each numeric read passes the field's current value as the fallback, so an absent tag
        // leaves the default of 0.
        this.lAtUid = _is.read(this.lAtUid, 0, false);

        this.sAtNick = _is.readString(1, false);

        this.iBegin = _is.read(this.iBegin, 2, false);

        this.iEnd = _is.read(this.iEnd, 3, false);
    }

    /**
     * @brief writeTo
     * @brief This method is used by the JCE framework for serializing this
     * object to an output stream.
     * @param _os is an reference to an output stream.
     */
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are always written, even when they are 0. Only a null sAtNick is dropped
        // from the output.
        _os.write(this.lAtUid, 0);
        if (null != this.sAtNick) {
            _os.write(this.sAtNick, 1);
        }
        _os.write(this.iBegin, 2);
        _os.write(this.iEnd, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public static final Creator<MomentAtContent> CREATOR = new Creator<MomentAtContent>() {
        @Override
        public MomentAtContent createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel, so the two methods must
            // stay paired.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MomentAtContent result = new MomentAtContent();
            result.readFrom(jis);
            return result;
        }

        @Override
        public MomentAtContent[] newArray(int size) {
            return new MomentAtContent[size];
        }
    };
}
