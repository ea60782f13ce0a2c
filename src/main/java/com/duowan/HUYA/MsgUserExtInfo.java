/*
 * Holds three opaque byte payloads and converts them between the JCE binary form and Android
 * parcels. The payloads sit under tags 0, 1 and 2, and readFrom, writeTo, equals, hashCode and
 * display all handle them in that order. No field is typed beyond byte[], so the content of each
 * payload is not interpreted here. A parcel carries only the JCE bytes, and CREATOR decodes them
 * into a new instance through readFrom.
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

public class MsgUserExtInfo extends JceStruct implements Cloneable, Parcelable
{
    public byte[] tNobleData = null;
    public byte[] tBadgeData = null;
    public byte[] tAccompanyData = null;

    public MsgUserExtInfo()
    {
    }

    public MsgUserExtInfo(byte[] tNobleData, byte[] tBadgeData, byte[] tAccompanyData)
    {
        this.tNobleData = tNobleData;
        this.tBadgeData = tBadgeData;
        this.tAccompanyData = tAccompanyData;
    }

    public String className()
    {
        return "HUYA.MsgUserExtInfo";
    }

    public void display(StringBuilder sb, int L) {
        JceDisplayer displayer = new JceDisplayer(sb, L);
        displayer.display(this.tNobleData, "tNobleData");
        displayer.display(this.tBadgeData, "tBadgeData");
        displayer.display(this.tAccompanyData, "tAccompanyData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only an instance of exactly this class can match, compared one payload at a time in tag
        // order.
        MsgUserExtInfo other = (MsgUserExtInfo)obj;{
            if (!JceUtil.equals(this.tNobleData, other.tNobleData)) 
            	return false;
            if(!JceUtil.equals(this.tBadgeData, other.tBadgeData))
            	return false;
            if(!JceUtil.equals(this.tAccompanyData, other.tAccompanyData))
            	return false;
        }       
        return true;
    }

    /**
     * The clone is shallow: it shares the three arrays with the original, so writing into a byte
     * of one shows up in the other.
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
        return "com.duowan.HUYA.MsgUserExtInfo";
    }

    /**
     * For payload hashes h0, h1 and h2 the result is 29791 + 961*h0 + 31*h1 + h2, wrapping on int
     * overflow. It uses the same fields that equals compares.
     */
    public int hashCode() {
        int[] result = new int[3];

        result[0] = JceUtil.hashCode(this.tNobleData);
        result[1] = JceUtil.hashCode(this.tBadgeData);
        result[2] = JceUtil.hashCode(this.tAccompanyData);        
        return Arrays.hashCode(result);        
    }

    public void readFrom(JceInputStream stream)
    {
        // Each template is built lazily on the first decode and then shared by every instance.
        // Being a byte[], it makes the stream use its byte array read overload.
        if (cache_tNobleData == null) {
            cache_tNobleData = new byte[1];
            cache_tNobleData[0] = 0;
        }
        // Each payload is read as optional under its own tag, in the same order writeTo writes
        // them.
        this.tNobleData = stream.read(cache_tNobleData, 0, false);
        if (cache_tBadgeData == null) {
            cache_tBadgeData = new byte[1];
            cache_tBadgeData[0] = 0;
        }
        this.tBadgeData = stream.read(cache_tBadgeData, 1, false);
        if (cache_tAccompanyData == null) {
            cache_tAccompanyData = new byte[1];
            cache_tAccompanyData[0] = 0;
        }
        this.tAccompanyData = stream.read(cache_tAccompanyData, 2, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Null arrays are left out. When all three are null, writeTo emits nothing at all.
        if (this.tNobleData != null) {
            stream.write(this.tNobleData, 0);
        }
        if (this.tBadgeData != null) {
            stream.write(this.tBadgeData, 1);
        }
        if (this.tAccompanyData != null) {
            stream.write(this.tAccompanyData, 2);
        }        
    }

    // Template arrays handed to the stream so it knows to read byte arrays
    static byte[] cache_tNobleData;
    static byte[] cache_tBadgeData;
    static byte[] cache_tAccompanyData;

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The JCE encoding is written to the parcel as one byte array, matching the
        // createByteArray call in CREATOR.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Parcelable.Creator<MsgUserExtInfo> CREATOR = new Parcelable.Creator() {
        public MsgUserExtInfo createFromParcel(Parcel parcel) {
            // Decoding always starts from a default-constructed object whose three arrays are
            // null. readFrom then fills them from the unwrapped bytes.
            MsgUserExtInfo info = new MsgUserExtInfo();
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            info.readFrom(inputStream);
            return info;
        }

        // Allocates the typed array the Parcelable contract asks for.
        public MsgUserExtInfo[] newArray(int i) {
            return new MsgUserExtInfo[i];
        }
    };   
}
