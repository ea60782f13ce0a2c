/*
 * Carries a cloud mixture stop request identified by a user id (a long at tag 0) and a room id (an
 * int at tag 1). Both fields are primitives, so writeTo always emits both tags, and readFrom
 * passes the current values as fallbacks for missing tags. Parceling encodes the struct to a Jce
 * byte array, and CREATOR rebuilds it via readFrom, so the tag numbers in those two methods must
 * stay in step.
 */
package com.dallevex.live.virtual3d.bean.HUYA.velnofen;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VACloudMixtureStopReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<VACloudMixtureStopReq> CREATOR = new Creator<VACloudMixtureStopReq>() {
        @Override
        public VACloudMixtureStopReq createFromParcel(Parcel parcel) {
            // Reads back the byte array from writeToParcel and decodes it into a fresh instance.
            byte[] raw = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(raw);
            VACloudMixtureStopReq ret = new VACloudMixtureStopReq();
            ret.readFrom(is);
            return ret;
        }

        @Override
        public VACloudMixtureStopReq[] newArray(int i) {
            return new VACloudMixtureStopReq[i];
        }
    };
    public long lUid = 0L;
    public int iRoomID = 0;

    /**
     * Keeps both ids at 0 by passing the defaults through the setters.
     */
    public VACloudMixtureStopReq() {
        this.setLUid(this.lUid);
        this.setIRoomID(this.iRoomID);
    }

    public VACloudMixtureStopReq(long lUid, int iRoomID) {
        this.setLUid(lUid);
        this.setIRoomID(iRoomID);
    }

    public String className() {
        return "HuyaVirtualActor.VACloudMixtureStopReq";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.VACloudMixtureStopReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIRoomID() {
        return this.iRoomID;
    }

    public void setIRoomID(int iRoomID) {
        this.iRoomID = iRoomID;
    }

    /**
     * Uses the superclass clone; a CloneNotSupportedException yields null instead of propagating.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }

        return o;
    }

    public void writeTo(JceOutputStream jce) {
        // lUid goes out as a long and iRoomID as an int; readFrom must read them back with the
        // same types and tags.
        jce.write(this.lUid, 0);
        jce.write(this.iRoomID, 1);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lUid, "lUid");
        _os.display(this.iRoomID, "iRoomID");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            VACloudMixtureStopReq t = (VACloudMixtureStopReq) o;
            return JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.iRoomID, t.iRoomID);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Combines the two field hashes in order, matching the fields that equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iRoomID)});
    }

    public void readFrom(JceInputStream jis) {
        // Passing this.lUid as the fallback means a missing tag 0 leaves lUid unchanged, which is
        // 0 for a new instance.
        this.setLUid(jis.read(this.lUid, 0, false));
        this.setIRoomID(jis.read(this.iRoomID, 1, false));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        out.writeByteArray(os.toByteArray());
    }
}
