/*
 * A response entry pairing a user id with a score, an int level and an optional nested level
 * struct. It is encoded with JCE tags 0 to 3 and carried in Android Parcels as one encoded byte
 * array. Encoding, decoding, equality, hashing and display all cover the same four fields. Only
 * lScore and lUid have getters; the other fields are reached directly.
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

public class ContributionPresenterRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created on the first readFrom call. It is passed to the reader
     * so it knows which struct type to build for tag 3.
     */
    static NobleLevelInfo cache_tNobleLevel;
    public static final Creator<ContributionPresenterRsp> CREATOR = new Creator<ContributionPresenterRsp>() {

        @Override // android.os.Parcelable.Creator
        public ContributionPresenterRsp createFromParcel(Parcel source) {
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            ContributionPresenterRsp jceStruct = new ContributionPresenterRsp();
            jceStruct.readFrom(jis);
            // Built by decoding the parcel's byte array with readFrom, mirroring writeToParcel.
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public ContributionPresenterRsp[] newArray(int size) {
            return new ContributionPresenterRsp[size];
        }
    };
    public int iNobleLevel = 0;
    public long lScore = 0;
    public long lUid = 0;
    public NobleLevelInfo tNobleLevel = null;

    public String className() {
        return "HUYA.ContributionPresenterRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public ContributionPresenterRsp() {
    }

    /**
     * Arguments come in tag order: lUid 0, lScore 1, iNobleLevel 2, tNobleLevel 3.
     */
    public ContributionPresenterRsp(long lUid, long lScore, int iNobleLevel, NobleLevelInfo tNobleLevel) {
        this.lUid = lUid;
        this.lScore = lScore;
        this.iNobleLevel = iNobleLevel;
        this.tNobleLevel = tNobleLevel;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ContributionPresenterRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        _os.write(this.lScore, 1);
        _os.write(this.iNobleLevel, 2);
        NobleLevelInfo nobleLevelInfo = this.tNobleLevel;
        // Only the nested struct can be null. When it is, only tags 0 to 2 are written.
        if (nobleLevelInfo != null) {
            _os.write(nobleLevelInfo, 3);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Primitive fields pass their current values as fallbacks for absent tags, in the same
        // order writeTo uses.
        this.lUid = _is.read(this.lUid, 0, false);
        this.lScore = _is.read(this.lScore, 1, false);
        this.iNobleLevel = _is.read(this.iNobleLevel, 2, false);
        if (cache_tNobleLevel == null) {
            cache_tNobleLevel = new NobleLevelInfo();
        }
        // Assigns the struct the reader returns for tag 3, not the shared template.
        this.tNobleLevel = (NobleLevelInfo) _is.read(cache_tNobleLevel, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lScore, "lScore");
        _ds.display(this.iNobleLevel, "iNobleLevel");
        _ds.display(this.tNobleLevel, "tNobleLevel");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContributionPresenterRsp t = (ContributionPresenterRsp) o;
        // All four fields must match. The nested struct is compared through JceUtil.equals rather
        // than by reference.
        if (JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.lScore, t.lScore) && JceUtil.equals(this.iNobleLevel, t.iNobleLevel) && JceUtil.equals(this.tNobleLevel, t.tNobleLevel)) {
            return true;
        }
        return false;
    }

    @Override // com.duowan.taf.jce.JceStruct, java.lang.Object
    public int hashCode() {
        // Combines per-field hashes in tag order, matching the fields equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.iNobleLevel), JceUtil.hashCode(this.tNobleLevel)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel bytes are the writeTo encoding, so createFromParcel can decode them with
        // readFrom.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public long getLScore() {
        return lScore;
    }

    public long getLUid() {
        return lUid;
    }
}
