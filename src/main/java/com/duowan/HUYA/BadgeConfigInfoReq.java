/*
 * Carries one UserId as a request for badge configuration and serializes it as JCE tag 0, both to
 * a byte stream and inside an Android parcel. writeToParcel turns the writeTo bytes into one
 * parcel byte array. CREATOR reads that array back through readFrom into a new instance.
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

/**
 * 勋章配置信息请求
 */
public class BadgeConfigInfoReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Shared by all instances and created lazily on the first readFrom; it is passed to the stream
     * read as the template for tag 0.
     */
    static UserId cache_tUserId;

    public BadgeConfigInfoReq()
    {
        // With tUserId null, writeTo emits no field at all.
        this.tUserId = null;
    }

    public BadgeConfigInfoReq(UserId tUserId)
    {
        this.tUserId = tUserId;
    }

    public String className()
    {
        return "HUYA.BadgeConfigInfoReq";
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Shallow copy: the clone shares the same UserId object, so changes to that object
            // show through both instances.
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
        jd.display(this.tUserId, "tUserId");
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
        BadgeConfigInfoReq that = (BadgeConfigInfoReq) o;
        // Equality and the hash both depend only on tUserId.
        return JceUtil.equals(this.tUserId, that.tUserId);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.BadgeConfigInfoReq";
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId)});
    }

    @Override
    public void readFrom(JceInputStream _os)
    {
        // The null check keeps the template from being rebuilt on later reads.
        if (null == cache_tUserId)
        {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) _os.read(cache_tUserId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tUserId)
        {
            _os.write(this.tUserId, 0);
        }
    }

    public static final Parcelable.Creator<BadgeConfigInfoReq> CREATOR = new Parcelable.Creator<BadgeConfigInfoReq>()
    {
        @Override
        public BadgeConfigInfoReq[] newArray(int size)
        {
            return new BadgeConfigInfoReq[size];
        }

        @Override
        public BadgeConfigInfoReq createFromParcel(Parcel source)
        {
            final byte[] rawData = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(rawData);
            final BadgeConfigInfoReq jceStruct = new BadgeConfigInfoReq();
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
            // Example: a request with a UserId becomes the tag 0 bytes from writeTo, which are
            // written as one byte array; createFromParcel later reads that array back.
            writeTo(jos);
            rawData = jos.toByteArray();
        }
        dest.writeByteArray(rawData);
    }

    /**
     * 用户 id
     */
    public UserId tUserId;

}
