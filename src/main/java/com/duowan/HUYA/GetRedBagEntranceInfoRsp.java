/*
 * Holds a response made of a long server time, a list of RedBagEntranceInfo entries and a UICfg,
 * and converts it between JCE bytes and an Android Parcel. writeTo emits tags 0, 1 and 3, and
 * readFrom reads those same tags; tag 2 is neither written nor read here, so both sides must keep
 * this numbering. Parceling runs through the JCE methods: writeToParcel encodes with writeTo into
 * one byte array, and CREATOR decodes that array with readFrom into a fresh instance. Decoding
 * uses the two static cache fields as type templates, built once and shared by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.CfgRedBag.UICfg;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 ** 获取红包入口信息返回包
 **/
public class GetRedBagEntranceInfoRsp extends JceStruct implements Cloneable, Parcelable
{
    public long lSrvTime = 0L;
    public ArrayList<RedBagEntranceInfo> vRedBagInfos = null;
    public UICfg tUI = null;

    public GetRedBagEntranceInfoRsp() {

    }

    /**
     * Stores the given list and config by reference, so later changes to them show through this
     * object.
     */
    public GetRedBagEntranceInfoRsp(long lSrvTime, ArrayList<RedBagEntranceInfo> vRedBagInfos, UICfg tUI)
    {
        this.lSrvTime = lSrvTime;
        this.vRedBagInfos = vRedBagInfos;
        
        this.tUI = tUI;
    }

    public String className()
    {
        return "HUYA.GetRedBagEntranceInfoRsp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetRedBagEntranceInfoRsp";
    }

    /**
     * Returns whatever super.clone() gives, or null when that call throws
     * CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _jd = new JceDisplayer(sb, level);

        _jd.display(this.lSrvTime, "lSrvTime");
        _jd.display(this.vRedBagInfos, "vRedBagInfos");
        _jd.display(this.tUI, "tUI");
    }
    /**
     * Only an object of exactly this class can match; fields are compared in tag order through
     * JceUtil, and the first mismatch ends the check.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(null == o || getClass() != o.getClass())
        {
            return false;
        }        
        GetRedBagEntranceInfoRsp t = (GetRedBagEntranceInfoRsp) o;
        return (
            JceUtil.equals(this.lSrvTime, t.lSrvTime) && 
            JceUtil.equals(this.vRedBagInfos, t.vRedBagInfos) && 
            JceUtil.equals(this.tUI, t.tUI) );
    }
    /**
     * Starts at 1 and folds each field hash in as 31*result+h, so field hashes a, b and c give
     * 29791 + 961a + 31b + c, with int overflow wrapping.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.lSrvTime);
        result = 31 * result + JceUtil.hashCode(this.vRedBagInfos);
        result = 31 * result + JceUtil.hashCode(this.tUI);
        return result;
    }
    public void readFrom(JceInputStream _is)
    {
        // The current value is passed as the fallback for tag 0, and false marks the tag as
        // optional.
        this.lSrvTime = _is.read(this.lSrvTime, 0, false);

        // The one-element list only gives the reader an element type to build from; it is created
        // on the first decode and then kept in the static field.
        if (null == cache_vRedBagInfos)
        {
            cache_vRedBagInfos = new ArrayList<RedBagEntranceInfo>();
            RedBagEntranceInfo _cache_element0 = new RedBagEntranceInfo();
            cache_vRedBagInfos.add(_cache_element0);
        }
        this.vRedBagInfos = (ArrayList<RedBagEntranceInfo>) _is.read(cache_vRedBagInfos, 1, false);

        // Same lazy template for the struct read from tag 3.
        if (null == cache_tUI)
        {
            cache_tUI = new UICfg();
        }
        this.tUI = (UICfg) _is.read(cache_tUI, 3, false);
    }
    /**
     * lSrvTime is always written, while a null list or config is skipped, so that field comes back
     * absent on decode.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lSrvTime, 0);
        if (this.vRedBagInfos != null) {
            _os.write(this.vRedBagInfos, 1);
        }
        if (null != this.tUI) {
            _os.write(this.tUI, 3);
        }
    }

    /** Creator*/
    public static final Parcelable.Creator<GetRedBagEntranceInfoRsp> CREATOR = new Parcelable.Creator<GetRedBagEntranceInfoRsp>()
    {
        // Reads the byte array written by writeToParcel and decodes it, so the two methods must
        // stay in step.
        public GetRedBagEntranceInfoRsp createFromParcel(Parcel _is)
        {
            byte[] buf = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(buf);
            GetRedBagEntranceInfoRsp _result = new GetRedBagEntranceInfoRsp();
            _result.readFrom(_jis);
            return _result;
        }
       
        public GetRedBagEntranceInfoRsp[] newArray(int size)
        {
            return new GetRedBagEntranceInfoRsp[size];
        }
    };

    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the whole struct to JCE bytes and writes them as a single byte array, which
     * createFromParcel reads back.
     */
    public void writeToParcel(Parcel _os, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] buf = _jos.toByteArray();
        _os.writeByteArray(buf);
    }

    /**
     * Shared by all instances and never reset after the first decode fills it.
     */
    static ArrayList<RedBagEntranceInfo> cache_vRedBagInfos;

    static UICfg cache_tUI;
}
