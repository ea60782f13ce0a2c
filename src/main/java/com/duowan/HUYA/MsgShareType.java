/*
 * Carries share content made of four strings (title, body, picture, jump URL), an int type and a
 * raw byte payload. The six fields map to JCE tags 0 through 5, in the same order in readFrom,
 * writeTo, equals, hashCode and display. For Android, writeToParcel wraps the JCE encoding in a
 * byte array, and CREATOR rebuilds the object by decoding those bytes with readFrom.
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

public class MsgShareType extends JceStruct implements Cloneable, Parcelable
{
    public String sTitle = "";
    public String sBody = "";
    public String sPic = "";
    public String sJumpUrl = "";
    public int iType = 0;
    public byte[] vData = null;

    public MsgShareType()
    {
    }

    public MsgShareType(String sTitle, String sBody, String sPic, String sJumpUrl, int iType, byte[] vData)
    {
        this.sTitle = sTitle;
        this.sBody = sBody;
        this.sPic = sPic;
        this.sJumpUrl = sJumpUrl;
        this.iType = iType;
        this.vData = vData;
    }

    public String className()
    {
        return "HUYA.MsgShareType";
    }

    public void display(StringBuilder sb, int L) {
        JceDisplayer displayer = new JceDisplayer(sb, L);
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sBody, "sBody");
        displayer.display(this.sPic, "sPic");
        displayer.display(this.sJumpUrl, "sJumpUrl");
        displayer.display(this.iType, "iType");
        displayer.display(this.vData, "vData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // The runtime classes must match exactly. The six fields are then compared in tag order,
        // stopping at the first that differs.
        MsgShareType other = (MsgShareType)obj;{
            if (!JceUtil.equals(this.sTitle, other.sTitle)) 
            	return false;
            if(!JceUtil.equals(this.sBody, other.sBody))
            	return false;
            if(!JceUtil.equals(this.sPic, other.sPic))
            	return false;
            if(!JceUtil.equals(this.sJumpUrl, other.sJumpUrl))
            	return false;
            if(!JceUtil.equals(this.iType, other.iType))
            	return false;
            if(!JceUtil.equals(this.vData, other.vData))
            	return false;
        }       
        return true;
    }

    /**
     * Object.clone copies field references, so the clone and the original share one vData array.
     */
    public Object clone()
    { 	
    	Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;        
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MsgShareType";
    }

    /**
     * Arrays.hashCode over six field hashes h0..h5 gives 887503681 (31^6) plus 31^(5-k)*hk for
     * each field k, wrapping on int overflow. It uses the same fields as equals.
     */
    public int hashCode() {
        int[] result = new int[6];

        result[0] = JceUtil.hashCode(this.sTitle);
        result[1] = JceUtil.hashCode(this.sBody);
        result[2] = JceUtil.hashCode(this.sPic);
        result[3] = JceUtil.hashCode(this.sJumpUrl);
        result[4] = JceUtil.hashCode(this.iType);
        result[5] = JceUtil.hashCode(this.vData);        
        return Arrays.hashCode(result);        
    }

    public void readFrom(JceInputStream stream)
    {
        // The strings come from tags 0 to 3 in the order writeTo emits them. Every tag is read as
        // optional.
        this.sTitle = stream.readString(0, false);
        this.sBody = stream.readString(1, false);
        this.sPic = stream.readString(2, false);
        this.sJumpUrl = stream.readString(3, false);
        // The current iType is passed as the fallback for tag 4.
        this.iType = stream.read(this.iType, 4, false);
        // The template array is created on the first decode and shared by all instances. Its
        // byte[] type selects the stream's byte array read overload.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.vData = stream.read(cache_vData, 5, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Each null string is skipped, leaving its tag absent. iType is a primitive and is always
        // written.
        if (this.sTitle != null) {
            stream.write(this.sTitle, 0);
        }
        if (this.sBody != null) {
            stream.write(this.sBody, 1);
        }
        if (this.sPic != null) {
            stream.write(this.sPic, 2);
        }
        if (this.sJumpUrl != null) {
            stream.write(this.sJumpUrl, 3);
        }
        stream.write(this.iType, 4);
        // A null payload is omitted, so after a round trip vData depends on how readFrom handles a
        // missing tag 5.
        if (this.vData != null) {
            stream.write(this.vData, 5);
        }        
    }

    // Template array handed to the stream so it knows to read a byte array
    static byte[] cache_vData;

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel stores exactly one byte array, the JCE encoding produced by writeTo.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Parcelable.Creator<MsgShareType> CREATOR = new Parcelable.Creator() {
        // The object is rebuilt from a default-constructed instance. The byte array is handed to
        // the stream with warp, then readFrom fills the six fields.
        public MsgShareType createFromParcel(Parcel parcel) {
            MsgShareType type = new MsgShareType();
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            type.readFrom(inputStream);
            return type;
        }

        // Required by the Parcelable contract to allocate typed arrays of the given size.
        public MsgShareType[] newArray(int i) {
            return new MsgShareType[i];
        }
    };   
}
