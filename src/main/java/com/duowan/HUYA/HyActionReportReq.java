/*
 * Builds a report request that pairs a UserId with an action string and a cref string, and
 * serializes it with JCE under tags 0, 1 and 2. readFrom decodes the nested UserId through a
 * shared template instance, while writeTo writes each field only when it is not null. Parcel
 * transfer goes through the same JCE bytes: writeToParcel stores them as a byte array, and CREATOR
 * feeds them back into readFrom on a new instance.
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

public class HyActionReportReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * user info
     */
    public UserId tId = null;

    public String sAction = "";

    public String sCref = "";

    public HyActionReportReq() {}

    public HyActionReportReq(UserId tId, String sAction, String sCref) {
        this.tId = tId;
        this.sAction = sAction;
        this.sCref = sCref;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HyActionReportReq temp = (HyActionReportReq) o;
        return (JceUtil.equals(tId, temp.tId)
                && JceUtil.equals(sAction, temp.sAction)
                && JceUtil.equals(sCref, temp.sCref));
    }

    /**
     * Arrays.hashCode combines the three field hashes in order, so swapping sAction and sCref
     * normally changes the hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(sAction),
                JceUtil.hashCode(sCref),
        });
    }

    /**
     * This template UserId is created lazily on the first readFrom and shared by all instances. It
     * is passed to read so that tag 0 is decoded as a UserId.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _os) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // read returns the general struct type, so the cast is needed, and tags 1 and 2 are read
        // in the order writeTo emits them.
        tId = (UserId) _os.read(cache_tId, 0, false);
        sAction = _os.readString(1, false);
        sCref = _os.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every field is an object, so each is written only when it is not null; a request with
        // all three null produces no tags.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sAction) {
            _os.write(sAction, 1);
        }
        if (null != sCref) {
            _os.write(sCref, 2);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sAction, "sAction");
        _ds.display(sCref, "sCref");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HyActionReportReq";
    }

    public String className() {
        return "HUYA.HyActionReportReq";
    }


    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and stores the result as a single byte array; the flags argument
     * has no effect.
     */
    @Override
    public void writeToParcel(Parcel scr, int _cf) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte _bb[] = _os.toByteArray();
        scr.writeByteArray(_bb);
    }

    public static final Parcelable.Creator<HyActionReportReq> CREATOR = new Parcelable.Creator<HyActionReportReq>() {

        @Override
        public HyActionReportReq createFromParcel(Parcel scr) {
            byte _bb[] = scr.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bb);
            HyActionReportReq _o = new HyActionReportReq();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public HyActionReportReq[] newArray(int size) {
            return new HyActionReportReq[size];
        }
    };
}
