/*
 * Pairs an int with a byte array as a Jce struct that can also cross Android Parcel boundaries.
 * writeTo puts iType under tag 0 and vData under tag 1, and readFrom decodes those same tags. The
 * Parcel methods carry that encoding as one byte array, which CREATOR turns back into an instance
 * through readFrom.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SolriDexParticularTimeConfig extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<SolriDexParticularTimeConfig> CREATOR = new Parcelable.Creator<SolriDexParticularTimeConfig>() {
        @Override
        public SolriDexParticularTimeConfig createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            SolriDexParticularTimeConfig solriDexParticularTimeConfig = new SolriDexParticularTimeConfig();
            solriDexParticularTimeConfig.readFrom(input);
            return solriDexParticularTimeConfig;
        }

        @Override
        public SolriDexParticularTimeConfig[] newArray(int i) {
            return new SolriDexParticularTimeConfig[i];
        }
    };
    
    
    public int iType = 0;
    
    // Type template passed to the stream when reading vData
    static byte[] cacheVData;
    public byte[] vData = null;

    /**
     * The initializers have already set 0 and null, so these setters leave the values unchanged.
     */
    public SolriDexParticularTimeConfig() {
        setIType(this.iType);
        setVData(this.vData);
    }

    /**
     * The array is stored by reference, so later changes the caller makes to it show up in this
     * object and in its encoding.
     */
    public SolriDexParticularTimeConfig(int i, byte[] bArr) {
        setIType(i);
        setVData(bArr);
    }

    public String className() {
        return "HUYA.SolriDexParticularTimeConfig";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SolriDexParticularTimeConfig solriDexParticularTimeConfig = (SolriDexParticularTimeConfig) obj;
        // Equality and hashCode below both cover only iType and vData.
        return JceUtil.equals(this.iType, solriDexParticularTimeConfig.iType)
                && JceUtil.equals(this.vData, solriDexParticularTimeConfig.vData);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SolriDexParticularTimeConfig";
    }

    public int getIType() {
        return this.iType;
    }

    public byte[] getVData() {
        return this.vData;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vData)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setIType(jceInputStream.read(this.iType, 0, false));
        // The one-element array serves only as a type template telling the stream to decode tag 1
        // as bytes; it is built once and then reused by every later read.
        if (cacheVData == null) {
            cacheVData = new byte[1];
            cacheVData[0] = 0;
        }
        setVData(jceInputStream.read(cacheVData, 1, false));
    }

    public void setIType(int i) {
        this.iType = i;
    }

    public void setVData(byte[] bArr) {
        this.vData = bArr;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        // A null vData is skipped, so tag 1 is absent from the output while tag 0 is always
        // written.
        byte[] bArr = this.vData;
        if (bArr != null) {
            jceOutputStream.write(bArr, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes through writeTo and stores the result as one byte array, the only form CREATOR
        // reads back.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        parcel.writeByteArray(output.toByteArray());
    }
}
