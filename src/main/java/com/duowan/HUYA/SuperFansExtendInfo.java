/*
 * Carries one super-fan record for a user and an anchor, along with an operation type. writeTo and
 * readFrom map the four fields to Jce tags 0 to 3. A null tInfo is skipped on write, since null
 * stands for no super-fan info. Parcel transport reuses that same encoding as one byte array.
 * equals, hashCode and display cover all four fields, so all of them change together with the
 * tags.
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

/** 超粉扩展信息（拉勋章列表返回） */
public class SuperFansExtendInfo extends JceStruct implements Cloneable, Parcelable
{
    /** 用户id */
    public long lUid;
    /** 主播id */
    public long lPid;
    /** 超粉信息，空:表示无超粉信息 */
    public SuperFansInfo tInfo;
    /** 操作类型: 0:表示全量 1:表示增量 2:表示删除 */
    public int iOpType;
    public SuperFansExtendInfo()
    {
        this.lUid = 0L;
        this.lPid = 0L;
        // By default tInfo is null, meaning no super-fan info, and iOpType is 0, the full-data
        // operation.
        this.tInfo = null;
        this.iOpType = 0;
    }

    public SuperFansExtendInfo(long lUid, long lPid, SuperFansInfo tInfo, int iOpType)
    {
        this.lUid = lUid;
        this.lPid = lPid;
        this.tInfo = tInfo;
        this.iOpType = iOpType;
    }

    public String className()
    {
        return "HUYA.SuperFansExtendInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SuperFansExtendInfo";
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // If super.clone throws, the exception is swallowed and null is returned, so a null
            // result must be handled.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(lUid, 0);
        _os.write(lPid, 1);
        // A null tInfo omits tag 2 entirely. Tag 3 is still written, so iOpType survives the round
        // trip.
        if (null != tInfo) {
            _os.write(tInfo, 2);
        }
        _os.write(iOpType, 3);
    }

    /**
     * This static is created lazily on the first readFrom and shared by all instances. It is used
     * only as the struct template handed to the stream for tag 2.
     */
    static SuperFansInfo cache_tInfo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current values are passed as fallbacks, so missing ids stay at 0L on a fresh
        // instance.
        this.lUid = _is.read(this.lUid, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        if (null == cache_tInfo) {
            cache_tInfo = new SuperFansInfo();
        }
        this.tInfo = (SuperFansInfo) _is.read(cache_tInfo, 2, false);
        // Tag 3 is read after tag 2 to match the write order, and a missing tag 3 leaves iOpType
        // at its default of 0.
        this.iOpType = _is.read(this.iOpType, 3, false);
    }
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(lPid, "lPid");
        _ds.display(tInfo, "tInfo");
        _ds.display(iOpType, "iOpType");
    }
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Because classes are compared with getClass, an instance of a subclass never equals a
        // SuperFansExtendInfo.
        if (o == null || getClass() != o.getClass()) return false;

        SuperFansExtendInfo that = (SuperFansExtendInfo) o;

        return JceUtil.equals(this.lUid, that.lUid)
        && JceUtil.equals(this.lPid, that.lPid)
        && JceUtil.equals(this.tInfo, that.tInfo)
        && JceUtil.equals(this.iOpType, that.iOpType);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[] {
        JceUtil.hashCode(this.lUid),
        JceUtil.hashCode(this.lPid),
        JceUtil.hashCode(this.tInfo),
        JceUtil.hashCode(this.iOpType)};
        return Arrays.hashCode(_h);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag)
    {
        // The flag argument is unused, and the parcel holds the struct only as its Jce byte
        // encoding.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<SuperFansExtendInfo> CREATOR = new Creator<SuperFansExtendInfo>()
    {
        @Override
        public SuperFansExtendInfo createFromParcel(Parcel parcel)
        {

            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The bytes taken from the parcel become the decoding buffer, so createFromParcel
            // accepts only data written by writeToParcel's Jce encoding.
            _is.warp(_bytes);
            SuperFansExtendInfo _result = new SuperFansExtendInfo();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public SuperFansExtendInfo[] newArray(int size)
        {
            return new SuperFansExtendInfo[size];
        }
    };
}
