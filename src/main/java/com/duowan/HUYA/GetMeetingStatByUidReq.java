/*
 * Holds a request made of a UserId and two longs, lUid and lSessionId, and encodes it as a JCE
 * struct with tags 0, 1 and 2 in that order. readFrom and writeTo must agree on those tag numbers,
 * and writeToParcel and CREATOR only wrap their output in a single Parcel byte array. equals,
 * hashCode and display cover the same three fields. The static cache_tId is shared by all
 * instances and created on the first decode.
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

public class GetMeetingStatByUidReq extends JceStruct implements Cloneable, Parcelable{

    public UserId tId = null;

    public long lUid = (long)(0);

    public long lSessionId = (long)(0);

    public GetMeetingStatByUidReq() {
    }

    public GetMeetingStatByUidReq(UserId tId, long lUid, long lSessionId) {
        this.tId = tId;
        this.lUid = lUid;
        this.lSessionId = lSessionId;
    }

    public String className() {
        return "HUYA.GetMeetingStatByUidReq";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.lUid, "lUid");
        jd.display(this.lSessionId, "lSessionId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        // Equal only for the exact same runtime class with tId, lUid and lSessionId all matching
        // through JceUtil.equals.
        GetMeetingStatByUidReq t = (GetMeetingStatByUidReq)o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lUid, t.lUid)) && (JceUtil.equals(this.lSessionId, t.lSessionId));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMeetingStatByUidReq";
    }

    public int hashCode() {
        // Uses the same three fields as equals, so equal requests produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lSessionId)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        // Created once, on the first decode, and then shared by every instance; it only names the
        // struct type to read for tag 0.
        if(null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // Each long passes its current value to keep when its optional tag is absent, so on a
        // fresh object a missing tag 1 or 2 leaves 0.
        this.lUid = _is.read(this.lUid, 1, false);

        this.lSessionId = _is.read(this.lSessionId, 2, false);
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Only tId can be skipped; both longs are written even when they are 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lUid, 1);

        _os.write(this.lSessionId, 2);
    }

    static UserId cache_tId;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte [] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }


    public static final Creator<GetMeetingStatByUidReq> CREATOR = new Creator<GetMeetingStatByUidReq>() {

        @Override
        public GetMeetingStatByUidReq createFromParcel(Parcel parcel) {

            // Takes back the single byte array from writeToParcel and decodes it through readFrom,
            // so the two methods must stay in step.
            byte [] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMeetingStatByUidReq _t =  new GetMeetingStatByUidReq();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMeetingStatByUidReq[] newArray(int size) {
            return new GetMeetingStatByUidReq[size];
        }
    };

}
