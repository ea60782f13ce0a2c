/*
 * Carries seven super-fan settings under Jce tags 0 to 6, in declaration order. writeTo emits them
 * in tag order. readFrom reads every tag as optional, so a partial stream leaves the constructor
 * defaults in place. The Parcelable methods pass that same encoding through a Parcel as one byte
 * array. equals, hashCode and display cover all seven fields, so a new field must be added to each
 * of them and to both constructors.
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

public class SuperFansConfig extends JceStruct implements Cloneable, Parcelable
{
    public int iSFFlag;
    public int iSFDay;
    public int iSFDayQuotaTimes;
    public int iSFDayScoreTimes;
    public boolean bIsSFDay;
    public String sSFGuideURL;
    /** 是否是超粉 0:非超粉 1:超粉 */
    public int iIsSFDay;
    public SuperFansConfig()
    {
        this.iSFFlag = 0;
        this.iSFDay = 0;
        this.iSFDayQuotaTimes = 0;
        this.iSFDayScoreTimes = 0;
        // bIsSFDay starts as true while iIsSFDay starts as 0, so a stream missing tag 4 decodes
        // with bIsSFDay true.
        this.bIsSFDay = true;
        // The URL starts as an empty string rather than null, so writeTo still emits tag 5 for a
        // default instance.
        this.sSFGuideURL = "";
        this.iIsSFDay = 0;
    }

    /**
     * Values are stored as given; passing a null sSFGuideURL makes writeTo omit tag 5.
     */
    public SuperFansConfig(int iSFFlag, int iSFDay, int iSFDayQuotaTimes, int iSFDayScoreTimes, boolean bIsSFDay, String sSFGuideURL, int iIsSFDay)
    {
        this.iSFFlag = iSFFlag;
        this.iSFDay = iSFDay;
        this.iSFDayQuotaTimes = iSFDayQuotaTimes;
        this.iSFDayScoreTimes = iSFDayScoreTimes;
        this.bIsSFDay = bIsSFDay;
        this.sSFGuideURL = sSFGuideURL;
        this.iIsSFDay = iIsSFDay;
    }

    public String className()
    {
        return "HUYA.SuperFansConfig";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.SuperFansConfig";
    }

    @Override
    public Object clone()
    {
        // If super.clone throws, the exception is swallowed and null is returned instead of a
        // copy.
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
        _os.write(iSFFlag, 0);
        _os.write(iSFDay, 1);
        _os.write(iSFDayQuotaTimes, 2);
        _os.write(iSFDayScoreTimes, 3);
        // The boolean sits under tag 4 between the int tags. readFrom must use the same tag
        // numbers, or values land in the wrong fields.
        _os.write(bIsSFDay, 4);
        if (null != sSFGuideURL) {
            _os.write(sSFGuideURL, 5);
        }
        // iIsSFDay is written after the optional URL, so tag 6 is present whether or not tag 5 was
        // skipped.
        _os.write(iIsSFDay, 6);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value as its fallback, so on a freshly constructed
        // instance any missing tag keeps its constructor default.
        this.iSFFlag = _is.read(this.iSFFlag, 0, false);
        this.iSFDay = _is.read(this.iSFDay, 1, false);
        this.iSFDayQuotaTimes = _is.read(this.iSFDayQuotaTimes, 2, false);
        this.iSFDayScoreTimes = _is.read(this.iSFDayScoreTimes, 3, false);
        this.bIsSFDay = _is.read(this.bIsSFDay, 4, false);
        // Unlike the other reads, no current value is passed here, so the result comes only from
        // the stream and readString.
        this.sSFGuideURL = _is.readString(5, false);
        this.iIsSFDay = _is.read(this.iIsSFDay, 6, false);
    }
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iSFFlag, "iSFFlag");
        _ds.display(iSFDay, "iSFDay");
        _ds.display(iSFDayQuotaTimes, "iSFDayQuotaTimes");
        _ds.display(iSFDayScoreTimes, "iSFDayScoreTimes");
        _ds.display(bIsSFDay, "bIsSFDay");
        _ds.display(sSFGuideURL, "sSFGuideURL");
        _ds.display(iIsSFDay, "iIsSFDay");
    }
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuperFansConfig that = (SuperFansConfig) o;

        return JceUtil.equals(this.iSFFlag, that.iSFFlag)
        && JceUtil.equals(this.iSFDay, that.iSFDay)
        && JceUtil.equals(this.iSFDayQuotaTimes, that.iSFDayQuotaTimes)
        && JceUtil.equals(this.iSFDayScoreTimes, that.iSFDayScoreTimes)
        && JceUtil.equals(this.bIsSFDay, that.bIsSFDay)
        && JceUtil.equals(this.sSFGuideURL, that.sSFGuideURL)
        && JceUtil.equals(this.iIsSFDay, that.iIsSFDay);
    }

    @Override
    public int hashCode()
    {
        int[] _h = new int[] {
        JceUtil.hashCode(this.iSFFlag),
        JceUtil.hashCode(this.iSFDay),
        JceUtil.hashCode(this.iSFDayQuotaTimes),
        JceUtil.hashCode(this.iSFDayScoreTimes),
        JceUtil.hashCode(this.bIsSFDay),
        JceUtil.hashCode(this.sSFGuideURL),
        JceUtil.hashCode(this.iIsSFDay)};
        // The seven per-field hashes are combined by Arrays.hashCode in tag order, so reordering
        // the array changes every hash.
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
        // The flag argument is ignored, and the whole Jce encoding goes into the parcel as one
        // byte array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<SuperFansConfig> CREATOR = new Creator<SuperFansConfig>()
    {
        @Override
        public SuperFansConfig createFromParcel(Parcel parcel)
        {

            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The bytes read from the parcel are wrapped as the decoding buffer before readFrom
            // runs on a fresh default instance.
            _is.warp(_bytes);
            SuperFansConfig _result = new SuperFansConfig();
            _result.readFrom(_is);
            return _result;
        }

        @Override
        public SuperFansConfig[] newArray(int size)
        {
            return new SuperFansConfig[size];
        }
    };
}
