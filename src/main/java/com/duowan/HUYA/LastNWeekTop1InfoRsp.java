/*
 * Wraps one optional list of WeekStarProps under JCE tag 0 and carries it through an Android
 * Parcel as a JCE-encoded byte array. readFrom decodes the list with help from a static
 * one-element prototype list that is built on first use. writeTo leaves tag 0 out when the list is
 * null. equals, hashCode and display hand the list to JceUtil or JceDisplayer.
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

/**
 * 近N周周星第一信息
 **/
public class LastNWeekTop1InfoRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts null, so a fresh instance writes nothing under tag 0 until a list is set.
     */
    public ArrayList<WeekStarProps> vWeekStarProps = null;

    public LastNWeekTop1InfoRsp()
    {
    }

    public LastNWeekTop1InfoRsp(ArrayList<WeekStarProps> vWeekStarProps)
    {
        this.vWeekStarProps = vWeekStarProps;
    }

    /**
     * The list itself is not copied by this method. The clone is whatever super.clone() produces,
     * or null if that call throws.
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
        return "HUYA.LastNWeekTop1InfoRsp";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Ignores the flags argument and writes the JCE encoding as a single byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buf = _os.toByteArray();
        parcel.writeByteArray(_buf);
    }

    public static final Creator<LastNWeekTop1InfoRsp> CREATOR = new Creator<LastNWeekTop1InfoRsp>() {

        @Override
        public LastNWeekTop1InfoRsp createFromParcel(Parcel source) {
            byte[] _buf = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_buf);
            LastNWeekTop1InfoRsp _tmpObj = new LastNWeekTop1InfoRsp();
            _tmpObj.readFrom(_is);
            return _tmpObj;
        }

        @Override
        public LastNWeekTop1InfoRsp[] newArray(int size) {
            return new LastNWeekTop1InfoRsp[size];
        }
    };

    public String fullClassName()
    {
        return "com.duowan.HUYA.LastNWeekTop1InfoRsp";
    }

    /**
     * Besides instanceof, the runtime class names must match. Equality then depends only on the
     * list, compared through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || !(o instanceof LastNWeekTop1InfoRsp) ||
           !getClass().getName().equals(o.getClass().getName()))
        {
            return false;
        }

        LastNWeekTop1InfoRsp other = (LastNWeekTop1InfoRsp)o;

        return JceUtil.equals(this.vWeekStarProps, other.vWeekStarProps);
    }

    public int hashCode()
    {
        int hashCode = Arrays.deepHashCode(new Object[] {
                JceUtil.hashCode(this.vWeekStarProps)
        });

        return hashCode;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.vWeekStarProps, "vWeekStarProps");
    }

    /**
     * Shared by every instance and created lazily by the first readFrom call. It holds one new
     * WeekStarProps and is passed to read as the template for tag 0.
     */
    static ArrayList<WeekStarProps> cache_vWeekStarProps;
    public void readFrom(JceInputStream _is)
    {
        if(cache_vWeekStarProps == null)
        {
            cache_vWeekStarProps = new ArrayList<>();
            WeekStarProps _item = new WeekStarProps();
            cache_vWeekStarProps.add(_item);
        }
        // The object returned by read is cast to ArrayList<WeekStarProps> without a runtime check,
        // and it replaces the field.
        this.vWeekStarProps = (ArrayList<WeekStarProps>)_is.read(cache_vWeekStarProps, 0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null list is skipped, so the encoding is empty rather than carrying tag 0.
        if(this.vWeekStarProps != null)
        {
            _os.write(this.vWeekStarProps, 0);
        }
    }
}
