/*
 * Carries a request made of a UserId, two strings and a long, and converts it between JCE tags 0
 * to 3 and an Android Parcel. writeTo and readFrom must keep the same tag numbers; writeToParcel
 * puts the JCE bytes in one byte array, and CREATOR decodes that array into a new instance. Only
 * the UserId needs a decode template, which is held in a static field shared by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 ** 获取资源信息请求
 **/
public class GetResourceInfoReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tUserId = null;
    /**
     * The strings default to empty rather than null, so a default-built request still writes both
     * of them.
     */
    public String sScene = "";
    public String sVersion = "";
    public long lPid = 0L;

    public GetResourceInfoReq() {

    }

    /**
     * Does no checks: null strings are accepted and are skipped when encoding.
     */
    public GetResourceInfoReq(UserId tUserId, String sScene, String sVersion, long lPid)
    {
        this.tUserId = tUserId;
        this.sScene = sScene;
        this.sVersion = sVersion;
        this.lPid = lPid;
    }

    public String className()
    {
        return "HUYA.GetResourceInfoReq";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetResourceInfoReq";
    }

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

        _jd.display(this.tUserId, "tUserId");
        _jd.display(this.sScene, "sScene");
        _jd.display(this.sVersion, "sVersion");
        _jd.display(this.lPid, "lPid");
    }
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
        GetResourceInfoReq t = (GetResourceInfoReq) o;
        return (
            JceUtil.equals(this.tUserId, t.tUserId) && 
            JceUtil.equals(this.sScene, t.sScene) && 
            JceUtil.equals(this.sVersion, t.sVersion) && 
            JceUtil.equals(this.lPid, t.lPid) );
    }
    /**
     * Starts at 1 and folds each hash in as 31*result+h, so field hashes a, b, c and d give 923521
     * + 29791a + 961b + 31c + d.
     */
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.tUserId);
        result = 31 * result + JceUtil.hashCode(this.sScene);
        result = 31 * result + JceUtil.hashCode(this.sVersion);
        result = 31 * result + JceUtil.hashCode(this.lPid);
        return result;
    }
    public void readFrom(JceInputStream _is)
    {
        // The UserId template is created once on the first decode and reused afterwards.
        if (null == cache_tUserId)
        {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);

        // Strings are read straight from their tags and need no template.
        this.sScene = _is.readString(1, false);

        this.sVersion = _is.readString(2, false);

        // The current lPid is passed as the fallback for tag 3.
        this.lPid = _is.read(this.lPid, 3, false);
    }
    /**
     * Null struct and string fields are skipped, while lPid is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        if (null != this.sScene) {
            _os.write(this.sScene, 1);
        }
        if (null != this.sVersion) {
            _os.write(this.sVersion, 2);
        }
        _os.write(this.lPid, 3);
    }

    /** Creator*/
    public static final Parcelable.Creator<GetResourceInfoReq> CREATOR = new Parcelable.Creator<GetResourceInfoReq>()
    {
        // Decodes the byte array produced by writeToParcel into a new request.
        public GetResourceInfoReq createFromParcel(Parcel _is)
        {
            byte[] buf = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(buf);
            GetResourceInfoReq _result = new GetResourceInfoReq();
            _result.readFrom(_jis);
            return _result;
        }
       
        public GetResourceInfoReq[] newArray(int size)
        {
            return new GetResourceInfoReq[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the bytes as one array, the form createFromParcel reads.
     */
    public void writeToParcel(Parcel _os, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] buf = _jos.toByteArray();
        _os.writeByteArray(buf);
    }

    /**
     * Shared by every instance once the first decode creates it.
     */
    static UserId cache_tUserId;
}
