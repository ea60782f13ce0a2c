/*
 * Holds a presenter honor as three strings and converts it to and from the Jce tagged binary form
 * under tags 0, 1 and 2. writeTo and readFrom must agree on those tags, and the Parcelable methods
 * reuse them: writeToParcel encodes the struct into Jce bytes and writes them as one byte array,
 * and CREATOR hands that array back to readFrom. equals and hashCode compare the same three
 * fields, so equal objects hash alike.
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

public class PresenterHonor extends JceStruct implements Cloneable, Parcelable
{
    /** 荣誉名称 */
    public String sName = "";

    /** 荣誉ICON */
    public String sIcon = "";

    /** 荣誉描述 */
    public String sDescription = "";

    public PresenterHonor()
    {
     
    }
    public PresenterHonor(
        String sName,
        String sIcon,
        String sDescription
        )
    {
        this.sName = sName;

        this.sIcon = sIcon;

        this.sDescription = sDescription;
    }

    public String className()
    {
        return "HUYA.PresenterHonor";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.PresenterHonor";
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the same String objects; the method
     * returns null only if super.clone throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    
    public void display(StringBuilder s, int level)
    {
        JceDisplayer _os = new JceDisplayer(s, level);
        _os.display(sName, "sName");
        _os.display(sIcon, "sIcon");
        _os.display(sDescription, "sDescription");
    }
    
    /**
     * Each tag here must match the one writeTo uses for the same field, or values land in the
     * wrong field after a round trip.
     */
    public void readFrom(JceInputStream _is)
    {
        sName = _is.readString(0, false);
        sIcon = _is.readString(1, false);
        sDescription = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
            // A null string is skipped rather than written, so the stream then carries no tag 0
            // and a reader finds that field absent.
            if (null != sName)
        {
            _os.write(sName, 0);
        }
            if (null != sIcon)
        {
            _os.write(sIcon, 1);
        }
            if (null != sDescription)
        {
            _os.write(sDescription, 2);
        }
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // PresenterHonor.
        if ( o == null || getClass() != o.getClass() ) return false;
        PresenterHonor that = (PresenterHonor) o;
        return (
            JceUtil.equals(this.sName, that.sName)
            &&
            JceUtil.equals(this.sIcon, that.sIcon)
            &&
            JceUtil.equals(this.sDescription, that.sDescription)
            );
    }

    @Override
    public int hashCode()
    {
        int[] __h = new int[3];
        __h[0] = JceUtil.hashCode(this.sName);
        __h[1] = JceUtil.hashCode(this.sIcon);
        __h[2] = JceUtil.hashCode(this.sDescription);
        return Arrays.hashCode(__h);
    }
        

    public static final Parcelable.Creator<PresenterHonor> CREATOR = new Parcelable.Creator<PresenterHonor>() {
        @Override
        public PresenterHonor createFromParcel(Parcel source) {
            // Reads back the single byte array that writeToParcel writes; the two must stay
            // paired, or the parcel is read out of step.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            PresenterHonor r = new PresenterHonor();
            r.readFrom(jis);
            return r;
        }
        @Override
        public PresenterHonor[] newArray(int size) {
            return new PresenterHonor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
