/*
 * Carries a response of a message session, a sync key and a boolean flag, and converts it between
 * the JCE binary form and Android parcels. readFrom and writeTo share tags 0, 1 and 2, and equals,
 * hashCode and display walk those fields in the same order. A parcel carries only the JCE byte
 * array, which createFromParcel decodes into a freshly constructed response.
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

public class MsgSessionRsp extends JceStruct implements Cloneable, Parcelable
{
    public MsgSession tMsgSession = null;
    public String sSyncKey = "";
    public boolean bOver = true;

    public MsgSessionRsp()
    {
    }

    public MsgSessionRsp(MsgSession tMsgSession, String sSyncKey, boolean bOver)
    {
        this.tMsgSession = tMsgSession;
        this.sSyncKey = sSyncKey;
        this.bOver = bOver;
    }

    public String className()
    {
        return "HUYA.MsgSessionRsp";
    }

    public void display(StringBuilder sb, int L) {
        JceDisplayer displayer = new JceDisplayer(sb, L);
        displayer.display(this.tMsgSession, "tMsgSession");
        displayer.display(this.sSyncKey, "sSyncKey");
        displayer.display(this.bOver, "bOver");
    }
  

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only an object of exactly this class can be equal. Fields are compared in tag order, and
        // the first mismatch returns false.
        MsgSessionRsp other = (MsgSessionRsp)obj;{
            if (!JceUtil.equals(this.tMsgSession, other.tMsgSession)) 
            	return false;
            if(!JceUtil.equals(this.sSyncKey, other.sSyncKey))
            	return false;
            if(!JceUtil.equals(this.bOver, other.bOver))
            	return false;
        }       
        return true;
    }

    /**
     * The copy is shallow, so the clone and the original share one tMsgSession object.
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
        return "com.duowan.HUYA.MsgSessionRsp";
    }

    /**
     * For field hashes h0, h1 and h2 the result is 29791 + 961*h0 + 31*h1 + h2 in wrapping int
     * arithmetic. It uses the fields equals uses, so equal responses hash alike.
     */
    public int hashCode() {
        int[] result = new int[3];

        result[0] = JceUtil.hashCode(this.tMsgSession);
        result[1] = JceUtil.hashCode(this.sSyncKey);
        result[2] = JceUtil.hashCode(this.bOver);        
        return Arrays.hashCode(result);        
    }

    public void readFrom(JceInputStream stream)
    {
        // The template is created on the first decode and then shared by all instances.
        if (cache_tMsgSession == null) {
            cache_tMsgSession = new MsgSession();
        }
        
        this.tMsgSession = ((MsgSession)stream.read(cache_tMsgSession, 0, false));  
        this.sSyncKey = stream.readString(1, false);
        // bOver's current value is passed as the fallback for tag 2. On an object made by the
        // no-argument constructor, that value is true.
        this.bOver = stream.read(this.bOver, 2, false);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Null references are skipped, so their tags are missing. bOver is a primitive and is
        // written every time.
        if (this.tMsgSession != null) {
            stream.write(this.tMsgSession, 0);
        }
        if (this.sSyncKey != null) {
            stream.write(this.sSyncKey, 1);
        }
        stream.write(this.bOver, 2);        
    }

    // Template instance handed to the stream so it knows which struct type to read
    static MsgSession cache_tMsgSession;

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole struct goes into the parcel as a single byte array. Reading it back needs
        // createByteArray, as done in CREATOR.
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }

    public static final Parcelable.Creator<MsgSessionRsp> CREATOR = new Parcelable.Creator() {
        public MsgSessionRsp createFromParcel(Parcel parcel) {
            // Decoding starts from a default-constructed response, and readFrom then overwrites
            // its fields from the bytes.
            MsgSessionRsp rsp = new MsgSessionRsp();
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            rsp.readFrom(inputStream);
            return rsp;
        }

        public MsgSessionRsp[] newArray(int i) {
            return new MsgSessionRsp[i];
        }
    };   

    /**
     * Returns the stored reference itself, so changes made through it affect this response.
     */
    public MsgSession getTMsgSession() {
        return this.tMsgSession;
    }
}
