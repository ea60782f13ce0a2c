/*
 * Carries two ints and one string as a JCE struct under tags 0, 2 and 3. Tag 1 is used by neither
 * readFrom nor writeTo. writeToParcel and CREATOR pass the struct through an Android Parcel as one
 * JCE byte array, so the tag numbers are the only layout that matters. sGameId is written only
 * when it is not null, while both ints always are. equals, hashCode and display use the same three
 * fields.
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

/*
* 连麦匹配模式结构
* */
public class SytaToMatchMode extends JceStruct implements Cloneable, Parcelable
{
    public int iType = 0;
    public String sGameId = "";
    public int iPattern = 0;

    public SytaToMatchMode()
    {
    }

    /**
     * Stores the values as given. A null sGameId is accepted here and later left out by writeTo.
     */
    public SytaToMatchMode(int iType, String sGameId, int iPattern)
    {
        this.iType = iType;
        this.sGameId = sGameId;
        this.iPattern = iPattern;
    }

    /**
     * Returns whatever super.clone() yields, or null if CloneNotSupportedException is thrown.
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
        return "HUYA.SytaToMatchMode";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is unused. The parcel holds one byte array with the JCE encoding from
     * writeTo.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _buf = _os.toByteArray();
        parcel.writeByteArray(_buf);
    }

    public static final Creator<SytaToMatchMode> CREATOR = new Creator<SytaToMatchMode>() {

        @Override
        public SytaToMatchMode createFromParcel(Parcel source) {
            byte[] _buf = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_buf);
            SytaToMatchMode _tmpObj = new SytaToMatchMode();
            _tmpObj.readFrom(_is);
            return _tmpObj;
        }

        @Override
        public SytaToMatchMode[] newArray(int size) {
            return new SytaToMatchMode[size];
        }
    };

    public String fullClassName()
    {
        return "com.duowan.HUYA.SytaToMatchMode";
    }

    /**
     * Besides instanceof, the class names must match, so a subclass instance never equals a
     * SytaToMatchMode.
     */
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || !(o instanceof SytaToMatchMode) ||
           !getClass().getName().equals(o.getClass().getName()))
        {
            return false;
        }

        SytaToMatchMode other = (SytaToMatchMode)o;

        return JceUtil.equals(this.iType, other.iType) &&
               JceUtil.equals(this.sGameId, other.sGameId) &&
               JceUtil.equals(this.iPattern, other.iPattern);
    }

    /**
     * Hashes the three fields that equals compares, in the same order.
     */
    public int hashCode()
    {
        int hashCode = Arrays.deepHashCode(new Object[] {
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sGameId),
                JceUtil.hashCode(this.iPattern)
        });

        return hashCode;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iType, "iType");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.iPattern, "iPattern");
    }

    /**
     * Tags must match writeTo: iType 0, sGameId 2, iPattern 3. Renumbering sGameId to 1 on one
     * side only would make that side miss it. The int reads pass their current value with false
     * for an optional tag.
     */
    public void readFrom(JceInputStream _is)
    {
        this.iType = _is.read(this.iType, 0, false);
        this.sGameId = _is.readString(2, false);
        this.iPattern = _is.read(this.iPattern, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iType, 0);
        // When sGameId is null, tag 2 is absent from the output. iType and iPattern are still
        // written.
        if(this.sGameId != null)
        {
            _os.write(this.sGameId, 2);
        }
        _os.write(this.iPattern, 3);
    }
}
