/*
 * Holds a response made of a status code, a message and a list of PresenterAd items, and converts
 * it to and from JCE tagged binary and an Android Parcel. The fields map to tags 0, 1 and 2 in
 * both writeTo and readFrom, so the two methods must change together. writeToParcel stores the JCE
 * bytes as a single byte array, and CREATOR decodes that array into a new instance through
 * readFrom. equals and hashCode both cover all three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetPresenterAdRsp extends JceStruct implements Parcelable, Cloneable
{
    public int code = 0;
    public String message = "";
    /**
     * Null by default; writeTo skips it while null, so tag 2 is then absent from the stream.
     */
    public ArrayList<PresenterAd> data = null;
    
    public String className()
    {
        return "HUYA.GetPresenterAdRsp";
    }
    
    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterAdRsp";
    }
    
    public GetPresenterAdRsp()
    {
        // Each setter re-assigns its own initializer value, leaving code 0, message "" and data
        // null.
        setCode(code);
        setMessage(message);
        setData(data);
    }
    
    public GetPresenterAdRsp(int code, String message, ArrayList<PresenterAd> data)
    {
        setCode(code);
        setMessage(message);
        setData(data);
    }
    
    public int getCode()
    {
        return code;
    };
    
    public void setCode(int code)
    {
        this.code = code;
    };
    
    public String getMessage()
    {
        return message;
    };
    
    public void setMessage(String message)
    {
        this.message = message;
    };
    
    public ArrayList<PresenterAd> getData()
    {
        return data;
    };
    
    public void setData(ArrayList<PresenterAd> data)
    {
        this.data = data;
    };
    
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetPresenterAdRsp t = (GetPresenterAdRsp)o;
        // JceUtil.equals is applied field by field, including the list, so responses with the same
        // code and message but different ad lists are unequal.
        return (JceUtil.equals(code, t.code) && JceUtil.equals(message, t.message) && JceUtil.equals(data, t.data));
    }
    
    public int hashCode()
    {
        int[] a = new int[3];
        a[0] = JceUtil.hashCode(code);
        a[1] = JceUtil.hashCode(message);
        a[2] = JceUtil.hashCode(data);
        // Arrays.hashCode computes 31 * (31 * (31 + a[0]) + a[1]) + a[2]; with hashes 1, 2 and 3
        // that is 31 * (992 + 2) + 3 = 30817.
        return Arrays.hashCode(a);
    }
    
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false; // will not happen
        }
        return o;
    }
    
    public void writeTo(JceOutputStream _os)
    {
        // The code is always written; message and data are written only when non-null, so their
        // tags can be missing.
        _os.write(code, 0);
        if (message != null)
        {
            _os.write(message, 1);
        }
        if (data != null)
        {
            _os.write(data, 2);
        }
    }
    
    /**
     * Static template list holding one PresenterAd; the list alone carries no element type at
     * runtime, so the sample element tells the stream what to decode each item as. It is built
     * once and shared by all instances.
     */
    static ArrayList<PresenterAd> cache_data;
    
    public void readFrom(JceInputStream _is)
    {
        setCode(_is.read(code, 0, false));
        setMessage(_is.readString(1, false));
        if (null == cache_data)
        {
            cache_data = new ArrayList<PresenterAd>();
            PresenterAd _elem = new PresenterAd();
            cache_data.add(_elem);
        }
        // Unchecked cast of the Object the stream returns after decoding tag 2 into the template's
        // shape.
        setData((ArrayList<PresenterAd>)_is.read(cache_data, 2, false));
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(message, "message");
        _ds.display(data, "data");
    }
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // Paired with createByteArray in readRspFromParcel; the two must stay in step for the
        // Parcel to round-trip.
        parcel.writeByteArray(_os.toByteArray());
    }
    
    public static final Creator<GetPresenterAdRsp> CREATOR = new Creator()
    {
        // CREATOR is a raw Creator, so these overrides return Object types and hand the work to
        // the typed helpers below.
        public Object createFromParcel(Parcel paramParcel)
        {
            return readRspFromParcel(paramParcel);
        }
        
        public Object[] newArray(int paramInt)
        {
            return newRspArray(paramInt);
        }
        
        public GetPresenterAdRsp readRspFromParcel(Parcel paramParcel)
        {
            byte[] b = paramParcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The array becomes the stream's input, and readFrom then fills the new instance from
            // it.
            _is.warp(b);
            GetPresenterAdRsp _r = new GetPresenterAdRsp();
            _r.readFrom(_is);
            return _r;
        }
        
        public GetPresenterAdRsp[] newRspArray(int paramInt)
        {
            return new GetPresenterAdRsp[paramInt];
        }
    };
    
}
