/*
 * Holds three icon strings for the audience side of the red-bag UI and carries them through the
 * JCE tag encoding. writeTo and readFrom both use tags 0, 1 and 2 in the same field order. The
 * Parcelable path reuses that encoding: writeToParcel encodes the struct into one byte array, and
 * CREATOR reads the array back, wraps it in a JceInputStream and fills a fresh default instance
 * through readFrom. equals and hashCode cover the same three fields, so they stay consistent with
 * each other.
 */
package com.duowan.CfgRedBag;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 观众端红包 UI 配置
 */ 
public class AudienceUICfg extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts every field as an empty string rather than null, so a default instance writes all
     * three tags in writeTo.
     */
    public AudienceUICfg()
    {
        this.sLiveIcon = "";

        this.sAudienceRedBagIconHadOpen = "";

        this.sAudienceRedBagIconRunning = "";
    }

    /**
     * Stores the arguments as given; a null argument means that field is left out of the encoding
     * later.
     */
    public AudienceUICfg(String sLiveIcon, String sAudienceRedBagIconHadOpen, String sAudienceRedBagIconRunning)
    {
        this.sLiveIcon = sLiveIcon;

        this.sAudienceRedBagIconHadOpen = sAudienceRedBagIconHadOpen;

        this.sAudienceRedBagIconRunning = sAudienceRedBagIconRunning;
    }

    public static final Creator<AudienceUICfg> CREATOR = new Creator<AudienceUICfg>()
    {
        @Override
        public AudienceUICfg createFromParcel(Parcel source)
        {
            // The whole struct arrives as the single byte array written by writeToParcel, so both
            // sides must agree on one writeByteArray/createByteArray pair.
            byte [] params = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(params);

            AudienceUICfg jceStruct = new AudienceUICfg();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public AudienceUICfg[] newArray(int size)
        {
            return new AudienceUICfg[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel min, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        min.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Delegates copying to the superclass; if CloneNotSupportedException is thrown, the assert
     * fires only when assertions are enabled, and otherwise null is returned.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (AudienceUICfg)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public String className()
    {
        return "CfgRedBag.AudienceUICfg";
    }

    public String fullClassName()
    {
        return "com.duowan.CfgRedBag.AudienceUICfg";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sLiveIcon, "sLiveIcon");
        _ds.display(this.sAudienceRedBagIconHadOpen, "sAudienceRedBagIconHadOpen");
        _ds.display(this.sAudienceRedBagIconRunning, "sAudienceRedBagIconRunning");
    }

    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if(_o == null || _o.getClass() != this.getClass())
            return false;
        AudienceUICfg t = (AudienceUICfg)_o;
        return (
            JceUtil.equals(this.sLiveIcon, t.sLiveIcon) && 
            JceUtil.equals(this.sAudienceRedBagIconHadOpen, t.sAudienceRedBagIconHadOpen) && 
            JceUtil.equals(this.sAudienceRedBagIconRunning, t.sAudienceRedBagIconRunning) );
    }

    public int hashCode()
    {
        int[] s = new int[3];
        s[0] = JceUtil.hashCode(this.sLiveIcon);
        s[1] = JceUtil.hashCode(this.sAudienceRedBagIconHadOpen);
        s[2] = JceUtil.hashCode(this.sAudienceRedBagIconRunning);
        return Arrays.hashCode(s);
    }

    /**
     * Each tag is read as optional, so the numbers 0 to 2 must stay in step with writeTo, or a
     * round trip would fill the wrong fields.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sLiveIcon = _is.readString(0, false);
        this.sAudienceRedBagIconHadOpen = _is.readString(1, false);
        this.sAudienceRedBagIconRunning = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null field is skipped entirely, so no tag 0 entry is written for it.
        if(null != this.sLiveIcon)
        {
            _os.write(this.sLiveIcon, 0);
        }

        if(null != this.sAudienceRedBagIconHadOpen)
        {
            _os.write(this.sAudienceRedBagIconHadOpen, 1);
        }

        if(null != this.sAudienceRedBagIconRunning)
        {
            _os.write(this.sAudienceRedBagIconRunning, 2);
        }

    }

    /**
     * 直播图标
     */
    public String sLiveIcon;
    /**
     * 观众端红包领完变灰时展示图标
     */
    public String sAudienceRedBagIconHadOpen;
    /**
     * 观众端红包可点击时展示图标
     */
    public String sAudienceRedBagIconRunning;
}
