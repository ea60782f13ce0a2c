/*
 * Holds four int sizes as a JCE struct under tags 0 to 3: a picture height and width and an item
 * height and width. writeTo and readFrom share the same tags and order. Because all fields are
 * primitives, every tag is always written. writeToParcel and CREATOR pass the object across
 * Android parcels as its encoded byte array, and equals and hashCode compare and hash all four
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

public class ItemSize  extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tag order is picture height, picture width, item height, item width. Note that height comes
     * before width in each pair.
     */
    public int iPicHeight = 0;
    public int iPicWidth = 0;
    public int iItemHeight = 0;
    public int iItemWidth = 0;

    public ItemSize() {
    }

    public ItemSize(int iPicHeight, int iPicWidth, int iItemHeight, int iItemWidth) {
        this.iPicHeight = iPicHeight;
        this.iPicWidth = iPicWidth;
        this.iItemHeight = iItemHeight;
        this.iItemWidth = iItemWidth;
    }

    public String className() {
        return "HUYA.ItemSize";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemSize";
    }

    /**
     * Writes the four ints under tags 0 to 3. Swapping any pair here without the same change in
     * readFrom would exchange heights and widths when decoding.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPicHeight, 0);
        _os.write(iPicWidth, 1);
        _os.write(iItemHeight, 2);
        _os.write(iItemWidth, 3);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPicHeight, "iPicHeight");
        _ds.display(iPicWidth, "iPicWidth");
        _ds.display(iItemHeight, "iItemHeight");
        _ds.display(iItemWidth, "iItemWidth");
    }

    /**
     * Each read passes the current field value and false as the required flag, using the tag that
     * writeTo used.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.iPicHeight = _is.read(this.iPicHeight, 0, false);
        this.iPicWidth = _is.read(this.iPicWidth, 1, false);
        this.iItemHeight = _is.read(this.iItemHeight, 2, false);
        this.iItemWidth = _is.read(this.iItemWidth, 3, false);
    }

    /**
     * The exact-class test means a subclass instance is never equal, and after it all four fields
     * are compared through JceUtil.equals.
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null) {
            return false;
        }
        if (getClass() != _o.getClass()) {
            return false;
        }
        ItemSize _t = (ItemSize) _o;
        return ( JceUtil.equals(this.iPicHeight, _t.iPicHeight) )
                && ( JceUtil.equals(this.iPicWidth, _t.iPicWidth) )
                && ( JceUtil.equals(this.iItemHeight, _t.iItemHeight) )
                && ( JceUtil.equals(this.iItemWidth, _t.iItemWidth) );
    }

    /**
     * Combines the four per-field hashes with Arrays.hashCode, which keeps the result consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iPicHeight),
                JceUtil.hashCode(this.iPicWidth),
                JceUtil.hashCode(this.iItemHeight),
                JceUtil.hashCode(this.iItemWidth)
        });
    }

    /**
     * A CloneNotSupportedException from super.clone() is swallowed, and null is returned instead.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array; the flag argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    /**
     * createByteArray reads back the array that writeToParcel wrote, warp wraps it, and readFrom
     * fills a fresh default instance.
     */
    public static final Parcelable.Creator<ItemSize> CREATOR = new Parcelable.Creator<ItemSize>()
    {
        @Override
        public ItemSize createFromParcel(Parcel parcel)
        {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            ItemSize _t = new ItemSize();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public ItemSize[] newArray(int size)
        {
            return new ItemSize[size];
        }
    };
}
