/*
 * Settings request that carries only a user identity struct under JCE tag 0. It uses a lazily
 * created static prototype so readFrom can tell the stream which struct type to decode.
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

public class MsgCenterSettingReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null until set. While it is null, writeTo omits tag 0, so the encoded request is empty.
     */
    public UserId tId=null;

    /**
     * Shared by all instances and created on the first readFrom call.
     */
    static UserId cache_tId;

    public MsgCenterSettingReq() {
        this.tId = null;
    }

    public MsgCenterSettingReq(UserId tId) {
        this.tId = tId;
    }

    /**
     * Shallow copy: the clone refers to the same tId object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    public String className() {
        return "HUYA.MsgCenterSettingReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MsgCenterSettingReq";
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tId, "tId");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((MsgCenterSettingReq) o).tId);
    }

    @Override
    public int hashCode() {
        // With one element the result is 31 + the hash of tId, so equal tId values give equal
        // hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The prototype must exist before this read so the stream knows to decode a UserId; the
        // cast relies on that.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<MsgCenterSettingReq> CREATOR = new Creator<MsgCenterSettingReq>() {
        @Override
        public MsgCenterSettingReq createFromParcel(Parcel source) {
            // Decoding a parcel goes through readFrom, so this is where cache_tId is first created
            // if no earlier read has happened.
            byte[] _data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            MsgCenterSettingReq ret = new MsgCenterSettingReq();
            ret.readFrom(_is);
            return ret;
        }

        @Override
        public MsgCenterSettingReq[] newArray(int size) {
            return new MsgCenterSettingReq[size];
        }
    };
}
