/*
 * Sends a UserId at tag 0 and an int type at tag 1 as a JCE struct that can also cross an Android
 * Parcel. writeToParcel turns the struct into bytes with writeTo. CREATOR rebuilds it by wrapping
 * those bytes and calling readFrom on a default instance, so each field's tag must match in both
 * methods. equals, hashCode and display all look at the same two fields.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGUSetPresenterExtReq extends JceStruct implements Cloneable, Parcelable {
    public MGGUSetPresenterExtReq() {
        tId = null;
        iType = 0;
    }

    public MGGUSetPresenterExtReq(UserId tId, int iType) {
        this.tId = tId;
        this.iType = iType;
    }

    /**
     * Returns null when super.clone throws, because the catch does nothing.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public String className() {
        return "HUYA.MGGUSetPresenterExtReq";
    }

    public static final Creator<MGGUSetPresenterExtReq> CREATOR = new Creator<MGGUSetPresenterExtReq>() {
        @Override
        public MGGUSetPresenterExtReq createFromParcel(android.os.Parcel source) {
            // Decodes the byte array stored by writeToParcel. The new instance starts with tId
            // null and iType 0.
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGUSetPresenterExtReq var = new MGGUSetPresenterExtReq();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGUSetPresenterExtReq[] newArray(int size) {
            return new MGGUSetPresenterExtReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iType, "iType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGUSetPresenterExtReq o = (MGGUSetPresenterExtReq) _o;
        // Objects of a different runtime class never match, even when their fields are equal.
        return JceUtil.equals(this.tId, o.tId) && JceUtil.equals(this.iType, o.iType);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUSetPresenterExtReq";
    }

    @Override
    public int hashCode() {
        // Field hashes a and b give 961 + 31a + b, computed in int and free to overflow.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.tId);
        __result = 31 * __result + JceUtil.hashCode(this.iType);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The shared static UserId template is created lazily on the first decode and used for tag
        // 0 by every instance.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Tag 1 is not required, and the present iType is passed as the fallback.
        iType = _is.read(iType, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Leaves tag 0 out when tId is null, while iType is always written.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.iType, 1);
    }

    public UserId tId = null;
    public int iType = 0;

    static UserId cache_tId;
}
