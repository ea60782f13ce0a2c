/*
 * Holds a props record (an id, a name and a list of PresenterItem entries) and converts it to and
 * from the JCE tagged binary form, with tags 0, 1 and 2 in field order. writeTo and readFrom must
 * keep the same tag numbers. The Android Parcelable path reuses them: writeToParcel encodes the
 * struct with writeTo into one byte array, and CREATOR decodes that array back through readFrom.
 * equals, hashCode and display all cover the same three fields.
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

public class StarProps  extends JceStruct implements Cloneable,Parcelable
{
    public long lPropsId = 0L;

    public String sPropsName = "";

    /**
     * Starts as null; while it stays null, writeTo leaves tag 2 out of the output entirely.
     */
    public ArrayList<PresenterItem> vTopNPresenterItem = null;

    public StarProps()
    {
    }

    public StarProps(long lPropsId, String sPropsName, ArrayList<PresenterItem> vTopNPresenterItem)
    {
        this.lPropsId = lPropsId;
        this.sPropsName = sPropsName;
        this.vTopNPresenterItem = vTopNPresenterItem;
    }

    public String className()
    {
        return "HUYA.StarProps";
    }

    /**
     * Returns whatever the superclass clone yields, or null if that call throws
     * CloneNotSupportedException, so a caller has to allow for a null result.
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
        _ds.display(this.lPropsId, "lPropsId");
        _ds.display(this.sPropsName, "sPropsName");
        _ds.display(this.vTopNPresenterItem, "vTopNPresenterItem");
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
        // Requires an exact class match, so a subclass instance never equals a StarProps, even
        // when its fields are identical.
        if (getClass() != o.getClass())
        {
            return false;
        }
        StarProps other = (StarProps) o;
        return (JceUtil.equals(this.lPropsId, other.lPropsId)) && (JceUtil.equals(this.sPropsName, other.sPropsName)) && (JceUtil.equals(this.vTopNPresenterItem, other.vTopNPresenterItem));
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.StarProps";
    }

    /**
     * Each field hash goes into an array, and Arrays.hashCode combines them as ((31 + h0) * 31 +
     * h1) * 31 + h2, so objects equal under equals get equal hashes.
     */
    public int hashCode()
    {
        int[] arr = new int[3];
        arr[0] = JceUtil.hashCode(this.lPropsId);
        arr[1] = JceUtil.hashCode(this.sPropsName);
        arr[2] = JceUtil.hashCode(this.vTopNPresenterItem);
        return Arrays.hashCode(arr);
    }

    public void readFrom(JceInputStream _is)
    {
        // Every read here passes false as the required flag, so each tag is optional in the input;
        // for the id, the current field value is passed in as the fallback.
        this.lPropsId = _is.read(this.lPropsId, 0, false);
        this.sPropsName = _is.readString(1, false);
        // The list read needs a sample list to learn the element type, so a one-element prototype
        // is built on first use and kept in the static cache for every later decode.
        if (cache_vTopNPresenterItem == null)
        {
            cache_vTopNPresenterItem = new ArrayList<PresenterItem>();
            PresenterItem tmp0 = (new PresenterItem());
            cache_vTopNPresenterItem.add(tmp0);
        }
        this.vTopNPresenterItem = (ArrayList<PresenterItem>) _is.read(cache_vTopNPresenterItem, 2, false);
    }
    static ArrayList<PresenterItem> cache_vTopNPresenterItem;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.lPropsId, 0);
        // A null name is skipped, so the decoder sees tag 1 as absent rather than as a written
        // value.
        if (this.sPropsName != null)
        {
            _os.write(this.sPropsName, 1);
        }
        if (this.vTopNPresenterItem != null)
        {
            _os.write(this.vTopNPresenterItem, 2);
        }
    }
    public static final Parcelable.Creator<StarProps> CREATOR = new Parcelable.Creator<StarProps>()
    {
        public StarProps createFromParcel(Parcel _os)
        {
            JceInputStream _is = new JceInputStream();
            // The parcel holds exactly one byte array, the one writeToParcel wrote, and it is read
            // back in the same single step.
            byte[] buf = _os.createByteArray();
            _is.warp(buf);

            StarProps result = new StarProps();
            result.readFrom(_is);

            return result;
        }

        public StarProps[] newArray(int size)
        {
            return new StarProps[size];
        }
    };

    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] buf = _os.toByteArray();
        out.writeByteArray(buf);
    }

    public long getLPropsId() {
        return lPropsId;
    }

    public String getSPropsName() {
        return sPropsName;
    }

    public ArrayList<PresenterItem> getVTopNPresenterItem() {
        return vTopNPresenterItem;
    }
}
