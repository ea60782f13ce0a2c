/*
 * Holds a lottery start request and converts it to and from the JCE tagged binary form, using tags
 * 0 through 5 in field order: user, lTid, lSid, game id, extra award list and extra award mode.
 * readFrom and writeTo must list the same tags in step. Parceling wraps that encoding:
 * writeToParcel stores the writeTo bytes as one byte array, and CREATOR rebuilds the object by
 * feeding that array to readFrom. equals, hashCode and display each walk all six fields.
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

public class StartLotteryReq  extends JceStruct implements Cloneable,Parcelable
{
    /**
     * Object field that may be null; writeTo then omits tag 0, while the long and int fields are
     * always written.
     */
    public UserId tUserId = null;

    public long lTid = 0L;

    public long lSid = 0L;

    public int iGameId = 0;

    /**
     * May be null, in which case tag 4 is not written.
     */
    public ArrayList<LotteryAwardItem> vExtraAward = null;

    public int iExtraAwardMode = 0;

    public StartLotteryReq()
    {
    }

    public StartLotteryReq(UserId tUserId, long lTid, long lSid, int iGameId, ArrayList<LotteryAwardItem> vExtraAward, int iExtraAwardMode)
    {
        this.tUserId = tUserId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.iGameId = iGameId;
        this.vExtraAward = vExtraAward;
        this.iExtraAwardMode = iExtraAwardMode;
    }

    public String className()
    {
        return "HUYA.StartLotteryReq";
    }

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
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.vExtraAward, "vExtraAward");
        _ds.display(this.iExtraAwardMode, "iExtraAwardMode");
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
        StartLotteryReq other = (StartLotteryReq) o;
        return (JceUtil.equals(this.tUserId, other.tUserId)) && (JceUtil.equals(this.lTid, other.lTid)) && (JceUtil.equals(this.lSid, other.lSid)) && (JceUtil.equals(this.iGameId, other.iGameId)) && (JceUtil.equals(this.vExtraAward, other.vExtraAward)) && (JceUtil.equals(this.iExtraAwardMode, other.iExtraAwardMode));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.StartLotteryReq";
    }

    /**
     * The six field hashes are combined by Arrays.hashCode, starting from 1 and folding each as
     * result * 31 + h, for example 31 + h0 after the first field.
     */
    public int hashCode()
    {
        int[] arr = new int[6];
        arr[0] = JceUtil.hashCode(this.tUserId);
        arr[1] = JceUtil.hashCode(this.lTid);
        arr[2] = JceUtil.hashCode(this.lSid);
        arr[3] = JceUtil.hashCode(this.iGameId);
        arr[4] = JceUtil.hashCode(this.vExtraAward);
        arr[5] = JceUtil.hashCode(this.iExtraAwardMode);
        return Arrays.hashCode(arr);
    }

    public void readFrom(JceInputStream _is)
    {
        // The struct read needs an instance to know which type to decode into; one UserId is
        // created on first use and stays in a static field that every instance shares.
        if (cache_tUserId == null)
        {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
        // The false flag marks each tag as optional, and the current field value is passed as the
        // fallback for the numeric reads.
        this.lTid = _is.read(this.lTid, 1, false);
        this.lSid = _is.read(this.lSid, 2, false);
        this.iGameId = _is.read(this.iGameId, 3, false);
        // A list prototype with one LotteryAwardItem tells the reader the element type; it is
        // created once and reused by later reads.
        if (cache_vExtraAward == null)
        {
            cache_vExtraAward = new ArrayList<LotteryAwardItem>();
            LotteryAwardItem tmp0 = (new LotteryAwardItem());
            cache_vExtraAward.add(tmp0);
        }
        this.vExtraAward = (ArrayList<LotteryAwardItem>) _is.read(cache_vExtraAward, 4, false);
        this.iExtraAwardMode = _is.read(this.iExtraAwardMode, 5, false);
    }
    static UserId cache_tUserId;
    static ArrayList<LotteryAwardItem> cache_vExtraAward;

    public void writeTo(JceOutputStream _os)
    {
        // The null checks on the two object fields keep their tags out of the stream; the
        // primitives have no null state and are written unconditionally.
        if (this.tUserId != null)
        {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lTid, 1);
        _os.write(this.lSid, 2);
        _os.write(this.iGameId, 3);
        if (this.vExtraAward != null)
        {
            _os.write(this.vExtraAward, 4);
        }
        _os.write(this.iExtraAwardMode, 5);
    }
    public static final Parcelable.Creator<StartLotteryReq> CREATOR = new Parcelable.Creator<StartLotteryReq>()
    {
        // Reads back the single byte array written by writeToParcel and decodes it with a fresh
        // JceInputStream.
        public StartLotteryReq createFromParcel(Parcel _os)
        {
            JceInputStream _is = new JceInputStream();
            byte[] buf = _os.createByteArray();
            _is.warp(buf);

            StartLotteryReq result = new StartLotteryReq();
            result.readFrom(_is);

            return result;
        }

        public StartLotteryReq[] newArray(int size)
        {
            return new StartLotteryReq[size];
        }
    };

    public void writeToParcel(Parcel out, int flags)
    {
        // Encodes the whole struct first, so the parcel carries one byte array and not separate
        // fields; flags is not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] buf = _os.toByteArray();
        out.writeByteArray(buf);
    }
}
