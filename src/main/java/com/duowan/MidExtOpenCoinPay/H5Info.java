/*
 * Holds a url, two int sizes and a title, encoded at JCE tags 0 to 3. The object travels between
 * Android components as a Parcelable that carries those JCE bytes. GetExchangePanelUrlReqResp
 * nests it as addressInfo and decodes it through readFrom.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class H5Info extends JceStruct implements Cloneable, Parcelable
{
    /**
    * h5的url地址
    */
    public String url = "";

    /**
    * 宽度
    */
    public int width = 0;

    /**
    * 高度
    */
    public int height = 0;

    /**
    * 标题
    */
    public String title = "";

    public H5Info()
    {
    }

    public H5Info(String url, int width, int height, String title)
    {
        this.url = url;
        this.width = width;
        this.height = height;
        this.title = title;
    }

    public String className()
    {
        return "MidExtOpenCoinPay.H5Info";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtOpenCoinPay.H5Info";
    }

    /**
     * width and height are written every time, even as 0. A null url or title leaves tag 0 or tag
     * 3 out. For example, an instance whose title is null writes only tags 0, 1 and 2.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.url)
        {
            _os.write(this.url, 0);
        }
        _os.write(this.width, 1);
        _os.write(this.height, 2);
        if (null != this.title)
        {
            _os.write(this.title, 3);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
        _ds.display(this.width, "width");
        _ds.display(this.height, "height");
        _ds.display(this.title, "title");
    }

    /**
     * Matches only an object of exactly this class whose url, width, height and title are all
     * equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        H5Info t
            = (H5Info)o;
        return (JceUtil.equals(this.url, t.url)) 
            && (JceUtil.equals(this.width, t.width)) 
            && (JceUtil.equals(this.height, t.height)) 
            && (JceUtil.equals(this.title, t.title));
    }

    public int hashCode()
    {
        // The four field hashes are folded by Arrays.hashCode. For example, hashes 1, 2, 3 and 4
        // give ((((31 + 1) * 31 + 2) * 31 + 3) * 31 + 4) = 955331.
        int[] i = {JceUtil.hashCode(this.url), JceUtil.hashCode(this.width), JceUtil.hashCode(this.height), JceUtil.hashCode(this.title)};
        return Arrays.hashCode(i);
    }

    /**
     * The fields are ints and immutable Strings, so the shallow copy from Object.clone shares
     * nothing that can change.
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

    /**
     * Reads tags 0 to 3, none required. width and height keep their current values when their tags
     * are absent, while the two string reads take no such fallback.
     */
    public void readFrom(JceInputStream _is)
    {
        this.url = _is.readString(0, false);
        this.width = _is.read(this.width, 1, false);
        this.height = _is.read(this.height, 2, false);
        this.title = _is.readString(3, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the JCE bytes as one byte array. The flags argument is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream tos = new JceOutputStream();
        writeTo(tos);
        parcel.writeByteArray(tos.toByteArray());
    }

    public static final Parcelable.Creator<H5Info> CREATOR = new Parcelable.Creator<H5Info>()
    {
        // Reverses writeToParcel by decoding the stored JCE bytes into a fresh H5Info through
        // readFrom.
        public H5Info createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            H5Info tObj = new H5Info();
            tObj.readFrom(is);
            return tObj;
        }

        public H5Info[] newArray(int size)
        {
            return new H5Info[size];
        }
    };
}
