/*
 * Carries a meeting action request encoded as JCE tags 0 through 7. Its fields are a UserId, a
 * session id, an action code, a uid, a string-to-string context map, a position, a message and a
 * nested MeetingExtraInfo. readFrom and writeTo mirror each other tag for tag, and the Parcelable
 * path turns the struct into a JCE byte array and reads it back into a new instance. The nested
 * structs and the map are decoded against static prototype objects, which readFrom creates on
 * first use and which all instances then share. Setters exist only for tId, lSessionId, iAction,
 * lUid and mpContext; the other fields are assigned directly.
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
import java.util.HashMap;
import java.util.Map;

public class MeetingActionReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Null by default, so writeTo leaves out tag 0 until a UserId is set.
     */
    public UserId tId = null;
    public long lSessionId = 0;
    public int iAction = 0;
    public long lUid = 0;
    /**
     * Null by default, and a null map is not written, so tag 4 is missing from the encoding rather
     * than holding an empty map.
     */
    public Map<String, String> mpContext = null;
    public int iPos = 0;
    public String sMessage = "";
    public MeetingExtraInfo tInfo = null;

    public MeetingActionReq()
    {
    }

    public MeetingActionReq(UserId tId_, long lSessionId_, int iAction_,
            long lUid_, Map<String, String> mpContext_, int iPos_,
            String sMessage_, MeetingExtraInfo tInfo_)
    {
        tId = tId_;
        lSessionId = lSessionId_;
        iAction = iAction_;
        lUid = lUid_;
        mpContext = mpContext_;
        iPos = iPos_;
        sMessage = sMessage_;
        tInfo = tInfo_;
    }

    public String className()
    {
        return "HUYA.MeetingActionReq";
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(lSessionId, "lSessionId");
        _os.display(iAction, "iAction");
        _os.display(lUid, "lUid");
        _os.display(mpContext, "mpContext");
        _os.display(iPos, "iPos");
        _os.display(sMessage, "sMessage");
        _os.display(tInfo, "tInfo");
    }

    /**
     * The class must match exactly. Then all eight fields must be equal through JceUtil.equals,
     * which is the same set that hashCode combines.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) { return true; }
        if (null == obj || getClass() != obj.getClass()) { return false; }

        MeetingActionReq other = (MeetingActionReq) obj;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(lSessionId, other.lSessionId)
                && JceUtil.equals(iAction, other.iAction)
                && JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(mpContext, other.mpContext)
                && JceUtil.equals(iPos, other.iPos)
                && JceUtil.equals(sMessage, other.sMessage)
                && JceUtil.equals(tInfo, other.tInfo);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.MeetingActionReq";
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId),
                JceUtil.hashCode(lSessionId), JceUtil.hashCode(iAction),
                JceUtil.hashCode(lUid), JceUtil.hashCode(mpContext),
                JceUtil.hashCode(iPos), JceUtil.hashCode(sMessage),
                JceUtil.hashCode(tInfo) });
    }

    /**
     * The prototype passed to each read tells the stream which type to build for tags 0, 4 and 7.
     * tId, mpContext and tInfo take whatever the stream returns.
     */
    public void readFrom(JceInputStream _is)
    {
        // Created once, on the first decode by any instance, and reused after that.
        if (null == cache_tId)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)_is.read(cache_tId, 0, false);
        lSessionId = _is.read(lSessionId, 1, false);
        iAction = _is.read(iAction, 2, false);
        lUid = _is.read(lUid, 3, false);
        if (null == cache_mpContext)
        {
            // The map prototype holds one entry with an empty String key and an empty String
            // value. The entry only serves as a sample of the key and value types the decoder
            // should produce.
            cache_mpContext = new HashMap<String, String>();
            String sampleKey = "";
            String sampleValue = "";
            cache_mpContext.put(sampleKey, sampleValue);
        }
        // A raw Map cast, because the stream returns a plain Map whose element types follow the
        // prototype entry.
        mpContext = (Map)_is.read(cache_mpContext, 4, false);
        iPos = _is.read(iPos, 5, false);
        sMessage = _is.readString(6, false);
        if (null == cache_tInfo)
        {
            cache_tInfo = new MeetingExtraInfo();
        }
        tInfo = (MeetingExtraInfo)_is.read(cache_tInfo, 7, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Object-typed fields are written only when they are non-null. lSessionId, iAction, lUid
        // and iPos are always written, even when zero.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        _os.write(lSessionId, 1);
        _os.write(iAction, 2);
        _os.write(lUid, 3);
        if (null != mpContext)
        {
            _os.write(mpContext, 4);
        }
        _os.write(iPos, 5);
        if (null != sMessage)
        {
            _os.write(sMessage, 6);
        }
        if (null != tInfo)
        {
            _os.write(tInfo, 7);
        }
    }

    /**
     * Static and shared by every instance of this class. They are filled lazily in readFrom and
     * used only as decoding templates.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mpContext;
    static MeetingExtraInfo cache_tInfo;
    @Override
    public int describeContents()
    {
        return(0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The parcel holds exactly one byte array with the JCE encoding, and createFromParcel
        // expects only that array; flags are ignored.
        JceOutputStream jos = new JceOutputStream();

        this.writeTo(jos);

        byte[] jceBytes = jos.toByteArray();

        out.writeByteArray(jceBytes);
    } // writeToParcel

    public static final Parcelable.Creator<MeetingActionReq> CREATOR = new Parcelable.Creator<MeetingActionReq>()
    {
        @Override
        public MeetingActionReq createFromParcel(Parcel in)
        {
            //noinspection UnnecessaryLocalVariable
            byte[] jceBytes  = in.createByteArray();
            // Wraps the parcel's bytes and decodes them into a newly constructed request through
            // readFrom.
            JceInputStream jis = new JceInputStream();

            jis.warp(jceBytes);

            MeetingActionReq jceStruct = new MeetingActionReq();

            jceStruct.readFrom(jis);

            return jceStruct;
        }

        @Override
        public MeetingActionReq[] newArray(int size)
        {
            return new MeetingActionReq[size];
        }
    };

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public void setIAction(int iAction) {
        this.iAction = iAction;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setMpContext(Map<String, String> mpContext) {
        this.mpContext = mpContext;
    }
}
