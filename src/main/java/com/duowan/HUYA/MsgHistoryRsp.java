/*
 * Response to a message history request: a list of sessions (tag 0), a sync key (tag 1), and a
 * flag bOver (tag 2). readFrom reads the tags in the order writeTo writes them. Parcel transport
 * stores the JCE-encoded bytes, and CREATOR decodes them into a fresh default instance.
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

public class MsgHistoryRsp extends JceStruct implements Cloneable, Parcelable
{

    public ArrayList<MsgSession> vMsgSession = null;
    public String sSyncKey = "";
    /**
     * Starts true in both the field initializer and the no-argument constructor. A decoded
     * response without tag 2 therefore keeps true.
     */
    public boolean bOver = true;

    public MsgHistoryRsp()
    {
            vMsgSession = null;

                    sSyncKey = "";

                    bOver = true;
    }
    public MsgHistoryRsp(ArrayList<MsgSession> vMsgSession, String sSyncKey, boolean bOver)
    {
            this.vMsgSession = vMsgSession;

                    this.sSyncKey = sSyncKey;

                    this.bOver = bOver;
    }

    public String className()
    {
        return "HUYA.MsgHistoryRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MsgHistoryRsp";
    }

    /**
     * The list and the string are written only when non-null. bOver is always written, as a
     * boolean tag 2.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vMsgSession) {
            _os.write(vMsgSession, 0);
        }
        if (null != this.sSyncKey) {
            _os.write(sSyncKey, 1);
        }
        _os.write(bOver, 2);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vMsgSession, "vMsgSession");
        _ds.display(this.sSyncKey, "sSyncKey");
        _ds.display(this.bOver, "bOver");
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        MsgHistoryRsp other = (MsgHistoryRsp)obj;

        // All three fields must match. Lists are compared through JceUtil.equals, which relies on
        // MsgSession's own equality for the elements.
        return (JceUtil.equals(this.vMsgSession, other.vMsgSession) && JceUtil.equals(this.sSyncKey, other.sSyncKey) && JceUtil.equals(this.bOver, other.bOver));
    }

    public int hashCode()
    {
        int[] result = { JceUtil.hashCode(vMsgSession), JceUtil.hashCode(sSyncKey), JceUtil.hashCode(bOver) };
        return Arrays.hashCode(result);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {

        }
    return o;
    }

    /**
     * A static sample list holding one empty MsgSession. It tells the decoder the element type of
     * tag 0 and is shared by every instance.
     */
    static ArrayList<MsgSession> cache_vMsgSession;

    public void readFrom(JceInputStream _is)
    {
        if (cache_vMsgSession == null) {
            cache_vMsgSession = new ArrayList<>();
                    MsgSession temp2 = new MsgSession();

                    cache_vMsgSession.add(temp2);
        }
        vMsgSession = (ArrayList<MsgSession>)_is.read(cache_vMsgSession, 0, false);
        sSyncKey = _is.readString(1, false);
        // The current bOver is the fallback. On an instance from the no-argument constructor, a
        // missing tag gives true.
        bOver = _is.read(bOver, 2, false);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] data = os.toByteArray();
        parcel.writeByteArray(data);
    }

    /**
     * createFromParcel decodes the stored byte array through readFrom on a new default instance,
     * so tags absent from the data keep the constructor values.
     */
    public static final Parcelable.Creator<MsgHistoryRsp> CREATOR = new Parcelable.Creator<MsgHistoryRsp>()
    {
        public MsgHistoryRsp createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            MsgHistoryRsp temp = new MsgHistoryRsp();
            temp.readFrom(is);
            return temp;
        }

        public MsgHistoryRsp[] newArray(int size)
        {
            return new MsgHistoryRsp[size];
        }
    };

    /**
     * Returns the live list, not a copy. Changes made through it alter this response and also its
     * equals and hashCode results.
     */
    public ArrayList<MsgSession> getVMsgSession() {
        return this.vMsgSession;
    }

    public void setVMsgSession(ArrayList<MsgSession> vMsgSession) {
        this.vMsgSession = vMsgSession;
    }
}
