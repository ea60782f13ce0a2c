/*
 * Carries a numeric result and a message and converts them to and from the Jce tagged binary
 * format, with res under tag 0 and msg under tag 1. Android parcelling stores that same encoding
 * as one byte array in writeToParcel and decodes it in CREATOR, so the parcel and Jce paths share
 * one format.
 */
package com.duowan.MidExtComm;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtCommonResponse extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Decodes the byte array written by writeToParcel into a new instance through readFrom.
     */
    public static final Parcelable.Creator<ExtCommonResponse> CREATOR = new Parcelable.Creator<ExtCommonResponse>() {

            @Override
            public ExtCommonResponse createFromParcel(Parcel parcel)
            {
                byte buf[] = parcel.createByteArray();
                JceInputStream jceis = new JceInputStream();
                jceis.warp(buf);
                ExtCommonResponse obj = new ExtCommonResponse();
                obj.readFrom(jceis);
                return obj;
            }

            @Override
            public ExtCommonResponse[] newArray(int size)
            {
                return new ExtCommonResponse[size];
            }

        };

    /**
     * Defaults to res 0 and an empty message, so both tags are written by writeTo.
     */
    public ExtCommonResponse()
    {
        res = 0;
        msg = "";
    }

    /**
     * The arguments overwrite the defaults, so a null msg stays null and is then left out by
     * writeTo.
     */
    public ExtCommonResponse(int res, String msg)
    {
        this.res = 0;
        this.msg = "";
        this.res = res;
        this.msg = msg;
    }

    /**
     * Shallow copy via super.clone; returns null if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return o;
    }

    public String className()
    {
        return "MidExtComm.ExtCommonResponse";
    }

    public String fullClassName()
    {
        return "com.duowan.MidExtComm.ExtCommonResponse";
    }

    /**
     * The current res is passed in as the value to use when tag 0 is absent, so a fresh object
     * keeps 0; msg is also read as not required.
     */
    @Override
    public void readFrom(JceInputStream jcein)
    {
        res = jcein.read(res, 0, false);
        msg = jcein.readString(1, false);
    }

    /**
     * res is always written because an int cannot be null; msg is written only when it is
     * non-null.
     */
    @Override
    public void writeTo(JceOutputStream jcos)
    {
        jcos.write(res, 0);
        if(msg != null)
            jcos.write(msg, 1);
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jced = new JceDisplayer(stringbuilder, i);
        jced.display(res, "res");
        jced.display(msg, "msg");
    }

    /**
     * Equal only for the exact same class with the same res and the same msg.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        ExtCommonResponse other = (ExtCommonResponse)o;
        return JceUtil.equals(res, other.res) && JceUtil.equals(msg, other.msg);
    }

    /**
     * Built from the same two fields that equals compares, keeping hashes consistent with
     * equality.
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(res), JceUtil.hashCode(msg)
        });
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored; CREATOR reads back exactly the bytes written here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream os = new JceOutputStream();
                        writeTo(os);
                        byte buf[] = os.toByteArray();
                        parcel.writeByteArray(buf);
    }

    public int res;
    public String msg;

 
}
