/*
 * Describes a change in a link session: a session id, a status integer, an owner uid, a list of
 * presenter records and a pid, encoded as a JCE struct under tags 0 to 4 in field order. The four
 * numeric fields are always written, and the list only when it is non-null. readFrom decodes the
 * tags in the same order and types the list elements with a static template that is built on first
 * use. The Parcelable path stores the whole encoding as one byte array and rebuilds a default
 * instance from it.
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

/**
 * 连麦状态改变通知
 */

public class SytaToStatusChangeNotice extends JceStruct implements  Cloneable, android.os.Parcelable
{
    /**
     * Shared template for decoding tag 3: its one default LMPresenterInfo gives the stream the
     * element type, and it is created on the first readFrom and kept for every later read.
     */
    static ArrayList<LMPresenterInfo> cache_vLMPresenterInfos;

    /**
     * 连麦的session id
     */
    public long lLMSessionId;

    /**
     * 连麦状态
     */
    public int iSytaToStatus;

    public long lOwnerUid;

    /**
     * 连麦主播信息
     */
    public ArrayList<LMPresenterInfo> vLMPresenterInfos;

    public long lPid;

    /**
     * The numbers start at zero and the list at null, so a default instance encodes tags 0, 1, 2
     * and 4 but not 3.
     */
    public SytaToStatusChangeNotice()
    {
        this.lLMSessionId = 0L;
        this.iSytaToStatus = 0;
        this.lOwnerUid = 0L;
        this.vLMPresenterInfos = null;
        this.lPid = 0L;
    }

    /**
     * The list is stored as given, not copied, so later edits by the caller show up in this
     * notice.
     */
    public SytaToStatusChangeNotice(long lLMSessionId, int iSytaToStatus, long lOwnerUid, ArrayList<LMPresenterInfo> vLMPresenterInfos, long lPid)
    {
        this.lLMSessionId = lLMSessionId;
        this. iSytaToStatus = iSytaToStatus;
        this. lOwnerUid = lOwnerUid;
        this. vLMPresenterInfos = vLMPresenterInfos;
        this. lPid = lPid;
    }

    public String className()
    {
        return "HUYA.SytaToStatusChangeNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SytaToStatusChangeNotice";
    }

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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _out = new JceDisplayer(sb, level);
        _out.display(this.lLMSessionId, "lLMSessionId");
        _out.display(this.iSytaToStatus, "iSytaToStatus");
        _out.display(this.lOwnerUid, "lOwnerUid");
        _out.display(this.vLMPresenterInfos, "vLMPresenterInfos");
        _out.display(this.lPid, "lPid");
    }
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing with getClass() means a subclass instance is never equal to this type.
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }

        SytaToStatusChangeNotice t = (SytaToStatusChangeNotice) o;
        return (
            JceUtil.equals(this.lLMSessionId, t.lLMSessionId)&& 
            JceUtil.equals(this.iSytaToStatus, t.iSytaToStatus)&& 
            JceUtil.equals(this.lOwnerUid, t.lOwnerUid)&& 
            JceUtil.equals(this.vLMPresenterInfos, t.vLMPresenterInfos)&& 
            JceUtil.equals(this.lPid, t.lPid)
        );
    }

    public int hashCode()
    {
        // Hashes the same five fields that equals compares, in the same order, so equal notices
        // hash alike.
        return java.util.Arrays.hashCode(new java.lang.Object[] { JceUtil.hashCode(this.lLMSessionId),JceUtil.hashCode(this.iSytaToStatus),JceUtil.hashCode(this.lOwnerUid),JceUtil.hashCode(this.vLMPresenterInfos),JceUtil.hashCode(this.lPid) });
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lLMSessionId, 0);
        _os.write(this.iSytaToStatus, 1);
        _os.write(this.lOwnerUid, 2);
        if (null != this.vLMPresenterInfos)
        {
            _os.write(this.vLMPresenterInfos, 3);
        }
        // lPid keeps tag 4 even when tag 3 is skipped, so on read each field is found by its tag
        // number, not by its position.
        _os.write(this.lPid, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the current field as its default, and false makes the tag
        // optional, so a missing tag leaves the value as it was, zero in an instance from CREATOR.
        this.lLMSessionId = _is.read(this.lLMSessionId, 0, false);
        this.iSytaToStatus = _is.read(this.iSytaToStatus, 1, false);
        this.lOwnerUid = _is.read(this.lOwnerUid, 2, false);
        if (null == cache_vLMPresenterInfos)
        {
            cache_vLMPresenterInfos = new ArrayList<LMPresenterInfo>();
            LMPresenterInfo _sv_vLMPresenterInfos = new LMPresenterInfo();
            cache_vLMPresenterInfos.add(_sv_vLMPresenterInfos);
        }
        this.vLMPresenterInfos = (ArrayList<LMPresenterInfo>) _is.read(cache_vLMPresenterInfos, 3, false);
        this.lPid = _is.read(this.lPid, 4, false);
    }

    static public final Parcelable.Creator<SytaToStatusChangeNotice> CREATOR = new Parcelable.Creator<SytaToStatusChangeNotice>()
    {
        public SytaToStatusChangeNotice createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            // The bytes written by writeToParcel are decoded into a fresh default instance.
            is.warp(bytes);
            SytaToStatusChangeNotice result = new SytaToStatusChangeNotice();
            result.readFrom(is);
            return result;
        }

        public SytaToStatusChangeNotice[] newArray(int size)
        {
            return new SytaToStatusChangeNotice[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    public int describeContents()
    {
        return 0;
    }

}
