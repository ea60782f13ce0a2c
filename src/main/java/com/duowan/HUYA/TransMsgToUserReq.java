/*
 * Request that forwards a TransMsg from the sender given by a UserId to a target uid, laid out as
 * JCE tags 0, 1 and 2. writeTo skips the two struct fields when they are null but always writes
 * the target uid. readFrom decodes the structs through static templates before it reads the uid.
 * The Parcelable side reuses the same encoding: writeToParcel stores the JCE bytes as a byte
 * array, and CREATOR decodes them back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 透传消息到其它用户
 */
public class TransMsgToUserReq extends JceStruct implements Parcelable, Cloneable {

    /**
     * Static decode template for tag 0, created lazily and shared by all instances;
     * cache_tTransMsg plays the same role for tag 1.
     */
    static UserId cache_tId;

    static TransMsg cache_tTransMsg;

    /**
     * Reads the byte array written by writeToParcel, loads it into a new JceInputStream and fills
     * a fresh default instance with readFrom.
     */
    public static final Creator<TransMsgToUserReq> CREATOR = new Creator() {

        @Override
        public TransMsgToUserReq[] newArray(int size) {
            return new TransMsgToUserReq[size];
        }

        @Override
        public TransMsgToUserReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            TransMsgToUserReq bean = new TransMsgToUserReq();
            bean.readFrom(input);
            return bean;
        }
    };

    public String className() {
        return "HUYA.TransMsgToUserReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TransMsgToUserReq";
    }

    /**
     * 用户身份
     */
    public UserId tId = null;

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * 透传消息内容
     */
    public TransMsg tTransMsg = null;

    public TransMsg getTTransMsg() {
        return this.tTransMsg;
    }

    public void setTTransMsg(TransMsg tTransMsg) {
        this.tTransMsg = tTransMsg;
    }

    /**
     * 目的用户 ID 默认值:0
     */
    public long lToUid = 0L;

    public long getLToUid() {
        return this.lToUid;
    }

    public void setLToUid(long lToUid) {
        this.lToUid = lToUid;
    }

    /**
     * Defaults give a null sender and message and a target uid of 0.
     */
    public TransMsgToUserReq() {
        setTId(this.tId);
        setTTransMsg(this.tTransMsg);
        setLToUid(this.lToUid);
    }

    public TransMsgToUserReq(UserId tId, TransMsg tTransMsg, long lToUid) {
        setTId(tId);
        setTTransMsg(tTransMsg);
        setLToUid(lToUid);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        TransMsgToUserReq t = (TransMsgToUserReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.tTransMsg, t.tTransMsg)) && (JceUtil.equals(this.lToUid, t.lToUid));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.tId);
        result = 31 * result + JceUtil.hashCode(this.tTransMsg);
        result = 31 * result + JceUtil.hashCode(this.lToUid);
        return result;
    }

    /**
     * The clone is shallow: the UserId and TransMsg references are shared with the original, so
     * changing a nested struct affects both objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tTransMsg != null) {
            _os.write(this.tTransMsg, 1);
        }
        // The uid is a primitive and is written even when it is 0, so tag 2 is always present in
        // the output.
        _os.write(this.lToUid, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));

        if (cache_tTransMsg == null) {
            cache_tTransMsg = new TransMsg();
        }
        setTTransMsg((TransMsg) _is.read(cache_tTransMsg, 1, false));

        // If tag 2 is missing, the current lToUid is kept as the value.
        setLToUid(_is.read(this.lToUid, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");

        _ds.display(this.tTransMsg, "tTransMsg");

        _ds.display(this.lToUid, "lToUid");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the parcel receives one byte array holding the JCE form of this
     * struct.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        dest.writeByteArray(out.toByteArray());
    }
}
