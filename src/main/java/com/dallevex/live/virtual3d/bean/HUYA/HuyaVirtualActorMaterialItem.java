/*
 * Holds one material entry, made of an int type, a list of item-info records and a name, and
 * converts it to and from the JCE tagged binary format using tags 0, 1 and 2. writeTo and readFrom
 * must give each field the same tag, or decoded fields land in the wrong place. The Parcelable
 * methods reuse that encoding by wrapping all of it in one byte array. equals and hashCode work on
 * the same three fields, and the materials type in this package keeps a list of these items.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class HuyaVirtualActorMaterialItem extends JceStruct implements Cloneable, Parcelable {
    public int type;
    public ArrayList<HuyaVirtualActorItemInfo> vecItemInfo;
    public String name;

    /**
     * Runs the setters on the defaults, so a new item has type 0, no list and an empty name.
     */
    public HuyaVirtualActorMaterialItem() {
        this.type = 0;
        this.vecItemInfo = null;
        this.name = "";
        this.setType(this.type);
        this.setVecItemInfo(this.vecItemInfo);
        this.setName(this.name);
    }

    /**
     * Fields are reset to their defaults first, then the setters store the arguments; the list is
     * kept by reference, as the setter assigns it directly.
     */
    public HuyaVirtualActorMaterialItem(int type, ArrayList<HuyaVirtualActorItemInfo> vecItemInfo, String name) {
        this.type = 0;
        this.vecItemInfo = null;
        this.name = "";
        this.setType(type);
        this.setVecItemInfo(vecItemInfo);
        this.setName(name);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setVecItemInfo(ArrayList<HuyaVirtualActorItemInfo> vecItemInfo) {
        this.vecItemInfo = vecItemInfo;
    }

    public ArrayList<HuyaVirtualActorItemInfo> getVecItemInfo() {
        return this.vecItemInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String className() {
        return "HUYA.HuyaVirtualActorMaterialItem";
    }

    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorMaterialItem";
    }

    /**
     * Null references are skipped, so their tags are absent from the stream, while type is always
     * written. Example: an item with a null list and name "hat" writes tag 0 and tag 2 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.vecItemInfo != null) {
            _os.write(this.vecItemInfo, 1);
        }

        if (this.name != null) {
            _os.write(this.name, 2);
        }

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.vecItemInfo, "vecItemInfo");
        _ds.display(this.name, "name");
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base one; fields are
     * checked in tag order and the first mismatch returns false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HuyaVirtualActorMaterialItem t = (HuyaVirtualActorMaterialItem) o;
            return !JceUtil.equals(this.type, t.type) ? false : (!JceUtil.equals(this.vecItemInfo, t.vecItemInfo) ? false : JceUtil.equals(this.name, t.name));
        } else {
            return false;
        }
    }

    /**
     * Hashes the same three fields that equals compares, so equal items get equal hash codes.
     */
    public int hashCode() {
        int[] __h = new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.vecItemInfo), JceUtil.hashCode(this.name)};
        return Arrays.hashCode(__h);
    }

    /**
     * Reads the tags that writeTo uses; false marks each tag as optional, and the current type is
     * passed in as the fallback for tag 0.
     */
    public void readFrom(JceInputStream _is) {
        this.setType(_is.read(this.type, 0, false));
        // The static list is built once, on the first read by any instance, and holds one blank
        // element that tells the JCE reader which type to decode each list element as.
        if (cache_vecItemInfo == null) {
            cache_vecItemInfo = new ArrayList();
            HuyaVirtualActorItemInfo vecItemInfo = new HuyaVirtualActorItemInfo();
            cache_vecItemInfo.add(vecItemInfo);
        }

        this.setVecItemInfo((ArrayList) _is.read(cache_vecItemInfo, 1, false));
        this.setName(_is.readString(2, false));
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the list and its elements with this
     * item.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Rebuilds an item from the byte array that writeToParcel stored, decoding it through
     * readFrom.
     */
    public static final Creator<HuyaVirtualActorMaterialItem> CREATOR = new Creator<HuyaVirtualActorMaterialItem>() {
        @Override
        public HuyaVirtualActorMaterialItem createFromParcel(Parcel in) {
            byte[] __buffer_val = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(__buffer_val);
            HuyaVirtualActorMaterialItem _res = new HuyaVirtualActorMaterialItem();
            _res.readFrom(_is);
            return _res;
        }

        @Override
        public HuyaVirtualActorMaterialItem[] newArray(int size) {
            return new HuyaVirtualActorMaterialItem[size];
        }
    };
    static ArrayList<HuyaVirtualActorItemInfo> cache_vecItemInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Puts the full JCE encoding into the parcel as one byte array, which CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] __buffer_val = _os.toByteArray();
        out.writeByteArray(__buffer_val);
    }
}
