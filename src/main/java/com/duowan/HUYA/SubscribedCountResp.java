/*
 * Holds a subscription-count reply: an optional Activity under Jce tag 0 and an int total under
 * tag 1. writeTo and readFrom map these fields to and from the Jce tagged format. The Parcelable
 * methods reuse that encoding by storing the whole struct in a Parcel as one byte array. equals,
 * hashCode and display walk the same two fields, so a new field must be added to each of them
 * under the next free tag.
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

public class SubscribedCountResp extends JceStruct implements Cloneable, Parcelable
{
    public Activity tTo;            //ppp详情
    public int iCount;              //订阅总数

    /**
     * These defaults are what readFrom falls back on, so a stream without tag 1 leaves iCount at
     * 0.
     */
    public SubscribedCountResp() {
        this.tTo = null;
        this.iCount = 0;
    }

    public SubscribedCountResp(Activity tTo, int iCount) {
        this.tTo = tTo;
        this.iCount = iCount;
    }

    public String className()
    {
        return "HUYA.SubscribedCountResp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SubscribedCountResp";
    }

    /**
     * If super.clone throws, the exception is swallowed and null is returned, so callers cannot
     * rely on getting a copy.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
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
        // A null tTo is left out of the stream, so tag 0 is absent, while iCount is always
        // written.
        if (null != tTo) {
            _os.write(tTo, 0);
        }
        _os.write(iCount, 1);
    }

    /**
     * This static is created lazily on the first readFrom and shared by all instances. It serves
     * only as the struct template passed to the stream for tag 0.
     */
    static Activity cache_tTo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        this.tTo = (Activity) _is.read(cache_tTo, 0, false);
        // The current value is passed as the fallback, so a missing optional tag keeps the
        // constructor default.
        this.iCount = _is.read(this.iCount, 1, false);
    }
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tTo, "tTo");
        _ds.display(iCount, "iCount");
    }
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribedCountResp that = (SubscribedCountResp) o;

        return JceUtil.equals(this.tTo, that.tTo)
        		&& JceUtil.equals(this.iCount, that.iCount);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[] {
                JceUtil.hashCode(this.tTo), JceUtil.hashCode(this.iCount),
        };
        // Arrays.hashCode combines the two hashes as 31*(31 + h0) + h1. For example, h0 = 2 and h1
        // = 5 give 31*33 + 5 = 1028.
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
        // The flag argument is not used, and the parcel receives a single byte array holding the
        // full Jce encoding.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<SubscribedCountResp> CREATOR = new Creator<SubscribedCountResp>()
    {
        @Override
        public SubscribedCountResp createFromParcel(Parcel parcel)
        {

            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The parcel bytes become the decoding buffer, and readFrom fills a fresh default
            // instance, so any absent tag keeps its constructor value.
            _is.warp(_bytes);
            SubscribedCountResp _result = new SubscribedCountResp();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public SubscribedCountResp[] newArray(int size)
        {
            return new SubscribedCountResp[size];
        }
    };

    public int getICount() {
        return iCount;
    }
}
