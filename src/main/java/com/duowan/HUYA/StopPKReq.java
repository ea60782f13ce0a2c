/*
 * Models a request carrying a session id, a presenter struct and an int reason. writeTo writes
 * them as JCE tags 0, 1 and 2 in that order, and readFrom reads them back in the same order. The
 * Parcelable path reuses this encoding: writeToParcel stores the JCE bytes, and CREATOR decodes
 * them into a new instance through readFrom. A static PKPresenterReq is kept as the decode
 * prototype for tag 1 and is shared across all instances.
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

public class StopPKReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily in readFrom and never assigned a decoded value; stream.read returns the
     * object that goes into tPKPresenter.
     */
    static PKPresenterReq cache_tPKPresenter;

    public long lPKSessionId = 0;//PKSessionId
    public PKPresenterReq tPKPresenter = null;//主播信息
    public int iReason = 0;//停止原因

    public StopPKReq() {
    }

    public StopPKReq(long lPKSessionId, PKPresenterReq tPKPresenter, int iReason) {
        this.lPKSessionId = lPKSessionId;
        this.tPKPresenter = tPKPresenter;
        this.iReason = iReason;
    }

    public String className() {
        return "HUYA.StopPKReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StopPKReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPKSessionId, "lPKSessionId");
        displayer.display(this.tPKPresenter, "tPKPresenter");
        displayer.display(this.iReason, "iReason");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            StopPKReq other = (StopPKReq)o;
            // Compares lPKSessionId, then tPKPresenter, then iReason, stopping at the first
            // mismatch. Because getClass must be equal, a subclass instance never equals a
            // StopPKReq.
            return !JceUtil.equals(this.lPKSessionId, other.lPKSessionId)?false:(!JceUtil.equals(this.tPKPresenter, other.tPKPresenter)?false:(!JceUtil.equals(this.iReason, other.iReason)?false:true));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Three field hashes h0, h1 and h2 fold to 31*(31*(31+h0)+h1)+h2, so the field order here
        // changes the result.
        int[] hashes = new int[]{JceUtil.hashCode(this.lPKSessionId), JceUtil.hashCode(this.tPKPresenter), JceUtil.hashCode(this.iReason)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        this.lPKSessionId = stream.read(this.lPKSessionId, 0, false);
        // The null check runs on every decode but allocates only the first time.
        if (cache_tPKPresenter == null) {
            cache_tPKPresenter = new PKPresenterReq();
        }

        this.tPKPresenter = (PKPresenterReq)stream.read(cache_tPKPresenter, 1, false);
        this.iReason = stream.read(this.iReason, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lPKSessionId, 0);
        // Only tPKPresenter can be absent from the stream; both numeric fields are written even
        // when they are 0.
        if (null != this.tPKPresenter) {
            stream.write(this.tPKPresenter, 1);
        }

        stream.write(this.iReason, 2);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        parcel.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<StopPKReq> CREATOR = new Parcelable.Creator<StopPKReq>() {
        @Override
        public StopPKReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(buffer);
            StopPKReq result = new StopPKReq();
            result.readFrom(ois);
            return result;
        }

        @Override
        public StopPKReq[] newArray(int size) {
            return new StopPKReq[size];
        }
    };
}
