/*
 * Encodes a heartbeat request in the Jce format, with a user identity at tag 0 and a room id
 * string at tag 1. It moves across Android parcels as that encoded byte array. writeTo skips null
 * fields, and readFrom decodes both tags in the same order. The user identity is decoded through a
 * static UserId prototype shared by every instance.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ZennoRioHeartBeatReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<ZennoRioHeartBeatReq> CREATOR = new Parcelable.Creator<ZennoRioHeartBeatReq>() {

        @Override
        public ZennoRioHeartBeatReq createFromParcel(Parcel p) {
            byte[] r = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(r);
            ZennoRioHeartBeatReq _ret = new ZennoRioHeartBeatReq();
            _ret.readFrom(_is);
            return _ret;
        }

        @Override
        public ZennoRioHeartBeatReq[] newArray(int size) {
            return new ZennoRioHeartBeatReq[size];
        }
    };
    /**
     * This prototype is passed to the Jce reader for tag 0. It is created on the first readFrom
     * and reused afterwards.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sRoomId = "";

    /**
     * tId starts null and sRoomId starts empty; the setters just reassign those initial values.
     */
    public ZennoRioHeartBeatReq() {
        this.setTId(tId);
        this.setSRoomId(sRoomId);
    }

    public ZennoRioHeartBeatReq(UserId tId, String sRoomId) {
        this.setTId(tId);
        this.setSRoomId(sRoomId);
    }

    public String className() {
        return "HUYA.ZennoRioHeartBeatReq";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId leaves tag 0 out of the encoding. An empty room id is still written, since
        // only null is checked.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sRoomId) {
            _os.write(sRoomId, 1);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sRoomId, "sRoomId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ZennoRioHeartBeatReq t = (ZennoRioHeartBeatReq) o;
        return (JceUtil.equals(tId, t.tId)
                && JceUtil.equals(sRoomId, t.sRoomId));
    }

    @Override
    public int hashCode() {
        // This is a two-field Arrays.hashCode, so the result is 961 + 31*h(tId) + h(sRoomId).
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(sRoomId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The prototype must exist before the read below, because the reader uses it to know which
        // struct type tag 0 holds.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        this.setSRoomId(_is.readString(1, false));
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSRoomId() {
        return sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int arg1) {
        // The flags argument is ignored. CREATOR reverses this step by reading the byte array and
        // calling readFrom.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

}
