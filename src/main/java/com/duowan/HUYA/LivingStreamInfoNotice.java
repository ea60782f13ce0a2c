/*
 * A JCE struct that pairs a presenter uid and a live id with a map of ClassifiedStreamInfoPack
 * values keyed by Integer. writeTo emits tags 0 to 2 and readFrom decodes them, using a shared
 * static sample map to tell the input stream the map's key and value types. The map field starts
 * as null rather than empty.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播直播流信息通知
 */
public final class LivingStreamInfoNotice extends JceStruct
        implements Cloneable
{
    public long lPresenterUid = 0;
    public long lLiveId = 0;
    /**
     * Null by default, in which case writeTo omits tag 2 entirely.
     */
    public Map<Integer, ClassifiedStreamInfoPack> mStreamInfo = null;

    public String className()
    {
        return "HUYA.LivingStreamInfoNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.LivingStreamInfoNotice";
    }

    public LivingStreamInfoNotice()
    {
        this.setLPresenterUid(this.lPresenterUid);
        this.setLLiveId(this.lLiveId);
        this.setMStreamInfo(this.mStreamInfo);
    }

    public LivingStreamInfoNotice(long lPresenterUid, long lLiveId, Map<Integer, ClassifiedStreamInfoPack> mStreamInfo)
    {
        this.setLPresenterUid(lPresenterUid);
        this.setLLiveId(lLiveId);
        this.setMStreamInfo(mStreamInfo);
    }

    public long getLPresenterUid()
    {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid)
    {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLLiveId()
    {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId)
    {
        this.lLiveId = lLiveId;
    }

    public Map<Integer, ClassifiedStreamInfoPack> getMStreamInfo()
    {
        return mStreamInfo;
    }

    public void setMStreamInfo(Map<Integer, ClassifiedStreamInfoPack> mStreamInfo)
    {
        this.mStreamInfo = mStreamInfo;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (this.getClass() != o.getClass()))
        {
            return false;
        }

        LivingStreamInfoNotice t = (LivingStreamInfoNotice) o;

        return (JceUtil.equals(this.lPresenterUid, t.lPresenterUid))
               && (JceUtil.equals(this.lLiveId, t.lLiveId))
               && (JceUtil.equals(this.mStreamInfo, t.mStreamInfo));
    }

    /**
     * Prints a stack trace on every call and returns 0 for all instances.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return 0;
    }

    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }

        return o;
    }

    /**
     * The two longs are always written, but the map only when it is non-null, so a null map and an
     * absent tag look the same on the wire.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lPresenterUid, 0);
        _os.write(this.lLiveId, 1);

        if (null != this.mStreamInfo)
        {
            _os.write(this.mStreamInfo, 2);
        }
    }

    /**
     * Type template for decoding tag 2, shared by all instances and created on the first readFrom
     * call.
     */
    static Map<Integer, ClassifiedStreamInfoPack> cache_mStreamInfo;

    public void readFrom(JceInputStream _is)
    {
        this.setLPresenterUid(_is.read(this.lPresenterUid, 0, false));
        this.setLLiveId(_is.read(this.lLiveId, 1, false));

        // The single entry (key 0 and an empty ClassifiedStreamInfoPack) serves as a type sample
        // for the stream's map decoding, not as data for this notice.
        if (null == cache_mStreamInfo)
        {
            cache_mStreamInfo = new HashMap<Integer, ClassifiedStreamInfoPack>();
            Integer sampleKey = 0;
            ClassifiedStreamInfoPack sampleValue = new ClassifiedStreamInfoPack();
            cache_mStreamInfo.put(sampleKey, sampleValue);
        }

        // The unchecked cast relies on the stream returning a map built to the template's key and
        // value types.
        this.setMStreamInfo((Map<Integer, ClassifiedStreamInfoPack>) _is.read(cache_mStreamInfo, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.mStreamInfo, "mStreamInfo");
    }
}
