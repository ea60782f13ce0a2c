/*
 * Holds seventeen values (four long, six int, six strings and one boolean) and carries them as a
 * JCE struct under tags 0 to 16 in declaration order. writeTo and readFrom define that layout,
 * while writeToParcel and CREATOR only wrap it in a single byte array inside an Android Parcel.
 * Primitive fields are always written, but a string is written only when it is not null, so a null
 * string leaves its tag out of the encoding. equals, hashCode and display cover all seventeen
 * fields in tag order.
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

public class LMPresenterInfo extends JceStruct implements Cloneable, Parcelable
{
    public long lUid = 0L;
    public long lChannelId = 0L;
    public long lSubChannelId = 0L;
    public String sNick = "";

    public String sAvatarUrl = "";
    public int iActivityCount = 0;
    public int iLevel = 0;
    public long lYYId = 0L;

    public String sGameName = "";
    public int iSourceType = 0;
    public int iScreenType = 0;
    /**
     * Starts as true, unlike every other field, which starts at zero or the empty string. readFrom
     * passes this value to the tag 11 read.
     */
    public boolean bLive = true;
    public String sChannelName = "";

    public String sChannelTitle = "";
    public String sVideoCaptureUrl = "";
    public int iRoomId = 0;
    public int iViewType = 0;

    public LMPresenterInfo()
    {
    }

    /**
     * Stores the arguments as given, null strings included. writeTo later omits any string that is
     * null.
     */
    public LMPresenterInfo(long lUid, long lChannelId, long lSubChannelId, String sNick, String sAvatarUrl,
                           int iActivityCount, int iLevel, long lYYId, String sGameName, int iSourceType,
                           int iScreenType, boolean bLive, String sChannelName, String sChannelTitle,
                           String sVideoCaptureUrl, int iRoomId, int iViewType)
    {
        this.lUid = lUid;
        this.lChannelId = lChannelId;
        this.lSubChannelId = lSubChannelId;
        this.sNick = sNick;
        this.sAvatarUrl = sAvatarUrl;
        this.iActivityCount = iActivityCount;
        this.iLevel = iLevel;
        this.lYYId = lYYId;
        this.sGameName = sGameName;
        this.iSourceType = iSourceType;
        this.iScreenType = iScreenType;
        this.bLive = bLive;
        this.sChannelName = sChannelName;
        this.sChannelTitle = sChannelTitle;
        this.sVideoCaptureUrl = sVideoCaptureUrl;
        this.iRoomId = iRoomId;
        this.iViewType = iViewType;
    }

    /**
     * Returns whatever super.clone() yields, or null if that call throws
     * CloneNotSupportedException. No field is copied separately here.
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
        return "HUYA.LMPresenterInfo";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored. The whole struct goes into the parcel as one JCE-encoded byte
     * array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buf = _os.toByteArray();
        parcel.writeByteArray(_buf);
    }

    public static final Creator<LMPresenterInfo> CREATOR = new Creator<LMPresenterInfo>() {

        @Override
        public LMPresenterInfo createFromParcel(Parcel source) {
            // Decodes the array written by writeToParcel into a new instance. Any tag missing from
            // the array goes through readFrom's optional reads.
            byte[] _buf = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_buf);
            LMPresenterInfo _tmpObj = new LMPresenterInfo();
            _tmpObj.readFrom(_is);
            return _tmpObj;
        }

        @Override
        public LMPresenterInfo[] newArray(int size) {
            return new LMPresenterInfo[size];
        }
    };

    public String fullClassName()
    {
        return "com.duowan.HUYA.LMPresenterInfo";
    }

    /**
     * Only objects whose runtime class name is exactly the same can be equal, so a subclass
     * instance never matches.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || !(o instanceof LMPresenterInfo) || !getClass().getName().equals(o.getClass().getName()))
        {
            return false;
        }

        LMPresenterInfo other = (LMPresenterInfo)o;

        // Strings and primitives are all compared through JceUtil.equals, field by field, in tag
        // order.
        return JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.lChannelId, other.lChannelId) &&
                JceUtil.equals(this.lSubChannelId, other.lSubChannelId) && JceUtil.equals(this.sNick, other.sNick) &&
                JceUtil.equals(this.sAvatarUrl, other.sAvatarUrl) && JceUtil.equals(this.iActivityCount, other.iActivityCount) &&
                JceUtil.equals(this.iLevel, other.iLevel) && JceUtil.equals(this.lYYId, other.lYYId) &&
                JceUtil.equals(this.sGameName, other.sGameName) && JceUtil.equals(this.iSourceType, other.iSourceType) &&
                JceUtil.equals(this.iScreenType, other.iScreenType) && JceUtil.equals(this.bLive, other.bLive) &&
                JceUtil.equals(this.sChannelName, other.sChannelName) && JceUtil.equals(this.sChannelTitle, other.sChannelTitle) &&
                JceUtil.equals(this.sVideoCaptureUrl, other.sVideoCaptureUrl) && JceUtil.equals(this.iRoomId, other.iRoomId) &&
                JceUtil.equals(this.iViewType, other.iViewType);
    }

    public int hashCode()
    {
        // Covers the same seventeen fields as equals, in the same order, so objects that compare
        // equal hash alike.
        int hashCode = Arrays.deepHashCode(new Object[] {
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.lChannelId),
                JceUtil.hashCode(this.lSubChannelId),
                JceUtil.hashCode(this.sNick),
                JceUtil.hashCode(this.sAvatarUrl),
                JceUtil.hashCode(this.iActivityCount),
                JceUtil.hashCode(this.iLevel),
                JceUtil.hashCode(this.lYYId),
                JceUtil.hashCode(this.sGameName),
                JceUtil.hashCode(this.iSourceType),
                JceUtil.hashCode(this.iScreenType),
                JceUtil.hashCode(this.bLive),
                JceUtil.hashCode(this.sChannelName),
                JceUtil.hashCode(this.sChannelTitle),
                JceUtil.hashCode(this.sVideoCaptureUrl),
                JceUtil.hashCode(this.iRoomId),
                JceUtil.hashCode(this.iViewType)
        });

        return hashCode;
    }

    /**
     * Appends each field with its name at the given nesting level, in tag order. The blank line
     * after sGameName has no effect on the output.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lSubChannelId, "lSubChannelId");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iActivityCount, "iActivityCount");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.sGameName, "sGameName");

        _ds.display(this.iSourceType, "iSourceType");
        _ds.display(this.iScreenType, "iScreenType");
        _ds.display(this.bLive, "bLive");
        _ds.display(this.sChannelName, "sChannelName");
        _ds.display(this.sChannelTitle, "sChannelTitle");
        _ds.display(this.sVideoCaptureUrl, "sVideoCaptureUrl");
        _ds.display(this.iRoomId, "iRoomId");
        _ds.display(this.iViewType, "iViewType");
    }

    /**
     * Numeric and boolean reads pass the current field value with false for an optional tag.
     * readString takes no such value, so the six string fields are replaced by whatever readString
     * returns for tags 3, 4, 8, 12, 13 and 14.
     */
    public void readFrom(JceInputStream _is)
    {
        this.lUid = _is.read(this.lUid, 0, false);
        this.lChannelId = _is.read(this.lChannelId, 1, false);
        this.lSubChannelId = _is.read(this.lSubChannelId, 2, false);
        this.sNick = _is.readString(3, false);
        this.sAvatarUrl = _is.readString(4, false);
        this.iActivityCount = _is.read(this.iActivityCount, 5, false);
        this.iLevel = _is.read(this.iLevel, 6, false);
        this.lYYId = _is.read(this.lYYId, 7, false);
        this.sGameName = _is.readString(8, false);

        this.iSourceType = _is.read(this.iSourceType, 9, false);
        this.iScreenType = _is.read(this.iScreenType, 10, false);
        this.bLive = _is.read(this.bLive, 11, false);
        this.sChannelName = _is.readString(12, false);
        this.sChannelTitle = _is.readString(13, false);
        this.sVideoCaptureUrl = _is.readString(14, false);
        this.iRoomId = _is.read(this.iRoomId, 15, false);
        this.iViewType = _is.read(this.iViewType, 16, false);
    }

    /**
     * Tags must match readFrom exactly. For example, sGameName is under tag 8 and iSourceType
     * under 9; swapping them on one side only would make readFrom load the wrong types.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lUid, 0);
        _os.write(this.lChannelId, 1);
        _os.write(this.lSubChannelId, 2);

        // A null sNick is skipped, so tag 3 is left out of the output instead of being written as
        // an empty string. The other string tags follow the same rule.
        if (this.sNick != null)
        {
            _os.write(this.sNick, 3);
        }

        if (this.sAvatarUrl != null)
        {
            _os.write(this.sAvatarUrl, 4);
        }

        _os.write(this.iActivityCount, 5);
        _os.write(this.iLevel, 6);
        _os.write(this.lYYId, 7);

        if (this.sGameName != null)
        {
            _os.write(this.sGameName, 8);
        }
        // Primitive values go out unconditionally, including bLive under tag 11.
        _os.write(this.iSourceType, 9);
        _os.write(this.iScreenType, 10);
        _os.write(this.bLive, 11);

        if (this.sChannelName != null)
        {
            _os.write(this.sChannelName, 12);
        }

        if (this.sChannelTitle != null)
        {
            _os.write(this.sChannelTitle, 13);
        }

        if (this.sVideoCaptureUrl != null)
        {
            _os.write(this.sVideoCaptureUrl, 14);
        }

        _os.write(this.iRoomId, 15);
        _os.write(this.iViewType, 16);
    }
}
