/*
 * Holds a request of a session id at tag 0 and an optional nested PKPresenterReq at tag 1, which
 * travel in JCE tagged form and, through that form, inside Android Parcels. readFrom decodes tags
 * in order, using a shared prototype to know the nested type. writeTo emits the id always and the
 * presenter only when set. writeToParcel and CREATOR wrap and unwrap those same bytes, so they
 * stay consistent as long as readFrom and writeTo agree on tags.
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

public class StartPKRoundReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A prototype for tag 1 that all instances share. It is created on the first readFrom and used
     * only to tell the reader which struct to decode.
     */
    static PKPresenterReq cache_tPKPresenter;
    public static final Parcelable.Creator<StartPKRoundReq> CREATOR = new Parcelable.Creator<StartPKRoundReq>() {
        @Override
        public StartPKRoundReq createFromParcel(Parcel parcel) {
            // Expects the one byte array that writeToParcel wrote. The struct is rebuilt solely
            // from it.
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartPKRoundReq jceStruct = new StartPKRoundReq();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartPKRoundReq[] newArray(int size) {
            return new StartPKRoundReq[size];
        }
    };
    public long lPKSessionId;
    public PKPresenterReq tPKPresenter;

    public StartPKRoundReq() {
        this.lPKSessionId = 0;
        this.tPKPresenter = null;
    }

    public StartPKRoundReq(long lPKSessionId, PKPresenterReq tPKPresenter) {
        this.lPKSessionId = lPKSessionId;
        this.tPKPresenter = tPKPresenter;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // When tag 0 is absent, the current lPKSessionId, which is 0 on a fresh instance, is kept
        // as the fallback.
        this.lPKSessionId = jceInputStream.read(this.lPKSessionId, 0, false);
        // The prototype is created lazily on first decode and reused for every later decode.
        if (cache_tPKPresenter == null) {
            cache_tPKPresenter = new PKPresenterReq();
        }
        this.tPKPresenter = (PKPresenterReq) jceInputStream.read(cache_tPKPresenter, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPKSessionId, 0);
        // Null means no presenter is sent. The tag is omitted rather than encoded as empty.
        PKPresenterReq tPKPresenter = this.tPKPresenter;
        if (tPKPresenter != null) {
            jceOutputStream.write(tPKPresenter, 1);
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lPKSessionId, "lPKSessionId");
        jceDisplayer.display(this.tPKPresenter, "tPKPresenter");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartPKRoundReq startPKRoundReq = (StartPKRoundReq) obj;
        // Both the session id and the nested presenter must match. The presenter is compared
        // through JceUtil.equals.
        return JceUtil.equals(this.lPKSessionId, startPKRoundReq.lPKSessionId) && JceUtil.equals(this.tPKPresenter, startPKRoundReq.tPKPresenter);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPKSessionId), JceUtil.hashCode(this.tPKPresenter)});
    }

    @Override
    public Object clone() {
        // Returns null rather than throwing on CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Ignores flags and writes the JCE encoding as a single byte array, to be read back by
        // CREATOR.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartPKRoundReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartPKRoundReq";
    }
}
