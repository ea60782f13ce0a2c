/*
 * Holds five response fields and converts them to and from JCE tagged binary, with tags 0 to 4 in
 * declaration order. readFrom fills each field from its tag, guided by static sample containers
 * that give the decoder the list element type and the key and value types of both maps. Parcel
 * transport wraps the same encoding: writeToParcel stores the JCE bytes, and CREATOR decodes them
 * into a new instance. equals, hashCode and display cover the same five fields.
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
import java.util.HashMap;
import java.util.Map;

public class LiveShareRankRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Decode prototypes shared across all instances, built once by the first readFrom that finds
     * them null.
     */
    static ArrayList<GameLiveInfo> cache_vLives = null;
    static Map<Long, Long> cache_tHotValues;
    static Map<Long, String> cache_mpLabel;
    
    /**
     * Reverses writeToParcel by reading the byte array and decoding it with readFrom.
     */
    public final static Parcelable.Creator<LiveShareRankRsp> CREATOR = new Parcelable.Creator<LiveShareRankRsp>() 
    {
        @Override
        public LiveShareRankRsp createFromParcel(android.os.Parcel in) 
        {
            byte[] bundleByte = in.createByteArray();
            JceInputStream bundleStream = new JceInputStream();
            bundleStream.warp(bundleByte);
            LiveShareRankRsp result = new LiveShareRankRsp();
            result.readFrom(bundleStream);
            return result;
        }
            
        @Override
        public LiveShareRankRsp[] newArray(int size) 
        {
            return new LiveShareRankRsp[size];
        }
    };
    
    /**
     * vLives, tHotValues and mpLabel stay null until set or read, and writeTo skips them while
     * null.
     */
    public ArrayList<GameLiveInfo> vLives = null;
    public int iGameId = 0;
    public Map<Long, Long> tHotValues = null;
    public int iHostRank = 0;
    public Map<Long, String> mpLabel = null;
    
    public LiveShareRankRsp()
    {
    }
    /**
     * Keeps the passed list and maps by reference rather than copying them.
     */
    public LiveShareRankRsp(ArrayList<GameLiveInfo> vLives, int iGameId, Map<Long, Long> tHotValues, int iHostRank, Map<Long, String> mpLabel)
    {
        this.vLives = vLives;
        this.iGameId = iGameId;
        this.tHotValues = tHotValues;
        this.iHostRank = iHostRank;
        this.mpLabel = mpLabel;
    }

    public String className()
    {
        return "HUYA.LiveShareRankRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LiveShareRankRsp";
    }

    /**
     * The copy is shallow, so the list and both maps are shared with the original.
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
        
        sample.display(vLives, "vLives");
        sample.display(iGameId, "iGameId");
        sample.display(tHotValues, "tHotValues");
        sample.display(iHostRank, "iHostRank");
        sample.display(mpLabel, "mpLabel");
    }
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        // Requires the exact same class, so subclass instances never compare equal.
        if(null == o || getClass() != o.getClass()) 
            return false;

        LiveShareRankRsp t = (LiveShareRankRsp) o;
        return (JceUtil.equals(vLives, t.vLives)) 
                    && (JceUtil.equals(iGameId, t.iGameId)) 
                    && (JceUtil.equals(tHotValues, t.tHotValues)) 
                    && (JceUtil.equals(iHostRank, t.iHostRank)) 
                    && (JceUtil.equals(mpLabel, t.mpLabel)) 
                ;
    }
    
    @Override
    public int hashCode()
    {
        // Folds the five field hashes in declaration order, matching the fields that equals
        // compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vLives),
                JceUtil.hashCode(iGameId),
                JceUtil.hashCode(tHotValues),
                JceUtil.hashCode(iHostRank),
                JceUtil.hashCode(mpLabel)
        });
    }


    /**
     * With all three containers null, only tags 1 and 3 are written, which carry iGameId and
     * iHostRank.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != this.vLives)
        {
                _os.write(this.vLives, 0);
        }

        _os.write(this.iGameId, 1);

        if(null != this.tHotValues)
        {
                _os.write(this.tHotValues, 2);
        }

        _os.write(this.iHostRank, 3);

        if(null != this.mpLabel)
        {
                _os.write(this.mpLabel, 4);
        }

    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is)
    {
        // A one-item list holding a default GameLiveInfo tells the decoder which struct to build
        // for each item under tag 0.
        if(null == cache_vLives)
        {
            cache_vLives = new ArrayList<GameLiveInfo>();
            GameLiveInfo liveInfo = new GameLiveInfo();
            cache_vLives.add(liveInfo);
        }
        this.vLives = (ArrayList<GameLiveInfo>) _is.read(cache_vLives, 0, false);

        this.iGameId = _is.read(this.iGameId, 1, false);

        // The single zero-to-zero entry only carries the long key and long value types for tag 2.
        if(null == cache_tHotValues)
        {
            cache_tHotValues = new HashMap<Long, Long>();
            long hotKey = 0;
            long hotValue = 0;
            cache_tHotValues.put(hotKey, hotValue);
        }
        this.tHotValues = (Map<Long, Long>) _is.read(cache_tHotValues, 2, false);

        this.iHostRank = _is.read(this.iHostRank, 3, false);

        // The sample entry gives long keys and string values for tag 4.
        if(null == cache_mpLabel)
        {
            cache_mpLabel = new HashMap<Long, String>();
            long labelKey = 0;
            String labelValue = "";
            cache_mpLabel.put(labelKey, labelValue);
        }
        this.mpLabel = (Map<Long, String>) _is.read(cache_mpLabel, 4, false);

    }

    @Override
    public int describeContents() 
    {
    	return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) 
    {
    	// Encodes through writeTo and stores the result as one byte array, which CREATOR reads
    	// back.
    	JceOutputStream bundleStream = new JceOutputStream();
    	this.writeTo(bundleStream);
    	outParcel.writeByteArray(bundleStream.toByteArray());
    }
}
