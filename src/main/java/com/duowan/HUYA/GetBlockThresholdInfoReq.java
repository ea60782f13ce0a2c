/*
 * Holds a request made of a UserId and three numeric fields, and converts it to and from Jce
 * tagged binary form with tags 0 through 3. writeTo and readFrom define the wire layout between
 * them, and writeToParcel and CREATOR reuse that pair so an Android Parcel carries only the
 * encoded byte array. equals, hashCode and display walk the same four fields, so adding a field
 * means updating all of them, both constructors, and both stream methods with a new tag.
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

public class GetBlockThresholdInfoReq extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.GetBlockThresholdInfoReq";
    }

    /**
     * Stores the given UserId reference as is, so later changes to that object show through this
     * request.
     */
    public GetBlockThresholdInfoReq(UserId tId, long lTid, long lSid, int iAppid) {
        this.tId = tId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iAppid = iAppid;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetBlockThresholdInfoReq";
    }

    /**
     * Leaves tId null, which writeTo treats as "omit tag 0".
     */
    public GetBlockThresholdInfoReq() {
        this.tId = null;
        this.lTid = 0L;
        this.lSid = 0L;
        this.iAppid = 0;
    }

    public UserId tId = null;
    public long lTid = 0L;
    public long lSid = 0L;
    public int iAppid = 0;

    @Override
    public Object clone() {
        // If super.clone throws, the exception is dropped and null is returned, so callers get
        // either a copy or null, never an exception.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(iAppid, "iAppid");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (null == other || getClass() != other.getClass()) return false;
        GetBlockThresholdInfoReq that = (GetBlockThresholdInfoReq) other;

        // Compares each field through JceUtil, so two requests with null tId still match when the
        // numeric fields agree.
        return JceUtil.equals(tId, that.tId)
            && JceUtil.equals(lTid, that.lTid)
            && JceUtil.equals(lSid, that.lSid)
            && JceUtil.equals(iAppid, that.iAppid)
        ;
    }

    @Override
    public int hashCode() {
        // Builds one hash from the four field hashes in declaration order, the same fields equals
        // compares, so equal requests hash alike.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(lTid), JceUtil.hashCode(lSid), JceUtil.hashCode(iAppid)});
    }

    public void readFrom(JceInputStream _is) {
        // The shared template is created once, on the first read from any instance, and is handed
        // to the stream to read the nested UserId.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tags read here must stay the same as those in writeTo, or a round trip puts values in
        // the wrong fields.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
        this.iAppid = _is.read(this.iAppid, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is skipped rather than written, so the encoded form then starts at tag 1.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lTid, 1);
        _os.write(lSid, 2);
        _os.write(iAppid, 3);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the whole struct goes into the Parcel as one byte array from writeTo.
     */
    public void writeToParcel(Parcel _parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bs = _os.toByteArray();
        _parcel.writeByteArray(_bs);
    }

    public static final Creator<GetBlockThresholdInfoReq> CREATOR;

    // Template instance handed to the stream when reading tId.
    static UserId cache_tId;

    static {
        // Assigned in the static block, which runs when the class is initialised, before Android
        // can use it to unparcel.
        CREATOR = new Creator<GetBlockThresholdInfoReq>() {
            public GetBlockThresholdInfoReq[] newArray(int size) {
                return new GetBlockThresholdInfoReq[size];
            }

            public GetBlockThresholdInfoReq createFromParcel(Parcel _parcel) {
                byte[] _bs = _parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                // Wraps the bytes from writeToParcel and fills a default-built request, so fields
                // absent from the bytes go through readFrom's handling starting from their
                // defaults.
                _is.warp(_bs);
                GetBlockThresholdInfoReq _webObject = new GetBlockThresholdInfoReq();
                _webObject.readFrom(_is);
                return _webObject;
            }

        };
    }
}
