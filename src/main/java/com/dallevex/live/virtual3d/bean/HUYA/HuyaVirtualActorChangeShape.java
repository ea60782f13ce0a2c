/*
 * Carries one shape edit, made of a shape type, an item index and a float value, as a JCE struct
 * at tags 0, 1 and 2. writeTo and readFrom are the codec, and the Parcelable members reuse them by
 * wrapping the JCE bytes in one parcel byte array. A default instance holds all zeros, and
 * readFrom falls back to the current field values for any tag missing from the stream. equals and
 * hashCode cover all three fields.
 */
package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HuyaVirtualActorChangeShape extends JceStruct implements Cloneable, Parcelable {

    public int shapeType = 0;

    public int itemIndex = 0;

    public float value = .0f;

    public HuyaVirtualActorChangeShape() {
        // shapeType is set to 0 and the other two fields pass their own initializers back through
        // the setters, giving 0, 0 and 0.0f.
        this.setShapeType(0);
        this.setItemIndex(itemIndex);
        this.setValue(value);
    }

    public HuyaVirtualActorChangeShape(int shapeType, int itemIndex, float value) {
        this.setShapeType(shapeType);
        this.setItemIndex(itemIndex);
        this.setValue(value);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeShape";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeShape";
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void writeTo(JceOutputStream out) {
        // Field order and tags 0, 1, 2 must stay in step with readFrom; a new field needs a new
        // tag in both methods to stay readable by older data.
        out.write(this.shapeType, 0);
        out.write(this.itemIndex, 1);
        out.write(this.value, 2);
    }

    public void readFrom(JceInputStream in) {
        // required=false with the current value as fallback means a stream that holds only tag 0
        // leaves itemIndex at 0 and value at 0.0f on a fresh object.
        this.setShapeType(in.read(this.shapeType, 0, false));
        this.setItemIndex(in.read(this.itemIndex, 1, false));
        this.setValue(in.read(this.value, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.shapeType, "shapeType");
        _os.display(this.itemIndex, "itemIndex");
        _os.display(this.value, "value");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HuyaVirtualActorChangeShape t = (HuyaVirtualActorChangeShape) o;
        // Floats are compared through JceUtil like the ints, and all three fields must match.
        return (JceUtil.equals(this.shapeType, t.shapeType))
                && (JceUtil.equals(this.itemIndex, t.itemIndex))
                && (JceUtil.equals(this.value, t.value));
    }

    public int hashCode() {
        // Built from the same three fields as equals so the equals/hashCode contract holds.
        int[] hashValue = new int[]{
                JceUtil.hashCode(this.shapeType),
                JceUtil.hashCode(this.itemIndex),
                JceUtil.hashCode(this.value),
        };
        return Arrays.hashCode(hashValue);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow copy suffices since every field is a primitive; a swallowed
            // CloneNotSupportedException yields null.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public static final Creator<HuyaVirtualActorChangeShape> CREATOR = new Creator<HuyaVirtualActorChangeShape>() {
        @Override
        public HuyaVirtualActorChangeShape createFromParcel(Parcel source) {
            final byte[] mData;
            // Decodes the byte array produced by writeToParcel into a new default instance through
            // readFrom.
            mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);
            final HuyaVirtualActorChangeShape _tmp;
            _tmp = new HuyaVirtualActorChangeShape();
            _tmp.readFrom(_is);
            return _tmp;

        }

        @Override
        public HuyaVirtualActorChangeShape[] newArray(int size) {
            return new HuyaVirtualActorChangeShape[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel contains only a byte array, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encoding reuses writeTo, so the parcel form and the JCE wire form stay identical.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}
