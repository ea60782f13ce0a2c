/*
 * Pairs an MGGURetInfo result at tag 0 with an int position at tag 1 in a JCE struct that can also
 * pass through an Android Parcel. The parcel form is just the JCE bytes: writeToParcel runs
 * writeTo and stores the array. CREATOR wraps that array in a JceInputStream and calls readFrom on
 * a fresh instance. Keeping the tags in writeTo and readFrom identical is what lets the round trip
 * restore both fields.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGURequestJoinMaiRsp extends JceStruct implements Cloneable, Parcelable {
    public MGGURequestJoinMaiRsp() {
        tRet = null;
        iPos = 0;
    }

    public MGGURequestJoinMaiRsp(MGGURetInfo tRet, int iPos) {
        this.tRet = tRet;
        this.iPos = iPos;
    }

    /**
     * The empty catch means a failed super.clone hands null back to the caller.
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
        return "HUYA.MGGURequestJoinMaiRsp";
    }

    public static final Creator<MGGURequestJoinMaiRsp> CREATOR = new Creator<MGGURequestJoinMaiRsp>() {
        @Override
        public MGGURequestJoinMaiRsp createFromParcel(android.os.Parcel source) {
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURequestJoinMaiRsp var = new MGGURequestJoinMaiRsp();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURequestJoinMaiRsp[] newArray(int size) {
            return new MGGURequestJoinMaiRsp[size];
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
        _ds.display(tRet, "tRet");
        _ds.display(iPos, "iPos");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGURequestJoinMaiRsp o = (MGGURequestJoinMaiRsp) _o;
        // Equality requires the identical runtime class and equal tRet and iPos.
        return JceUtil.equals(this.tRet, o.tRet) && JceUtil.equals(this.iPos, o.iPos);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURequestJoinMaiRsp";
    }

    @Override
    public int hashCode() {
        // For field hashes a and b this returns 961 + 31a + b, an int sum that wraps silently on
        // overflow.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.tRet);
        __result = 31 * __result + JceUtil.hashCode(this.iPos);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tRet is a static template, created on the first decode and passed to read for tag
        // 0.
        if (cache_tRet == null) {
            cache_tRet = new MGGURetInfo();
        }
        tRet = (MGGURetInfo) _is.read(cache_tRet, 0, false);
        // Both tags are read as non-required, and the current iPos is supplied as the fallback.
        iPos = _is.read(iPos, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // tRet is skipped entirely when null, so the encoded bytes then carry only tag 1.
        if (this.tRet != null) {
            _os.write(this.tRet, 0);
        }

        _os.write(this.iPos, 1);
    }

    public MGGURetInfo tRet = null;
    public int iPos = 0;

    static MGGURetInfo cache_tRet;
}
