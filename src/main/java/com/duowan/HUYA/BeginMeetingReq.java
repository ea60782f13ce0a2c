/*
 * Holds a user id and a meeting stat as two optional nested structs and converts them to and from
 * the JCE tagged binary format, tId at tag 0 and tStat at tag 1. Parcel support wraps that format:
 * writeToParcel stores the writeTo bytes as one byte array, and CREATOR reads them back through
 * readFrom.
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

public class BeginMeetingReq extends JceStruct implements Cloneable, Parcelable {
    // Prototypes for reading nested structs, created on first read
    static UserId cache_tId;
    static MeetingStat cache_tStat;
    public MeetingStat tStat = null;
    /**
     * Rebuilds a request from the single byte array written by writeToParcel, so both sides must
     * keep using the same JCE tags.
     */
    public static final Parcelable.Creator<BeginMeetingReq> CREATOR = new Parcelable.Creator<BeginMeetingReq>() {
        public BeginMeetingReq createFromParcel(Parcel p) {
            BeginMeetingReq result = new BeginMeetingReq();
            byte[] bArray = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bArray);
            result.readFrom(_is);
            return result;
        }

        public BeginMeetingReq[] newArray(int size) {
            return new BeginMeetingReq[size];
        }
    };
    public UserId tId = null;

    public BeginMeetingReq() {
    }

    public BeginMeetingReq(UserId tId, MeetingStat tStat) {
        this.tId = tId;
        this.tStat = tStat;
    }

    public String className() {
        return "HUYA.BeginMeetingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BeginMeetingReq";
    }

    /**
     * The flags argument is ignored; the parcel holds only the encoded byte array.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.tStat, "tStat");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BeginMeetingReq t = (BeginMeetingReq) o;
        // Compares field by field with JceUtil, so two requests with equal tId and tStat values
        // are equal even when they are distinct objects.
        if (!JceUtil.equals(this.tId, t.tId) || !JceUtil.equals(this.tStat, t.tStat)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two field hashes in the same order equals compares them, keeping equal
        // objects on equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tStat)});
    }

    public void readFrom(JceInputStream _is) {
        // The shared prototype is created once and only tells the stream which struct type to
        // decode at tag 0; tId takes whatever the read returns.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_tStat == null) {
            cache_tStat = new MeetingStat();
        }
        this.tStat = (MeetingStat) _is.read(cache_tStat, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null field writes no tag at all, and readFrom reads both tags as optional.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tStat != null) {
            _os.write(this.tStat, 1);
        }
    }

    public Object clone() {
        try {
            // If the superclass refuses, null is returned rather than an exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
