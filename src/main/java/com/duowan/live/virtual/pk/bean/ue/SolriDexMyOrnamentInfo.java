/*
 * Carries five ornament values as a Jce struct that can also cross Android Parcel boundaries.
 * writeTo encodes each field under a fixed tag from 0 to 4, and readFrom decodes those same tags,
 * so the tag numbers and types in the two methods must stay matched. The Parcel path only wraps
 * that encoding: writeToParcel stores the Jce bytes as one byte array, and CREATOR unwraps them
 * into a fresh instance through readFrom. equals, hashCode and display all cover the same five
 * fields.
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

public class SolriDexMyOrnamentInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Reverses writeToParcel by reading the single byte array, wrapping it in a Jce input stream
     * and filling a new default-constructed instance through readFrom.
     */
    public static final Parcelable.Creator<SolriDexMyOrnamentInfo> CREATOR = new Parcelable.Creator<SolriDexMyOrnamentInfo>() {
        @Override
        public SolriDexMyOrnamentInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            SolriDexMyOrnamentInfo info = new SolriDexMyOrnamentInfo();
            info.readFrom(input);
            return info;
        }

        @Override
        public SolriDexMyOrnamentInfo[] newArray(int i) {
            return new SolriDexMyOrnamentInfo[i];
        }
    };
    
    
    public int iOrnamentType = 0;
    
    
    public String sName = "";
    
    
    public String sDesc = "";
    
    
    public int iEffectiveTime = 0;
    
    
    public String sCustomName = "";

    /**
     * Field initializers run before this body, so each setter stores the same default back; a new
     * instance starts with zeros and empty strings, not nulls.
     */
    public SolriDexMyOrnamentInfo() {
        setIOrnamentType(this.iOrnamentType);
        setSName(this.sName);
        setSDesc(this.sDesc);
        setIEffectiveTime(this.iEffectiveTime);
        setSCustomName(this.sCustomName);
    }

    /**
     * Values are stored as given, with no checks; a null string is kept, and writeTo later leaves
     * it out of the stream.
     */
    public SolriDexMyOrnamentInfo(int i, String str, String str2, int i2, String str3) {
        setIOrnamentType(i);
        setSName(str);
        setSDesc(str2);
        setIEffectiveTime(i2);
        setSCustomName(str3);
    }

    public String className() {
        return "HUYA.SolriDexMyOrnamentInfo";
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
        jceDisplayer.display(this.iOrnamentType, "iOrnamentType");
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.iEffectiveTime, "iEffectiveTime");
        jceDisplayer.display(this.sCustomName, "sCustomName");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SolriDexMyOrnamentInfo solriDexMyOrnamentInfo = (SolriDexMyOrnamentInfo) obj;
        // Compares all five fields through JceUtil; the getClass check above means an instance of
        // a subclass never equals this one.
        return JceUtil.equals(this.iOrnamentType, solriDexMyOrnamentInfo.iOrnamentType)
                && JceUtil.equals(this.sName, solriDexMyOrnamentInfo.sName)
                && JceUtil.equals(this.sDesc, solriDexMyOrnamentInfo.sDesc)
                && JceUtil.equals(this.iEffectiveTime, solriDexMyOrnamentInfo.iEffectiveTime)
                && JceUtil.equals(this.sCustomName, solriDexMyOrnamentInfo.sCustomName);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SolriDexMyOrnamentInfo";
    }

    public int getIEffectiveTime() {
        return this.iEffectiveTime;
    }

    public int getIOrnamentType() {
        return this.iOrnamentType;
    }

    public String getSCustomName() {
        return this.sCustomName;
    }

    public String getSDesc() {
        return this.sDesc;
    }

    public String getSName() {
        return this.sName;
    }

    @Override
    public int hashCode() {
        // Combines hashes of exactly the fields that equals compares, so two equal instances
        // produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iOrnamentType), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.iEffectiveTime), JceUtil.hashCode(this.sCustomName)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the current field value as its fallback, and the false flag marks
        // the tag as optional, so an absent tag 0 or 3 leaves that int unchanged.
        setIOrnamentType(jceInputStream.read(this.iOrnamentType, 0, false));
        setSName(jceInputStream.readString(1, false));
        setSDesc(jceInputStream.readString(2, false));
        setIEffectiveTime(jceInputStream.read(this.iEffectiveTime, 3, false));
        setSCustomName(jceInputStream.readString(4, false));
    }

    public void setIEffectiveTime(int i) {
        this.iEffectiveTime = i;
    }

    public void setIOrnamentType(int i) {
        this.iOrnamentType = i;
    }

    public void setSCustomName(String str) {
        this.sCustomName = str;
    }

    public void setSDesc(String str) {
        this.sDesc = str;
    }

    public void setSName(String str) {
        this.sName = str;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iOrnamentType, 0);
        // A null string is left out of the stream instead of being written as empty, so a reader
        // finds tag 1 absent; tags 2 and 4 below follow the same rule.
        String str = this.sName;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.sDesc;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        // Both int fields are always written, even when their value is 0.
        jceOutputStream.write(this.iEffectiveTime, 3);
        String str3 = this.sCustomName;
        if (str3 != null) {
            jceOutputStream.write(str3, 4);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds only the Jce encoding, not separate fields, so it can be read back only
        // through CREATOR.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        parcel.writeByteArray(output.toByteArray());
    }
}
