/*
 * Carries a single list of Integer ids as a JCE struct under tag 0. writeTo skips the list while
 * it is null. readFrom decodes it using a static template list that is shared by all instances and
 * created on first use. Parcelling passes the encoded bytes through the same writeTo and readFrom
 * pair, and equals and hashCode depend only on the list.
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

public class ItemUpdateBroadcastMessage  extends JceStruct implements Cloneable, Parcelable {
    /**
     * Null by default, so an instance built with the no-arg constructor writes an empty encoding
     * until a list is assigned.
     */
    public java.util.ArrayList<Integer> vPropsId = null;

    public ItemUpdateBroadcastMessage() {
    }

    public ItemUpdateBroadcastMessage(java.util.ArrayList<Integer> vPropsId) {
        this.vPropsId = vPropsId;
    }

    public String className() {
        return "HUYA.ItemUpdateBroadcastMessage";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ItemUpdateBroadcastMessage";
    }

    /**
     * Tag 0 is written only when the list is non-null; a null list leaves no trace in the output.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vPropsId) {
            _os.write(vPropsId, 0);
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vPropsId, "vPropsId");
    }

    /**
     * Casts the result of reading tag 0 to ArrayList<Integer>, using the shared template as the
     * sample value.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The template gets exactly one element, the Integer 0, which gives the read a sample of
        // the element type. It is built only once, because the field is static.
        if(null == cache_vPropsId) {
            cache_vPropsId = new java.util.ArrayList<Integer>();
            cache_vPropsId.add(0);
		}
        this.vPropsId = (java.util.ArrayList<Integer>) _is.read(cache_vPropsId, 0, false);
    }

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
        ItemUpdateBroadcastMessage _t = (ItemUpdateBroadcastMessage) _o;
        // JceUtil.equals compares the two lists, so the list fields of both objects decide
        // equality.
        return ( JceUtil.equals(this.vPropsId, _t.vPropsId) );
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.vPropsId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Shared by every instance and filled only inside readFrom.
     */
    static java.util.ArrayList<Integer> cache_vPropsId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels the writeTo bytes as a single array; CREATOR decodes them with warp and readFrom.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _b = _os.toByteArray();
        parcel.writeByteArray(_b);
    }

    public static final Parcelable.Creator<ItemUpdateBroadcastMessage> CREATOR = new Parcelable.Creator<ItemUpdateBroadcastMessage>()
    {
        @Override
        public ItemUpdateBroadcastMessage createFromParcel(Parcel parcel)
        {
            byte[] _b = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            ItemUpdateBroadcastMessage _t = new ItemUpdateBroadcastMessage();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public ItemUpdateBroadcastMessage[] newArray(int size)
        {
            return new ItemUpdateBroadcastMessage[size];
        }
    };
}
