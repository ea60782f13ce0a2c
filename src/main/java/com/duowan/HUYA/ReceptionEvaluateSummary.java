/*
 * Holds one double score and three int counts and moves them between the Jce tagged binary format
 * and Android Parcels. writeTo puts each field under a fixed tag from 0 to 3, and readFrom reads
 * the same tags back, so the two must keep matching numbers. writeToParcel and CREATOR reuse that
 * pair and carry the encoded struct as one byte array. display, equals and hashCode cover the same
 * four fields.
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

public class ReceptionEvaluateSummary extends JceStruct implements Cloneable, Parcelable
{
    public double dEvaluteScore = 0.0;
    public int iEvaluateNum = 0;
    public int iReceptionOrderNum = 0;
    public int iReceptionPrice = 0;

    public ReceptionEvaluateSummary()
    {
    }

    public ReceptionEvaluateSummary(double dEvaluteScore, int iEvaluateNum, int iReceptionOrderNum, int iReceptionPrice)
    {
        this.dEvaluteScore = dEvaluteScore;
        this.iEvaluateNum = iEvaluateNum;
        this.iReceptionOrderNum = iReceptionOrderNum;
        this.iReceptionPrice = iReceptionPrice;
    }

    public String className()
    {
        return "HUYA.ReceptionEvaluateSummary";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ReceptionEvaluateSummary";
    }

    /**
     * Tags are fixed wire positions shared with whatever decodes this struct, so renumbering or
     * reusing one changes the encoded format. All four fields are primitives, so every tag is
     * always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.dEvaluteScore, 0);
        _os.write(this.iEvaluateNum, 1);
        _os.write(this.iReceptionOrderNum, 2);
        _os.write(this.iReceptionPrice, 3);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dEvaluteScore, "dEvaluteScore");
        _ds.display(this.iEvaluateNum, "iEvaluateNum");
        _ds.display(this.iReceptionOrderNum, "iReceptionOrderNum");
        _ds.display(this.iReceptionPrice, "iReceptionPrice");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReceptionEvaluateSummary other = (ReceptionEvaluateSummary) o;
        return JceUtil.equals(this.dEvaluteScore, other.dEvaluteScore) && JceUtil.equals(this.iEvaluateNum, other.iEvaluateNum) && JceUtil.equals(this.iReceptionOrderNum, other.iReceptionOrderNum) && JceUtil.equals(this.iReceptionPrice, other.iReceptionPrice);
    }

    /**
     * Arrays.hashCode combines the per-field hashes of the same four fields that equals compares,
     * so equal structs hash alike.
     */
    public int hashCode() {
        int[] a={
	        JceUtil.hashCode(this.dEvaluteScore), 
	        JceUtil.hashCode(this.iEvaluateNum), 
	        JceUtil.hashCode(this.iReceptionOrderNum), 
	        JceUtil.hashCode(this.iReceptionPrice) };
        return Arrays.hashCode(a);
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The struct travels as one length-prefixed byte array, which createFromParcel reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<ReceptionEvaluateSummary> CREATOR = new Parcelable.Creator<ReceptionEvaluateSummary>() {
        public ReceptionEvaluateSummary createFromParcel(Parcel source) {
            byte[] b = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(b);
            // Decoding into a fresh instance makes the constructor defaults of zero the fallbacks
            // for any tag the bytes lack.
            ReceptionEvaluateSummary _jce = new ReceptionEvaluateSummary();
            _jce.readFrom(is);
            return _jce;
        }

        public ReceptionEvaluateSummary[] newArray(int size) {
            return new ReceptionEvaluateSummary[size];
        }
    };

    /**
     * Each read passes the current value and a false required flag. For example, a buffer holding
     * only tag 0 sets dEvaluteScore and leaves the other three fields as they were.
     */
    public void readFrom(JceInputStream _is) {
        this.dEvaluteScore = _is.read(this.dEvaluteScore, 0, false);
        this.iEvaluateNum = _is.read(this.iEvaluateNum, 1, false);
        this.iReceptionOrderNum = _is.read(this.iReceptionOrderNum, 2, false);
        this.iReceptionPrice = _is.read(this.iReceptionPrice, 3, false);
    }
}
