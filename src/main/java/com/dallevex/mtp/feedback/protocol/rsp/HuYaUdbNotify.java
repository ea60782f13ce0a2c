/*
 * A serializable struct holding an integer eNotifyType under tag 0 and a string sMsg under tag 1.
 * The same tag layout is used by writeTo and readFrom. The Android Parcel path reuses that layout:
 * writeToParcel encodes the struct with writeTo and stores the bytes, and CREATOR decodes them
 * with readFrom into a new instance. equals and hashCode both use the two fields, so equal structs
 * hash alike.
 */
package com.dallevex.mtp.feedback.protocol.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuYaUdbNotify extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Reads the single byte array written by writeToParcel and decodes it with readFrom, so the
     * parcel layout is the Jce tag layout and both sides must change together.
     */
    public static final Creator<HuYaUdbNotify> CREATOR = new Creator<HuYaUdbNotify>()
    {
        @Override
        public HuYaUdbNotify createFromParcel(Parcel source)
        {
            byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            HuYaUdbNotify huYaUdbNotify = new HuYaUdbNotify();
            huYaUdbNotify.readFrom(jceInputStream);
            return huYaUdbNotify;
        }
        
        @Override
        public HuYaUdbNotify[] newArray(int size)
        {
            return new HuYaUdbNotify[size];
        }
    };
    static int cache_eNotifyType;
    public int eNotifyType = 0;
    
    public String sMsg = "";
    
    /**
     * Passes the field defaults through the setters, leaving eNotifyType at 0 and sMsg as the
     * empty string.
     */
    public HuYaUdbNotify()
    {
        setENotifyType(this.eNotifyType);
        setSMsg(this.sMsg);
    }
    
    public HuYaUdbNotify(int eNotifyType, String sMsg)
    {
        setENotifyType(eNotifyType);
        setSMsg(sMsg);
    }
    
    public String className()
    {
        return "HUYA.HuYaUdbNotify";
    }
    
    public Object clone()
    {
        Object o = null;
        try
        {
            // super.clone copies both fields shallowly, so the clone shares the same sMsg string;
            // a CloneNotSupportedException leaves the result null.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void display(StringBuilder sb, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.eNotifyType, "eNotifyType");
        jceDisplayer.display(this.sMsg, "sMsg");
    }
    
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain instance.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        HuYaUdbNotify huYaUdbNotify = (HuYaUdbNotify) obj;
        return JceUtil.equals(this.eNotifyType, huYaUdbNotify.eNotifyType) && JceUtil.equals(this.sMsg, huYaUdbNotify.sMsg);
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.HuYaUdbNotify";
    }
    
    public int getENotifyType()
    {
        return this.eNotifyType;
    }
    
    public String getSMsg()
    {
        return this.sMsg;
    }
    
    public int hashCode()
    {
        // Hashes exactly the fields compared in equals, in tag order, so objects that are equal
        // produce the same hash.
        int[] iArr = new int[2];
        iArr[0] = JceUtil.hashCode(this.eNotifyType);
        iArr[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(iArr);
    }
    
    public void readFrom(JceInputStream jceInputStream)
    {
        // Both tags are read as optional; the current eNotifyType is passed as the default value
        // for tag 0.
        setENotifyType(jceInputStream.read(this.eNotifyType, 0, false));
        setSMsg(jceInputStream.readString(1, false));
    }
    
    public void setENotifyType(int i)
    {
        this.eNotifyType = i;
    }
    
    public void setSMsg(String str)
    {
        this.sMsg = str;
    }
    
    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.eNotifyType, 0);
        // A null sMsg is skipped rather than written, so the encoded output then carries only tag
        // 0.
        if (this.sMsg != null)
        {
            jceOutputStream.write(this.sMsg, 1);
        }
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A fresh stream per call keeps parcel writes independent of each other.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        dest.writeByteArray(outputStream.toByteArray());
    }
}
