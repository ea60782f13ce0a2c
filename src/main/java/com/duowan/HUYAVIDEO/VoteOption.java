/*
 * Describes one vote option, a title and a picture URL, encoded as a JCE struct with the title at
 * tag 0 and the URL at tag 1. VoteInfo decodes lists of these through its prototype list. For
 * Android parcels, writeToParcel stores the encoded bytes, and CREATOR rebuilds an instance by
 * wrapping those bytes in a JceInputStream and calling readFrom.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VoteOption extends JceStruct implements Cloneable, Parcelable {
    /**
     * Both fields default to empty strings, so a default-constructed option writes both tags; the
     * two-argument constructor can set null, which writeTo then skips.
     */
    public String sTitle = "";
    public String sPicUrl = "";

    public VoteOption() {
    }

    public VoteOption(String sTitle, String sPicUrl) {
        this.sTitle = sTitle;
        this.sPicUrl = sPicUrl;
    }

    public String className() {
        return "HUYAVIDEO.VoteOption";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VoteOption";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Returns null when super.clone throws CloneNotSupportedException.
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (sPicUrl != null) {
            _os.write(sPicUrl, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 must stay in step with writeTo, and each field is read as optional.
        sTitle = _is.readString(0, false);
        sPicUrl = _is.readString(1, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sPicUrl, "sPicUrl");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        VoteOption t = (VoteOption) o;
        // Both fields are compared with JceUtil.equals, so the title and picture URL must both
        // match.
        return (JceUtil.equals(sTitle, t.sTitle)
                && JceUtil.equals(sPicUrl, t.sPicUrl));
    }

    public int hashCode() {
        // Hashes the fields in the same order that equals compares them.
        int[] tmp = new int[]{JceUtil.hashCode(sTitle), JceUtil.hashCode(sPicUrl)};
        return Arrays.hashCode(tmp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // Writes the encoded struct as one byte array; createFromParcel must read exactly one byte
        // array back.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VoteOption> CREATOR = new Creator<VoteOption>() {
        public VoteOption createFromParcel(Parcel _p) {
            byte[] data = _p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The bytes must be wrapped before readFrom runs, and the result is always a new
            // instance.
            _is.warp(data);
            VoteOption _t = new VoteOption();
            _t.readFrom(_is);
            return _t;
        }

        public VoteOption[] newArray(int size) {
            return new VoteOption[size];
        }
    };

}
