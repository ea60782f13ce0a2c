/*
 * Holds a request for the toast shown after a presenter's task finishes, with the caller id,
 * presenter id, game id and game type. Fields travel in the JCE tagged encoding under tags 0 to 3;
 * writeTo and readFrom must agree on those numbers. The Parcelable side writes writeTo's bytes as
 * one byte array, and CREATOR rebuilds an object by running readFrom over them. equals and
 * hashCode use the same four fields, so equal objects hash alike.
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

//获取任务完成后的toast
public class GetPresenterTaskToastReq extends JceStruct implements Cloneable, Parcelable
{
    //调用者的id
    public UserId tId = null;

    //主播id
    public long lPid = 0L;

    //游戏id
    public long lGameId = 0L;

    //游戏类型id
    public long iGameType = 0L;

    public GetPresenterTaskToastReq()
    {
    }

    /**
     * All four values are stored as given; passing null for tId is allowed and only drops tag 0
     * when encoding.
     */
    public GetPresenterTaskToastReq(UserId tId, long lPid, long lGameId, long iGameType)
    {
        this.tId = tId;
        this.lPid = lPid;
        this.lGameId = lGameId;
        this.iGameType = iGameType;
    }

    public String className()
    {
        // Gives the module-qualified struct name, while fullClassName gives the Java class name.
        return "HUYA.GetPresenterTaskToastReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetPresenterTaskToastReq";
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
        GetPresenterTaskToastReq t = (GetPresenterTaskToastReq) _o;
        // The getClass check above means an instance of a subclass never equals an instance of
        // this class.
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(lPid, t.lPid))
                && (JceUtil.equals(lGameId, t.lGameId))
                && (JceUtil.equals(iGameType, t.iGameType));

    }

    public int hashCode()
    {
        // For field hashes h0..h3 this yields (((31+h0)*31+h1)*31+h2)*31+h3.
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
        // Null only if super.clone threw, as the catch block discards the exception.
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {

        if (null != tId)
        {
            _os.write(tId, 0);
        }
        // Primitive fields are always written, even when 0, so tags 1 to 3 are always present in
        // the output.
        _os.write(lPid, 1);
        _os.write(lGameId, 2);
        _os.write(iGameType, 3);
    }

    /**
     * One UserId template per class, shared across instances, telling the reader what type to
     * build for tag 0.
     */
    static UserId cache_tId;

    // 用read方法对成员依次赋值
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Reads are optional and use the current value as the default, so a missing tag leaves the
        // field unchanged.
        lPid = _is.read(lPid, 1, false);
        lGameId = _is.read(lGameId, 2, false);
        iGameType = _is.read(iGameType, 3, false);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();

        // Encoding goes through writeTo, so the parcel and network forms stay the same bytes.
        writeTo(_jos);
        byte[] _ret = _jos.toByteArray();

        parcel.writeByteArray(_ret);
    }

    public static final Creator<GetPresenterTaskToastReq> CREATOR = new Creator<GetPresenterTaskToastReq>()
    {
        public GetPresenterTaskToastReq createFromParcel(Parcel source)
        {
            GetPresenterTaskToastReq _jt = null;

            // Reads back the single byte array written by writeToParcel; nothing else is stored in
            // the parcel.
            byte[] b = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(b);
            _jt = new GetPresenterTaskToastReq();
            _jt.readFrom(_jis);
            return _jt;
        }

        public GetPresenterTaskToastReq[] newArray(int size)
        {
            return new GetPresenterTaskToastReq[size];
        }
    };
}
