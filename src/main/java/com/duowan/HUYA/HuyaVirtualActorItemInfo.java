/*
 * Holds information about one part (a name, a part index and an optional list of color entries)
 * and converts it between the JCE tagged format and Android Parcels. writeTo and readFrom share
 * tags 0 to 2. readFrom decodes the list through a static one-element prototype list, which is
 * created on first use and shared by all instances. writeToParcel and CREATOR wrap the JCE bytes
 * in a Parcel, so a Parcel round trip is an encode followed by readFrom on a fresh instance.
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

/*
部位info结构
 */
public class HuyaVirtualActorItemInfo extends JceStruct implements Parcelable, Cloneable {

    //名称
    public String name = "";
    //部位Index
    public int itemIndex = 0;
    //颜色列表
    public ArrayList<HuyaVirtualActorColorItem> vecColorItem = null;

    public String className() {
        return "HUYA.HuyaVirtualActorItemInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HuyaVirtualActorItemInfo";
    }

    /**
     * The color list starts as null, so a new instance has no list until one is set or decoded.
     */
    public HuyaVirtualActorItemInfo() {
        setName(name);
        setItemIndex(itemIndex);
        setVecColorItem(vecColorItem);
    }

    /**
     * The caller's list is stored itself rather than copied, so later changes made through either
     * reference are shared.
     */
    public HuyaVirtualActorItemInfo(String name, int itemIndex, ArrayList<HuyaVirtualActorColorItem> vecColorItem) {
        setName(name);
        setItemIndex(itemIndex);
        setVecColorItem(vecColorItem);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HuyaVirtualActorItemInfo t = (HuyaVirtualActorItemInfo) o;
        // Equality requires an object of exactly this class with an equal name, index and color
        // list.
        return (JceUtil.equals(name, t.name)) &&
                (JceUtil.equals(itemIndex, t.itemIndex)) &&
                (JceUtil.equals(vecColorItem, t.vecColorItem));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the three JceUtil field hashes keeps hashing in step with equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(name), JceUtil.hashCode(itemIndex), JceUtil.hashCode(vecColorItem)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This clone is shallow, so the copy holds the same vecColorItem list as the original,
            // and adding, removing or changing entries through one is seen by the other.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null name or a null list is omitted, so its tag is simply absent from the encoding.
        // For example, with name and list both null and itemIndex 7, only tag 1 is written.
        if (null != name) {
            _os.write(name, 0);
        }
        _os.write(itemIndex, 1);
        if (null != vecColorItem) {
            _os.write(vecColorItem, 2);
        }
    }

    static public final Parcelable.Creator<HuyaVirtualActorItemInfo> CREATOR = new Parcelable.Creator<HuyaVirtualActorItemInfo>() {
        @Override
        public HuyaVirtualActorItemInfo createFromParcel(Parcel _os) {
            return readFromParcel(_os);
        }

        @Override
        public HuyaVirtualActorItemInfo[] newArray(int size) {
            return createArray(size);
        }

        public HuyaVirtualActorItemInfo readFromParcel(Parcel _os) {
            byte[] _b = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            HuyaVirtualActorItemInfo _o = new HuyaVirtualActorItemInfo();
            _o.readFrom(_is);
            return _o;
        }

        public HuyaVirtualActorItemInfo[] createArray(int size) {
            return new HuyaVirtualActorItemInfo[size];
        }
    };

    @Override
    public void readFrom(JceInputStream _is) {
        setName(_is.readString(0, false));
        setItemIndex(_is.read(itemIndex, 1, false));
        // Decoding a list needs a sample element to know what to build, so a list holding one
        // default color item is created on the first call and reused afterwards.
        if (null == cache_vecColorItem) {
            cache_vecColorItem = new ArrayList<>();
            HuyaVirtualActorColorItem tmp = new HuyaVirtualActorColorItem();
            cache_vecColorItem.add(tmp);
        }
        // The decoded list is cast unchecked and stored as returned.
        setVecColorItem((ArrayList<HuyaVirtualActorColorItem>) _is.read(cache_vecColorItem, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(itemIndex, "itemIndex");
        _ds.display(vecColorItem, "vecColorItem");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // One byte array holding the JCE encoding goes into the Parcel, and the flags are unused.
        parcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Shared by all instances and kept for the life of the class once readFrom creates it.
     */
    static ArrayList<HuyaVirtualActorColorItem> cache_vecColorItem;
}
