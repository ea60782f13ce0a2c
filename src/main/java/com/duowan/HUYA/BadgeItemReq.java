/*
 * Holds a request that pairs a UserId with a long, and encodes it in the JCE tagged format, with
 * the user id at tag 0 and lPid at tag 1. Parcel transport reuses that encoding: writeToParcel
 * stores the writeTo bytes as a single byte array, and CREATOR rebuilds an instance by passing
 * that array to readFrom. equals and hashCode compare both fields through JceUtil.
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

public class BadgeItemReq extends JceStruct implements Cloneable, Parcelable{

    public static final Parcelable.Creator<BadgeItemReq> CREATOR = new Parcelable.Creator<BadgeItemReq>() {
        @Override
        public BadgeItemReq createFromParcel(Parcel in) {
            // The array must be the one written by writeToParcel, because readFrom decodes tags 0
            // and 1 from these bytes.
            byte[] byData =  in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byData);

            BadgeItemReq jceStruct = new BadgeItemReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public BadgeItemReq[] newArray(int size) {
            return new BadgeItemReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();

        parcel.writeByteArray(data);
    }

    /**
     * Shared prototype passed to the tag 0 read. It is created on the first readFrom call and
     * reused by every instance after that.
     */
    static UserId cache_tUserId;

    public UserId tUserId = null;

    public long lPid = 0L;

    public BadgeItemReq() {
    }

    public BadgeItemReq(UserId tUserId, long lPid) {
        this.tUserId = tUserId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.BadgeItemReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BadgeItemReq";
    }

    public Object clone() {
        Object o = null;
        try {
            // super.clone makes a shallow copy, so the clone shares the same tUserId object. If
            // cloning fails, the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserId, "tUserId");
        _ds.display(lPid, "lPid");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        BadgeItemReq t = (BadgeItemReq) o;
        return (JceUtil.equals(tUserId, t.tUserId)
                && JceUtil.equals(lPid, t.lPid));
    }

    public int hashCode() {
        int[] iRet = new int[] {
                JceUtil.hashCode(tUserId)
                , JceUtil.hashCode(lPid)
        };
        return Arrays.hashCode(iRet);
    }


    public void readFrom(JceInputStream _is) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // Both tags are read with the required flag set to false.
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // When tUserId is null, nothing is written for tag 0, but tag 1 is always written.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lPid, 1);
    }

}
