/*
 * Wraps one MGGURetInfo at Jce tag 0 as the heartbeat reply and carries it across Jce streams and
 * Android Parcels. A null tRet is simply not written, readFrom decodes tag 0 as optional through a
 * shared static template, and the Parcelable path stores the Jce bytes as a single byte array.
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
 *  连麦心跳返回值
 */
public class MGGUMaixuHeartbeatRsp extends JceStruct implements Cloneable,
        Parcelable {

    /**
     * 返回值数据
     */
    public MGGURetInfo tRet = null;

    /**
     * Created by the first readFrom on any instance and kept for all later decodes as the template
     * for tag 0.
     */
    static MGGURetInfo cache_tRet;

    public MGGUMaixuHeartbeatRsp() {
    }

    public MGGUMaixuHeartbeatRsp(
            MGGURetInfo tRet
    ) {
        this.tRet = tRet;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Cannot throw, because the class implements Cloneable; the result shares tRet with
            // the original.
            o = (Object) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYA.MGGUMaixuHeartbeatRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MGGUMaixuHeartbeatRsp";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Skipping null keeps the encoding empty rather than writing a placeholder struct.
        if (null != tRet) {
            _os.write(tRet, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tRet) {
            cache_tRet = new MGGURetInfo();
        }
        tRet = (MGGURetInfo) _is.read(cache_tRet, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tRet, "tRet");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) return false;

        MGGUMaixuHeartbeatRsp p = (MGGUMaixuHeartbeatRsp) o;
        if (!JceUtil.equals(tRet, p.tRet)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] _it = new int[1];
        _it[0] = JceUtil.hashCode(tRet);

        // The result is 31 + h0, so if JceUtil.hashCode(tRet) is 7 the hash is 38.
        return Arrays.hashCode(_it);
    }

    /*
    * Parcelable接口方法
     */

    public static final Creator<MGGUMaixuHeartbeatRsp> CREATOR =
            new Creator<MGGUMaixuHeartbeatRsp>() {
                @Override
                public MGGUMaixuHeartbeatRsp createFromParcel(Parcel parcel) {
                    byte[] _bos = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(_bos);
                    MGGUMaixuHeartbeatRsp p = new MGGUMaixuHeartbeatRsp();
                    p.readFrom(_is);
                    return p;
                }

                @Override
                public MGGUMaixuHeartbeatRsp[] newArray(int size) {
                    return new MGGUMaixuHeartbeatRsp[size];
                }
            };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();

        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
