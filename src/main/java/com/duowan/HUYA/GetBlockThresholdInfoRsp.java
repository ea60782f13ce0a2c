/*
 * Carries six int settings returned for block-threshold lookups and moves them through Jce tagged
 * encoding with tags 0 through 5 in declaration order. writeTo and readFrom must agree on that tag
 * order, and writeToParcel and CREATOR wrap them so a Parcel holds only the encoded bytes. equals,
 * hashCode and display use the same six fields, and the getters expose the values for read-only
 * callers, though the fields themselves stay public and writable.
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

public class GetBlockThresholdInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public String className() {
        return "HUYA.GetBlockThresholdInfoRsp";
    }

    /**
     * Parameter order matches field and tag order, so iTcpCalcTime is tag 0 and iLossThreshold is
     * tag 5; keep that in line with readFrom and writeTo.
     */
    public GetBlockThresholdInfoRsp(int iTcpCalcTime, int iTcpRatio, int iBlockThreshold, int iUdpCalcTime, int iUdpRatio, int iLossThreshold) {
        this.iTcpCalcTime = iTcpCalcTime;
        this.iTcpRatio = iTcpRatio;
        this.iBlockThreshold = iBlockThreshold;
        this.iUdpCalcTime = iUdpCalcTime;
        this.iUdpRatio = iUdpRatio;
        this.iLossThreshold = iLossThreshold;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetBlockThresholdInfoRsp";
    }

    /**
     * Every field starts at zero, which is also what an empty payload leaves in place when read
     * through CREATOR.
     */
    public GetBlockThresholdInfoRsp() {
        this.iTcpCalcTime = 0;
        this.iTcpRatio = 0;
        this.iBlockThreshold = 0;
        this.iUdpCalcTime = 0;
        this.iUdpRatio = 0;
        this.iLossThreshold = 0;
    }

    public int iTcpCalcTime = 0;
    public int iTcpRatio = 0;
    public int iBlockThreshold = 0;
    public int iUdpCalcTime = 0;
    public int iUdpRatio = 0;
    public int iLossThreshold = 0;

    @Override
    public Object clone() {
        // Returns null instead of throwing when super.clone fails, so callers that cast the result
        // should allow for null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTcpCalcTime, "iTcpCalcTime");
        _ds.display(iTcpRatio, "iTcpRatio");
        _ds.display(iBlockThreshold, "iBlockThreshold");
        _ds.display(iUdpCalcTime, "iUdpCalcTime");
        _ds.display(iUdpRatio, "iUdpRatio");
        _ds.display(iLossThreshold, "iLossThreshold");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (null == other || getClass() != other.getClass()) return false;
        GetBlockThresholdInfoRsp that = (GetBlockThresholdInfoRsp) other;

        // All six fields must match; for example two responses that differ only in iUdpRatio, 3
        // against 4, are not equal.
        return JceUtil.equals(iTcpCalcTime, that.iTcpCalcTime)
            && JceUtil.equals(iTcpRatio, that.iTcpRatio)
            && JceUtil.equals(iBlockThreshold, that.iBlockThreshold)
            && JceUtil.equals(iUdpCalcTime, that.iUdpCalcTime)
            && JceUtil.equals(iUdpRatio, that.iUdpRatio)
            && JceUtil.equals(iLossThreshold, that.iLossThreshold)
        ;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equals checks, in the same order, which keeps equal objects
        // on equal hash codes.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(iTcpCalcTime), JceUtil.hashCode(iTcpRatio), JceUtil.hashCode(iBlockThreshold), JceUtil.hashCode(iUdpCalcTime), JceUtil.hashCode(iUdpRatio), JceUtil.hashCode(iLossThreshold)});
    }

    public void readFrom(JceInputStream _is) {
        // Tag numbers here must mirror writeTo; reading tag 2 into iBlockThreshold only works
        // because writeTo puts it at tag 2.
        this.iTcpCalcTime = _is.read(this.iTcpCalcTime, 0, false);
        this.iTcpRatio = _is.read(this.iTcpRatio, 1, false);
        this.iBlockThreshold = _is.read(this.iBlockThreshold, 2, false);
        this.iUdpCalcTime = _is.read(this.iUdpCalcTime, 3, false);
        this.iUdpRatio = _is.read(this.iUdpRatio, 4, false);
        this.iLossThreshold = _is.read(this.iLossThreshold, 5, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Each of the six primitives is written every time, unlike the request types, so there is
        // no null check.
        _os.write(iTcpCalcTime, 0);
        _os.write(iTcpRatio, 1);
        _os.write(iBlockThreshold, 2);
        _os.write(iUdpCalcTime, 3);
        _os.write(iUdpRatio, 4);
        _os.write(iLossThreshold, 5);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel receives the single byte array from writeTo, which
     * createFromParcel later reads back.
     */
    public void writeToParcel(Parcel _parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _bs = _os.toByteArray();
        _parcel.writeByteArray(_bs);
    }

    /**
     * Unlike the request classes, initialised right at its declaration, since there is no cached
     * template to set up.
     */
    public static final Creator<GetBlockThresholdInfoRsp> CREATOR = new Creator<GetBlockThresholdInfoRsp>() {
        public GetBlockThresholdInfoRsp[] newArray(int size) {
            return new GetBlockThresholdInfoRsp[size];
        }

        // Decodes into a fresh zeroed instance, so a field missing from the bytes is handled by
        // readFrom starting from its default.
        public GetBlockThresholdInfoRsp createFromParcel(Parcel _parcel) {
            byte[] _bs = _parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_bs);
            GetBlockThresholdInfoRsp _webObject = new GetBlockThresholdInfoRsp();
            _webObject.readFrom(_is);
            return _webObject;
        }

    };

    /**
     * Each getter returns its public field directly, with no copy or check.
     */
    public int getIBlockThreshold() {
        return iBlockThreshold;
    }

    public int getILossThreshold() {
        return iLossThreshold;
    }

    public int getITcpCalcTime() {
        return iTcpCalcTime;
    }

    public int getITcpRatio() {
        return iTcpRatio;
    }

    public int getIUdpCalcTime() {
        return iUdpCalcTime;
    }

    public int getIUdpRatio() {
        return iUdpRatio;
    }
}
