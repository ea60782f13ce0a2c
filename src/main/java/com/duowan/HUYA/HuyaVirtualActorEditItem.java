/*
 * Describes one edit operation (a type, a part index, a color index and key, plus optional lists
 * of shape changes and color changes) and converts it between the JCE tagged format and Android
 * Parcels. writeTo emits tags 0 to 5 and readFrom reads the same tags. readFrom decodes the two
 * lists with the help of static one-element prototype lists, which are created on the first
 * readFrom and then shared by every instance. clone copies the elements of non-empty lists, while
 * equals, hashCode and display treat the lists as plain fields that may be null.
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
import java.util.Iterator;

/*
一次编辑操作结构
 */
public class HuyaVirtualActorEditItem extends JceStruct implements Parcelable, Cloneable {

    //操作类型
    public int type = 0;
    //item下标Index
    public int itemIndex = 0;
    //color下标Index
    public int colorIndex = 0;
    //colorKey
    public String colorKey = "";
    //形体变化渲染列表
    public ArrayList<HuyaVirtualActorChangeShape> vecShapes = null;
    //颜色变化渲染列表
    public ArrayList<HuyaVirtualActorChangeColor> vecColors = null;

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorEditItem";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorEditItem";
    }

    /**
     * The two lists start as null, not empty, so code that reads a new instance must check for
     * null before iterating.
     */
    public HuyaVirtualActorEditItem() {
        setType(type);
        setItemIndex(itemIndex);
        setColorIndex(colorIndex);
        setColorKey(colorKey);
        setVecShapes(vecShapes);
        setVecColors(vecColors);
    }

    /**
     * The lists are stored as given, not copied, so later changes to the caller's lists show up in
     * this object.
     */
    public HuyaVirtualActorEditItem(int type, int itemIndex, int colorIndex, String colorKey, ArrayList<HuyaVirtualActorChangeShape> vecShapes, ArrayList<HuyaVirtualActorChangeColor> vecColors) {
        setType(type);
        setItemIndex(itemIndex);
        setColorIndex(colorIndex);
        setColorKey(colorKey);
        setVecShapes(vecShapes);
        setVecColors(vecColors);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HuyaVirtualActorEditItem t = (HuyaVirtualActorEditItem) o;
        // All six fields must match, the lists included, and only an object of exactly this class
        // can be equal.
        return (JceUtil.equals(type, t.type)) &&
                (JceUtil.equals(itemIndex, t.itemIndex)) &&
                (JceUtil.equals(colorIndex, t.colorIndex)) &&
                (JceUtil.equals(colorKey, t.colorKey)) &&
                (JceUtil.equals(vecShapes, t.vecShapes)) &&
                (JceUtil.equals(vecColors, t.vecColors));
    }

    @Override
    public int hashCode() {
        // Combines the six JceUtil field hashes with Arrays.hashCode, using the same fields as
        // equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(type), JceUtil.hashCode(itemIndex), JceUtil.hashCode(colorIndex),
                JceUtil.hashCode(colorKey), JceUtil.hashCode(vecShapes), JceUtil.hashCode(vecColors)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            // Object.clone copies only the list references, so each non-empty list is rebuilt from
            // clones of its elements to keep the copy's elements apart from the original's. A null
            // or empty list is not rebuilt, and the same reference stays in both objects.
            if (this.vecShapes != null && this.vecShapes.size() > 0 && o instanceof HuyaVirtualActorEditItem) {
                ArrayList<HuyaVirtualActorChangeShape> vecShapes = new ArrayList<>(this.vecShapes.size());
                Iterator<HuyaVirtualActorChangeShape> it = this.vecShapes.iterator();
                while (it.hasNext()) {
                    HuyaVirtualActorChangeShape t = it.next();
                    // Each element is cloned on its own. For example, a list of two shape entries
                    // yields a new list of two new entries with the same shapeType, itemIndex and
                    // value.
                    HuyaVirtualActorChangeShape tObj = (HuyaVirtualActorChangeShape) t.clone();
                    vecShapes.add(tObj);
                }
                ((HuyaVirtualActorEditItem) o).vecShapes = vecShapes;
            }
            // The color list is rebuilt the same way, and each element is whatever that element
            // class's clone returns, cast back to its type.
            if (this.vecColors != null && this.vecColors.size() > 0 && o instanceof HuyaVirtualActorEditItem) {
                ArrayList<HuyaVirtualActorChangeColor> vecColors = new ArrayList<>(this.vecColors.size());
                Iterator<HuyaVirtualActorChangeColor> it = this.vecColors.iterator();
                while (it.hasNext()) {
                    HuyaVirtualActorChangeColor t = it.next();
                    HuyaVirtualActorChangeColor tObj = (HuyaVirtualActorChangeColor) t.clone();
                    vecColors.add(tObj);
                }
                ((HuyaVirtualActorEditItem) o).vecColors = vecColors;
            }
        } catch (Exception e) {
            // Catching Exception rather than only CloneNotSupportedException means a failure while
            // cloning elements or casting also lands here.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(itemIndex, 1);
        _os.write(colorIndex, 2);
        // A null string or a null list is skipped, so its tag is absent from the output. An empty
        // list is not null and is still written under its tag.
        if (null != colorKey) {
            _os.write(colorKey, 3);
        }
        if (null != vecShapes) {
            _os.write(vecShapes, 4);
        }
        if (null != vecColors) {
            _os.write(vecColors, 5);
        }
    }

    static public final Parcelable.Creator<HuyaVirtualActorEditItem> CREATOR = new Parcelable.Creator<HuyaVirtualActorEditItem>() {
        @Override
        public HuyaVirtualActorEditItem createFromParcel(Parcel _os) {
            return readFromParcel(_os);
        }

        @Override
        public HuyaVirtualActorEditItem[] newArray(int size) {
            return createArray(size);
        }

        public HuyaVirtualActorEditItem readFromParcel(Parcel _os) {
            byte[] _b = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            HuyaVirtualActorEditItem _o = new HuyaVirtualActorEditItem();
            _o.readFrom(_is);
            return _o;
        }

        public HuyaVirtualActorEditItem[] createArray(int size) {
            return new HuyaVirtualActorEditItem[size];
        }
    };

    @Override
    public void readFrom(JceInputStream _is) {
        setType(_is.read(type, 0, false));
        setItemIndex(_is.read(itemIndex, 1, false));
        setColorIndex(_is.read(colorIndex, 2, false));
        setColorKey(_is.readString(3, false));
        // JceInputStream.read needs a sample list whose first element shows the element type, so a
        // one-element prototype is built once and reused by all later reads.
        if (null == cache_vecShapes) {
            cache_vecShapes = new ArrayList<>();
            HuyaVirtualActorChangeShape tmp = new HuyaVirtualActorChangeShape();
            cache_vecShapes.add(tmp);
        }
        // The cast is unchecked, and the list the stream returns is stored directly as the field.
        setVecShapes((ArrayList<HuyaVirtualActorChangeShape>) _is.read(cache_vecShapes, 4, false));
        if (null == cache_vecColors) {
            cache_vecColors = new ArrayList<>();
            HuyaVirtualActorChangeColor tmp = new HuyaVirtualActorChangeColor();
            cache_vecColors.add(tmp);
        }
        // Tag 5 follows the same prototype pattern with its own static cache, so both prototypes
        // outlive any single instance.
        setVecColors((ArrayList<HuyaVirtualActorChangeColor>) _is.read(cache_vecColors, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(itemIndex, "itemIndex");
        _ds.display(colorIndex, "colorIndex");
        _ds.display(colorKey, "colorKey");
        _ds.display(vecShapes, "vecShapes");
        _ds.display(vecColors, "vecColors");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The Parcel carries one JCE-encoded byte array, with both lists nested inside it.
        parcel.writeByteArray(_os.toByteArray());
    }

    /**
     * Shared by every instance, created lazily in readFrom and never cleared.
     */
    static ArrayList<HuyaVirtualActorChangeShape> cache_vecShapes;
    static ArrayList<HuyaVirtualActorChangeColor> cache_vecColors;
}
