/*
 * Converts a record of two longs and an optional nested VelnoFenPosInfo between JCE binary form
 * and Android parcels. writeTo writes the longs unconditionally and the nested struct only when it
 * is set, and readFrom mirrors those tags. Decoding the nested struct uses a class-wide template
 * object that is created lazily on the first read and shared by all instances. The parcel path
 * wraps the JCE bytes, as writeToParcel and CREATOR do in the sibling structs.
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
 * JCE struct with two longs at tags 0 and 1 and an optional nested VelnoFenPosInfo at tag 2.
 */
public class PkDetail extends JceStruct implements Cloneable, Parcelable
{
    public long lPid;
    public long lScore;
    /**
     * Unlike the long fields, this one defaults to null, so an instance that is constructed but
     * never given a position writes only tags 0 and 1.
     */
    public VelnoFenPosInfo tPos;
    /**
     * Static and shared by every PkDetail; it serves only as the template argument passed to the
     * reader for tag 2 and is never written out.
     */
    static VelnoFenPosInfo cache_tPos;
    
    public PkDetail()
    {
        this.lPid = 0L;
        this.lScore = 0L;
        this.tPos = null;
    }
    
    /**
     * Stores the arguments as given; tPos may be null, in which case writeTo omits tag 2.
     */
    public PkDetail(final long lPid, final long lScore, final VelnoFenPosInfo tPos)
    {
        this.lPid = lPid;
        this.lScore = lScore;
        this.tPos = tPos;
    }
    
    public String className()
    {
        return "HUYA.PkDetail";
    }
    
    public Object clone()
    {
        // Shallow copy: the clone shares the same tPos object as the original, so changing that
        // nested struct through one is visible through the other. On CloneNotSupportedException
        // the method returns null.
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void display(final StringBuilder sb, final int n)
    {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.lScore, "lScore");
        jceDisplayer.display(this.tPos, "tPos");
    }
    
    /**
     * Same reference is true; otherwise the exact class must match and lPid, lScore and tPos must
     * each compare equal through JceUtil, so the nested struct is compared by value.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final PkDetail pkDetail = (PkDetail)o;
                    if (JceUtil.equals(this.lPid, pkDetail.lPid)) {
                        if (JceUtil.equals(this.lScore, pkDetail.lScore)) {
                            if (JceUtil.equals(this.tPos, pkDetail.tPos)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.PkDetail";
    }
    
    public int hashCode() {
        // Hashes the same three fields that equals checks, including the nested tPos, so equal
        // details hash alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.tPos) });
    }
    
    public void readFrom(final JceInputStream str) {
        // Both long reads pass the current value as the fallback, so an absent tag 0 or 1 keeps
        // the existing number.
        this.lPid = str.read(this.lPid, 0, false);
        this.lScore = str.read(this.lScore, 1, false);
        // The template is created only once, on the first readFrom; later reads reuse the same
        // object.
        if (PkDetail.cache_tPos == null) {
            PkDetail.cache_tPos = new VelnoFenPosInfo();
        }
        // The cast relies on the reader returning a VelnoFenPosInfo for this template.
        this.tPos = (VelnoFenPosInfo)str.read(PkDetail.cache_tPos, 2, false);
    }
    
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        jceOutputStream.write(this.lScore, 1);
        // Skipping a null tPos keeps the output readable, because readFrom treats tag 2 as
        // optional.
        if (this.tPos != null) {
            jceOutputStream.write(this.tPos, 2);
        }
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // One byte array holds the whole struct, including the nested one, and createFromParcel
        // reads it back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    public static final Creator<PkDetail> CREATOR = new Creator<PkDetail>() {
        @Override
        public PkDetail createFromParcel(Parcel parcel) {
            // Decodes the array from writeToParcel into a fresh instance whose tPos starts as null
            // until readFrom sets it.
            byte[] bytes = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(bytes);
            PkDetail pkDetail = new PkDetail();
            pkDetail.readFrom(mInputStream);
            return pkDetail;
        }

        @Override
        public PkDetail[] newArray(int size) {
            return new PkDetail[size];
        }
    };
}
