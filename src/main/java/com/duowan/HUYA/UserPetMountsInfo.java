/*
 * Holds one record of thirteen fields (ids, names, flags, weights, begin and end timestamps, a
 * string map and a URL) and converts it to and from the JCE tagged binary format. writeTo and
 * readFrom must give each field the same tag number. The Parcelable path reuses those tags by
 * carrying the JCE bytes inside a Parcel as one byte array. display, equals and hashCode all walk
 * the same thirteen fields, so a new field has to be added to every one of them and given an
 * unused tag.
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

public class UserPetMountsInfo extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Static template map for the mPetDetail read, built lazily on the first readFrom and then
     * shared by every instance.
     */
    static Map<String, String> cache_mPetDetail;
    public long lPetId = 0;
    public String sPetName = "";
    public String sPetAction = "";
    public int iPetFlag = 0;
    public int iWeight = 0;
    public int iRideFlag = 0;
    public long lBeginTs = 0;
    public long lEndTs = 0;
    public int iSourceType = 0;
    public int iFromSourceType = 0;
    public int iPetType = 0;
    public Map<String, String> mPetDetail = null;
    public String sPetCentUrl = "";
    
    public UserPetMountsInfo()
    {
    }
    
    /**
     * Stores each argument as given, including mPetDetail by reference; null strings or a null map
     * are allowed and make writeTo skip that field.
     */
    public UserPetMountsInfo(long lPetId, String sPetName, String sPetAction, int iPetFlag, int iWeight, int iRideFlag, long lBeginTs, long lEndTs, int iSourceType, int iFromSourceType, int iPetType, Map<String, String> mPetDetail, String sPetCentUrl)
    {
        this.lPetId = lPetId;
        this.sPetName = sPetName;
        this.sPetAction = sPetAction;
        this.iPetFlag = iPetFlag;
        this.iWeight = iWeight;
        this.iRideFlag = iRideFlag;
        this.lBeginTs = lBeginTs;
        this.lEndTs = lEndTs;
        this.iSourceType = iSourceType;
        this.iFromSourceType = iFromSourceType;
        this.iPetType = iPetType;
        this.mPetDetail = mPetDetail;
        this.sPetCentUrl = sPetCentUrl;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Serializes through writeTo and stores the result as a single byte array, so createFromParcel
     * must read exactly one byte array back; the flags argument n is not used.
     */
    public void writeToParcel(Parcel parcel, int n)
    {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] buf = os.toByteArray();
        parcel.writeByteArray(buf);
    }
    
    public static final Parcelable.Creator<UserPetMountsInfo> CREATOR = new Parcelable.Creator<UserPetMountsInfo>()
    {
        public UserPetMountsInfo createFromParcel(Parcel parcel)
        {
            // Starts from default field values, so primitive fields whose tags are missing from
            // the bytes keep their zero defaults, because readFrom passes the current value as the
            // fallback.
            UserPetMountsInfo jceStruct = new UserPetMountsInfo();
            byte[] buf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            jceStruct.readFrom(is);
            return jceStruct;
        }
        
        public UserPetMountsInfo[] newArray(int size)
        {
            return new UserPetMountsInfo[size];
        }
    };
    
    @Override
    public void writeTo(JceOutputStream os)
    {
        // Primitive fields are always written, even when zero; tag 3 is used by neither writeTo
        // nor readFrom, so the numbering jumps from 2 to 4.
        os.write(this.lPetId, 0);
        // Null strings and maps are left out rather than written, which is why readFrom reads
        // every tag as optional.
        if (null != this.sPetName)
        {
            os.write(this.sPetName, 1);
        }
        if (null != this.sPetAction)
        {
            os.write(this.sPetAction, 2);
        }
        os.write(this.iPetFlag, 4);
        os.write(this.iWeight, 5);
        os.write(this.iRideFlag, 6);
        os.write(this.lBeginTs, 7);
        os.write(this.lEndTs, 8);
        os.write(this.iSourceType, 9);
        os.write(this.iFromSourceType, 10);
        os.write(this.iPetType, 11);
        if (null != this.mPetDetail)
        {
            os.write(this.mPetDetail, 12);
        }
        if (null != this.sPetCentUrl)
        {
            os.write(this.sPetCentUrl, 13);
        }
    }
    
    @Override
    public void readFrom(JceInputStream is)
    {
        // Each primitive read passes the field's current value as the fallback returned when the
        // tag is absent, and false marks the tag as optional.
        this.lPetId = is.read(this.lPetId, 0, false);
        this.sPetName = is.readString(1, false);
        this.sPetAction = is.readString(2, false);
        this.iPetFlag = is.read(this.iPetFlag, 4, false);
        this.iWeight = is.read(this.iWeight, 5, false);
        this.iRideFlag = is.read(this.iRideFlag, 6, false);
        this.lBeginTs = is.read(this.lBeginTs, 7, false);
        this.lEndTs = is.read(this.lEndTs, 8, false);
        this.iSourceType = is.read(this.iSourceType, 9, false);
        this.iFromSourceType = is.read(this.iFromSourceType, 10, false);
        this.iPetType = is.read(this.iPetType, 11, false);
        // The one-entry map with an empty key and empty value only gives the reader a sample key
        // and value to infer element types; it is created once and reused by later reads.
        if (cache_mPetDetail == null)
        {
            cache_mPetDetail = new HashMap();
            cache_mPetDetail.put("", "");
        }
        this.mPetDetail = ((Map) is.read(cache_mPetDetail, 12, false));
        this.sPetCentUrl = is.readString(13, false);
    }
    
    @Override
    public void display(StringBuilder sb, int level)
    {
        // Appends each field to sb at the given indentation level, labelled with its name, in the
        // same order as the tags.
        JceDisplayer display = new JceDisplayer(sb, level);
        display.display(this.lPetId, "lPetId");
        display.display(this.sPetName, "sPetName");
        display.display(this.sPetAction, "sPetAction");
        display.display(this.iPetFlag, "iPetFlag");
        display.display(this.iWeight, "iWeight");
        display.display(this.iRideFlag, "iRideFlag");
        display.display(this.lBeginTs, "lBeginTs");
        display.display(this.lEndTs, "lEndTs");
        display.display(this.iSourceType, "iSourceType");
        display.display(this.iFromSourceType, "iFromSourceType");
        display.display(this.iPetType, "iPetType");
        display.display(this.mPetDetail, "mPetDetail");
        display.display(this.sPetCentUrl, "sPetCentUrl");
    }
    
    @Override
    public Object clone()
    {
        // Returns null if super.clone throws CloneNotSupportedException, since the exception is
        // swallowed.
        Object o = null;
        try
        {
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
        // Requires an exact class match, so a subclass instance is never equal to a
        // UserPetMountsInfo.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        UserPetMountsInfo other = (UserPetMountsInfo) obj;
        // Equal only when all thirteen fields match under JceUtil.equals; the first mismatch
        // short-circuits to false.
        return (
                !JceUtil.equals(this.lPetId, other.lPetId)
                || !JceUtil.equals(this.sPetName, other.sPetName)
                || !JceUtil.equals(this.sPetAction, other.sPetAction)
                || !JceUtil.equals(this.iPetFlag, other.iPetFlag)
                || !JceUtil.equals(this.iWeight, other.iWeight)
                || !JceUtil.equals(this.iRideFlag, other.iRideFlag)
                || !JceUtil.equals(this.lBeginTs, other.lBeginTs)
                || !JceUtil.equals(this.lEndTs, other.lEndTs)
                || !JceUtil.equals(this.iSourceType, other.iSourceType)
                || !JceUtil.equals(this.iFromSourceType, other.iFromSourceType)
                || !JceUtil.equals(this.iPetType, other.iPetType)
                || !JceUtil.equals(this.mPetDetail, other.mPetDetail)
                || !JceUtil.equals(this.sPetCentUrl, other.sPetCentUrl)
                ? false : true);
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the same thirteen fields that equals compares, so equal objects always get equal
        // hash codes.
        Object[] objects = {
            Integer.valueOf(JceUtil.hashCode(this.lPetId)),
            Integer.valueOf(JceUtil.hashCode(this.sPetName)),
            Integer.valueOf(JceUtil.hashCode(this.sPetAction)),
            Integer.valueOf(JceUtil.hashCode(this.iPetFlag)),
            Integer.valueOf(JceUtil.hashCode(this.iWeight)),
            Integer.valueOf(JceUtil.hashCode(this.iRideFlag)),
            Integer.valueOf(JceUtil.hashCode(this.lBeginTs)),
            Integer.valueOf(JceUtil.hashCode(this.lEndTs)),
            Integer.valueOf(JceUtil.hashCode(this.iSourceType)),
            Integer.valueOf(JceUtil.hashCode(this.iFromSourceType)),
            Integer.valueOf(JceUtil.hashCode(this.iPetType)),
            Integer.valueOf(JceUtil.hashCode(this.mPetDetail)),
            Integer.valueOf(JceUtil.hashCode(this.sPetCentUrl))
        };
        return Arrays.hashCode(objects);
    }
    
    public String className()
    {
        // Returns the name without the Java package prefix, unlike fullClassName.
        return "HUYA.UserPetMountsInfo";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.UserPetMountsInfo";
    }
}
