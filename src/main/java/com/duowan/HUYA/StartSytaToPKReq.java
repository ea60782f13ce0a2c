/*
 * Holds a request made of a UserId and two long values, lLiveId and lSessionId, and converts it to
 * and from the JCE tagged binary form with tags 0, 1 and 2. writeTo and readFrom must keep the
 * tags matched. The Parcelable support wraps the same encoding: writeToParcel writes the writeTo
 * bytes as one array, and CREATOR passes that array through readFrom into a new instance.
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

public class StartSytaToPKReq  extends JceStruct implements Cloneable,Parcelable
{
    /**
     * Null by default; if it is still null, writeTo omits tag 0 while both longs are always
     * written.
     */
    public UserId tId = null;

    public long lLiveId = 0L;

    public long lSessionId = 0L;

    public StartSytaToPKReq()
    {
    }

    public StartSytaToPKReq(UserId tId, long lLiveId, long lSessionId)
    {
        this.tId = tId;
        this.lLiveId = lLiveId;
        this.lSessionId = lSessionId;
    }

    public String className()
    {
        return "HUYA.StartSytaToPKReq";
    }

    /**
     * Gives back the superclass clone, or null when that call throws CloneNotSupportedException.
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
        _ds.display(this.tId, "tId");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.lSessionId, "lSessionId");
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
        // An exact class check, so subclass instances never compare equal.
        if (getClass() != o.getClass())
        {
            return false;
        }
        StartSytaToPKReq other = (StartSytaToPKReq) o;
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lLiveId, other.lLiveId)) && (JceUtil.equals(this.lSessionId, other.lSessionId));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.StartSytaToPKReq";
    }

    /**
     * Three field hashes are folded by Arrays.hashCode into ((31 + h0) * 31 + h1) * 31 + h2, which
     * keeps equal objects at equal hashes.
     */
    public int hashCode()
    {
        int[] arr = new int[3];
        arr[0] = JceUtil.hashCode(this.tId);
        arr[1] = JceUtil.hashCode(this.lLiveId);
        arr[2] = JceUtil.hashCode(this.lSessionId);
        return Arrays.hashCode(arr);
    }

    public void readFrom(JceInputStream _is)
    {
        // A UserId instance tells the stream which struct type to decode; it is created on first
        // use and held in a static field shared across instances.
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // false marks the tag as optional, and the current field value is passed as the fallback.
        this.lLiveId = _is.read(this.lLiveId, 1, false);
        this.lSessionId = _is.read(this.lSessionId, 2, false);
    }
    static UserId cache_tId;

    public void writeTo(JceOutputStream _os)
    {
        if (this.tId != null)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.lLiveId, 1);
        _os.write(this.lSessionId, 2);
    }
    public static final Parcelable.Creator<StartSytaToPKReq> CREATOR = new Parcelable.Creator<StartSytaToPKReq>()
    {
        public StartSytaToPKReq createFromParcel(Parcel _os)
        {
            // Decodes the one byte array that writeToParcel stored in the parcel.
            JceInputStream _is = new JceInputStream();
            byte[] buf = _os.createByteArray();
            _is.warp(buf);

            StartSytaToPKReq result = new StartSytaToPKReq();
            result.readFrom(_is);

            return result;
        }

        public StartSytaToPKReq[] newArray(int size)
        {
            return new StartSytaToPKReq[size];
        }
    };

    public void writeToParcel(Parcel out, int flags)
    {
        // The whole struct goes into the parcel as a single encoded byte array; flags has no
        // effect.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] buf = _os.toByteArray();
        out.writeByteArray(buf);
    }
}
