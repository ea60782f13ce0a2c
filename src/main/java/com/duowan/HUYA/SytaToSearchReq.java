/*
 * Holds a UserId and a keyword string as a JCE struct under tags 0 and 1. It travels through an
 * Android Parcel as one JCE byte array built by writeTo and decoded by readFrom. Each field is
 * written only when it is not null, so a fresh instance, whose tId is null, encodes without tag 0.
 * Decoding tag 0 uses a static UserId prototype created on the first read.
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
 *
 *朋友查找
 *
 **/
public class SytaToSearchReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts null, unlike sKeyword, which starts as an empty string.
     */
    public UserId tId = null;
    /**
     *
     *昵称
     *
     **/
    public String sKeyword = "";

    public SytaToSearchReq()
    {
    }

    /**
     * Stores both references as given, without copying the UserId.
     */
    public SytaToSearchReq(UserId tId, String sKeyword)
    {
        this.tId = tId;
        this.sKeyword = sKeyword;
    }

    /**
     * Whatever super.clone() returns is passed on, and null is returned if it throws. The UserId
     * is not copied by this method.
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
        return "HUYA.SytaToSearchReq";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is not used. The whole struct goes in as one JCE-encoded byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buf = _os.toByteArray();
        parcel.writeByteArray(_buf);
    }

    public static final Creator<SytaToSearchReq> CREATOR = new Creator<SytaToSearchReq>() {

        @Override
        public SytaToSearchReq createFromParcel(Parcel source) {
            byte[] _buf = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_buf);
            SytaToSearchReq _tmpObj = new SytaToSearchReq();
            _tmpObj.readFrom(_is);
            return _tmpObj;
        }

        @Override
        public SytaToSearchReq[] newArray(int size) {
            return new SytaToSearchReq[size];
        }
    };

    public String fullClassName()
    {
        return "com.duowan.HUYA.SytaToSearchReq";
    }

    /**
     * Besides instanceof, the class names must match, so only exact SytaToSearchReq instances
     * compare equal.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || !(o instanceof SytaToSearchReq) ||
           !getClass().getName().equals(o.getClass().getName()))
        {
            return false;
        }

        SytaToSearchReq other = (SytaToSearchReq)o;

        return JceUtil.equals(this.tId, other.tId) &&
               JceUtil.equals(this.sKeyword, other.sKeyword);
    }

    /**
     * Combines the hashes of the two fields equals compares, in the same order.
     */
    public int hashCode()
    {
        int hashCode = Arrays.deepHashCode(new Object[] {
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.sKeyword)
        });

        return hashCode;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sKeyword, "sKeyword");
    }

    /**
     * Shared by every instance and created lazily by the first readFrom. It is passed to read as
     * the template for tag 0.
     */
    static UserId cache_tId ;
    public void readFrom(JceInputStream _is)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // The result of read is cast to UserId and replaces tId. sKeyword then comes from
        // readString under tag 1 with no current-value argument.
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.sKeyword = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Null fields are skipped, so each of tags 0 and 1 appears only when its field is set.
        if(this.tId != null)
        {
            _os.write(this.tId, 0);
        }
        if(this.sKeyword != null)
        {
            _os.write(this.sKeyword, 1);
        }
    }
}
