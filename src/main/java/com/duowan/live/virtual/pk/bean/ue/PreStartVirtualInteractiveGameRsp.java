/*
 * Carries an eight-field response (status, play mode, level, task id, heartbeat interval, topic,
 * description and a raw config byte array) and converts it to and from JCE tagged binary, using
 * tags 0 through 7 in declaration order. writeTo skips null strings and a null array, and readFrom
 * treats every tag as optional, so either side can omit those fields. Parcelling wraps the same
 * JCE encoding in one byte array. equals and hashCode both cover all eight fields. A static byte
 * array shared by all instances is set up lazily in readFrom for tag 7.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 准备开始虚拟互动游戏响应
 */
public class PreStartVirtualInteractiveGameRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * --- 响应结果
     */
    public int iStatus = 0;
    /**
     * 虚拟互动游戏模式
     */
    public int iPlayMode = 0;
    /**
     * 游戏level
     */
    public int iLevelType = 0;
    /**
     * --- 虚拟互动游戏任务id
     */
    public String sInteractiveGameTaskId = "";
    /**
     * --- 游戏状态心跳发送间隔
     */
    public int iHeartbeatInterval = 0;
    /**
     * --- 下发的topic
     */
    public String sTopic = "";
    /**
     * --- 描述
     */
    public String sDesc = "";
    /**
     * --- 下发的配置
     */
    public byte[] vConfig = null;

    /**
     * Strings start as empty text while vConfig starts null. A default instance therefore writes
     * tags 0 to 6 but not tag 7.
     */
    public PreStartVirtualInteractiveGameRsp() {
        setIStatus(iStatus);
        setIPlayMode(iPlayMode);
        setILevelType(iLevelType);
        setSInteractiveGameTaskId(sInteractiveGameTaskId);
        setIHeartbeatInterval(iHeartbeatInterval);
        setSTopic(sTopic);
        setSDesc(sDesc);
        setVConfig(vConfig);
    }

    /**
     * Stores the given references directly. The vConfig array is kept rather than copied, so later
     * changes to the caller's array show through this object.
     */
    public PreStartVirtualInteractiveGameRsp(int iStatus, int iPlayMode, int iLevelType, String sInteractiveGameTaskId, int iHeartbeatInterval, String sTopic, String sDesc, byte[] vConfig) {
        setIStatus(iStatus);
        setIPlayMode(iPlayMode);
        setILevelType(iLevelType);
        setSInteractiveGameTaskId(sInteractiveGameTaskId);
        setIHeartbeatInterval(iHeartbeatInterval);
        setSTopic(sTopic);
        setSDesc(sDesc);
        setVConfig(vConfig);
    }

    /**
     * Returns the superclass clone, or null if that throws CloneNotSupportedException. Callers
     * must cast the result.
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
        // These tag numbers are the wire contract with readFrom. Renumbering or reordering here
        // without the same change there would shift values into the wrong fields.
        _os.write(iStatus, 0);
        _os.write(iPlayMode, 1);
        _os.write(iLevelType, 2);
        // A null task id is skipped, which leaves a gap at tag 3 that the optional read tolerates.
        // The same holds for sTopic and sDesc below.
        if (null != sInteractiveGameTaskId) {
            _os.write(sInteractiveGameTaskId, 3);
        }
        _os.write(iHeartbeatInterval, 4);
        if (null != sTopic) {
            _os.write(sTopic, 5);
        }
        if (null != sDesc) {
            _os.write(sDesc, 6);
        }
        // A null config writes no tag 7. A non-null array is written even when it is empty.
        if (null != vConfig) {
            _os.write(vConfig, 7);
        }
    }

    /**
     * 从输入流读取各成员
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Each int read passes the current value as the fallback, so a missing tag keeps 0 from
        // the constructor.
        setIStatus(_is.read(iStatus, 0, false));
        setIPlayMode(_is.read(iPlayMode, 1, false));
        setILevelType(_is.read(iLevelType, 2, false));
        setSInteractiveGameTaskId(_is.readString(3, false));
        setIHeartbeatInterval(_is.read(iHeartbeatInterval, 4, false));
        setSTopic(_is.readString(5, false));
        setSDesc(_is.readString(6, false));
        // Built once and shared by every instance, this one-byte array is passed to the stream's
        // byte-array read for tag 7. The array returned by that read is stored in vConfig.
        if (cacheVConfig == null) {
            cacheVConfig = new byte[1];
            cacheVConfig[0] = 0;
        }
        setVConfig(_is.read(cacheVConfig, 7, false));
    }

    /**
     * 输出每个成员的信息，用来debug
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field under its name at indentation _level, in tag order, for debug text.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iPlayMode, "iPlayMode");
        _ds.display(iLevelType, "iLevelType");
        _ds.display(sInteractiveGameTaskId, "sInteractiveGameTaskId");
        _ds.display(iHeartbeatInterval, "iHeartbeatInterval");
        _ds.display(sTopic, "sTopic");
        _ds.display(sDesc, "sDesc");
        _ds.display(vConfig, "vConfig");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means a subclass instance never compares equal to an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PreStartVirtualInteractiveGameRsp that = (PreStartVirtualInteractiveGameRsp) o;
        return
                JceUtil.equals(iStatus, that.iStatus) &&
                        JceUtil.equals(iPlayMode, that.iPlayMode) &&
                        JceUtil.equals(iLevelType, that.iLevelType) &&
                        JceUtil.equals(sInteractiveGameTaskId, that.sInteractiveGameTaskId) &&
                        JceUtil.equals(iHeartbeatInterval, that.iHeartbeatInterval) &&
                        JceUtil.equals(sTopic, that.sTopic) &&
                        JceUtil.equals(sDesc, that.sDesc) &&
                        JceUtil.equals(vConfig, that.vConfig);
    }

    /**
     * 对象Hash码
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and repeats running = 31 * running + h[i] over the eight
        // slots. For example, slots holding 2 and 3 alone would give (31 + 2) * 31 + 3 = 1026.
        // With eight slots the result wraps on int overflow.
        int[] hash = new int[8];
        hash[0] = JceUtil.hashCode(iStatus);
        hash[1] = JceUtil.hashCode(iPlayMode);
        hash[2] = JceUtil.hashCode(iLevelType);
        hash[3] = JceUtil.hashCode(sInteractiveGameTaskId);
        hash[4] = JceUtil.hashCode(iHeartbeatInterval);
        hash[5] = JceUtil.hashCode(sTopic);
        hash[6] = JceUtil.hashCode(sDesc);
        hash[7] = JceUtil.hashCode(vConfig);
        return Arrays.hashCode(hash);
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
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

    public int getIHeartbeatInterval() {
        return iHeartbeatInterval;
    }

    public void setIHeartbeatInterval(int iHeartbeatInterval) {
        this.iHeartbeatInterval = iHeartbeatInterval;
    }

    public String getSTopic() {
        return sTopic;
    }

    public void setSTopic(String sTopic) {
        this.sTopic = sTopic;
    }

    public String getSDesc() {
        return sDesc;
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public byte[] getVConfig() {
        return vConfig;
    }

    /**
     * Keeps the caller's array reference. equals and hashCode read it later, so mutating that
     * array afterwards changes both results.
     */
    public void setVConfig(byte[] vConfig) {
        this.vConfig = vConfig;
    }

    public String className() {
        return "HUYA.PreStartVirtualInteractiveGameRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PreStartVirtualInteractiveGameRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JCE bytes go into the Parcel, so the tag layout of writeTo also defines the
        // Parcel format.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<PreStartVirtualInteractiveGameRsp> CREATOR = new Parcelable.Creator<PreStartVirtualInteractiveGameRsp>() {
        @Override
        public PreStartVirtualInteractiveGameRsp createFromParcel(Parcel source) {
            // Reverses writeToParcel by reading the single byte array back, wrapping it in a JCE
            // stream and decoding into a new default instance.
            final byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            PreStartVirtualInteractiveGameRsp preStartVirtualInteractiveGameRsp = new PreStartVirtualInteractiveGameRsp();
            preStartVirtualInteractiveGameRsp.readFrom(jceInputStream);
            return preStartVirtualInteractiveGameRsp;
        }

        @Override
        public PreStartVirtualInteractiveGameRsp[] newArray(int size) {
            return new PreStartVirtualInteractiveGameRsp[size];
        }
    };

    /**
     * Shared decoding argument for tag 7. It stays null until the first readFrom of any instance.
     */
    static byte[] cacheVConfig;
}
