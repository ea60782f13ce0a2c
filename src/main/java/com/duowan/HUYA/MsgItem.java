/*
 * A single chat message: its id, sender, receiver, data type, raw payload bytes, time and a bubble
 * id, mapped to JCE tags 0 to 6. Identity is defined by lMsgId alone, since equals, hashCode and
 * compareTo all look only at that field. So sorting and set membership work on the message id
 * whatever the other fields hold. Parcel transport reuses the JCE encoding as a byte array.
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

public class MsgItem extends JceStruct implements Comparable<MsgItem>, Cloneable, Parcelable
{

    public long lMsgId = 0L;
    public long lSndrUid = 0L;
    public long lRcvrUid = 0L;
    public int iDataType = 0;
    /**
     * The payload is kept as raw bytes. How they are read is not decided here, and iDataType is
     * carried alongside it.
     */
    public byte[] vData = null;
    public long lTime = 0L;
    public long lBubbleId = 0L;

    public MsgItem()
    {
            lMsgId = 0L;

                    lSndrUid = 0L;

                    lRcvrUid = 0L;

                    iDataType = 0;

                    vData = null;

                    lTime = 0L;

                    lBubbleId = 0L;
    }
    public MsgItem(long lMsgId, long lSndrUid, long lRcvrUid, int iDataType, byte[] vData, long lTime, long lBubbleId)
    {
            this.lMsgId = lMsgId;

                    this.lSndrUid = lSndrUid;

                    this.lRcvrUid = lRcvrUid;

                    this.iDataType = iDataType;

                    this.vData = vData;

                    this.lTime = lTime;

                    this.lBubbleId = lBubbleId;
    }

    public String className()
    {
        return "HUYA.MsgItem";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MsgItem";
    }

    /**
     * Writes tags 0 to 6 in order. Only vData can be skipped, when it is null. Every numeric field
     * is always written, even when it is 0.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(lMsgId, 0);
        _os.write(lSndrUid, 1);
        _os.write(lRcvrUid, 2);
        _os.write(iDataType, 3);
        if (null != this.vData) {
            _os.write(vData, 4);
        }
        _os.write(lTime, 5);
        _os.write(lBubbleId, 6);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lMsgId, "lMsgId");
        _ds.display(this.lSndrUid, "lSndrUid");
        _ds.display(this.lRcvrUid, "lRcvrUid");
        _ds.display(this.iDataType, "iDataType");
        _ds.display(this.vData, "vData");
        _ds.display(this.lTime, "lTime");
        _ds.display(this.lBubbleId, "lBubbleId");
    }

    /**
     * Only lMsgId is compared. For example, two items with lMsgId 5 but different senders or
     * payloads are equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        MsgItem other = (MsgItem)obj;

        return (JceUtil.equals(this.lMsgId, other.lMsgId));
    }

    /**
     * Hashes only lMsgId, which keeps it consistent with equals: items with the same id always
     * share a hash code.
     */
    public int hashCode()
    {
        int[] result = { JceUtil.hashCode(lMsgId) };
        return Arrays.hashCode(result);
    }

    /**
     * Object.clone copies field by field, so the clone and the original share the same vData
     * array.
     */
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
     * A one-byte sample array, created on the first readFrom and shared by all instances. It only
     * marks tag 4 as a byte array.
     */
    static byte[] cache_vData;

    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the current field value as the default. On a new instance, a
        // missing tag leaves that field at 0.
        lMsgId = _is.read(lMsgId, 0, false);
        lSndrUid = _is.read(lSndrUid, 1, false);
        lRcvrUid = _is.read(lRcvrUid, 2, false);
        iDataType = _is.read(iDataType, 3, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];

                    byte temp6 = 0;
                    cache_vData[0] = temp6;
        }
        vData = (byte[])_is.read(cache_vData, 4, false);
        lTime = _is.read(lTime, 5, false);
        lBubbleId = _is.read(lBubbleId, 6, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the item with writeTo and stores the result as one byte array, so the payload
     * travels inside the JCE bytes.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] data = os.toByteArray();
        parcel.writeByteArray(data);
    }

    /**
     * Decodes the parcel's bytes into a freshly constructed item, so any tag missing from the data
     * keeps the constructor default.
     */
    public static final Parcelable.Creator<MsgItem> CREATOR = new Parcelable.Creator<MsgItem>()
    {
        public MsgItem createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            MsgItem temp = new MsgItem();
            temp.readFrom(is);
            return temp;
        }

        public MsgItem[] newArray(int size)
        {
            return new MsgItem[size];
        }
    };

    /**
     * Orders items by lMsgId only, so sorting a list arranges the messages by id. Two items with
     * equal ids compare as 0, which matches equals.
     */
    public int compareTo(MsgItem t)
    {
        int ret = 0;
        ret = JceUtil.compareTo(this.lMsgId, t.lMsgId);
        if (0 != ret)
            return ret;
        return 0;
    }

    public int getIDataType() {
        return this.iDataType;
    }

    public long getLMsgId() {
        return this.lMsgId;
    }

    public long getLRcvrUid() {
        return this.lRcvrUid;
    }

    public long getLSndrUid() {
        return this.lSndrUid;
    }

    public long getLTime() {
        return this.lTime;
    }

    /**
     * Returns the stored array itself, so changing its bytes changes this item's payload.
     */
    public byte[] getVData() {
        return this.vData;
    }
}
