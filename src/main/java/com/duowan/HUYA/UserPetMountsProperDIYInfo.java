/*
 * Wraps a single string-to-string map and converts it to and from the JCE tagged binary format
 * under tag 0. The Parcelable methods carry those JCE bytes as one Parcel byte array. writeTo and
 * readFrom must agree on that tag, and display, equals and hashCode each look only at this map.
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
import java.util.HashMap;
import java.util.Map;

public class UserPetMountsProperDIYInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Template map handed to the JCE reader to give mProperInfo's key and value types; it is
     * created on the first readFrom and shared across instances.
     */
    static Map<String, String> cache_mProperInfo;
    public Map<String, String> mProperInfo = null;
    
    public UserPetMountsProperDIYInfo()
    {
    }
    
    public UserPetMountsProperDIYInfo(Map<String, String> mProperInfo)
    {
        this.mProperInfo = mProperInfo;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * The flags argument n is unused; the whole struct travels as one byte array that
     * createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int n)
    {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] buf = os.toByteArray();
        parcel.writeByteArray(buf);
    }
    
    public static final Parcelable.Creator<UserPetMountsProperDIYInfo> CREATOR = new Parcelable.Creator<UserPetMountsProperDIYInfo>()
    {
        public UserPetMountsProperDIYInfo createFromParcel(Parcel parcel)
        {
            UserPetMountsProperDIYInfo jceStruct = new UserPetMountsProperDIYInfo();
            byte[] buf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            jceStruct.readFrom(is);
            return jceStruct;
        }
        
        public UserPetMountsProperDIYInfo[] newArray(int size)
        {
            return new UserPetMountsProperDIYInfo[size];
        }
    };
    
    @Override
    public void writeTo(JceOutputStream os)
    {
        // A null map writes nothing, so the output can be empty and readFrom treats tag 0 as
        // optional.
        if (null != this.mProperInfo)
        {
            os.write(this.mProperInfo, 0);
        }
    }
    
    @Override
    public void readFrom(JceInputStream is)
    {
        // The lone empty-string entry serves only as a sample key and value for the reader.
        if (cache_mProperInfo == null)
        {
            cache_mProperInfo = new HashMap();
            cache_mProperInfo.put("", "");
        }
        this.mProperInfo = ((Map) is.read(cache_mProperInfo, 0, false));
    }
    
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer display = new JceDisplayer(sb, level);
        display.display(this.mProperInfo, "mProperInfo");
    }
    
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Any CloneNotSupportedException is swallowed, leaving null as the result.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            
        }
        return o;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        UserPetMountsProperDIYInfo other = (UserPetMountsProperDIYInfo) obj;
        // Two instances are equal exactly when their maps are equal under JceUtil.equals, after
        // the identity, null and exact-class checks.
        return (
                !JceUtil.equals(this.mProperInfo, other.mProperInfo)
                ? false : true);
    }
    
    @Override
    public int hashCode()
    {
        // Hashes only the map, matching what equals compares.
        Object[] objects = {
            Integer.valueOf(JceUtil.hashCode(this.mProperInfo))
        };
        return Arrays.hashCode(objects);
    }
    
    public String className()
    {
        return "HUYA.UserPetMountsProperDIYInfo";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.UserPetMountsProperDIYInfo";
    }
}
