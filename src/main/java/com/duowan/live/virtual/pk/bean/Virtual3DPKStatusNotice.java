/*
 * Carries a single status integer for a 3D PK status notice and encodes it as Jce tag 0. That
 * encoding also backs Parcel transfer: writeToParcel stores the bytes from writeTo as one byte
 * array, and CREATOR rebuilds an instance from it through readFrom. equals, hashCode and display
 * all use only iStatus.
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
 * 3D PK 状态信令
 */
public class Virtual3DPKStatusNotice extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<Virtual3DPKStatusNotice> CREATOR = new Creator<Virtual3DPKStatusNotice>()
    {
        @Override
        public Virtual3DPKStatusNotice createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            Virtual3DPKStatusNotice notice = new Virtual3DPKStatusNotice();
            // Because the new notice starts at 0, a byte array without tag 0 yields a status of 0.
            notice.readFrom(inputStream);
            return notice;
        }

        @Override
        public Virtual3DPKStatusNotice[] newArray(int size)
        {
            return new Virtual3DPKStatusNotice[size];
        }
    };
    public int iStatus = 0;

    public String className()
    {
        return "HuyaVirtualActor.Virtual3DPKStatusNotice";
    }

    @Override
    public Object clone()
    {
        try
        {
             // If the superclass clone throws CloneNotSupportedException, the exception is
             // swallowed and the method returns null.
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
        new JceDisplayer(builder, level).display(this.iStatus, "iStatus");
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
        Virtual3DPKStatusNotice other = (Virtual3DPKStatusNotice)obj;
        return JceUtil.equals(this.iStatus, other.iStatus);
    }

    public String fullClassName()
    {
        return "com.duowan.HuyaVirtualActor.Virtual3DPKStatusNotice";
    }

    public int getIStatus()
    {
        return this.iStatus;
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iStatus) });
    }

    @Override
    public void readFrom(JceInputStream inputStream)
    {
        // Reads tag 0 as optional, with the current iStatus as the default, so a missing tag keeps
        // the existing value.
        setIStatus(inputStream.read(this.iStatus, 0, false));
    }

    public void setIStatus(int iStatus)
    {
        this.iStatus = iStatus;
    }

    @Override
    public void writeTo(JceOutputStream outputStream)
    {
        // Tag 0 is always written, including when the status is 0, so a round trip preserves the
        // exact value.
        outputStream.write(this.iStatus, 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        // The parcel holds exactly one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public Virtual3DPKStatusNotice()
    {
        // Reassigns the field's own initial value, so the default status is 0.
        setIStatus(this.iStatus);
    }

    public Virtual3DPKStatusNotice(int iStatus)
    {
        setIStatus(iStatus);
    }

}
