/*
 * Groups the audience and presenter UI configurations into one struct, encoded as nested JCE
 * structs at tags 2 and 3. writeTo writes each nested struct only when it is non-null. readFrom
 * decodes the parts using static prototype instances that it creates on first use. The Parcelable
 * methods pass the encoded bytes through a Parcel, and equals and hashCode compare the two nested
 * references through JceUtil.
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
 * 红包 UI 配置
 */ 
public class UICfg extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Both parts start as null, so a default instance encodes to no tags at all.
     */
    public UICfg()
    {
        this.tAudienceUI = null;

        this.tPresenterUI = null;
    }

    public UICfg(AudienceUICfg tAudienceUI, PresenterUICfg tPresenterUI)
    {
        this.tAudienceUI = tAudienceUI;

        this.tPresenterUI = tPresenterUI;
    }

    public static final Creator<UICfg> CREATOR = new Creator<UICfg>()
    {
        @Override
        public UICfg createFromParcel(Parcel source)
        {
            byte [] params = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(params);

            UICfg jceStruct = new UICfg();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public UICfg[] newArray(int size)
        {
            return new UICfg[size];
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

    public Object clone()
    {
        Object o = null;
        try
        {
            // Delegates to the superclass; the nested config objects are not cloned here.
            o = (UICfg)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public String className()
    {
        return "CfgRedBag.UICfg";
    }

    public String fullClassName()
    {
        return "com.duowan.CfgRedBag.UICfg";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tAudienceUI, "tAudienceUI");
        _ds.display(this.tPresenterUI, "tPresenterUI");
    }

    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(_o == null || _o.getClass() != this.getClass())
            return false;
        UICfg t = (UICfg)_o;
        return (
            JceUtil.equals(this.tAudienceUI, t.tAudienceUI) && 
            JceUtil.equals(this.tPresenterUI, t.tPresenterUI) );
    }

    public int hashCode()
    {
        int[] s = new int[2];
        s[0] = JceUtil.hashCode(this.tAudienceUI);
        s[1] = JceUtil.hashCode(this.tPresenterUI);
        return Arrays.hashCode(s);
    }

    public void readFrom(JceInputStream _is)
    {
        // The shared prototype is built lazily on the first read and reused by every later
        // readFrom call across all instances; it is handed to the stream with tag 2 as the struct
        // to decode into the audience part.
        if(cache_tAudienceUI == null)
        {
            cache_tAudienceUI = new AudienceUICfg();
        }
        this.tAudienceUI = (AudienceUICfg) _is.read(cache_tAudienceUI, 2, false);
        if(cache_tPresenterUI == null)
        {
            cache_tPresenterUI = new PresenterUICfg();
        }
        // Tag 3 carries the presenter part; the cast relies on the stream returning an object of
        // the prototype's type.
        this.tPresenterUI = (PresenterUICfg) _is.read(cache_tPresenterUI, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A missing part is simply skipped, and readFrom treats both tags as optional, so either
        // part can be absent from the encoding.
        if(null != this.tAudienceUI)
        {
            _os.write(this.tAudienceUI, 2);
        }

        if(null != this.tPresenterUI)
        {
            _os.write(this.tPresenterUI, 3);
        }

    }

    /**
     * Static prototypes used only by readFrom; they are shared by all UICfg instances rather than
     * stored per object.
     */
    static AudienceUICfg cache_tAudienceUI;
    static PresenterUICfg cache_tPresenterUI;

    /**
     * 观众端
     */
    public AudienceUICfg tAudienceUI;
    /**
     * 主播端
     */
    public PresenterUICfg tPresenterUI;
}
