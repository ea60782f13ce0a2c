/*
 * Holds one item entry as a JCE struct: a name at tag 0, an item index at tag 1 and a list of
 * color items at tag 2. writeTo skips the name and the list when they are null. readFrom decodes
 * the list through a static one-element prototype that tells the decoder the element type. The
 * Parcelable members wrap the JCE encoding in a single parcel byte array. Unlike the edit item's,
 * this clone is shallow.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.live.virtual3d.telbera.edit.HUYA.HuyaVirtualActorColorItem;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaVirtualActorItemInfo extends JceStruct implements Cloneable, Parcelable {

    public String name = "";

    public int itemIndex = 0;

    public ArrayList<HuyaVirtualActorColorItem> vecColorItem = null;

    public HuyaVirtualActorItemInfo() {
        // Passes each field's own initializer back through its setter, so a new instance has an
        // empty name, index 0 and a null list.
        setName(this.name);
        setItemIndex(this.itemIndex);
        setVecColorItem(this.vecColorItem);
    }

    public HuyaVirtualActorItemInfo(String name, int itemIndex, ArrayList<HuyaVirtualActorColorItem> vecColorItem) {
        this.setName(name);
        this.setItemIndex(itemIndex);
        this.setVecColorItem(vecColorItem);
    }

    public String className() {
        return "HUYA.HuyaVirtualActorItemInfo";
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorItemInfo";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public ArrayList<HuyaVirtualActorColorItem> getVecColorItem() {
        return vecColorItem;
    }

    public void setVecColorItem(ArrayList<HuyaVirtualActorColorItem> vecColorItem) {
        this.vecColorItem = vecColorItem;
    }

    public void writeTo(JceOutputStream out) {
        // A null name is left out of the stream and tag 1 is always written; the reader treats
        // both optional tags as absent rather than failing.
        if (null != this.name) {
            out.write(this.name, 0);
        }
        out.write(this.itemIndex, 1);
        if (null != this.vecColorItem) {
            out.write(this.vecColorItem, 2);
        }
    }

    /**
     * Created on the first readFrom and shared by all instances afterwards; it only tells the
     * decoder the element type.
     */
    static ArrayList<HuyaVirtualActorColorItem> cache_vecColorItem;

    public void readFrom(JceInputStream in) {
        // The name is read as an optional string at tag 0, and the index falls back to its current
        // value when tag 1 is missing.
        this.setName(in.readString(0, false));
        this.setItemIndex(in.read(this.itemIndex, 1, false));
        // The prototype holds exactly one default element, which is what the decoder inspects to
        // build elements of the right type for tag 2.
        if (cache_vecColorItem == null) {
            cache_vecColorItem = new ArrayList<>();
            HuyaVirtualActorColorItem item = new HuyaVirtualActorColorItem();
            cache_vecColorItem.add(item);
        }
        // The decoded list, not the prototype, becomes vecColorItem, so instances never hold a
        // reference to the shared cache.
        this.setVecColorItem((ArrayList<HuyaVirtualActorColorItem>) in.read(this.cache_vecColorItem, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.name, "name");
        _os.display(this.itemIndex, "itemIndex");
        _os.display(this.vecColorItem, "vecColorItem");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HuyaVirtualActorItemInfo t = (HuyaVirtualActorItemInfo) o;
        // Equality needs the name, index and whole color list to match through JceUtil.
        return (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.itemIndex, t.itemIndex))
                && (JceUtil.equals(this.vecColorItem, t.vecColorItem));
    }

    public int hashCode() {
        // Hashes the same three fields used by equals.
        int[] hashValue = new int[]{
                JceUtil.hashCode(this.name),
                JceUtil.hashCode(this.itemIndex),
                JceUtil.hashCode(this.vecColorItem),
        };
        return Arrays.hashCode(hashValue);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy only: the clone and the original share the same vecColorItem list and
            // its elements, so changing one changes the other; a swallowed
            // CloneNotSupportedException yields null.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public static final Creator<HuyaVirtualActorItemInfo> CREATOR = new Creator<HuyaVirtualActorItemInfo>() {
        @Override
        public HuyaVirtualActorItemInfo createFromParcel(Parcel source) {
            final byte[] mData;
            // Reads the byte array written by writeToParcel and decodes it into a fresh default
            // instance via readFrom.
            mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);
            final HuyaVirtualActorItemInfo _tmp;
            _tmp = new HuyaVirtualActorItemInfo();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public HuyaVirtualActorItemInfo[] newArray(int size) {
            return new HuyaVirtualActorItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, only a byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reuses writeTo so the parcel bytes match the JCE wire form that CREATOR expects.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
