/*
 * Carries a request with a UserId, an lPid and a duration in seconds, JCE-encoded as tags 0, 1 and
 * 2. Unlike the maps-and-strings request above, fields are assigned through public setters,
 * including during readFrom, so a subclass overriding a setter would also see decoded values.
 * writeTo and readFrom must keep the same tags in the same order. The parcel methods carry the
 * writeTo bytes and rebuild the object through readFrom.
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

public class StartMFVirtualPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * The UserId template for decoding tag 0, shared by all instances. It is created on the first
     * readFrom and reused afterwards.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public int iSecond = 0;
    public UserId tId = null;
    public static final Parcelable.Creator<StartMFVirtualPKReq> CREATOR = new Parcelable.Creator<StartMFVirtualPKReq>() {

        @Override
        public StartMFVirtualPKReq createFromParcel(Parcel _source) {
            byte[] _bytes = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            StartMFVirtualPKReq _msg = new StartMFVirtualPKReq();
            _msg.readFrom(_is);
            return _msg;
        }

        @Override
        public StartMFVirtualPKReq[] newArray(int size) {
            return new StartMFVirtualPKReq[size];
        }
    };

    /**
     * Assigning each field its own default through the setters leaves every value as declared,
     * with tId still null.
     */
    public StartMFVirtualPKReq() {
        setTId(this.tId);
        setLPid(this.lPid);
        setISecond(this.iSecond);
    }

    public StartMFVirtualPKReq(UserId tId, long lPid, int iSecond) {
        setTId(tId);
        setLPid(lPid);
        setISecond(iSecond);
    }

    public String className() {
        return "HUYA.StartMFVirtualPKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMFVirtualPKReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iSecond, "iSecond");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartMFVirtualPKReq t = (StartMFVirtualPKReq) o;
        // Fields are compared in tag order, and the comparison stops at the first difference.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.iSecond, t.iSecond);
    }

    public int getISecond() {
        return this.iSecond;
    }

    public long getLPid() {
        return this.lPid;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iSecond)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The nested UserId is decoded using cache_tId as the type template for tag 0.
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        // The current value is the default if tag 1 is absent, so a fresh object keeps lPid at 0.
        setLPid(_is.read(this.lPid, 1, false));
        setISecond(_is.read(this.iSecond, 2, false));
    }

    public void setISecond(int iSecond) {
        this.iSecond = iSecond;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null tId is omitted, and a decoded copy then finds no tag 0.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        // lPid and iSecond are always written, including zero values.
        _os.write(this.lPid, 1);
        _os.write(this.iSecond, 2);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares the same UserId object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
