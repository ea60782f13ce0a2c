/*
 * Holds an int code at tag 0 and a string description at tag 1, the record that
 * MGGURequestJoinMaiRsp and MGGURequestUpHeartbeatRsp keep in their tRet field. It is a JCE struct
 * with a Parcel bridge: writeToParcel stores the bytes from writeTo, and CREATOR feeds them back
 * through readFrom into a fresh instance. Unlike the other structs here it keeps no static read
 * template, since its fields are only an int and a string.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MGGURetInfo extends JceStruct implements Cloneable, Parcelable {
    public MGGURetInfo() {
        code = 0;
        des = "";
    }

    public MGGURetInfo(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * A CloneNotSupportedException from super.clone is swallowed and null is returned.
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
        return "HUYA.MGGURetInfo";
    }

    public static final Creator<MGGURetInfo> CREATOR = new Creator<MGGURetInfo>() {
        @Override
        public MGGURetInfo createFromParcel(android.os.Parcel source) {
            // Reads the byte array that writeToParcel wrote at the same parcel position.
            byte[] _bs = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            MGGURetInfo var = new MGGURetInfo();
            var.readFrom(_is);
            return var;
        }

        @Override
        public MGGURetInfo[] newArray(int size) {
            return new MGGURetInfo[size];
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
        _ds.display(code, "code");
        _ds.display(des, "des");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || getClass() != _o.getClass()) {
            return false;
        }
        MGGURetInfo o = (MGGURetInfo) _o;
        // Requires the exact same class plus equal code and des.
        return JceUtil.equals(this.code, o.code) && JceUtil.equals(this.des, o.des);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGURetInfo";
    }

    @Override
    public int hashCode() {
        // For field hashes a and b the result is 961 + 31a + b, in int arithmetic that can wrap.
        int __result = 1;
        __result = 31 * __result + JceUtil.hashCode(this.code);
        __result = 31 * __result + JceUtil.hashCode(this.des);

        return __result;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads are non-required, and the current code is the fallback for tag 0.
        code = _is.read(code, 0, false);
        des = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);

        // A null des leaves tag 1 out of the stream, while code is written every time.
        if (this.des != null) {
            _os.write(this.des, 1);
        }
    }

    public int code = 0;
    public String des = "";
}
