/*
 * Gives a two-field request, a UserId and a room id string, both JCE serialization and Android
 * Parcelable support. writeTo and readFrom use tags 0 and 1, and the Parcelable path reuses them:
 * writeToParcel encodes the struct to a JCE byte array and writes that array, and CREATOR reads
 * the array back, wraps it in a JceInputStream and calls readFrom on a new instance. The parcel
 * therefore holds exactly one byte array, and both sides must keep that single write and single
 * read in the same order.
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

/**
 * 关闭云游戏请求
 */
public class StopZennoRioReq extends JceStruct implements Parcelable, Cloneable {

    /**
     * Static prototype for decoding the nested UserId; created on the first readFrom and shared by
     * all instances.
     */
    static UserId cache_tId;
    /**
     * 用户信息
     */
    public UserId tId = null;
    /**
     * 房间号
     */
    public String sRoomId = "";

    public String className() {
        return "HUYA.StopZennoRioReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopZennoRioReq";
    }

    public StopZennoRioReq() {
        setTId(tId);
        setSRoomId(sRoomId);
    }

    public StopZennoRioReq(UserId tId, String sRoomId) {
        setTId(tId);
        setSRoomId(sRoomId);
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


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StopZennoRioReq that = (StopZennoRioReq) obj;
        return JceUtil.equals(tId, that.tId)
                && JceUtil.equals(sRoomId, that.sRoomId);
    }

    public int hashCode() {
        int[] hashCodes = new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(sRoomId)
        };
        return Arrays.hashCode(hashCodes);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Either field is omitted when null; for example, new StopZennoRioReq(null, "abc") writes only
     * tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sRoomId) {
            _os.write(sRoomId, 1);
        }
    }

    /**
     * sRoomId is read with readString and needs no prototype, unlike the nested UserId.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSRoomId(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sRoomId, "sRoomId");

    }


    /**
     * A raw Creator is assigned to a typed field, so the overridden methods return Object; the
     * helper methods below carry the typed results.
     */
    public static final Creator<StopZennoRioReq> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        // Reverses writeToParcel: the parcel must hold one byte array at the current position,
        // which is wrapped via warp and decoded into a fresh instance.
        public StopZennoRioReq parseFromParcel(Parcel parcel) {
            byte[] content = parcel.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(content);
            StopZennoRioReq msg = new StopZennoRioReq();
            msg.readFrom(jceIS);
            return msg;
        }

        public StopZennoRioReq[] createArray(int size) {
            return new StopZennoRioReq[size];
        }
    };

    /**
     * Returns 0 because the parcel only ever receives a plain byte array.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOS = new JceOutputStream();
        writeTo(jceOS);
        byte[] content = jceOS.toByteArray();
        parcel.writeByteArray(content);
    }
}
