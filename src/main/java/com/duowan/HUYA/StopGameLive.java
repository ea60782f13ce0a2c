/*
 * Carries a stop-live broadcast as a room id plus a long uid, mapped to JCE tags 0 and 1. writeTo
 * and readFrom must keep the same tag numbers, because fields are matched by tag. writeToParcel
 * wraps the same JCE bytes in one byte array, and CREATOR reads that array back through readFrom,
 * so network and Android parcels share one encoding.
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
 * 广播关闭直播消息
 */
public class StopGameLive extends JceStruct implements Parcelable, Cloneable {

    /**
     * Rebuilds an instance from a parcel written by writeToParcel: the byte array is loaded into a
     * new JceInputStream and decoded by readFrom into a freshly constructed object.
     */
    public static final Creator<StopGameLive> CREATOR = new Creator() {

        @Override
        public StopGameLive[] newArray(int size) {
            return new StopGameLive[size];
        }

        @Override
        public StopGameLive createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            StopGameLive bean = new StopGameLive();
            bean.readFrom(input);
            return bean;
        }
    };

    public String className() {
        return "HUYA.StopGameLive";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopGameLive";
    }

    /**
     * 房间号
     */
    public String sRoomId = "";

    public String getSRoomId() {
        return this.sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    /**
     * uid 频道中的长id
     */
    public long lUid = 0L;

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Runs the setters with the declared defaults, so a new instance holds an empty room id and
     * uid 0.
     */
    public StopGameLive() {
        setSRoomId(this.sRoomId);
        setLUid(this.lUid);
    }

    public StopGameLive(String sRoomId, long lUid) {
        setSRoomId(sRoomId);
        setLUid(lUid);
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals this one;
     * hashCode combines the same two fields.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StopGameLive t = (StopGameLive) o;
        return (JceUtil.equals(this.sRoomId, t.sRoomId)) && (JceUtil.equals(this.lUid, t.lUid));
    }

    public int hashCode() {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.sRoomId);
        result = 31 * result + JceUtil.hashCode(this.lUid);
        return result;
    }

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
        // A null room id is skipped and tag 0 is simply absent; lUid is a primitive and is always
        // written.
        if (this.sRoomId != null) {
            _os.write(this.sRoomId, 0);
        }
        _os.write(this.lUid, 1);
    }

    public void readFrom(JceInputStream _is) {
        setSRoomId(_is.readString(0, false));

        // The current lUid is passed in as the value kept when tag 1 is missing, since the read is
        // not required.
        setLUid(_is.read(this.lUid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sRoomId, "sRoomId");

        _ds.display(this.lUid, "lUid");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; the whole struct becomes one JCE byte array, which CREATOR reads back
     * with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        dest.writeByteArray(out.toByteArray());
    }
}
