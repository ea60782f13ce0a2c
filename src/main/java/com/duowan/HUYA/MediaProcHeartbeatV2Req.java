/*
 * Request message with a long uid, an int appId, a String jobKey and an int transferToSession,
 * encoded in JCE under tags 0 to 3. writeTo always writes the three numbers and writes jobKey only
 * when it is non-null. readFrom reads the tags back in the same order. The Parcelable methods move
 * the encoded bytes through an Android Parcel.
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

public class MediaProcHeartbeatV2Req extends JceStruct implements Cloneable, Parcelable {
    public long uid;
    public int appId;
    public String jobKey;
    public int transferToSession;
    public MediaProcHeartbeatV2Req() {
        uid = 0L;
        appId = 0;
        // jobKey starts as an empty string rather than null, so a default instance still writes
        // tag 2.
        jobKey = "";
        transferToSession = 0;
    }
    public MediaProcHeartbeatV2Req(long uid, int appId, String jobKey, int transferToSession) {
        this.uid = uid;
        this.appId = appId;
        this.jobKey = jobKey;
        this.transferToSession = transferToSession;
    }
    public String className() {
        return "HUYA.MediaProcHeartbeatV2Req";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MediaProcHeartbeatV2Req";
    }
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os,_level);
        _ds.display(uid, "uid");
        _ds.display(appId, "appId");
        _ds.display(jobKey, "jobKey");
        _ds.display(transferToSession, "transferToSession");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (null == _o || getClass() != _o.getClass()) {
            // Only an object of exactly this class can be equal.
            return false;
        }
        MediaProcHeartbeatV2Req _t = (MediaProcHeartbeatV2Req)_o;
        // Compares all four fields; jobKey goes through JceUtil.equals.
        return JceUtil.equals(uid, _t.uid) && JceUtil.equals(appId, _t.appId) && JceUtil.equals(jobKey, _t.jobKey) && JceUtil.equals(transferToSession, _t.transferToSession);
    }
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, in a fixed order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(uid), JceUtil.hashCode(appId), JceUtil.hashCode(jobKey), JceUtil.hashCode(transferToSession)});
    }
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Returns null if super.clone throws CloneNotSupportedException.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 3 are the contract with readFrom, so renumbering or swapping them here breaks
        // decoding.
        _os.write(this.uid, 0);
        _os.write(this.appId, 1);
        if (this.jobKey != null) {
            _os.write(this.jobKey, 2);
        }
        _os.write(this.transferToSession, 3);
    }
    public void readFrom(JceInputStream _is) {
        // Each numeric read is passed the field's current value, and the false flag makes the tag
        // optional.
        this.uid = _is.read(this.uid, 0, false);
        this.appId = _is.read(this.appId, 1, false);
        this.jobKey = _is.readString(2, false);
        this.transferToSession = _is.read(this.transferToSession, 3, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The JCE bytes become one byte array in the Parcel, which createFromParcel reads back.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<MediaProcHeartbeatV2Req> CREATOR = new Parcelable.Creator<MediaProcHeartbeatV2Req>() {

        @Override
        public MediaProcHeartbeatV2Req createFromParcel(Parcel parcel) {
            // Decodes into a default-constructed request, using the same readFrom that stream
            // decoding uses.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            MediaProcHeartbeatV2Req _s = new MediaProcHeartbeatV2Req();
            _s.readFrom(_is);
            return _s;
        }

        @Override
        public MediaProcHeartbeatV2Req[] newArray(int size) {
            return new MediaProcHeartbeatV2Req[size];
        }
    };
}
