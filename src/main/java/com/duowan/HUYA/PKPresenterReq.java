/*
 * Builds a request holding a user id and two long identifiers, lTid and lSid, encoded under JCE
 * tags 0 to 2. writeTo and readFrom define that encoding, and writeToParcel and CREATOR carry it
 * across parcels as a JCE byte array. The setters let a caller fill the fields after using the
 * no-argument constructor.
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

public class PKPresenterReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template UserId for decoding tag 0. It is created on the first readFrom and shared by all
     * instances.
     */
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lTid = 0;
    public long lSid = 0;

    public PKPresenterReq() {
    }

    public PKPresenterReq(UserId tUserId, long lTid, long lSid) {
        this.tUserId = tUserId;
        this.lTid = lTid;
        this.lSid = lSid;
    }

    /**
     * The user id is left out when null. lTid and lSid are always written, so a request built with
     * the no-argument constructor still encodes tags 1 and 2 as 0.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tUserId;
        if (userId != null) {
            _os.write((JceStruct) userId, 0);
        }
        _os.write(this.lTid, 1);
        _os.write(this.lSid, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tUserId, "tUserId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKPresenterReq req = (PKPresenterReq) o;
        // The same three fields decide both equality and hashCode.
        if (JceUtil.equals(this.tUserId, req.tUserId) && JceUtil.equals(this.lTid, req.lTid) && JceUtil.equals(this.lSid, req.lSid)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lTid), JceUtil.hashCode(this.lSid)});
    }

    /**
     * Every tag is optional on read. For the two longs, the current values are what remain if
     * their tags are missing.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read((JceStruct) cache_tUserId, 0, false);
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.PKPresenterReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKPresenterReq";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<PKPresenterReq> CREATOR = new Parcelable.Creator<PKPresenterReq>() {

        @Override // android.os.Parcelable.Creator
        public PKPresenterReq createFromParcel(Parcel parcel) {
            // Mirror of writeToParcel: wraps the parcel's byte array in a JCE input stream and
            // decodes it into a fresh request.
            byte[] byteAry = parcel.createByteArray();
            JceInputStream jceInput = new JceInputStream();
            jceInput.warp(byteAry);
            PKPresenterReq pkPresenterReq = new PKPresenterReq();
            pkPresenterReq.readFrom(jceInput);
            return pkPresenterReq;
        }

        @Override // android.os.Parcelable.Creator
        public PKPresenterReq[] newArray(int size) {
            return new PKPresenterReq[size];
        }
    };

    /**
     * Setters assign the public fields directly with no checks. The values reach the wire only
     * when writeTo runs.
     */
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }
}
