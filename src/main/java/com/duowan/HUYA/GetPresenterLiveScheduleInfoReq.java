/*
 * Pairs a UserId (tag 0) with one long presenter id (tag 1) for JCE encoding. The pair is carried
 * through Android Parcels as a JCE byte array. writeTo omits tId when it is null but always writes
 * the long. readFrom decodes tId against the shared static cache_tId template. The Parcel methods
 * reuse writeTo and readFrom, so the two must keep matching tag numbers.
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
 * 获取主播下次开播信息请求
 */
public class GetPresenterLiveScheduleInfoReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;

    //请求的主播PID
    public long lPresenterId = 0L;

    public GetPresenterLiveScheduleInfoReq() {
    }

    public GetPresenterLiveScheduleInfoReq(UserId tId, long lPresenterId) {
        this.tId = tId;
        this.lPresenterId = lPresenterId;
    }

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoReq";
    }

    /**
     * Shallow copy: the long is copied and the UserId reference is shared. Returns null if
     * Object.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.tId, "tId");
        _jd.display(this.lPresenterId, "lPresenterId");
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || this.getClass() != obj.getClass()) {
            return false;
        }

        GetPresenterLiveScheduleInfoReq t = (GetPresenterLiveScheduleInfoReq) obj;
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.lPresenterId, t.lPresenterId);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoReq";
    }

    @Override
    public int hashCode() {
        // The long field's hash is the second element, giving 961 + 31a + b, where a is the hash
        // of tId and b is the hash of lPresenterId.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template UserId is built on first use and shared across instances; it only guides
        // the decoding of tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Passes the current value, 0L on a new instance, together with tag 1.
        this.lPresenterId = _is.read(this.lPresenterId, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // Always written, so a default of 0L still appears as tag 1.
        _os.write(this.lPresenterId, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream qos = new JceOutputStream();
        writeTo(qos);
        dest.writeByteArray(qos.toByteArray());
    }

    public static final Creator<GetPresenterLiveScheduleInfoReq> CREATOR = new Creator<GetPresenterLiveScheduleInfoReq>() {

        @Override
        public GetPresenterLiveScheduleInfoReq createFromParcel(Parcel source) {
            // Reads back the JCE bytes that writeToParcel stored.
            byte[] temp = source.createByteArray();
            JceInputStream qis = new JceInputStream();
            qis.warp(temp);
            GetPresenterLiveScheduleInfoReq res = new GetPresenterLiveScheduleInfoReq();
            res.readFrom(qis);
            return res;
        }

        @Override
        public GetPresenterLiveScheduleInfoReq[] newArray(int size) {
            return new GetPresenterLiveScheduleInfoReq[size];
        }
    };

    /**
     * Decode template shared by all instances.
     */
    static UserId cache_tId;
}
