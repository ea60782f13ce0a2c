/*
 * Carries four optional strings under tags 0 to 3 through the JCE binary encoding. It works either
 * directly through writeTo and readFrom or inside an Android Parcel as a single byte array. Every
 * field is a String, so each one is read with readString and no static prototype cache is kept.
 * equals, hashCode and display cover the same four fields in tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * struct ResourceExtFile
 * {
 * 	0	: optional	string	sId;
 * 	1	: optional	string	sFileName;
 *  2	: optional	string	sFileIcon;
 *  3	: optional	string	sFileUrl;
 * };
 */
public class ResourceExtFile extends JceStruct implements Cloneable, Parcelable
{
    public String sId = "";
    public String sFileName = "";
    public String sFileIcon = "";
    /**
     * All four fields start as empty strings. The constructor may replace any of them with null,
     * and writeTo then omits that tag.
     */
    public String sFileUrl = "";

    public ResourceExtFile()
    {
    }

    /**
     * Assigns the four arguments directly, with no null or format checks.
     */
    public ResourceExtFile(String sId, String sFileName, String sFileIcon, String sFileUrl)
    {
        this.sId = sId;
        this.sFileName = sFileName;
        this.sFileIcon = sFileIcon;
        this.sFileUrl = sFileUrl;
    }

    public String className()
    {
        return "HUYA.ResourceExtFile";
    }

    /**
     * Returns the result of super.clone, or null if that call throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sId, "sId");
        _ds.display(sFileName, "sFileName");
        _ds.display(sFileIcon, "sFileIcon");
        _ds.display(sFileUrl, "sFileUrl");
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
        ResourceExtFile t = (ResourceExtFile) o;
        // Equality needs an identical runtime class plus equal values in all four string fields.
        return (JceUtil.equals(sId, t.sId))
                && (JceUtil.equals(sFileName, t.sFileName))
                && (JceUtil.equals(sFileIcon, t.sFileIcon))
                && (JceUtil.equals(sFileUrl, t.sFileUrl));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ResourceExtFile";
    }

    public int hashCode()
    {
        // With four slots, Arrays.hashCode yields 31^4 + 31^3·h0 + 31^2·h1 + 31·h2 + h3.
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(sId);
        hashes[1] = JceUtil.hashCode(sFileName);
        hashes[2] = JceUtil.hashCode(sFileIcon);
        hashes[3] = JceUtil.hashCode(sFileUrl);
        return Arrays.hashCode(hashes);
    }


    public void readFrom(JceInputStream _is)
    {
        // Each tag is read as optional, in the same 0 to 3 order that writeTo emits.
        sId = _is.readString(0, false);
        sFileName = _is.readString(1, false);
        sFileIcon = _is.readString(2, false);
        sFileUrl = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each string is written only when it is non-null, so an instance whose fields are all
        // null encodes to no fields at all.
        if (null != sId)
        {
            _os.write(sId, 0);
        }
        if (null != sFileName)
        {
            _os.write(sFileName, 1);
        }
        if (null != sFileIcon)
        {
            _os.write(sFileIcon, 2);
        }
        if (null != sFileUrl)
        {
            _os.write(sFileUrl, 3);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Puts the JCE bytes into the Parcel as one array, and createFromParcel expects exactly that
     * array back.
     */
    public void writeToParcel(Parcel parcel, int iFlags)
    {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        byte[] byteArray = bos.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    public static final Parcelable.Creator<ResourceExtFile> CREATOR = new Parcelable.Creator<ResourceExtFile>()
    {
        public ResourceExtFile createFromParcel(Parcel parcel)
        {
            // Rebuilds the object from that array by wrapping it in a JceInputStream and running
            // readFrom on a fresh default instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(byteArray);
            ResourceExtFile result = new ResourceExtFile();
            result.readFrom(is);
            return result;
        }

        public ResourceExtFile[] newArray(int size)
        {
            return new ResourceExtFile[size];
        }
    };

}
