/*
 * Holds a three-field request (a UserId and two long identifiers) and encodes it with the JCE
 * stream classes under tags 0 to 2. writeTo and readFrom are the core pair. writeToParcel and
 * CREATOR wrap them so an Android Parcel carries the JCE bytes as one byte array. display, equals
 * and hashCode walk the same three fields in tag order.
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

public class GetMiroroProfileReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tag 0; the no-argument constructor leaves it null, and writeTo then leaves it out of the
     * encoding.
     */
    public UserId tId;
    public long lMiroroId;
    public long lPid;

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lMiroroId, "lMiroroId");
        _ds.display(this.lPid, "lPid");
    }

    @Override
    public boolean equals(Object obj) {
        // Only an object of exactly this runtime class can be equal, so a subclass instance never
        // matches; the fields are then compared pairwise through JceUtil.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetMiroroProfileReq other = (GetMiroroProfileReq) obj;
        return JceUtil.equals(this.tId, other.tId) &&
                JceUtil.equals(this.lMiroroId, other.lMiroroId) &&
                JceUtil.equals(this.lPid, other.lPid);
    }

    @Override
    public int hashCode() {
        // The per-field hashes go into an int array in the same order that equals compares the
        // fields, so reordering them changes every hash value.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lMiroroId),
                JceUtil.hashCode(this.lPid)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public GetMiroroProfileReq() {
        this.tId = null;
        this.lMiroroId = 0L;
        this.lPid = 0L;
    }

    public String className() {
        return "HUYA.GetMiroroProfileReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMiroroProfileReq";
    }

    public GetMiroroProfileReq(UserId tId, long lMiroroId, long lPid) {
        this.tId = tId;
        this.lMiroroId = lMiroroId;
        this.lPid = lPid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel payload is the JCE encoding, so its layout follows writeTo, and CREATOR must
        // decode it the same way.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<GetMiroroProfileReq> CREATOR = new Creator<GetMiroroProfileReq>() {
        @Override
        public GetMiroroProfileReq createFromParcel(Parcel source) {
            // Reverses writeToParcel: the byte array is wrapped in a fresh stream and read into a
            // default-constructed request.
            byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetMiroroProfileReq jceStruct = new GetMiroroProfileReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMiroroProfileReq[] newArray(int size) {
            return new GetMiroroProfileReq[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is a static template handed to the stream to tell it which struct type to
        // decode at tag 0. It is created once on the first read and shared by all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // These tags must match writeTo: 0 for tId, 1 for lMiroroId and 2 for lPid. The false
        // argument marks each tag as not required.
        this.lMiroroId = _is.read(this.lMiroroId, 1, false);
        this.lPid = _is.read(this.lPid, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing for tag 0, while both longs are always written, even when they
        // are 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lMiroroId, 1);
        _os.write(this.lPid, 2);
    }

    static UserId cache_tId;
}
