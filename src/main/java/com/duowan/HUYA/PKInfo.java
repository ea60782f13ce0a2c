/*
 * Holds the state of one PK match as a JCE struct: a status code, remaining seconds, a result
 * code, a session id and a serial number, plus one PKPresenter for each side. writeTo and readFrom
 * encode and decode these fields under fixed tags 0 to 6. The Parcelable methods reuse that
 * encoding by flattening the struct into a JCE byte array for the parcel and decoding it back, so
 * both transport paths share one wire format. equals and hashCode cover the same seven fields,
 * nested presenters included.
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

public class PKInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template PKPresenter passed to the input stream so it has an instance of the struct type to
     * decode at tag 2. It is created lazily on the first readFrom and then shared by every PKInfo,
     * and cache_tRightSide plays the same role for tag 3.
     */
    static PKPresenter cache_tLeftSide;
    static PKPresenter cache_tRightSide;
    public int iStatus = 0;
    public int iRemainingSeconds = 0;
    public PKPresenter tLeftSide = null;
    public PKPresenter tRightSide = null;
    public int iPKResult = 0;
    public long lPKSessionId = 0;
    public long lSerialNum = 0;

    public PKInfo() {
    }

    public PKInfo(int iStatus, int iRemainingSeconds, PKPresenter tLeftSide, PKPresenter tRightSide, int iPKResult, long lPKSessionId, long lSerialNum) {
        this.iStatus = iStatus;
        this.iRemainingSeconds = iRemainingSeconds;
        this.tLeftSide = tLeftSide;
        this.tRightSide = tRightSide;
        this.iPKResult = iPKResult;
        this.lPKSessionId = lPKSessionId;
        this.lSerialNum = lSerialNum;
    }

    /**
     * Writes each field under the tag that readFrom reads it back from, and those tags are the
     * wire contract: renumbering one breaks decoding of bytes written before. Both presenters are
     * written only when non-null, so a PKInfo without sides has no tags 2 and 3 in its output.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iStatus, 0);
        _os.write(this.iRemainingSeconds, 1);
        PKPresenter leftSide = this.tLeftSide;
        if (leftSide != null) {
            _os.write(leftSide, 2);
        }
        PKPresenter rightSide = this.tRightSide;
        if (rightSide != null) {
            _os.write(rightSide, 3);
        }
        _os.write(this.iPKResult, 4);
        _os.write(this.lPKSessionId, 5);
        _os.write(this.lSerialNum, 6);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.iRemainingSeconds, "iRemainingSeconds");
        _ds.display((JceStruct) this.tLeftSide, "tLeftSide");
        _ds.display((JceStruct) this.tRightSide, "tRightSide");
        _ds.display(this.iPKResult, "iPKResult");
        _ds.display(this.lPKSessionId, "lPKSessionId");
        _ds.display(this.lSerialNum, "lSerialNum");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKInfo info = (PKInfo) o;
        // Equality needs all seven fields to match, including both nested presenters. hashCode
        // draws on the same seven fields, so equal objects hash alike.
        if (JceUtil.equals(this.iStatus, info.iStatus) && JceUtil.equals(this.iRemainingSeconds, info.iRemainingSeconds) && JceUtil.equals(this.tLeftSide, info.tLeftSide) && JceUtil.equals(this.tRightSide, info.tRightSide) && JceUtil.equals(this.iPKResult, info.iPKResult) && JceUtil.equals(this.lPKSessionId, info.lPKSessionId) && JceUtil.equals(this.lSerialNum, info.lSerialNum)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iRemainingSeconds), JceUtil.hashCode(this.tLeftSide), JceUtil.hashCode(this.tRightSide), JceUtil.hashCode(this.iPKResult), JceUtil.hashCode(this.lPKSessionId), JceUtil.hashCode(this.lSerialNum)});
    }

    /**
     * Reads the fields in tag order, and the false argument marks each one as optional. For the
     * numeric fields, the current value is passed in and kept if its tag is absent, so a fresh
     * PKInfo reads a missing tag as 0.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.iStatus = _is.read(this.iStatus, 0, false);
        this.iRemainingSeconds = _is.read(this.iRemainingSeconds, 1, false);
        // The template has to exist before the read because the stream needs an instance of the
        // target struct. Later calls from any PKInfo reuse it.
        if (cache_tLeftSide == null) {
            cache_tLeftSide = new PKPresenter();
        }
        this.tLeftSide = (PKPresenter) _is.read(cache_tLeftSide, 2, false);
        if (cache_tRightSide == null) {
            cache_tRightSide = new PKPresenter();
        }
        this.tRightSide = (PKPresenter) _is.read(cache_tRightSide, 3, false);
        this.iPKResult = _is.read(this.iPKResult, 4, false);
        this.lPKSessionId = _is.read(this.lPKSessionId, 5, false);
        this.lSerialNum = _is.read(this.lSerialNum, 6, false);
    }

    /**
     * Returns null instead of throwing when cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "HUYA.PKInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKInfo";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo into a fresh JCE stream and stores the whole struct as a single byte
     * array. createFromParcel must read that same array back, so the two methods stay paired.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<PKInfo> CREATOR = new Parcelable.Creator<PKInfo>() {

        @Override // android.os.Parcelable.Creator
        public PKInfo createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the byte array is wrapped in a JCE input stream and decoded
            // into a new PKInfo with readFrom. Numeric fields missing from the bytes keep their
            // default of 0.
            byte[] byteAry = parcel.createByteArray();
            JceInputStream jceInput = new JceInputStream();
            jceInput.warp(byteAry);
            PKInfo pkInfo = new PKInfo();
            pkInfo.readFrom(jceInput);
            return pkInfo;
        }

        @Override // android.os.Parcelable.Creator
        public PKInfo[] newArray(int size) {
            return new PKInfo[size];
        }
    };

    public int getIPKResult() {
        return iPKResult;
    }

    public int getIRemainingSeconds() {
        return iRemainingSeconds;
    }

    public int getIStatus() {
        return iStatus;
    }

    public long getLPKSessionId() {
        return lPKSessionId;
    }

    public long getLSerialNum() {
        return lSerialNum;
    }

    public PKPresenter getTLeftSide() {
        return tLeftSide;
    }

    public PKPresenter getTRightSide() {
        return tRightSide;
    }

    public void setIPKResult(int iPKResult) {
        this.iPKResult = iPKResult;
    }

    public void setIRemainingSeconds(int iRemainingSeconds) {
        this.iRemainingSeconds = iRemainingSeconds;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public void setTLeftSide(PKPresenter tLeftSide) {
        this.tLeftSide = tLeftSide;
    }

    public void setTRightSide(PKPresenter tRightSide) {
        this.tRightSide = tRightSide;
    }
}
