/*
 * Carries a search response: a list of presenter records plus two maps keyed by a long uid, one to
 * a UA string and one to an integer client type, encoded as a JCE struct under tags 0, 1 and 2.
 * writeTo leaves out any null collection. readFrom decodes each tag against a static one-entry
 * template collection that is built lazily on the first call and then shared by every instance.
 * writeToParcel and CREATOR wrap this same encoding in a single parcel byte array, so a round trip
 * goes writeTo, bytes, readFrom into a default instance.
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
import java.util.HashMap;
import java.util.Map;

public class SytaToSearchRsp extends JceStruct implements  Cloneable, android.os.Parcelable
{
    /**
     * Class-wide templates for readFrom; each holds one sample entry whose types tell the stream
     * how to decode list elements or map keys and values, and none holds decoded data.
     */
    static ArrayList<SSPresenterInfo> cache_vPresenters;
    static Map<Long, String> cache_mpHuyaUA;
    static Map<Long, Integer> cache_mpClientType;

    /**
     * 主播列表
     */
    public ArrayList<SSPresenterInfo> vPresenters;

    /**
     * UA[uid, ua]
     */
    public Map<Long, String> mpHuyaUA;

    /**
     * 终端类型[uid, type]
     */
    public Map<Long, Integer> mpClientType;

    /**
     * All three collections start null, so a default instance encodes no tags at all.
     */
    public SytaToSearchRsp()
    {
        this.vPresenters = null;
        this.mpHuyaUA = null;
        this.mpClientType = null;
    }

    public SytaToSearchRsp(ArrayList<SSPresenterInfo> vPresenters, Map<Long, String> mpHuyaUA, Map<Long, Integer> mpClientType)
    {
        this.vPresenters = vPresenters;
        this. mpHuyaUA = mpHuyaUA;
        this. mpClientType = mpClientType;
    }

    public String className()
    {
        return "HUYA.SytaToSearchRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SytaToSearchRsp";
    }

    /**
     * Returns the super.clone() result, or null on CloneNotSupportedException; nothing here copies
     * the list or the maps.
     */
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(this.vPresenters, "vPresenters");
        _out.display(this.mpHuyaUA, "mpHuyaUA");
        _out.display(this.mpClientType, "mpClientType");
    }
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }

        SytaToSearchRsp t = (SytaToSearchRsp) o;
        return (
            JceUtil.equals(this.vPresenters, t.vPresenters)&& 
            JceUtil.equals(this.mpHuyaUA, t.mpHuyaUA)&& 
            JceUtil.equals(this.mpClientType, t.mpClientType)
        );
    }

    public int hashCode()
    {
        return java.util.Arrays.hashCode(new java.lang.Object[] { JceUtil.hashCode(this.vPresenters),JceUtil.hashCode(this.mpHuyaUA),JceUtil.hashCode(this.mpClientType) });
    }

    public void writeTo(JceOutputStream _os)
    {
        // A collection is written only when non-null, so a null field drops its tag instead of
        // writing an empty collection.
        if (null != this.vPresenters)
        {
            _os.write(this.vPresenters, 0);
        }
        if (null != this.mpHuyaUA)
        {
            _os.write(this.mpHuyaUA, 1);
        }
        if (null != this.mpClientType)
        {
            _os.write(this.mpClientType, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The template is built only while cache_vPresenters is null, so every later readFrom
        // reuses the same list holding one default SSPresenterInfo.
        if (null == cache_vPresenters)
        {
            cache_vPresenters = new ArrayList<SSPresenterInfo>();
            SSPresenterInfo _sv_vPresenters = new SSPresenterInfo();
            cache_vPresenters.add(_sv_vPresenters);
        }
        // The template is passed as the value to read against, false makes tag 0 optional, and the
        // Object result is cast to the list type.
        this.vPresenters = (ArrayList<SSPresenterInfo>) _is.read(cache_vPresenters, 0, false);
        if (null == cache_mpHuyaUA)
        {
            cache_mpHuyaUA = new HashMap<Long, String>();
            // The sample pair 0L to "" types the map as Long keys and String values for decoding
            // tag 1.
            long _sv_mpHuyaUA = 0L;
            String _sv_mpHuyaUA1 = "";
            cache_mpHuyaUA.put(_sv_mpHuyaUA, _sv_mpHuyaUA1);
        }
        this.mpHuyaUA = (Map<Long, String>) _is.read(cache_mpHuyaUA, 1, false);
        if (null == cache_mpClientType)
        {
            cache_mpClientType = new HashMap<Long, Integer>();
            long _sv_mpClientType = 0L;
            // Likewise, the pair 0L to 0 types tag 2 as Long keys and Integer values.
            int _sv_mpClientType1 = 0;
            cache_mpClientType.put(_sv_mpClientType, _sv_mpClientType1);
        }
        this.mpClientType = (Map<Long, Integer>) _is.read(cache_mpClientType, 2, false);
    }

    static public final Parcelable.Creator<SytaToSearchRsp> CREATOR = new Parcelable.Creator<SytaToSearchRsp>()
    {
        public SytaToSearchRsp createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            SytaToSearchRsp result = new SytaToSearchRsp();
            result.readFrom(is);
            return result;
        }

        public SytaToSearchRsp[] newArray(int size)
        {
            return new SytaToSearchRsp[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Both getters return the field itself, not a copy, so a caller's changes alter this response.
     */
    public Map<Long, String> getMpHuyaUA() {
        return mpHuyaUA;
    }

    public ArrayList<SSPresenterInfo> getVPresenters() {
        return vPresenters;
    }
}
