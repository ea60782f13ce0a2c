/*
 * Holds a three-field request (a UserId and two ints) and converts it to and from JCE tagged
 * binary, using tags 0, 1 and 2 in field order. writeTo and readFrom must agree on those tags. The
 * Parcelable side reuses them by encoding the whole struct into one byte array, so a Parcel round
 * trip is a JCE round trip. equals and hashCode cover the same three fields. A static UserId
 * shared by all instances is created lazily inside readFrom.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 准备开始虚拟互动游戏请求
 */
public class PreStartVirtualInteractiveGameReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * --- 用户id
     */
    public UserId tId = null;
    /**
     * --- 虚拟互动游戏id
     */
    public int iInteractiveGameId = 0;
    /**
     * --- 游戏进入模式
     */
    public int iPlayMode = 0;

    /**
     * Leaves tId null and both ints at 0. CREATOR starts from this state before it calls readFrom.
     */
    public PreStartVirtualInteractiveGameReq() {
        setTId(null);
        setIInteractiveGameId(iInteractiveGameId);
        setIPlayMode(iPlayMode);
    }

    public PreStartVirtualInteractiveGameReq(UserId tId, int iInteractiveGameId, int iPlayMode) {
        setTId(tId);
        setIInteractiveGameId(iInteractiveGameId);
        setIPlayMode(iPlayMode);
    }

    /**
     * Returns whatever the superclass clone yields, or null if that throws
     * CloneNotSupportedException, so callers must cast the result and may need a null check.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    /**
     * 输出流
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes no tag 0 at all. readFrom reads tag 0 as optional, so its absence
        // decodes without error.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iInteractiveGameId, 1);
        _os.write(iPlayMode, 2);
    }

    /**
     * 从输入流读取各成员
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The static instance is shared by every object of this class and is built only on the
        // first read. After that it is handed to the stream for tag 0 on each call.
        if (cacheTId == null) {
            cacheTId = new UserId();
        }
        setTId((UserId) _is.read(cacheTId, 0, false));
        // The current field value is passed as the fallback, so an absent optional tag keeps the
        // constructor default of 0.
        setIInteractiveGameId(_is.read(iInteractiveGameId, 1, false));
        setIPlayMode(_is.read(iPlayMode, 2, false));
    }

    /**
     * 输出每个成员的信息，用来debug
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iInteractiveGameId, "iInteractiveGameId");
        _ds.display(iPlayMode, "iPlayMode");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PreStartVirtualInteractiveGameReq that = (PreStartVirtualInteractiveGameReq) o;
        return
                JceUtil.equals(tId, that.tId) &&
                        JceUtil.equals(iInteractiveGameId, that.iInteractiveGameId) &&
                        JceUtil.equals(iPlayMode, that.iPlayMode);
    }

    /**
     * 对象Hash码
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode folds the slots as ((31 + h0) * 31 + h1) * 31 + h2, which is 29791 +
        // 961*h0 + 31*h1 + h2, and int overflow wraps. Reordering the slots changes every hash.
        int[] hash = new int[3];
        hash[0] = JceUtil.hashCode(tId);
        hash[1] = JceUtil.hashCode(iInteractiveGameId);
        hash[2] = JceUtil.hashCode(iPlayMode);
        return Arrays.hashCode(hash);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIInteractiveGameId() {
        return iInteractiveGameId;
    }

    public void setIInteractiveGameId(int iInteractiveGameId) {
        this.iInteractiveGameId = iInteractiveGameId;
    }

    public int getIPlayMode() {
        return iPlayMode;
    }

    public void setIPlayMode(int iPlayMode) {
        this.iPlayMode = iPlayMode;
    }

    public String className() {
        return "HUYA.PreStartVirtualInteractiveGameReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PreStartVirtualInteractiveGameReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only the JCE bytes, with no per-field Parcel writes, so the tag layout
        // in writeTo is also the Parcel format.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<PreStartVirtualInteractiveGameReq> CREATOR = new Parcelable.Creator<PreStartVirtualInteractiveGameReq>() {
        @Override
        public PreStartVirtualInteractiveGameReq createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel, wraps it in a JCE stream
            // and decodes it into a fresh default object.
            final byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            PreStartVirtualInteractiveGameReq preStartVirtualInteractiveGameReq = new PreStartVirtualInteractiveGameReq();
            preStartVirtualInteractiveGameReq.readFrom(jceInputStream);
            return preStartVirtualInteractiveGameReq;
        }

        @Override
        public PreStartVirtualInteractiveGameReq[] newArray(int size) {
            return new PreStartVirtualInteractiveGameReq[size];
        }
    };

    /**
     * Shared decoding argument for tag 0. It is null until the first readFrom of any instance.
     */
    static UserId cacheTId;
}
