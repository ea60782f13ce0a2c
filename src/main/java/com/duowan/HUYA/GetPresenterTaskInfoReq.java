/*
 * Holds a request for a presenter's task details and converts it to and from the JCE tagged binary
 * encoding. writeTo emits each field under a fixed tag from 0 to 3, and readFrom reads the same
 * tags back, so the two methods must keep the same tag numbers. Parcel support reuses that
 * encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR decodes them into a
 * new instance. equals and hashCode both cover the same four fields.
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

// 主播任务详情请求协议
public class GetPresenterTaskInfoReq extends JceStruct implements Cloneable, Parcelable
{
    //调用者的id
    public UserId tId = null;

    //主播id
    public long lPid = 0L;

    //游戏id
    public long lGameId = 0L;

    //游戏类型id
    public long iGameType = 0L;

    public GetPresenterTaskInfoReq()
    {
    }

    /**
     * References are stored as given; a null tId is allowed, and writeTo then leaves out tag 0.
     */
    public GetPresenterTaskInfoReq(UserId tId, long lPid, long lGameId, long iGameType)
    {
        this.tId = tId;
        this.lPid = lPid;
        this.lGameId = lGameId;
        this.iGameType = iGameType;
    }

    public String className()
    {
        // Module-qualified struct name without the Java package, unlike fullClassName below.
        return "HUYA.GetPresenterTaskInfoReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterTaskInfoReq";
    }

    // display格式化输出目录，便于调试
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
        _ds.display(lGameId, "lGameId");
        _ds.display(iGameType, "iGameType");
    }

    // Object对象对其中所有的成员进行比较
    public boolean equals(Object _o)
    {
        if (this == _o)
        {
            return true;
        }
        if (_o == null || getClass() != _o.getClass())
        {
            return false;
        }
        GetPresenterTaskInfoReq t = (GetPresenterTaskInfoReq) _o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(lPid, t.lPid)) && (JceUtil.equals(lGameId, t.lGameId)) && (JceUtil.equals(iGameType, t.iGameType));

    }

    public int hashCode()
    {
        // Arrays.hashCode starts at 1 and does result = 31 * result + next, so field hashes h0..h3
        // give (((31+h0)*31+h1)*31+h2)*31+h3, wrapping on int overflow.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lPid), JceUtil.hashCode(lGameId),
                JceUtil.hashCode(iGameType)});
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        // Null comes back only if super.clone throws, because the exception is swallowed.
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {

        // A null tId produces no tag 0 at all, which readFrom tolerates because every read there
        // is optional.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        _os.write(lPid, 1);
        _os.write(lGameId, 2);
        _os.write(iGameType, 3);
    }

    /**
     * Template shared by every instance of this class. It is created on the first readFrom and
     * passed to the reader so it knows which struct type to build for tag 0.
     */
    static UserId cache_tId;

    // 用read方法对成员依次赋值
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // The current value is passed in as the default, so a stream lacking tag 1 leaves lPid
        // unchanged (0 on a fresh object).
        lPid = _is.read(lPid, 1, false);
        lGameId = _is.read(lGameId, 2, false);
        iGameType = _is.read(iGameType, 3, false);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * flags is ignored; the bytes are the same whatever the parcel flags are.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();

        writeTo(_jos);
        byte[] _ret = _jos.toByteArray();

        // The parcel holds only this byte array, so createFromParcel must read it back with
        // createByteArray at the same position.
        parcel.writeByteArray(_ret);
    }

    public static final Creator<GetPresenterTaskInfoReq> CREATOR = new Creator<GetPresenterTaskInfoReq>()
    {
        public GetPresenterTaskInfoReq createFromParcel(Parcel source)
        {
            GetPresenterTaskInfoReq _jt = null;

            byte[] b = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(b);
            // The no-argument constructor gives defaults for any tag the bytes lack before
            // readFrom fills the rest.
            _jt = new GetPresenterTaskInfoReq();
            _jt.readFrom(_jis);
            return _jt;
        }

        public GetPresenterTaskInfoReq[] newArray(int size)
        {
            return new GetPresenterTaskInfoReq[size];
        }
    };
}
