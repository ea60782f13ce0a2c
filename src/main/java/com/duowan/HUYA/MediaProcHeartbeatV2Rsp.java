/*
 * Reply message with an int result code and a String message, encoded in JCE as tag 0 for ret and
 * tag 1 for msg. A default instance holds 0 and "succ". writeTo skips msg when it is null,
 * readFrom reads both tags back, and the Parcelable methods carry the encoded bytes through an
 * Android Parcel as one byte array.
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

public class MediaProcHeartbeatV2Rsp extends JceStruct implements Cloneable, Parcelable {
    public int ret;
    public String msg;
    public MediaProcHeartbeatV2Rsp() {
        // Because the defaults are 0 and "succ", two default replies compare equal and a default
        // reply writes both tags.
        ret = 0;
        msg = "succ";
    }
    public MediaProcHeartbeatV2Rsp(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }
    public String className() {
        return "HUYA.MediaProcHeartbeatV2Rsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MediaProcHeartbeatV2Rsp";
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(ret, "ret");
        _ds.display(msg, "msg");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        MediaProcHeartbeatV2Rsp _t = (MediaProcHeartbeatV2Rsp)_o;
        // Equality needs both ret and msg to match.
        return JceUtil.equals(ret, _t.ret) && JceUtil.equals(msg, _t.msg);
    }
    @Override
    public int hashCode() {
        // Hashes ret and msg in the same order that equals checks them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(ret), JceUtil.hashCode(msg)});
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException here is ignored and null is returned.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Only msg can be skipped; ret is always written, even when it is 0.
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
    }
    public void readFrom(JceInputStream _is) {
        // ret's current value is passed to read together with tag 0, and msg comes from tag 1.
        this.ret = _is.read(this.ret, 0, false);
        this.msg = _is.readString(1, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Serializes with writeTo and stores the bytes as a single array in the Parcel.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MediaProcHeartbeatV2Rsp> CREATOR = new Parcelable.Creator<MediaProcHeartbeatV2Rsp>() {

        @Override
        public MediaProcHeartbeatV2Rsp createFromParcel(Parcel parcel) {
            // Reads that array back and decodes it into a new default reply.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            MediaProcHeartbeatV2Rsp _s = new MediaProcHeartbeatV2Rsp();
            _s.readFrom(_is);
            return _s;
        }

        @Override
        public MediaProcHeartbeatV2Rsp[] newArray(int size) {
            return new MediaProcHeartbeatV2Rsp[size];
        }
    };
}
