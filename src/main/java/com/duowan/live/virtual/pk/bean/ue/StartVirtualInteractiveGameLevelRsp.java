/*
 * Carries a five-field response (play mode, level, topic, description and a config byte array) and
 * maps it to and from JCE tagged binary, using tags 0 to 4. Play mode sits at tag 0 and there is
 * no status, task id or heartbeat field, so a given tag number means a different field here than
 * in the pre-start response. writeTo skips null strings and a null array, and readFrom treats
 * every tag as optional. Parcelling wraps the same encoding in a byte array. A static array shared
 * by all instances is created lazily for tag 7's counterpart, tag 4.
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
 * 开始虚拟互动游戏level响应
 */
public class StartVirtualInteractiveGameLevelRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * 虚拟互动游戏模式
     */
    public int iPlayMode = 0;
    /**
     * 游戏level
     */
    public int iLevelType = 0;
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
     * setIPlayMode(0) passes the same 0 the field initializer gives, so all five fields keep their
     * declared defaults: 0, 0, empty, empty and null.
     */
    public StartVirtualInteractiveGameLevelRsp() {
        setIPlayMode(0);
        setILevelType(iLevelType);
        setSTopic(sTopic);
        setSDesc(sDesc);
        setVConfig(vConfig);
    }

    /**
     * The vConfig argument is stored by reference, not copied.
     */
    public StartVirtualInteractiveGameLevelRsp(int iPlayMode, int iLevelType, String sTopic, String sDesc, byte[] vConfig) {
        setIPlayMode(iPlayMode);
        setILevelType(iLevelType);
        setSTopic(sTopic);
        setSDesc(sDesc);
        setVConfig(vConfig);
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown.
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
        // Tags 0 to 4 follow field order and must stay in step with readFrom.
        _os.write(iPlayMode, 0);
        _os.write(iLevelType, 1);
        // Null strings are skipped, leaving a tag gap that the optional reads accept.
        if (null != sTopic) {
            _os.write(sTopic, 2);
        }
        if (null != sDesc) {
            _os.write(sDesc, 3);
        }
        // A null config omits tag 4, and readFrom then leaves vConfig as the read returns it.
        if (null != vConfig) {
            _os.write(vConfig, 4);
        }
    }

    /**
     * 从输入流读取各成员
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is the fallback, so a missing tag keeps 0.
        setIPlayMode(_is.read(iPlayMode, 0, false));
        setILevelType(_is.read(iLevelType, 1, false));
        setSTopic(_is.readString(2, false));
        setSDesc(_is.readString(3, false));
        // Built once and shared by every instance, this one-byte array is passed to the byte-array
        // read for tag 4. The array returned by that read replaces vConfig.
        if (cacheVConfig == null) {
            cacheVConfig = new byte[1];
            cacheVConfig[0] = 0;
        }
        setVConfig(_is.read(cacheVConfig, 4, false));
    }

    /**
     * 输出每个成员的信息，用来debug
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field by name at indentation _level, for debug text.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPlayMode, "iPlayMode");
        _ds.display(iLevelType, "iLevelType");
        _ds.display(sTopic, "sTopic");
        _ds.display(sDesc, "sDesc");
        _ds.display(vConfig, "vConfig");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means a subclass never equals this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StartVirtualInteractiveGameLevelRsp that = (StartVirtualInteractiveGameLevelRsp) o;
        return
                JceUtil.equals(iPlayMode, that.iPlayMode) &&
                        JceUtil.equals(iLevelType, that.iLevelType) &&
                        JceUtil.equals(sTopic, that.sTopic) &&
                        JceUtil.equals(sDesc, that.sDesc) &&
                        JceUtil.equals(vConfig, that.vConfig);
    }

    /**
     * 对象Hash码
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode over five slots gives 28629151 + 923521*h0 + 29791*h1 + 961*h2 + 31*h3 +
        // h4, wrapping on int overflow.
        int[] hash = new int[5];
        hash[0] = JceUtil.hashCode(iPlayMode);
        hash[1] = JceUtil.hashCode(iLevelType);
        hash[2] = JceUtil.hashCode(sTopic);
        hash[3] = JceUtil.hashCode(sDesc);
        hash[4] = JceUtil.hashCode(vConfig);
        return Arrays.hashCode(hash);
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
     * Because the reference is kept, later edits to the array change equals, hashCode and the
     * encoded bytes.
     */
    public void setVConfig(byte[] vConfig) {
        this.vConfig = vConfig;
    }

    public String className() {
        return "HUYA.StartVirtualInteractiveGameLevelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartVirtualInteractiveGameLevelRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JCE bytes are the only Parcel content, so writeTo also defines the Parcel layout.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<StartVirtualInteractiveGameLevelRsp> CREATOR = new Parcelable.Creator<StartVirtualInteractiveGameLevelRsp>() {
        @Override
        public StartVirtualInteractiveGameLevelRsp createFromParcel(Parcel source) {
            // Reverses writeToParcel by reading the byte array back, wrapping it and decoding it
            // into a fresh default instance.
            final byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            StartVirtualInteractiveGameLevelRsp startVirtualInteractiveGameLevelRsp = new StartVirtualInteractiveGameLevelRsp();
            startVirtualInteractiveGameLevelRsp.readFrom(jceInputStream);
            return startVirtualInteractiveGameLevelRsp;
        }

        @Override
        public StartVirtualInteractiveGameLevelRsp[] newArray(int size) {
            return new StartVirtualInteractiveGameLevelRsp[size];
        }
    };

    /**
     * Shared decoding argument for tag 4. It stays null until the first readFrom of any instance.
     */
    static byte[] cacheVConfig;
}
