/*
 * Carries a UserId, an lPid and an iDuration, encoded in JCE as tags 0, 1 and 2. Fields are set
 * directly, with no setters. writeTo writes the tags in ascending order and readFrom reads them
 * back in that same order. writeToParcel puts those bytes into a parcel, and CREATOR rebuilds an
 * instance by decoding them with readFrom.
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

public class StartMakeFriendsPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A UserId template that all instances share. The first readFrom creates it and later decodes
     * reuse it to read tag 0.
     */
    static UserId cache_tId;
    public long lPid = 0;
    public int iDuration = 0;
    public UserId tId = null;
    /**
     * Decodes the byte array that writeToParcel stored into a fresh instance through readFrom.
     */
    public static final Parcelable.Creator<StartMakeFriendsPKReq> CREATOR = new Parcelable.Creator<StartMakeFriendsPKReq>() {

        @Override
        public StartMakeFriendsPKReq createFromParcel(Parcel _source) {
            byte[] _bytes = _source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bytes);
            StartMakeFriendsPKReq _msg = new StartMakeFriendsPKReq();
            _msg.readFrom(_is);
            return _msg;
        }

        @Override
        public StartMakeFriendsPKReq[] newArray(int size) {
            return new StartMakeFriendsPKReq[size];
        }
    };

    public StartMakeFriendsPKReq() {
    }

    /**
     * tId is stored by reference, so the request and the caller share one UserId.
     */
    public StartMakeFriendsPKReq(UserId tId, long lPid, int iDuration) {
        this.tId = tId;
        this.lPid = lPid;
        this.iDuration = iDuration;
    }

    /** A PK of the server's default length (iDuration 0). */
    public StartMakeFriendsPKReq(UserId tId, long lPid) {
        this(tId, lPid, 0);
    }

    public String className() {
        return "HUYA.StartMakeFriendsPKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartMakeFriendsPKReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iDuration, "iDuration");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StartMakeFriendsPKReq t = (StartMakeFriendsPKReq) o;
        // The exact class must match, and fields are compared in tag order.
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lPid, t.lPid) && JceUtil.equals(this.iDuration, t.iDuration);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, keeping the equals and hashCode contract.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iDuration)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is decoded into a UserId shaped by the cache_tId template.
        this.tId = (UserId) _is.read((JceStruct) cache_tId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        // Passing the current iDuration as the default keeps it at 0 on a fresh object when tag 2
        // is missing.
        this.iDuration = _is.read(this.iDuration, 2, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped, so tag 0 is absent in the output.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        // lPid and iDuration are always written, even when zero.
        _os.write(this.lPid, 1);
        _os.write(this.iDuration, 2);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone gives a shallow copy that shares tId with this request.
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
