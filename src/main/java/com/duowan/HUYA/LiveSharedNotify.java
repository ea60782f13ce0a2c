/*
 * Wraps one list of LiveShareInfo items under JCE tag 0 and moves it through JCE bytes and Android
 * parcels. writeTo omits the tag when the list is null, and readFrom decodes it using a static
 * one-item prototype list built on first use. Parcel support stores the encoded bytes in the
 * parcel, and CREATOR reads them back through readFrom into a new instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveSharedNotify extends JceStruct implements Cloneable, Parcelable
{
    static ArrayList<LiveShareInfo> cache_vInfos = null;
    
    /**
     * Pairs with writeToParcel: it reads the byte array written there and decodes it into a new
     * instance.
     */
    public final static Parcelable.Creator<LiveSharedNotify> CREATOR = new Parcelable.Creator<LiveSharedNotify>() 
    {
        @Override
        public LiveSharedNotify createFromParcel(android.os.Parcel in) 
        {
            byte[] bundleByte = in.createByteArray();
            JceInputStream bundleStream = new JceInputStream();
            bundleStream.warp(bundleByte);
            LiveSharedNotify result = new LiveSharedNotify();
            result.readFrom(bundleStream);
            return result;
        }
            
        @Override
        public LiveSharedNotify[] newArray(int size) 
        {
            return new LiveSharedNotify[size];
        }
    };
    
    public ArrayList<LiveShareInfo> vInfos = null;
    
    public LiveSharedNotify()
    {
    }
    /**
     * Keeps the given list by reference without copying it.
     */
    public LiveSharedNotify(ArrayList<LiveShareInfo> vInfos)
    {
        this.vInfos = vInfos;
    }

    public String className()
    {
        return "HUYA.LiveSharedNotify";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LiveSharedNotify";
    }

    /**
     * The shallow copy shares the vInfos list with the original.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer sample = new JceDisplayer(sb, level);

        sample.display(vInfos, "vInfos");
    }
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Only an object of exactly this class can be equal; the list is then compared through
        // JceUtil.
        if(null == o || getClass() != o.getClass()) 
            return false;

        LiveSharedNotify t = (LiveSharedNotify) o;
        return (JceUtil.equals(vInfos, t.vInfos)) 
                ;
    }
    
    @Override
    public int hashCode()
    {
        // Even with one field, the hash goes through Arrays.hashCode, giving 31 + h for a field
        // hash h.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vInfos)
        });
    }


    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null list writes nothing.
        if(null != this.vInfos)
        {
                _os.write(this.vInfos, 0);
        }

    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is)
    {
        // The prototype list, with one default LiveShareInfo, tells the decoder which struct type
        // to build for each item.
        if(null == cache_vInfos)
        {
            cache_vInfos = new ArrayList<LiveShareInfo>();
            LiveShareInfo shareInfo = new LiveShareInfo();
            cache_vInfos.add(shareInfo);
        }
        this.vInfos = (ArrayList<LiveShareInfo>) _is.read(cache_vInfos, 0, false);

    }

    @Override
    public int describeContents() 
    {
    	return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) 
    {
    	// Serialises through writeTo so the parcel holds the same bytes as the JCE encoding.
    	JceOutputStream bundleStream = new JceOutputStream();
    	this.writeTo(bundleStream);
    	outParcel.writeByteArray(bundleStream.toByteArray());
    }
}
