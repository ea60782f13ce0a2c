/*
 * Pairs an AccompanySkillProfile and an AccompanyMasterSkillProfile with a jump string, encoded at
 * JCE tags 0, 1 and 2, and carries them across Android parcels as one JCE byte array. readFrom
 * decodes the two structs through static templates built on first use, and writeTo skips any null
 * field. CREATOR rebuilds an instance from a parcel by running readFrom over the stored bytes.
 * AccompanyMasterProfile uses an instance of this type as the sample element when decoding its
 * skill list.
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

public class AccompanyMasterSkillDetail extends JceStruct implements Cloneable, Parcelable {

    public AccompanyMasterSkillDetail() {
    }

    public AccompanyMasterSkillDetail(AccompanySkillProfile tBase, AccompanyMasterSkillProfile tStat, String sJump) {
        this.tBase = tBase;
        this.tStat = tStat;
        this.sJump = sJump;
    }

    public String className() {
        return "HUYA.AccompanyMasterSkillDetail";
    }

    public AccompanySkillProfile tBase = null;

    public AccompanyMasterSkillProfile tStat = null;

    /**
     * Unlike the two struct fields, it starts as the empty string, so a default instance still
     * writes tag 2.
     */
    public String sJump = "";

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tBase, "tBase");
        _ds.display(tStat, "tStat");
        _ds.display(sJump, "sJump");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        AccompanyMasterSkillDetail that = (AccompanyMasterSkillDetail) o;
        return JceUtil.equals(this.tBase, that.tBase) &&
                JceUtil.equals(this.tStat, that.tStat) &&
                JceUtil.equals(this.sJump, that.sJump);
    }

    @Override
    public int hashCode() {
        // For three fields the result is 29791, plus 961 times the first hash, plus 31 times the
        // second, plus the third.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase),
                JceUtil.hashCode(this.tStat),
                JceUtil.hashCode(this.sJump)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AccompanyMasterSkillDetail";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both templates are static and created once, then reused as type samples on every later
        // decode.
        if (null == cache_tBase) {
            cache_tBase = new AccompanySkillProfile();
        }
        this.tBase = (AccompanySkillProfile) _is.read(cache_tBase, 0, false);
        if (null == cache_tStat) {
            cache_tStat = new AccompanyMasterSkillProfile();
        }
        this.tStat = (AccompanyMasterSkillProfile) _is.read(cache_tStat, 1, false);
        // readFrom reads the tags in the same ascending order in which writeTo writes them.
        this.sJump = _is.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tBase) {
            _os.write(tBase, 0);
        }
        if (null != tStat) {
            _os.write(tStat, 1);
        }
        // With tBase and tStat null and sJump set to "x", only tag 2 reaches the stream.
        if (null != sJump) {
            _os.write(sJump, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<AccompanyMasterSkillDetail> CREATOR = new Creator<AccompanyMasterSkillDetail>() {
        @Override
        public AccompanyMasterSkillDetail createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            AccompanyMasterSkillDetail outItem = new AccompanyMasterSkillDetail();
            outItem.readFrom(_is);
            // Each call builds a fresh instance and decodes the parcel bytes into it through the
            // same readFrom used for any JCE input.
            return outItem;
        }

        @Override
        public AccompanyMasterSkillDetail[] newArray(int size) {
            return new AccompanyMasterSkillDetail[size];
        }
    };

    static AccompanySkillProfile cache_tBase;
    static AccompanyMasterSkillProfile cache_tStat;

}
