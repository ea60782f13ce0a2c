/*
 * Holds a reply made of an int return code and an error message under tags 0 and 1. It moves
 * through the JCE binary encoding or through an Android Parcel as one byte array. writeTo and
 * readFrom handle the two tags in the same order. equals, hashCode and display cover both fields.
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
 * struct ResponseMiroroGatheringRsp
 * {
    0		:	optional	int iRetCode = 0;
	1		:	optional	string sErrMsg		=	"";
 * };
 */
public class ResponseMiroroGatheringRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * iRetCode defaults to 0 and sErrMsg defaults to empty, matching the declared struct defaults.
     */
    public int iRetCode = 0;
    public String sErrMsg = "";

    public ResponseMiroroGatheringRsp()
    {
    }

    /**
     * Stores both arguments unchanged, and a null message stays null.
     */
    public ResponseMiroroGatheringRsp(int iRetCode, String sErrMsg)
    {
        this.iRetCode = iRetCode;
        this.sErrMsg = sErrMsg;
    }

    public String className()
    {
        return "HUYA.ResponseMiroroGatheringRsp";
    }

    /**
     * Delegates to super.clone, and returns null if CloneNotSupportedException is thrown.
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
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sErrMsg, "sErrMsg");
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
        ResponseMiroroGatheringRsp t = (ResponseMiroroGatheringRsp) o;
        // Both fields must match through JceUtil, and the runtime classes must be identical.
        return (JceUtil.equals(iRetCode, t.iRetCode))
                && (JceUtil.equals(sErrMsg, t.sErrMsg));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.ResponseMiroroGatheringRsp";
    }

    public int hashCode()
    {
        // For two slots, Arrays.hashCode gives 31 × (31 + h0) + h1, which is 961 + 31·h0 + h1.
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(iRetCode);
        hashes[1] = JceUtil.hashCode(sErrMsg);
        return Arrays.hashCode(hashes);
    }


    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as optional, and iRetCode passes its current value to read as the
        // first argument.
        iRetCode = _is.read(iRetCode, 0, false);
        sErrMsg = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // The code is always written, while the message is written only when non-null.
        _os.write(iRetCode, 0);
        if (null != sErrMsg)
        {
            _os.write(sErrMsg, 1);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Packs both fields into one JCE byte array for the Parcel, and iFlags is unused.
     */
    public void writeToParcel(Parcel parcel, int iFlags)
    {
        JceOutputStream bos = new JceOutputStream();
        writeTo(bos);
        byte[] byteArray = bos.toByteArray();
        parcel.writeByteArray(byteArray);
    }

    public static final Parcelable.Creator<ResponseMiroroGatheringRsp> CREATOR = new Parcelable.Creator<ResponseMiroroGatheringRsp>()
    {
        public ResponseMiroroGatheringRsp createFromParcel(Parcel parcel)
        {
            // Rebuilds the reply from that array by wrapping it in a stream and running readFrom
            // on a new default instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(byteArray);
            ResponseMiroroGatheringRsp result = new ResponseMiroroGatheringRsp();
            result.readFrom(is);
            return result;
        }

        public ResponseMiroroGatheringRsp[] newArray(int size)
        {
            return new ResponseMiroroGatheringRsp[size];
        }
    };

}
