/*
 * Holds a five-field request (a UserId, a game id, play mode, level and a task id string) and
 * converts it to and from JCE tagged binary, using tags 0 to 4. Its last three fields have the
 * same names and types as fields of the pre-start response, so those values can be copied straight
 * across. writeTo omits a null tId or task id, and readFrom reads every tag as optional. Parcel
 * transport wraps that same encoding in a byte array. A static UserId shared by all instances is
 * created lazily on the first readFrom.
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
 * 请求开始虚拟互动游戏level等级
 */
public class StartVirtualInteractiveGameLevelReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * --- 用户id
     */
    public UserId tId = null;
    /**
     * --- 虚拟互动游戏id
     */
    public int iInteractiveGameId = 0;
    /**
     * 虚拟互动游戏模式
     */
    public int iPlayMode = 0;
    /**
     * 游戏level等级
     */
    public int iLevelType = 0;
    /**
     * 游戏任务ID
     */
    public String sInteractiveGameTaskId = "";

    /**
     * tId is left null, the ints stay 0 and the task id stays empty text. createFromParcel relies
     * on this default state before decoding.
     */
    public StartVirtualInteractiveGameLevelReq() {
        setTId(null);
        setIInteractiveGameId(iInteractiveGameId);
        setIPlayMode(iPlayMode);
        setILevelType(iLevelType);
        setSInteractiveGameTaskId(sInteractiveGameTaskId);
    }

    /**
     * Stores each argument as given, so a caller-held UserId is shared with this object rather
     * than copied.
     */
    public StartVirtualInteractiveGameLevelReq(UserId tId, int iInteractiveGameId, int iPlayMode, int iLevelType, String sInteractiveGameTaskId) {
        setTId(tId);
        setIInteractiveGameId(iInteractiveGameId);
        setIPlayMode(iPlayMode);
        setILevelType(iLevelType);
        setSInteractiveGameTaskId(sInteractiveGameTaskId);
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown. Callers must
     * cast the result.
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
        // A null tId writes nothing at tag 0, and readFrom accepts that absence because the tag is
        // optional.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iInteractiveGameId, 1);
        _os.write(iPlayMode, 2);
        _os.write(iLevelType, 3);
        // A null task id leaves tag 4 out, while an empty string is still written.
        if (null != sInteractiveGameTaskId) {
            _os.write(sInteractiveGameTaskId, 4);
        }
    }

    /**
     * 从输入流读取各成员
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The static UserId is created once for the whole class and then passed to the stream on
        // each read of tag 0.
        if (cacheTId == null) {
            cacheTId = new UserId();
        }
        setTId((UserId) _is.read(cacheTId, 0, false));
        // Passing the current value as the fallback keeps the default of 0 when tag 1 is absent.
        // The next two reads work the same way.
        setIInteractiveGameId(_is.read(iInteractiveGameId, 1, false));
        setIPlayMode(_is.read(iPlayMode, 2, false));
        setILevelType(_is.read(iLevelType, 3, false));
        // Tag 4 here must match the tag used for the task id in writeTo.
        setSInteractiveGameTaskId(_is.readString(4, false));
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
        _ds.display(iLevelType, "iLevelType");
        _ds.display(sInteractiveGameTaskId, "sInteractiveGameTaskId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StartVirtualInteractiveGameLevelReq that = (StartVirtualInteractiveGameLevelReq) o;
        // Each field is compared through JceUtil, covering the same five fields that hashCode
        // covers.
        return
                JceUtil.equals(tId, that.tId) &&
                        JceUtil.equals(iInteractiveGameId, that.iInteractiveGameId) &&
                        JceUtil.equals(iPlayMode, that.iPlayMode) &&
                        JceUtil.equals(iLevelType, that.iLevelType) &&
                        JceUtil.equals(sInteractiveGameTaskId, that.sInteractiveGameTaskId);
    }

    /**
     * 对象Hash码
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode over five slots gives 28629151 + 923521*h0 + 29791*h1 + 961*h2 + 31*h3 +
        // h4, with int overflow wrapping. Keep the slot order matching the field order if fields
        // change.
        int[] hash = new int[5];
        hash[0] = JceUtil.hashCode(tId);
        hash[1] = JceUtil.hashCode(iInteractiveGameId);
        hash[2] = JceUtil.hashCode(iPlayMode);
        hash[3] = JceUtil.hashCode(iLevelType);
        hash[4] = JceUtil.hashCode(sInteractiveGameTaskId);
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

    public int getILevelType() {
        return iLevelType;
    }

    public void setILevelType(int iLevelType) {
        this.iLevelType = iLevelType;
    }

    public String getSInteractiveGameTaskId() {
        return sInteractiveGameTaskId;
    }

    public void setSInteractiveGameTaskId(String sInteractiveGameTaskId) {
        this.sInteractiveGameTaskId = sInteractiveGameTaskId;
    }

    public String className() {
        return "HUYA.StartVirtualInteractiveGameLevelReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVirtualInteractiveGameLevelReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole struct becomes one JCE byte array inside the Parcel, so Parcel data and wire
        // data share one layout.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<StartVirtualInteractiveGameLevelReq> CREATOR = new Parcelable.Creator<StartVirtualInteractiveGameLevelReq>() {
        @Override
        public StartVirtualInteractiveGameLevelReq createFromParcel(Parcel source) {
            // Reads the byte array from writeToParcel, wraps it and decodes it into a fresh
            // default instance.
            final byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartVirtualInteractiveGameLevelReq startVirtualInteractiveGameLevelReq = new StartVirtualInteractiveGameLevelReq();
            startVirtualInteractiveGameLevelReq.readFrom(jceInputStream);
            return startVirtualInteractiveGameLevelReq;
        }

        @Override
        public StartVirtualInteractiveGameLevelReq[] newArray(int size) {
            return new StartVirtualInteractiveGameLevelReq[size];
        }
    };

    /**
     * Shared decoding argument for tag 0. It is null until some instance first calls readFrom.
     */
    static UserId cacheTId;
}
