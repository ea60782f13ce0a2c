/*
 * Holds a request made of a UserId and a long, and converts it to and from the JCE tagged binary
 * form. writeTo emits tId under tag 0 and lPid under tag 1, and readFrom reads the same tags back.
 * writeToParcel and CREATOR reuse those two methods, so an Android Parcel carries only one byte
 * array holding the JCE encoding. equals, hashCode and display all cover the same two fields, and
 * the static cache_tId is shared by every instance and created on the first readFrom call.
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

public class GetMakeFriendsPKPrivilegeReq extends JceStruct implements Cloneable, Parcelable{

    public UserId tId = null;

    public long lPid = (long)(0);

    public GetMakeFriendsPKPrivilegeReq() {
    }

    public GetMakeFriendsPKPrivilegeReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.GetMakeFriendsPKPrivilegeReq";
    }

    /**
     * If super.clone raises CloneNotSupportedException, the exception is swallowed and null is
     * returned instead of a copy.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.lPid, "lPid");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        // Two requests are equal only when both have exactly this runtime class and tId and lPid
        // both match through JceUtil.equals, so a subclass instance never equals a base one.
        GetMakeFriendsPKPrivilegeReq t = (GetMakeFriendsPKPrivilegeReq)o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.lPid, t.lPid));
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMakeFriendsPKPrivilegeReq";
    }

    public int hashCode() {
        // Built from the same two fields that equals compares, so equal requests always hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid)});
    }

    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        // cache_tId only tells the stream which struct type to read for tag 0; it is created once,
        // on the first decode, and then shared by all instances of this class.
        if(null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // The tag numbers must match writeTo (0 for tId, 1 for lPid) or a round trip mixes the
        // fields up; the current lPid is passed as the value to keep when the optional tag is
        // absent.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null tId is left out entirely, while lPid is always written, even when it is 0.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
    }

    static UserId cache_tId;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte [] _byte = _os.toByteArray();
        parcel.writeByteArray(_byte);
    }


    public static final Creator<GetMakeFriendsPKPrivilegeReq> CREATOR = new Creator<GetMakeFriendsPKPrivilegeReq>() {

        @Override
        public GetMakeFriendsPKPrivilegeReq createFromParcel(Parcel parcel) {

            // Must mirror writeToParcel: it takes one byte array holding the JCE encoding and
            // decodes it into a fresh request through readFrom.
            byte [] _byte = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_byte);
            GetMakeFriendsPKPrivilegeReq _t =  new GetMakeFriendsPKPrivilegeReq();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public GetMakeFriendsPKPrivilegeReq[] newArray(int size) {
            return new GetMakeFriendsPKPrivilegeReq[size];
        }
    };

}
