/*
 * Holds seven numeric values, four long and three int, and carries them as one JCE struct: writeTo
 * puts each value under a fixed tag from 0 to 6, and readFrom takes them back from the same tags.
 * The Parcelable side does not write fields one by one. writeToParcel encodes the whole struct
 * through writeTo into a byte array, and CREATOR decodes that array through readFrom, so both
 * paths share one wire format. equals, hashCode and display walk the same seven fields, so a new
 * field must be added to each of them and to both stream methods.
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

/**
 * 频道信息
 */
public class JumpChans extends JceStruct implements Cloneable, Parcelable
{
    public long lPid = 0L;
    public long lTid = 0L;
    public long lSid = 0L;

    // 大圈分类ID
    public int iGameId = 0;
    // YYID
    public long lYYId = 0L;
    // 主播类型;
    public int iSoucreType = 0;
    // 房间号;
    public int iRoomId = 0;

    public JumpChans()
    {
    }

    public JumpChans(long lPid, long lTid, long lSid, int iGameId, long lYYId, int iSoucreType, int iRoomId)
    {
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iGameId = iGameId;
        this.lYYId = lYYId;
        this.iSoucreType = iSoucreType;
        this.iRoomId = iRoomId;
    }

    /**
     * Returns whatever super.clone() yields. If that call throws CloneNotSupportedException, the
     * exception is dropped and null is returned.
     */
    @Override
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

    public String className()
    {
        return "HUYA.JumpChans";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is not used. The parcel receives one byte array holding the full JCE
     * encoding.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buf = _os.toByteArray();
        parcel.writeByteArray(_buf);
    }

    public static final Creator<JumpChans> CREATOR = new Creator<JumpChans>() {

        @Override
        public JumpChans createFromParcel(Parcel source) {
            // Reads back the single array written by writeToParcel, so this must stay in step with
            // that one writeByteArray call.
            byte[] _buf = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_buf);
            JumpChans _tmpObj = new JumpChans();
            _tmpObj.readFrom(_is);
            return _tmpObj;
        }

        @Override
        public JumpChans[] newArray(int size) {
            return new JumpChans[size];
        }
    };

    public String fullClassName()
    {
        return "com.duowan.HUYA.JumpChans";
    }

    /**
     * Besides instanceof, the runtime class names must match, so a subclass instance never equals
     * a JumpChans even when every field is the same.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || !(o instanceof JumpChans) || !getClass().getName().equals(o.getClass().getName()))
        {
            return false;
        }

        JumpChans other = (JumpChans)o;

        return JceUtil.equals(this.lPid, other.lPid) && JceUtil.equals(this.lTid, other.lTid) &&
                JceUtil.equals(this.lSid, other.lSid) && JceUtil.equals(this.iGameId, other.iGameId) &&
                JceUtil.equals(this.lYYId, other.lYYId) && JceUtil.equals(this.iSoucreType, other.iSoucreType) &&
                JceUtil.equals(this.iRoomId, other.iRoomId);
    }

    public int hashCode()
    {
        // Hashes the same seven fields that equals compares, in a fixed order, so equal objects
        // give equal hash codes.
        int hashCode = Arrays.deepHashCode(new Object[] {
                JceUtil.hashCode(this.lPid),
                JceUtil.hashCode(this.lTid),
                JceUtil.hashCode(this.lSid),
                JceUtil.hashCode(this.iGameId),
                JceUtil.hashCode(this.lYYId),
                JceUtil.hashCode(this.iSoucreType),
                JceUtil.hashCode(this.iRoomId),
        });

        return hashCode;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.iSoucreType, "iSoucreType");
        _ds.display(this.iRoomId, "iRoomId");
    }

    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value and false, which marks the tag as optional.
        // These tags must stay identical to the ones used in writeTo.
        this.lPid = _is.read(this.lPid, 0, false);
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
        this.iGameId = _is.read(this.iGameId, 3, false);
        this.lYYId = _is.read(this.lYYId, 4, false);
        this.iSoucreType = _is.read(this.iSoucreType, 5, false);
        this.iRoomId = _is.read(this.iRoomId, 6, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Every field is primitive, so all seven tags are written on each call.
        _os.write(this.lPid, 0);
        _os.write(this.lTid, 1);
        _os.write(this.lSid, 2);
        _os.write(this.iGameId, 3);
        _os.write(this.lYYId, 4);
        _os.write(this.iSoucreType, 5);
        _os.write(this.iRoomId, 6);
    }
}
