/*
 * Carries a request of a user identity, a numeric id and a sync key, and converts it between the
 * JCE binary form and Android parcels. writeTo and readFrom share tags 0, 1 and 2, so
 * writeToParcel stores the JCE bytes and createFromParcel decodes them back through readFrom.
 * equals, hashCode and display walk the same three fields in tag order.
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

public class MsgSessionReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tUserId = null;
    public long lId = 0L;
    public String sSyncKey = "";

    public MsgSessionReq()
    {
    }

    public MsgSessionReq(UserId tUserId, long lId, String sSyncKey)
    {
        this.tUserId = tUserId;
        this.lId = lId;
        this.sSyncKey = sSyncKey;
    }

    public String className()
    {
        return "HUYA.MsgSessionReq";
    }

    public void display(StringBuilder sb, int L) {
        JceDisplayer displayer = new JceDisplayer(sb, L);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.lId, "lId");
        displayer.display(this.sSyncKey, "sSyncKey");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality needs the exact same runtime class, so a subclass instance never equals a
        // MsgSessionReq. The first field that differs ends the check.
        MsgSessionReq other = (MsgSessionReq)obj;{
            if (!JceUtil.equals(this.tUserId, other.tUserId)) 
            	return false;
            if(!JceUtil.equals(this.lId, other.lId))
            	return false;
            if(!JceUtil.equals(this.sSyncKey, other.sSyncKey))
            	return false;           
        }       
        return true;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one tUserId object.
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
        return "com.duowan.HUYA.MsgSessionReq";
    }

    /**
     * With per-field hashes h0, h1 and h2, Arrays.hashCode gives 29791 + 961*h0 + 31*h1 + h2,
     * wrapping on int overflow. It covers the same fields equals checks, so equal requests hash
     * alike.
     */
    public int hashCode() {
        int[] result = new int[3];

        result[0] = JceUtil.hashCode(this.tUserId);
        result[1] = JceUtil.hashCode(this.lId);
        result[2] = JceUtil.hashCode(this.sSyncKey);        
        return Arrays.hashCode(result);        
    }

    public void readFrom(JceInputStream stream)
    {
        // The template is built on the first decode and then shared by every instance of this
        // class.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        
        this.tUserId = ((UserId)stream.read(cache_tUserId, 0, false));  
        // The current lId is passed in as the fallback for tag 1. The false flag marks each tag as
        // optional.
        this.lId = stream.read(this.lId, 1, false);
        this.sSyncKey = stream.readString(2, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // A null field is left out, so its tag is absent from the output. lId is a primitive and
        // is always written.
        if (this.tUserId != null) {
            stream.write(this.tUserId, 0);
        }
        stream.write(this.lId, 1); 
        if (this.sSyncKey != null) {
            stream.write(this.sSyncKey, 2);
        }
    }

    // Template instance handed to the stream so it knows which struct type to read
    static UserId cache_tUserId;

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds one byte array with the JCE encoding, which createFromParcel reads back
        // with createByteArray.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Parcelable.Creator<MsgSessionReq> CREATOR = new Parcelable.Creator() {
        public MsgSessionReq createFromParcel(Parcel parcel) {
            MsgSessionReq req = new MsgSessionReq();
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            req.readFrom(inputStream);
            return req;
        }

        public MsgSessionReq[] newArray(int i) {
            return new MsgSessionReq[i];
        }
    };   
}
