/*
 * Holds one prize winner's nickname, prize type and prize name, and moves them between JCE tagged
 * binary and Android parcels. writeTo puts the fields under tags 0, 1 and 2, and readFrom reads
 * the same tags back. writeToParcel wraps the writeTo bytes in a parcel byte array. CREATOR
 * reverses this by unwrapping the array and calling readFrom on a fresh instance. equals, hashCode
 * and display all cover the same three fields.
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
 * 中奖用户信息
 */
public class AwardUser extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts from empty strings and type 0, so a fresh instance writes all three tags.
     */
    public AwardUser()
    {
        this.sUserNick = "";
        this.iPrizeType = 0;
        this.sPrizeName = "";
    }

    public AwardUser(String sUserNick, short iPrizeType, String sPrizeName)
    {
        this.sUserNick = sUserNick;
        this.iPrizeType = iPrizeType;
        this.sPrizeName = sPrizeName;
    }

    public String className()
    {
        return "HUYA.AwardUser";
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so the new instance shares the two String
            // references. Because the class is Cloneable, the catch path, which would return null,
            // is not reached.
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
        jd.display(this.sUserNick, "sUserNick");
        jd.display(this.iPrizeType, "iPrizeType");
        jd.display(this.sPrizeName, "sPrizeName");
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
        AwardUser that = (AwardUser) o;
        return JceUtil.equals(this.sUserNick, that.sUserNick) && JceUtil.equals(this.iPrizeType, that.iPrizeType) && JceUtil.equals(this.sPrizeName, that.sPrizeName);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.AwardUser";
    }

    @Override
    public int hashCode()
    {
        // Hashes the three field hashes as one int array, built from the same fields equals
        // compares, so equal instances give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sUserNick), JceUtil.hashCode(this.iPrizeType), JceUtil.hashCode(this.sPrizeName)});
    }

    @Override
    public void readFrom(JceInputStream _os)
    {
        this.sUserNick = _os.readString(0, false);
        // Passing the current short iPrizeType selects the short overload of read. Tag 1 must
        // match the one writeTo uses.
        this.iPrizeType = _os.read(this.iPrizeType, 1, false);
        this.sPrizeName = _os.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Null strings are skipped instead of written, so tag 0 or tag 2 can be absent from the
        // output.
        if (null != this.sUserNick)
        {
            _os.write(this.sUserNick, 0);
        }
        _os.write(this.iPrizeType, 1);
        if (null != this.sPrizeName)
        {
            _os.write(this.sPrizeName, 2);
        }
    }

    public static final Parcelable.Creator<AwardUser> CREATOR = new Parcelable.Creator<AwardUser>()
    {
        @Override
        public AwardUser[] newArray(int size)
        {
            return new AwardUser[size];
        }

        @Override
        public AwardUser createFromParcel(Parcel source)
        {
            final byte[] rawData = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            // The bytes come from writeToParcel, so the tags read here are the ones writeTo
            // produced.
            jis.warp(rawData);
            final AwardUser jceStruct = new AwardUser();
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
            writeTo(jos);
            rawData = jos.toByteArray();
        }
        dest.writeByteArray(rawData);
    }

    /**
     * 中奖用户昵称
     */
    public String sUserNick;

    /**
     * 中奖类型
     */
    public short iPrizeType;

    /**
     * 奖品名称
     */
    public String sPrizeName;

}
