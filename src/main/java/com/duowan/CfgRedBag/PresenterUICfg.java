/*
 * Carries the presenter-side red-bag notice settings: an icon string at JCE tag 0 and, at tag 1,
 * an int that its own comment gives in seconds. writeTo and readFrom share those tags. The
 * Parcelable methods pass the same encoding through a Parcel as one byte array, which is decoded
 * into a fresh default instance. equals and hashCode use both fields.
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
 * 主播端红包 UI 配置
 */ 
public class PresenterUICfg extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Defaults give an empty icon and a zero duration, so a default instance still writes both
     * tags.
     */
    public PresenterUICfg()
    {
        this.sRedBagNoticeIcon = "";

        this.iRedBagNoticeSecond = 0;
    }

    public PresenterUICfg(String sRedBagNoticeIcon, int iRedBagNoticeSecond)
    {
        this.sRedBagNoticeIcon = sRedBagNoticeIcon;

        this.iRedBagNoticeSecond = iRedBagNoticeSecond;
    }

    public static final Creator<PresenterUICfg> CREATOR = new Creator<PresenterUICfg>()
    {
        @Override
        public PresenterUICfg createFromParcel(Parcel source)
        {
            // Decodes the byte array written by writeToParcel; readFrom then reads tags 0 and 1
            // into the default instance.
            byte [] params = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(params);

            PresenterUICfg jceStruct = new PresenterUICfg();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public PresenterUICfg[] newArray(int size)
        {
            return new PresenterUICfg[size];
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
     * Delegates copying to the superclass; if cloning is refused and assertions are off, the
     * result is null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (PresenterUICfg)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public String className()
    {
        return "CfgRedBag.PresenterUICfg";
    }

    public String fullClassName()
    {
        return "com.duowan.CfgRedBag.PresenterUICfg";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sRedBagNoticeIcon, "sRedBagNoticeIcon");
        _ds.display(this.iRedBagNoticeSecond, "iRedBagNoticeSecond");
    }

    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(_o == null || _o.getClass() != this.getClass())
            return false;
        PresenterUICfg t = (PresenterUICfg)_o;
        return (
            JceUtil.equals(this.sRedBagNoticeIcon, t.sRedBagNoticeIcon) && 
            JceUtil.equals(this.iRedBagNoticeSecond, t.iRedBagNoticeSecond) );
    }

    /**
     * With two slots, Arrays.hashCode yields 961 + 31*s[0] + s[1]; for example, s[0]=2 and s[1]=5
     * give 961+62+5 = 1028.
     */
    public int hashCode()
    {
        int[] s = new int[2];
        s[0] = JceUtil.hashCode(this.sRedBagNoticeIcon);
        s[1] = JceUtil.hashCode(this.iRedBagNoticeSecond);
        return Arrays.hashCode(s);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sRedBagNoticeIcon = _is.readString(0, false);
        // The int read passes the field's current value along with tag 1, unlike the string read
        // at tag 0, which takes only the tag.
        this.iRedBagNoticeSecond = _is.read(this.iRedBagNoticeSecond, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Only the icon can be missing from the output; the int at tag 1 is written even when it
        // is zero.
        if(null != this.sRedBagNoticeIcon)
        {
            _os.write(this.sRedBagNoticeIcon, 0);
        }

        _os.write(this.iRedBagNoticeSecond, 1);
    }

    /**
     * 直播红包即将推出广播通知显示红包
     */
    public String sRedBagNoticeIcon;
    /**
     * 直播红包即将推出广播通知显示红包停留时长（单位：秒）
     */
    public int iRedBagNoticeSecond;
}
