/*
 * Holds a lottery start response (a return code, a LotteryPanel and an error message) and converts
 * it to and from the JCE tagged binary form with tags 0, 1 and 2. The same writeTo and readFrom
 * pair serves Android parceling: writeToParcel stores the encoded bytes as one array, and CREATOR
 * decodes that array into a new instance. equals, hashCode and display cover all three fields.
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

public class StartLotteryRsp  extends JceStruct implements Cloneable,Parcelable
{
    public int iRet = 0;

    /**
     * Can be null, in which case writeTo skips tag 1.
     */
    public LotteryPanel tInfo = null;

    public String sErrMsg = "";

    public StartLotteryRsp()
    {
    }

    public StartLotteryRsp(int iRet, LotteryPanel tInfo, String sErrMsg)
    {
        this.iRet = iRet;
        this.tInfo = tInfo;
        this.sErrMsg = sErrMsg;
    }

    public String className()
    {
        return "HUYA.StartLotteryRsp";
    }

    /**
     * Returns the superclass clone, or null if that call throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.tInfo, "tInfo");
        _ds.display(this.sErrMsg, "sErrMsg");
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (getClass() != o.getClass())
        {
            return false;
        }
        // Reached only after an exact class match, so the cast cannot fail.
        StartLotteryRsp other = (StartLotteryRsp) o;
        return (JceUtil.equals(this.iRet, other.iRet)) && (JceUtil.equals(this.tInfo, other.tInfo)) && (JceUtil.equals(this.sErrMsg, other.sErrMsg));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.StartLotteryRsp";
    }

    /**
     * Two objects that are equal give the same array of field hashes, and Arrays.hashCode folds it
     * as ((31 + h0) * 31 + h1) * 31 + h2.
     */
    public int hashCode()
    {
        int[] arr = new int[3];
        arr[0] = JceUtil.hashCode(this.iRet);
        arr[1] = JceUtil.hashCode(this.tInfo);
        arr[2] = JceUtil.hashCode(this.sErrMsg);
        return Arrays.hashCode(arr);
    }

    public void readFrom(JceInputStream _is)
    {
        this.iRet = _is.read(this.iRet, 0, false);
        // The struct read needs a LotteryPanel instance to decode into; one is created on first
        // use and cached statically for all later reads.
        if (cache_tInfo == null)
        {
            cache_tInfo = new LotteryPanel();
        }
        this.tInfo = (LotteryPanel) _is.read(cache_tInfo, 1, false);
        // Tag 2 is optional, like the tags before it, because false is passed as the required
        // flag.
        this.sErrMsg = _is.readString(2, false);
    }
    static LotteryPanel cache_tInfo;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iRet, 0);
        // Null object fields are skipped so their tags are absent from the output, while iRet is
        // always written.
        if (this.tInfo != null)
        {
            _os.write(this.tInfo, 1);
        }
        if (this.sErrMsg != null)
        {
            _os.write(this.sErrMsg, 2);
        }
    }
    public static final Parcelable.Creator<StartLotteryRsp> CREATOR = new Parcelable.Creator<StartLotteryRsp>()
    {
        public StartLotteryRsp createFromParcel(Parcel _os)
        {
            JceInputStream _is = new JceInputStream();
            byte[] buf = _os.createByteArray();
            _is.warp(buf);

            StartLotteryRsp result = new StartLotteryRsp();
            result.readFrom(_is);

            return result;
        }

        public StartLotteryRsp[] newArray(int size)
        {
            return new StartLotteryRsp[size];
        }
    };

    public void writeToParcel(Parcel out, int flags)
    {
        // The encoded form is written as one byte array, which createFromParcel reads back whole.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] buf = _os.toByteArray();
        out.writeByteArray(buf);
    }
}
