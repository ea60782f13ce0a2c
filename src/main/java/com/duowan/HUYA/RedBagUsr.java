/*
 * Carries one user as four tagged JCE fields, a numeric id at tag 0 and three strings at tags 1 to
 * 3, and RedBagInfo nests it as its player and sender. writeTo and readFrom encode and decode the
 * same tags, and the parcel methods wrap that encoding in one byte array.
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

public class RedBagUsr extends JceStruct implements Cloneable, Parcelable {
    public long lUid;
    public String sNick;
    public String sAvatar;
    public String sHuyaId;
    /**
     * The strings start empty rather than null, so a default instance writes all four tags.
     */
    public RedBagUsr() {
        lUid = 0L;
        sNick = "";
        sAvatar = "";
        sHuyaId = "";
    }
    public RedBagUsr(long lUid, String sNick, String sAvatar, String sHuyaId) {
        this.lUid = lUid;
        this.sNick = sNick;
        this.sAvatar = sAvatar;
        this.sHuyaId = sHuyaId;
    }
    /**
     * Requires exactly the same runtime class, then compares the four fields in tag order.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RedBagUsr RedBagUsr = (RedBagUsr) o;
        if(!JceUtil.equals(this.lUid, RedBagUsr.lUid)) return false;
        if(!JceUtil.equals(this.sNick, RedBagUsr.sNick)) return false;
        if(!JceUtil.equals(this.sAvatar, RedBagUsr.sAvatar)) return false;
        if(!JceUtil.equals(this.sHuyaId, RedBagUsr.sHuyaId)) return false;
        return true;
    }

    /**
     * Built from the same four fields as equals, which keeps the two consistent.
     */
    public int hashCode() {
        int[] arr = new int[]{JceUtil.hashCode(this.lUid),JceUtil.hashCode(this.sNick),JceUtil.hashCode(this.sAvatar),JceUtil.hashCode(this.sHuyaId),};
        return Arrays.hashCode(arr);
    }

    public Object clone() {
        Object o = null;
        try {o = super.clone();} catch (CloneNotSupportedException e) {}
        return o;
    }

    public int describeContents() {return 0;}

    public void writeToParcel(Parcel os, int arg1) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        os.writeByteArray(_os.toByteArray());
    }

    public String className() {
        return "HUYA.RedBagUsr";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RedBagUsr";
    }

    /**
     * lUid is always written, while each string is skipped when null and leaves its tag absent.
     * Example: new RedBagUsr(7, null, "a", "b") writes tags 0, 2 and 3 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        if (null != this.sNick) {
            _os.write(this.sNick, 1);
        }
        if (null != this.sAvatar) {
            _os.write(this.sAvatar, 2);
        }
        if (null != this.sHuyaId) {
            _os.write(this.sHuyaId, 3);
        }
    }

    /**
     * The strings come back through readString with the optional flag. lUid falls back to its
     * current value when tag 0 is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(this.lUid, 0, false);
        this.sNick = _is.readString(1, false);
        this.sAvatar = _is.readString(2, false);
        this.sHuyaId = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatar, "sAvatar");
        _ds.display(this.sHuyaId, "sHuyaId");
    }

    public static final Parcelable.Creator<RedBagUsr> CREATOR = new Parcelable.Creator<RedBagUsr>() {
        // Must mirror writeToParcel: it reads one byte array and decodes it into a fresh default
        // instance through readFrom.
        public RedBagUsr createFromParcel(Parcel _is) {
            byte[] bytes = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(bytes);
            RedBagUsr result = new RedBagUsr();
            result.readFrom(_jis);
            return result;
        }
        public RedBagUsr[] newArray(int size) {
            return new RedBagUsr[size];
        }
    };


}
