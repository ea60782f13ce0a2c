/*
 * Holds three int fields as a JCE struct under tags 0 to 2: an item type and an X and Y position.
 * writeTo and readFrom use the same tags. All three fields are primitives, so every tag is written
 * every time. Parcelling stores the encoded bytes and decodes them through readFrom, and equals
 * and hashCode cover all three fields.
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

public class ItemRoute  extends JceStruct implements Cloneable, Parcelable {
    /**
     * 道具类型
     */
    public int iItemType = 0;
    /**
     * X坐标
     */
    public int iXPos = 0;
    /**
     * Y坐标
     */
    public int iYPos = 0;

    public ItemRoute() {
    }

    public ItemRoute(int iItemType, int iXPos, int iYPos) {
        this.iItemType = iItemType;
        this.iXPos = iXPos;
        this.iYPos = iYPos;
    }

    public String className() {
        return "HUYA.ItemRoute";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemRoute";
    }

    /**
     * Writes no null checks because every field is an int. The tag order 0, 1, 2 has to match
     * readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iItemType, 0);
        _os.write(iXPos, 1);
        _os.write(iYPos, 2);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iItemType, "iItemType");
        _ds.display(iXPos, "iXPos");
        _ds.display(iYPos, "iYPos");
    }

    /**
     * Reads each tag with the field's current value passed in and false as the required flag.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.iItemType = _is.read(this.iItemType, 0, false);
        this.iXPos = _is.read(this.iXPos, 1, false);
        this.iYPos = _is.read(this.iYPos, 2, false);
    }

    /**
     * Two objects are equal only when they have exactly the same class and all three fields match.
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
        ItemRoute _t = (ItemRoute) _o;
        return ( JceUtil.equals(this.iItemType, _t.iItemType) )
                && ( JceUtil.equals(this.iXPos, _t.iXPos) )
                && ( JceUtil.equals(this.iYPos, _t.iYPos) );
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds it. For
     * per-field hashes a, b and c that gives 29791 + 961a + 31b + c.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iItemType),
                JceUtil.hashCode(this.iXPos),
                JceUtil.hashCode(this.iYPos)
        });
    }

    /**
     * Returns null if super.clone() throws CloneNotSupportedException.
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
     * Parcels the JCE bytes from writeTo as one array; CREATOR reverses this with warp followed by
     * readFrom.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<ItemRoute> CREATOR = new Parcelable.Creator<ItemRoute>()
    {
        @Override
        public ItemRoute createFromParcel(Parcel parcel)
        {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            ItemRoute _t = new ItemRoute();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public ItemRoute[] newArray(int size)
        {
            return new ItemRoute[size];
        }
    };
}
