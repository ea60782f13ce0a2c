/*
 * Holds a request made of a UserId and a long under JCE tags 0 and 1. writeTo and readFrom encode
 * and decode those two tags, and writeToParcel and CREATOR carry the encoded bytes through Android
 * parcels.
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

public class GetWeekRankPanelReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tUserId;
    public long lPid;

    /**
     * tUserId starts null and lPid starts at 0. Encoding a default instance writes only tag 1,
     * holding the value 0.
     */
    public GetWeekRankPanelReq() {
        this.tUserId = null;
        this.lPid = 0;
    }

    public String className() {
        return "HUYA.GetWeekRankPanelReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetWeekRankPanelReq) super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tUserId, "tUserId");
        _os.display(this.lPid, "lPid");
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetWeekRankPanelReq t = (GetWeekRankPanelReq) o;
        // Equality needs both tUserId and lPid to match under JceUtil.equals, and it applies only
        // to the exact same class.
        if (JceUtil.equals(this.tUserId, t.tUserId) && JceUtil.equals(this.lPid, t.lPid)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetWeekRankPanelReq";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal requests produce equal hash
        // codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lPid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Creates a shared UserId template the first time it is needed, and passes it to _is.read
        // to decode tag 0.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // Passes the current lPid as the default, so a missing tag 1 leaves the value unchanged.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        if (this.tUserId != null) {
            _os.write(this.tUserId, 0);
        }
        // lPid is a primitive and is written unconditionally, whereas tUserId at tag 0 is skipped
        // when it is null.
        _os.write(this.lPid, 1);
    }

    /**
     * Stores tUserId by reference without copying it.
     */
    public GetWeekRankPanelReq(UserId tUserId, long lPid) {
        this.tUserId = tUserId;
        this.lPid = lPid;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Stores the JCE bytes from writeTo as a single byte array, which createFromParcel
        // unwraps.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetWeekRankPanelReq> CREATOR = new Parcelable.Creator<GetWeekRankPanelReq>() {

        @Override // android.os.Parcelable.Creator
        public GetWeekRankPanelReq createFromParcel(Parcel _p) {
            // Wraps the bytes and fills a default instance through readFrom, so missing tags keep
            // their constructor defaults.
            JceInputStream _is = new JceInputStream();
            _is.warp(_p.createByteArray());
            GetWeekRankPanelReq result = new GetWeekRankPanelReq();
            result.readFrom(_is);
            return result;
        }

        @Override // android.os.Parcelable.Creator
        public GetWeekRankPanelReq[] newArray(int size) {
            return new GetWeekRankPanelReq[size];
        }
    };
    /**
     * The static template is shared by every readFrom call on any instance.
     */
    static UserId cache_tUserId;
}
