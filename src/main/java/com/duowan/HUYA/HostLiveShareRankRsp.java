/*
 * Wraps a single int rank under JCE tag 0 and lets it cross Android process boundaries as a
 * Parcelable whose payload is the JCE encoding. writeToParcel writes the encoded bytes as one
 * array, and CREATOR rebuilds the object by decoding that array through readFrom, so any new field
 * needs matching tags in both writeTo and readFrom.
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

public class HostLiveShareRankRsp extends JceStruct implements Cloneable, Parcelable {
    public int iHostRank = 0;

    public HostLiveShareRankRsp() {
    }

    public HostLiveShareRankRsp(int iHostRank) {
        this.iHostRank = iHostRank;
    }

    public String className() {
        return "HUYA.HostLiveShareRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HostLiveShareRankRsp";
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        HostLiveShareRankRsp t = (HostLiveShareRankRsp) o;
        return (JceUtil.equals(this.iHostRank, t.iHostRank));
    }

    /**
     * With one slot Arrays.hashCode yields 31 + h; for a rank whose hash is 5, that gives 36.
     */
    public int hashCode() {
        int[] val = new int[1];
        val[0] = JceUtil.hashCode(this.iHostRank);
        return Arrays.hashCode(val);
    }

    public void writeTo(JceOutputStream os) {
        // Always written, even when zero, because a primitive needs no null check.
        os.write(this.iHostRank, 0);
    }

    public void readFrom(JceInputStream is) {
        // An optional read: if tag 0 is absent, iHostRank keeps its current value, which is 0 on
        // the fresh instance CREATOR builds.
        this.iHostRank = is.read(this.iHostRank, 0, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iHostRank, "iHostRank");
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<HostLiveShareRankRsp> CREATOR = new Creator<HostLiveShareRankRsp>() {
        public HostLiveShareRankRsp createFromParcel(Parcel source) {
            byte[] opaque = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(opaque);
            HostLiveShareRankRsp result = new HostLiveShareRankRsp();
            result.readFrom(jis);
            return result;
        }

        // Only allocates the array; its elements start as null.
        public HostLiveShareRankRsp[] newArray(int size) {
            return new HostLiveShareRankRsp[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] _bs = _jos.toByteArray();
        dest.writeByteArray(_bs);
    }

}
