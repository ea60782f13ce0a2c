/*
 * Wraps a single string at JCE tag 0 and carries it between JCE binary form and Android parcels;
 * the parcel path encodes through writeTo into a byte array, and CREATOR decodes it back through
 * readFrom.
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

public class PkSeiInfo extends JceStruct implements Cloneable, Parcelable
{
    public String sSei;
    
    /**
     * Defaults to "" so that a new instance writes tag 0.
     */
    public PkSeiInfo()
    {
        this.sSei = "";
    }
    
    public PkSeiInfo(final String sSei)
    {
        this.sSei = sSei;
    }
    
    public String className()
    {
        return "HUYA.PkSeiInfo";
    }
    
    public Object clone()
    {
        // Shallow copy; any CloneNotSupportedException is swallowed, and null comes back.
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
        new JceDisplayer(sb, n).display(this.sSei, "sSei");
    }
    
    /**
     * Equal only for the exact same class and a matching sSei through JceUtil.
     */
    public boolean equals(final Object o) {
        if (this != o) {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    final PkSeiInfo pkSeiInfo = (PkSeiInfo)o;
                    if (JceUtil.equals(this.sSei, pkSeiInfo.sSei)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.PkSeiInfo";
    }
    
    public int hashCode() {
        // Arrays.hashCode over one element h gives 31 + h; for example, an sSei hash of 5 yields
        // 36.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sSei) });
    }
    
    public void readFrom(final JceInputStream str) {
        // No fallback value is passed, so an absent tag 0 replaces the "" default with whatever
        // readString returns.
        this.sSei = str.readString(0, false);
    }
    
    public void writeTo(final JceOutputStream jceOutputStream) {
        // With sSei null nothing is written, and the encoded struct is empty.
        if (this.sSei != null) {
            jceOutputStream.write(this.sSei, 0);
        }
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
    
    public static final Creator<PkSeiInfo> CREATOR = new Creator<PkSeiInfo>() {
        @Override
        public PkSeiInfo createFromParcel(Parcel parcel) {
            // Reads the single array that writeToParcel wrote and decodes it into a default
            // instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream mInputStream = new JceInputStream();
            mInputStream.warp(bytes);
            PkSeiInfo pkSeiInfo = new PkSeiInfo();
            pkSeiInfo.readFrom(mInputStream);
            return pkSeiInfo;
        }

        @Override
        public PkSeiInfo[] newArray(int size) {
            return new PkSeiInfo[size];
        }
    };
}
