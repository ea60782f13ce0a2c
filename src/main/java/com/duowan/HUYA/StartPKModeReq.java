/*
 * Holds a request of a version number, a nested PKPresenterReq and two integer type codes, and
 * moves it through the JCE tagged format (tags 0 to 3) and through Android Parcels. readFrom and
 * writeTo must use the same tag for each field. A change to one without the other breaks decoding
 * of existing bytes. The Parcel form is just the JCE bytes, so CREATOR and writeToParcel depend on
 * readFrom and writeTo. equals, hashCode and display each cover all four fields.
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

public class StartPKModeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A type prototype for tag 1 that all instances share. It is created on first decode and only
     * tells the reader what struct to build.
     */
    static PKPresenterReq cache_tPKPresenter;
    public static final Parcelable.Creator<StartPKModeReq> CREATOR = new Parcelable.Creator<StartPKModeReq>() {
        @Override
        public StartPKModeReq createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bs);
            StartPKModeReq jceStruct = new StartPKModeReq();
            jceStruct.readFrom(jis);
            return jceStruct;
        }

        @Override
        public StartPKModeReq[] newArray(int size) {
            return new StartPKModeReq[size];
        }
    };
    public long lPKVersion;
    public PKPresenterReq tPKPresenter;
    public int iPKType;
    public int iPKModeType;

    public StartPKModeReq() {
        this.lPKVersion = 0;
        this.tPKPresenter = null;
        this.iPKType = 0;
        this.iPKModeType = 0;
    }

    public StartPKModeReq(long lPKVersion, PKPresenterReq tPKPresenter, int iPKType, int iPKModeType) {
        this.lPKVersion = lPKVersion;
        this.tPKPresenter = tPKPresenter;
        this.iPKType = iPKType;
        this.iPKModeType = iPKModeType;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value as the fallback for a missing
        // optional tag. On a fresh instance that fallback is the constructor's 0.
        this.lPKVersion = jceInputStream.read(this.lPKVersion, 0, false);
        if (cache_tPKPresenter == null) {
            cache_tPKPresenter = new PKPresenterReq();
        }
        // The decoded presenter replaces the field. The shared prototype itself is not stored.
        this.tPKPresenter = (PKPresenterReq) jceInputStream.read(cache_tPKPresenter, 1, false);
        this.iPKType = jceInputStream.read(this.iPKType, 2, false);
        this.iPKModeType = jceInputStream.read(this.iPKModeType, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitives are always written, even when 0. Only the nested presenter is skipped when
        // null.
        jceOutputStream.write(this.lPKVersion, 0);
        PKPresenterReq tPKPresenter = this.tPKPresenter;
        if (tPKPresenter != null) {
            jceOutputStream.write(tPKPresenter, 1);
        }
        jceOutputStream.write(this.iPKType, 2);
        jceOutputStream.write(this.iPKModeType, 3);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.lPKVersion, "lPKVersion");
        jceDisplayer.display(this.tPKPresenter, "tPKPresenter");
        jceDisplayer.display(this.iPKType, "iPKType");
        jceDisplayer.display(this.iPKModeType, "iPKModeType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartPKModeReq startPKModeReq = (StartPKModeReq) obj;
        // All four fields must match. The nested presenter is compared through JceUtil.equals, so
        // its own equals decides.
        return JceUtil.equals(this.lPKVersion, startPKModeReq.lPKVersion) && JceUtil.equals(this.tPKPresenter, startPKModeReq.tPKPresenter) && JceUtil.equals(this.iPKType, startPKModeReq.iPKType) && JceUtil.equals(this.iPKModeType, startPKModeReq.iPKModeType);
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in the same field order as equals, so equal requests
        // always hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPKVersion), JceUtil.hashCode(this.tPKPresenter), JceUtil.hashCode(this.iPKType), JceUtil.hashCode(this.iPKModeType)});
    }

    @Override
    public Object clone() {
        try {
            // Returns null rather than throwing if cloning fails, so callers must check the
            // result.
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
        // The parcel flags are not used. The struct always goes out as one JCE byte array.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] _jce = _os.toByteArray();
        parcel.writeByteArray(_jce);
    }

    public String className() {
        return "HUYA.StartPKModeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartPKModeReq";
    }
}
