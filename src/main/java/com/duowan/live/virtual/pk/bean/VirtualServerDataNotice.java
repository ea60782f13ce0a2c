/*
 * Carries an integer uri value and an opaque byte payload from the server, encoded as Jce tags 0
 * and 1. Parcel transfer wraps those bytes in one byte array, which CREATOR reads back through
 * readFrom. The payload is passed through here without being interpreted. equals, hashCode and
 * display hand both the integer and the array to JceUtil or JceDisplayer.
 */
package com.duowan.live.virtual.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 接收服务器传输数据信令
 */
public class VirtualServerDataNotice extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<VirtualServerDataNotice> CREATOR = new Creator<VirtualServerDataNotice>()
    {
        @Override
        public VirtualServerDataNotice createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            VirtualServerDataNotice notice = new VirtualServerDataNotice();
            // readFrom replaces vNoticeData with whatever the stream returns for tag 1, and the
            // integer falls back to 0 when tag 0 is absent.
            notice.readFrom(inputStream);
            return notice;
        }

        @Override
        public VirtualServerDataNotice[] newArray(int size)
        {
            return new VirtualServerDataNotice[size];
        }
    };

    public int iUri = 0;

    /**
     * Null until it is set or read. While it is null, writeTo leaves tag 1 out of the stream.
     */
    public byte[] vNoticeData = null;

    /**
     * A static sample array shared by all instances and given to read as the expected byte-array
     * type for tag 1. It is created once and never changed afterwards.
     */
    static byte[] cache_vNoticeData;

    public String className()
    {
        return "HuyaVirtualActor.VirtualServerDataNotice";
    }

    @Override
    public Object clone()
    {
        try
        {
             // If the superclass clone throws CloneNotSupportedException, the exception is
             // swallowed and null is returned. The payload array is not copied by this method.
             return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iUri, "iUri");
        displayer.display(this.vNoticeData, "vNoticeData");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        VirtualServerDataNotice other = (VirtualServerDataNotice)obj;
        // Returns true only when both the uri and the payload compare equal under JceUtil.equals.
        return (!JceUtil.equals(this.iUri, other.iUri)) || (!JceUtil.equals(this.vNoticeData, other.vNoticeData)) ? false : true;
    }

    public String fullClassName()
    {
        return "com.duowan.HuyaVirtualActor.VirtualServerDataNotice";
    }

    public int getIUri()
    {
        return this.iUri;
    }

    public byte[] getVNoticeData()
    {
        return this.vNoticeData;
    }

    @Override
    public int hashCode()
    {
        // Combines the JceUtil hashes of the two fields that equals compares, in the same order.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iUri), JceUtil.hashCode(this.vNoticeData) });
    }

    @Override
    public void readFrom(JceInputStream inputStream)
    {
        setIUri(inputStream.read(this.iUri, 0, false));
        // The sample array is built lazily on the first readFrom of any instance. Every later call
        // reuses it.
        if (cache_vNoticeData == null)
        {
            cache_vNoticeData = new byte[1];
            cache_vNoticeData[0] = 0;
        }
        // The array returned by the stream replaces the current payload. For a missing optional
        // tag, the stream decides what comes back.
        setVNoticeData(inputStream.read(cache_vNoticeData, 1, false));
    }

    public void setIUri(int iUri)
    {
        this.iUri = iUri;
    }

    public void setVNoticeData(byte[] vNoticeData)
    {
        this.vNoticeData = vNoticeData;
    }

    @Override
    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.iUri, 0);
        // A null payload is omitted rather than written, so iUri alone makes up the stream.
        if (this.vNoticeData != null) {
            outputStream.write(this.vNoticeData, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public VirtualServerDataNotice()
    {
        setIUri(this.iUri);
        // Leaves the uri at 0 and the payload at null, which means a fresh notice writes only tag
        // 0.
        setVNoticeData(this.vNoticeData);
    }

    public VirtualServerDataNotice(int iUri, byte[] vNoticeData)
    {
        setIUri(iUri);
        // Stores the caller's array reference directly through the setter, with no check for null.
        setVNoticeData(vNoticeData);
    }

}
