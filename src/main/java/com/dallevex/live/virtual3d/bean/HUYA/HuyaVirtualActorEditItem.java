/*
 * Describes one editable item as a JCE struct: type, item index, color index and color key at tags
 * 0 to 3, plus lists of shape changes and color changes at tags 4 and 5. writeTo omits the string
 * and the lists when they are null. readFrom reads the lists by giving the decoder static
 * one-element prototype lists that show it the element type. clone copies the struct and then
 * deep-copies both lists element by element, while the Parcelable members wrap the JCE encoding in
 * one parcel byte array. equals and hashCode span all six fields.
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
import java.util.Iterator;

public class HuyaVirtualActorEditItem extends JceStruct implements Cloneable, Parcelable {

    public int type = 0;

    public int itemIndex = 0;

    public int colorIndex = 0;

    public String colorKey = "";

    public ArrayList<HuyaVirtualActorChangeShape> vecShapes = null;

    public ArrayList<HuyaVirtualActorChangeColor> vecColors = null;

    public HuyaVirtualActorEditItem() {

        // type is set to 0 and the other fields pass their own initializers through the setters,
        // so the lists start as null and colorKey as an empty string.
        this.setType(0);
        this.setItemIndex(this.itemIndex);
        this.setColorIndex(this.colorIndex);
        this.setColorKey(this.colorKey);
        this.setVecShapes(this.vecShapes);
        this.setVecColors(this.vecColors);
    }

    /**
     * The lists are stored as given, so the caller and this object share them; later changes to
     * either list show in both.
     */
    public HuyaVirtualActorEditItem(int type, int itemIndex, int colorIndex, String colorKey, ArrayList<HuyaVirtualActorChangeShape> vecShapes, ArrayList<HuyaVirtualActorChangeColor> vecColors) {
        this.setType(type);
        this.setItemIndex(itemIndex);
        this.setColorIndex(colorIndex);
        this.setColorKey(colorKey);
        this.setVecShapes(vecShapes);
        this.setVecColors(vecColors);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorEditItem";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorEditItem";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getColorKey() {
        return colorKey;
    }

    public void setColorKey(String colorKey) {
        this.colorKey = colorKey;
    }

    public ArrayList<HuyaVirtualActorChangeShape> getVecShapes() {
        return vecShapes;
    }

    public void setVecShapes(ArrayList<HuyaVirtualActorChangeShape> vecShapes) {
        this.vecShapes = vecShapes;
    }

    public ArrayList<HuyaVirtualActorChangeColor> getVecColors() {
        return vecColors;
    }

    public void setVecColors(ArrayList<HuyaVirtualActorChangeColor> vecColors) {
        this.vecColors = vecColors;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.itemIndex, 1);
        out.write(this.colorIndex, 2);
        // Null fields are skipped and their tags are left out of the stream entirely, so a reader
        // sees them as absent rather than empty.
        if (null != this.colorKey) {
            out.write(this.colorKey, 3);
        }
        if (null != this.vecShapes) {
            out.write(this.vecShapes, 4);
        }
        if (null != this.vecColors) {
            out.write(this.vecColors, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        // The three ints use their current values as fallbacks with required=false, so missing
        // tags keep 0 on a fresh instance.
        this.setType(in.read(this.type, 0, false));
        this.setItemIndex(in.read(this.itemIndex, 1, false));
        this.setColorIndex(in.read(this.colorIndex, 2, false));
        this.setColorKey(in.readString(3, false));
        // The decoder needs a sample list with one element to know what type to build for tag 4;
        // the prototype is created on first use and then reused by every later call.
        if (cache_vecShapes == null) {
            cache_vecShapes = new ArrayList<>();
            HuyaVirtualActorChangeShape shape = new HuyaVirtualActorChangeShape();
            cache_vecShapes.add(shape);
        }
        // The decoded list replaces vecShapes; the cache list only serves as a type template and
        // is not itself stored in this object.
        this.setVecShapes((ArrayList<HuyaVirtualActorChangeShape>) in.read(this.cache_vecShapes, 4, false));

        // Same prototype scheme as for tag 4, here giving the decoder the element type for the
        // color list at tag 5.
        if (cache_vecColors == null) {
            cache_vecColors = new ArrayList<>();
            HuyaVirtualActorChangeColor color = new HuyaVirtualActorChangeColor();
            cache_vecColors.add(color);
        }
        this.setVecColors((ArrayList<HuyaVirtualActorChangeColor>) in.read(this.cache_vecColors, 5, false));
    }

    /**
     * Static, so one prototype list per element type is shared by all instances of this class.
     */
    static ArrayList<HuyaVirtualActorChangeShape> cache_vecShapes;

    static ArrayList<HuyaVirtualActorChangeColor> cache_vecColors;

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.type, "type");
        _os.display(this.itemIndex, "itemIndex");
        _os.display(this.colorIndex, "colorIndex");
        _os.display(this.colorKey, "colorKey");
        _os.display(this.vecShapes, "vecShapes");
        _os.display(this.vecColors, "vecColors");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HuyaVirtualActorEditItem t = (HuyaVirtualActorEditItem) o;
        // Lists are compared through JceUtil along with the scalar fields; all six must match for
        // equality.
        return (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.itemIndex, t.itemIndex))
                && (JceUtil.equals(this.colorIndex, t.colorIndex))
                && (JceUtil.equals(this.colorKey, t.colorKey))
                && (JceUtil.equals(this.vecShapes, t.vecShapes))
                && (JceUtil.equals(this.vecColors, t.vecColors));
    }

    public int hashCode() {
        // Hashes the same six fields that equals compares.
        int[] hashValue = new int[]{
                JceUtil.hashCode(this.type),
                JceUtil.hashCode(this.itemIndex),
                JceUtil.hashCode(this.colorIndex),
                JceUtil.hashCode(this.colorKey),
                JceUtil.hashCode(this.vecShapes),
                JceUtil.hashCode(this.vecColors),
        };
        return Arrays.hashCode(hashValue);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone copies field references, so the lists would be shared; the steps below
            // replace each non-empty list with a new list of cloned elements.
            o = super.clone();

            // An empty list fails the size check and is not replaced, so a clone of an item with
            // an empty list shares that same list object with the original.
            if (null != this.vecShapes && this.vecShapes.size() > 0 && o instanceof HuyaVirtualActorEditItem) {
                Iterator<HuyaVirtualActorChangeShape> iterator = this.vecShapes.iterator();
                ArrayList<HuyaVirtualActorChangeShape> newList = new ArrayList<>(this.vecShapes.size());

                while (iterator.hasNext()) {
                    HuyaVirtualActorChangeShape tmp_t = iterator.next();
                    // Each element is cloned on its own, so editing a shape in the copy leaves the
                    // original's shape untouched.
                    HuyaVirtualActorChangeShape tmp_var = (HuyaVirtualActorChangeShape) tmp_t.clone();
                    newList.add(tmp_var);
                }
                ((HuyaVirtualActorEditItem) o).vecShapes = newList;
            }

            // Same deep copy for the color list; a null or empty list keeps the reference set by
            // super.clone.
            if (null != this.vecColors && this.vecColors.size() > 0 && o instanceof HuyaVirtualActorEditItem) {
                Iterator<HuyaVirtualActorChangeColor> iterator = this.vecColors.iterator();
                ArrayList<HuyaVirtualActorChangeColor> newList = new ArrayList<>(this.vecColors.size());

                while (iterator.hasNext()) {
                    HuyaVirtualActorChangeColor tmp_t = iterator.next();
                    HuyaVirtualActorChangeColor tmp_var = (HuyaVirtualActorChangeColor) tmp_t.clone();
                    newList.add(tmp_var);
                }
                ((HuyaVirtualActorEditItem) o).vecColors = newList;
            }
        } catch (Exception ignored) {
        }
        // Any exception is swallowed, so if one is raised after super.clone the returned copy may
        // share one or both lists with the original, and if super.clone itself fails the result is
        // null.
        return o;
    }

    public static final Creator<HuyaVirtualActorEditItem> CREATOR = new Creator<HuyaVirtualActorEditItem>() {
        @Override
        public HuyaVirtualActorEditItem createFromParcel(Parcel source) {
            final byte[] mData;
            // Decodes the byte array that writeToParcel wrote, reading both nested lists through
            // the same prototype scheme as readFrom.
            mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);
            final HuyaVirtualActorEditItem _tmp;
            _tmp = new HuyaVirtualActorEditItem();
            _tmp.readFrom(_is);
            return _tmp;
        }

        @Override
        public HuyaVirtualActorEditItem[] newArray(int size) {
            return new HuyaVirtualActorEditItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with writeTo, so null fields are left out of the parcel bytes exactly as on the
        // wire.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
