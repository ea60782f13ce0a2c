/*
 * Holds a request made of a UserId and an int iUpgrades, encoded with Jce tags 0 and 1. writeTo
 * and readFrom fix that layout, and writeToParcel with CREATOR carries the encoded bytes through
 * an Android Parcel. equals, hashCode and display cover both fields, and a static cache_tId serves
 * as the reading template for the nested UserId.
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

public class GetCustomBadgeBaseInfoReq extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.GetCustomBadgeBaseInfoReq";
    }

    /**
     * Keeps the caller's UserId reference itself, so changes to that object affect this request.
     */
    public GetCustomBadgeBaseInfoReq(UserId tId, int iUpgrades) {
        this.tId = tId;
        this.iUpgrades = iUpgrades;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCustomBadgeBaseInfoReq";
    }

    /**
     * tId stays null until set, and writeTo then leaves tag 0 out of the output.
     */
    public GetCustomBadgeBaseInfoReq() {
        this.tId = null;
        this.iUpgrades = 0;
    }

    public UserId tId = null;
    public int iUpgrades = 0;

    @Override
    public Object clone() {
        // Gives back null, not an exception, when super.clone fails.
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
        _ds.display(iUpgrades, "iUpgrades");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (null == other || getClass() != other.getClass()) return false;
        GetCustomBadgeBaseInfoReq that = (GetCustomBadgeBaseInfoReq) other;

        // Null tId on both sides counts as equal if iUpgrades also matches.
        return JceUtil.equals(tId, that.tId)
            && JceUtil.equals(iUpgrades, that.iUpgrades)
        ;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in order, the same pair equals compares.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(tId), JceUtil.hashCode(iUpgrades)});
    }

    public void readFrom(JceInputStream _is) {
        // Set up once, on the first call from any instance, and then reused as the template on
        // later reads.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tags 0 and 1 must match writeTo, or the two values end up swapped or lost.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iUpgrades = _is.read(this.iUpgrades, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is not written, so only tag 1 appears in that case.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iUpgrades, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the Parcel holds one byte array produced by writeTo.
     */
    public void writeToParcel(Parcel _parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bs = _os.toByteArray();
        _parcel.writeByteArray(_bs);
    }

    public static final Creator<GetCustomBadgeBaseInfoReq> CREATOR;

    // Template instance handed to the stream when reading tId.
    static UserId cache_tId;

    static {
        // Built when the class is initialised, in the same static block that follows the cache_tId
        // declaration.
        CREATOR = new Creator<GetCustomBadgeBaseInfoReq>() {
            public GetCustomBadgeBaseInfoReq[] newArray(int size) {
                return new GetCustomBadgeBaseInfoReq[size];
            }

            public GetCustomBadgeBaseInfoReq createFromParcel(Parcel _parcel) {
                byte[] _bs = _parcel.createByteArray();
                JceInputStream _is = new JceInputStream();
                // The bytes are wrapped and read into a new default request, so absent tags are
                // handled by readFrom starting from the defaults.
                _is.warp(_bs);
                GetCustomBadgeBaseInfoReq _webObject = new GetCustomBadgeBaseInfoReq();
                _webObject.readFrom(_is);
                return _webObject;
            }

        };
    }
}
