/*
 * Holds a vote's title and its list of options as a JCE struct that can also be passed as an
 * Android Parcelable. writeTo encodes the title at tag 0 and the option list at tag 1, and
 * readFrom decodes the same tags. The Parcelable path wraps both: it writes the JCE bytes as one
 * byte array, and CREATOR reads them back into a fresh instance. equals and hashCode both go
 * through JceUtil on the two fields.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class VoteInfo extends JceStruct implements Cloneable, Parcelable {
    public String sVoteTitle = "";
    public ArrayList<VoteOption> vVoteOption = null;

    /**
     * Built on the first readFrom call and reused by every later call on any instance; it holds
     * one empty VoteOption and is never filled with decoded data.
     */
    static ArrayList<VoteOption> cache_vVoteOption;

    public VoteInfo() {
    }

    public VoteInfo(String sVoteTitle, ArrayList<VoteOption> vVoteOption) {
        this.sVoteTitle = sVoteTitle;
        this.vVoteOption = vVoteOption;
    }

    public String className() {
        return "HUYAVIDEO.VoteInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYAVIDEO.VoteInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If cloning is not supported the exception is swallowed and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped, so their tags are simply absent from the encoded bytes.
        if (sVoteTitle != null) {
            _os.write(sVoteTitle, 0);
        }
        if (vVoteOption != null) {
            _os.write(vVoteOption, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags must match those used in writeTo; the false argument marks each field as optional.
        sVoteTitle = _is.readString(0, false);

        // Prototype list telling the reader which element type to decode
        if (cache_vVoteOption == null) {
            cache_vVoteOption = new ArrayList<VoteOption>();
            VoteOption _tmp_cache_vVoteOption_0 = new VoteOption();
            cache_vVoteOption.add(_tmp_cache_vVoteOption_0);
        }
        // The unchecked cast rests on the prototype's element type, and the decoded list replaces
        // any list the instance held before.
        vVoteOption = (ArrayList<VoteOption>) _is.read(cache_vVoteOption, 1, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sVoteTitle, "sVoteTitle");
        _ds.display(vVoteOption, "vVoteOption");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        VoteInfo t = (VoteInfo) o;
        // Two instances are equal only when both the title and the option list match by
        // JceUtil.equals.
        return (JceUtil.equals(sVoteTitle, t.sVoteTitle) && JceUtil.equals(vVoteOption, t.vVoteOption));
    }

    public int hashCode() {
        // Combines the two field hashes in the same order that equals compares the fields.
        int[] tmp = new int[]{JceUtil.hashCode(sVoteTitle), JceUtil.hashCode(vVoteOption)};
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
        // The whole struct travels as a single byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<VoteInfo> CREATOR = new Parcelable.Creator<VoteInfo>() {
        public VoteInfo createFromParcel(Parcel _p) {
            byte[] data = _p.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp hands the parcel's bytes to the stream, and it must run before readFrom decodes
            // them.
            _is.warp(data);
            VoteInfo _t = new VoteInfo();
            _t.readFrom(_is);
            return _t;
        }

        public VoteInfo[] newArray(int size) {
            // Returns an array of nulls, as the Parcelable framework expects.
            return new VoteInfo[size];
        }
    };

}
