/*
 * Holds a response with a return code and an error message, and converts it to and from the JCE
 * tagged binary form with tags 0 and 1. writeToParcel encodes it through writeTo into one byte
 * array, and CREATOR decodes that array through readFrom, so both paths share one tag layout.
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

public class StartSytaToPKRsp  extends JceStruct implements Cloneable,Parcelable
{
    public int iRetCode = 0;

    /**
     * If set to null, writeTo leaves tag 1 out of the encoded output.
     */
    public String sErrMsg = "";

    public StartSytaToPKRsp()
    {
    }

    public StartSytaToPKRsp(int iRetCode, String sErrMsg)
    {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
    }

    public String className()
    {
        return "HUYA.StartSytaToPKRsp";
    }

    /**
     * Returns the superclass clone, or null if that call throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sErrMsg, "sErrMsg");
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (getClass() != o.getClass())
        {
            return false;
        }
        StartSytaToPKRsp other = (StartSytaToPKRsp) o;
        return (JceUtil.equals(this.iRetCode, other.iRetCode)) && (JceUtil.equals(this.sErrMsg, other.sErrMsg));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.StartSytaToPKRsp";
    }

    /**
     * With two fields, Arrays.hashCode yields (31 + h0) * 31 + h1, that is 961 + 31 * h0 + h1.
     */
    public int hashCode()
    {
        int[] arr = new int[2];
        arr[0] = JceUtil.hashCode(this.iRetCode);
        arr[1] = JceUtil.hashCode(this.sErrMsg);
        return Arrays.hashCode(arr);
    }

    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as optional because false is passed as the required flag, and the
        // current iRetCode is the fallback for tag 0.
        this.iRetCode = _is.read(this.iRetCode, 0, false);
        this.sErrMsg = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // The return code is always written, and the message only when it is non-null.
        _os.write(this.iRetCode, 0);
        if (this.sErrMsg != null)
        {
            _os.write(this.sErrMsg, 1);
        }
    }
    public static final Parcelable.Creator<StartSytaToPKRsp> CREATOR = new Parcelable.Creator<StartSytaToPKRsp>()
    {
        // Rebuilds the response from the single byte array that writeToParcel placed in the
        // parcel.
        public StartSytaToPKRsp createFromParcel(Parcel _os)
        {
            JceInputStream _is = new JceInputStream();
            byte[] buf = _os.createByteArray();
            _is.warp(buf);

            StartSytaToPKRsp result = new StartSytaToPKRsp();
            result.readFrom(_is);

            return result;
        }

        public StartSytaToPKRsp[] newArray(int size)
        {
            return new StartSytaToPKRsp[size];
        }
    };

    public void writeToParcel(Parcel out, int flags)
    {
        // Packs the encoded struct into the parcel as one byte array; flags is not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] buf = _os.toByteArray();
        out.writeByteArray(buf);
    }
}
