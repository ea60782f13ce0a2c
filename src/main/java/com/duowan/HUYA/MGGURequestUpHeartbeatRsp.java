/*
 * Wraps one MGGURetInfo at tag 0 as a JCE struct that can also be sent through an Android Parcel.
 * writeToParcel encodes through writeTo into a byte array, and CREATOR decodes that array with
 * readFrom into a default instance. Both methods must therefore keep tRet on tag 0. When tRet is
 * null, writeTo emits no fields at all.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGURequestUpHeartbeatRsp extends JceStruct implements Cloneable, Parcelable {
    public MGGURequestUpHeartbeatRsp() {
        tRet = null;
    }

    public MGGURequestUpHeartbeatRsp(MGGURetInfo tRet) {
        this.tRet = tRet;
    }

    /**
     * Returns null instead of passing on a CloneNotSupportedException from super.clone.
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
        return "HUYA.MGGURequestUpHeartbeatRsp";
    }

    public static final Creator<MGGURequestUpHeartbeatRsp> CREATOR = new Creator<MGGURequestUpHeartbeatRsp>() {
        @Override
        public MGGURequestUpHeartbeatRsp createFromParcel(android.os.Parcel source) {
            // createByteArray reads the array that writeToParcel stored with writeByteArray.
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURequestUpHeartbeatRsp var = new MGGURequestUpHeartbeatRsp();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURequestUpHeartbeatRsp[] newArray(int size) {
            return new MGGURequestUpHeartbeatRsp[size];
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
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGURequestUpHeartbeatRsp o = (MGGURequestUpHeartbeatRsp) _o;
        // Equal only to an object of the identical class whose tRet matches through
        // JceUtil.equals.
        return JceUtil.equals(this.tRet, o.tRet);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURequestUpHeartbeatRsp";
    }

    @Override
    public int hashCode() {
        // With a single field hash a, the result is 31 + a.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.tRet);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static MGGURetInfo template is built on the first decode and reused by all instances
        // as the read template for tag 0.
        if (cache_tRet == null) {
            cache_tRet = new MGGURetInfo();
        }
        // The false flag marks tag 0 as not required.
        tRet = (MGGURetInfo) _is.read(cache_tRet, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is written only when tRet is non-null, so a default instance writes nothing.
        if (this.tRet != null) {
            _os.write(this.tRet, 0);
        }
    }

    public MGGURetInfo tRet = null;

    static MGGURetInfo cache_tRet;
}
