/*
 * Carries three badge logo tables keyed by Long ids and serializes them as JCE map fields under
 * tags 1, 2 and 3, with no tag 0. writeTo skips any null map, and readFrom reads each tag using a
 * shared static template map. The parcel path wraps writeTo's bytes in one byte array, which
 * CREATOR feeds back into readFrom. equals, hashCode and display cover all three maps.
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

/**
 * 勋章配置信息响应
 */
public class BadgeConfigInfoRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * These static templates are shared by all instances and built lazily in readFrom. Each holds
     * a single entry mapping 0L to an empty string, so the stream read has a sample key and value
     * type.
     */
    static Map<Long, String> cache_mPersonalBadgeLogo;
    static Map<Long, String> cache_mFaithBadgeLogo;
    static Map<Long, String> cache_mPid2BadgeLogo;

    public BadgeConfigInfoRsp()
    {
        this.mPersonalBadgeLogo = null;
        this.mFaithBadgeLogo = null;
        this.mPid2BadgeLogo = null;
    }

    /**
     * This constructor leaves mPid2BadgeLogo at its default null, so writeTo omits tag 3 for such
     * an instance.
     */
    public BadgeConfigInfoRsp(Map<Long, String> mPersonalBadgeLogo, Map<Long, String> mFaithBadgeLogo)
    {
        this.mPersonalBadgeLogo = mPersonalBadgeLogo;
        this.mFaithBadgeLogo = mFaithBadgeLogo;
    }

    public String className()
    {
        return "HUYA.BadgeConfigInfoRsp";
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone shares the three map objects, so a put on one map is visible
            // through the original too.
            o = super.clone();
        } catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.mPersonalBadgeLogo, "mPersonalBadgeLogo");
        jd.display(this.mFaithBadgeLogo, "mFaithBadgeLogo");
        jd.display(this.mPid2BadgeLogo, "mPid2BadgeLogo");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (null == o || getClass() != o.getClass())
        {
            return false;
        }
        BadgeConfigInfoRsp that = (BadgeConfigInfoRsp) o;
        return JceUtil.equals(this.mPersonalBadgeLogo, that.mPersonalBadgeLogo) && JceUtil.equals(this.mFaithBadgeLogo, that.mFaithBadgeLogo) && JceUtil.equals(this.mPid2BadgeLogo, that.mPid2BadgeLogo);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.BadgeConfigInfoRsp";
    }

    @Override
    public int hashCode()
    {
        // Hashes the three map hashes together, so two instances holding equal maps give the same
        // value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.mPersonalBadgeLogo), JceUtil.hashCode(this.mFaithBadgeLogo), JceUtil.hashCode(this.mPid2BadgeLogo)});
    }

    @Override
    public void readFrom(JceInputStream _os)
    {
        if (null == cache_mPersonalBadgeLogo)
        {
            cache_mPersonalBadgeLogo = new HashMap<Long, String>();
            // The seeded entry only shows the element types; the map returned by the read is what
            // gets stored in the field.
            cache_mPersonalBadgeLogo.put(0L, "");
        }
        this.mPersonalBadgeLogo = (Map<Long, String>) _os.read(cache_mPersonalBadgeLogo, 1, false);
        if (null == cache_mFaithBadgeLogo)
        {
            cache_mFaithBadgeLogo = new HashMap<Long, String>();
            cache_mFaithBadgeLogo.put(0L, "");
        }
        this.mFaithBadgeLogo = (Map<Long, String>) _os.read(cache_mFaithBadgeLogo, 2, false);
        if (null == cache_mPid2BadgeLogo)
        {
            cache_mPid2BadgeLogo = new HashMap<Long, String>();
            cache_mPid2BadgeLogo.put(0L, "");
        }
        // Tag 3 must match writeTo; changing a tag number breaks reading data written with the old
        // one.
        this.mPid2BadgeLogo = (Map<Long, String>) _os.read(cache_mPid2BadgeLogo, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Example: with only mFaithBadgeLogo set, just tag 2 is written, and the other two tags
        // are absent from the bytes.
        if (null != this.mPersonalBadgeLogo)
        {
            _os.write(this.mPersonalBadgeLogo, 1);
        }
        if (null != this.mFaithBadgeLogo)
        {
            _os.write(this.mFaithBadgeLogo, 2);
        }
        if (null != this.mPid2BadgeLogo)
        {
            _os.write(this.mPid2BadgeLogo, 3);
        }
    }

    public static final Parcelable.Creator<BadgeConfigInfoRsp> CREATOR = new Parcelable.Creator<BadgeConfigInfoRsp>()
    {
        @Override
        public BadgeConfigInfoRsp[] newArray(int size)
        {
            return new BadgeConfigInfoRsp[size];
        }

        @Override
        public BadgeConfigInfoRsp createFromParcel(Parcel source)
        {
            final byte[] rawData = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(rawData);
            final BadgeConfigInfoRsp jceStruct = new BadgeConfigInfoRsp();
            jceStruct.readFrom(jis);
            return jceStruct;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        final byte[] rawData;
        {
            final JceOutputStream jos = new JceOutputStream();
            // Null maps are dropped here just as in writeTo, so they are also missing from the
            // parcel.
            writeTo(jos);
            rawData = jos.toByteArray();
        }
        dest.writeByteArray(rawData);
    }

    /**
     * 个人勋章配置
     */
    public Map<Long, String> mPersonalBadgeLogo;

    /**
     * 信仰勋章配置
     */
    public Map<Long, String> mFaithBadgeLogo;

    /**
     * Badge logo by presenter uid
     */
    public Map<Long, String> mPid2BadgeLogo;

    /**
     * Returns the live map, not a copy, so edits made through it change this instance.
     */
    public Map<Long, String> getMPid2BadgeLogo()
    {
        return mPid2BadgeLogo;
    }

}
