/*
 * Holds a request made of a UserId and a long, and converts it to and from the tagged JCE binary
 * form with tId under tag 0 and lUid under tag 1. writeTo and readFrom must use the same tag for
 * each field. Android Parcel transport reuses that encoding: writeToParcel stores the writeTo
 * bytes as one byte array, and CREATOR decodes that array through readFrom, so a parcel round trip
 * is a JCE round trip.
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

public class ACCheckPrivilegeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template instance passed to read for tag 0. It is created on the first readFrom call and
     * shared by every instance of the class.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lUid = 0;
    public ACCheckPrivilegeReq() {
    }
    public ACCheckPrivilegeReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }
    public String className() {
        return "HUYA.ACCheckPrivilegeReq";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.ACCheckPrivilegeReq";
    }
    /**
     * super.clone copies field by field, so the clone shares the same tId object as the original.
     * If the exception is caught, null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        ACCheckPrivilegeReq obj = (ACCheckPrivilegeReq) o;
        return JceUtil.equals(this.tId, obj.tId) && JceUtil.equals(this.lUid, obj.lUid);
    }
    public int hashCode() {
        // Arrays.hashCode folds the two field hashes as 31 * (31 + h(tId)) + h(lUid), using the
        // same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }
    public void readFrom(JceInputStream inputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) inputStream.read(cache_tId, 0, false);
        this.lUid = inputStream.read(this.lUid, 1, false);
    }
    public void writeTo(JceOutputStream outputStream) {
        UserId userId = this.tId;
        // A null tId writes nothing for tag 0 instead of failing, while lUid is always written.
        if (userId != null) {
            outputStream.write(userId, 0);
        }
        outputStream.write(this.lUid, 1);
    }

    public static final Creator<ACCheckPrivilegeReq> CREATOR = new Creator<ACCheckPrivilegeReq>() {
        public ACCheckPrivilegeReq createFromParcel(Parcel in) {
            // The parcel must hold the single byte array written by writeToParcel.
            byte[] bytes = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            ACCheckPrivilegeReq _object = new ACCheckPrivilegeReq();
            _object.readFrom(jis);
            return _object;
        }

        public ACCheckPrivilegeReq[] newArray(int size) {
            return new ACCheckPrivilegeReq[size];
        }
        
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }
}
