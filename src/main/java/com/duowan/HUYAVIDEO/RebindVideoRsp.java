/*
 * Carries a response made of an int code and a String msg, encoded as JCE tags 0 and 1 and passed
 * through Android parcels as one JCE byte array. writeToParcel calls writeTo, and CREATOR wraps
 * the bytes in a JceInputStream and calls readFrom on a new instance, so the tag numbers in
 * readFrom and writeTo define the format on both paths.
 */
package com.duowan.HUYAVIDEO;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RebindVideoRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<RebindVideoRsp> CREATOR = new Creator<RebindVideoRsp>()
    {
        public RebindVideoRsp createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            RebindVideoRsp rsp = new RebindVideoRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public RebindVideoRsp[] newArray(int size)
        {
            return new RebindVideoRsp[size];
        }
    };
    public int code;
    public String msg;

    public RebindVideoRsp()
    {
        this.code = 0;
        // msg starts as an empty string rather than null, so a default-built response still writes
        // tag 1.
        this.msg = "";
    }

    public RebindVideoRsp(int code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    public String className()
    {
        return "HUYAVIDEO.RebindVideoRsp";
    }

    public Object clone()
    {
        Object copy = null;
        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // cloning is supported; null is returned otherwise
        }
        return copy;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.code, "code");
        displayer.display(this.msg, "msg");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        RebindVideoRsp other = (RebindVideoRsp)o;
        if ((JceUtil.equals(this.code, other.code)) && (JceUtil.equals(this.msg, other.msg)))
            return true;
        return false;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAVIDEO.RebindVideoRsp";
    }

    public int hashCode()
    {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.code);
        hashes[1] = JceUtil.hashCode(this.msg);
        // With two entries Arrays.hashCode gives (31 + h0) * 31 + h1, where h0 and h1 are the
        // JceUtil hashes of code and msg.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream)
    {
        this.code = stream.read(this.code, 0, false);
        // msg is read by tag 1 to match writeTo; renumbering either side breaks decoding of bytes
        // written by the other.
        this.msg = stream.readString(1, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.code, 0);
        // A null msg is skipped, so the bytes then carry only tag 0; code is always written.
        if (this.msg != null)
            stream.write(this.msg, 1);
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
