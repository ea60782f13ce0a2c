/*
 * Holds one shape-change setting (a shape type, a part index and a float value) and moves it
 * between memory, the JCE tagged binary format and Android Parcels. writeTo and readFrom use the
 * same tags 0, 1 and 2. writeToParcel and CREATOR wrap that encoding in a Parcel byte array, so a
 * Parcel round trip is a JCE encode followed by a JCE decode. equals and hashCode both work from
 * the same three fields.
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

/*
形体变换渲染参数
 */
public class HuyaVirtualActorChangeShape extends JceStruct implements Parcelable, Cloneable {

    //形体类型
    public int shapeType = 0;
    //部位Index
    public int itemIndex = 0;
    //形体值
    public float value = 0.0F;

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeShape";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeShape";
    }

    /**
     * Passes the field defaults through the setters, so a new instance holds 0, 0 and 0.0 until
     * readFrom or a setter changes it.
     */
    public HuyaVirtualActorChangeShape() {
        setShapeType(shapeType);
        setItemIndex(itemIndex);
        setValue(value);
    }

    public HuyaVirtualActorChangeShape(int shapeType, int itemIndex, float value) {
        setShapeType(shapeType);
        setItemIndex(itemIndex);
        setValue(value);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps equality symmetric, so an instance
        // of a subclass never equals a plain instance.
        if (o == null || getClass() != o.getClass()) return false;
        HuyaVirtualActorChangeShape t = (HuyaVirtualActorChangeShape) o;
        return (JceUtil.equals(shapeType, t.shapeType)) &&
                (JceUtil.equals(itemIndex, t.itemIndex)) &&
                (JceUtil.equals(value, t.value));
    }

    @Override
    public int hashCode() {
        // Each field's JceUtil hash goes into an int array whose Arrays.hashCode is the result, so
        // objects that are equal by the three fields also hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(shapeType), JceUtil.hashCode(itemIndex), JceUtil.hashCode(value)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // All three fields are primitives, so the shallow copy from Object.clone shares no
            // state with the original. The catch is not expected to run, because the class
            // implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers here must match readFrom. For example, shapeType 3, itemIndex 5 and value
        // 0.5 are written as tag 0 = 3, tag 1 = 5 and tag 2 = 0.5.
        _os.write(shapeType, 0);
        _os.write(itemIndex, 1);
        _os.write(value, 2);
    }

    static public final Parcelable.Creator<HuyaVirtualActorChangeShape> CREATOR = new Parcelable.Creator<HuyaVirtualActorChangeShape>() {
        @Override
        public HuyaVirtualActorChangeShape createFromParcel(Parcel _os) {
            return readFromParcel(_os);
        }

        @Override
        public HuyaVirtualActorChangeShape[] newArray(int size) {
            return createArray(size);
        }

        public HuyaVirtualActorChangeShape readFromParcel(Parcel _os) {
            // Expects the single byte array written by writeToParcel, so the Parcel must be
            // positioned at that array.
            byte[] _b = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            HuyaVirtualActorChangeShape _o = new HuyaVirtualActorChangeShape();
            _o.readFrom(_is);
            return _o;
        }

        public HuyaVirtualActorChangeShape[] createArray(int size) {
            return new HuyaVirtualActorChangeShape[size];
        }
    };

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field as the default, with required set to false, so a tag
        // missing from the input keeps the value already held. On a fresh instance from CREATOR
        // that value is 0, 0 or 0.0.
        setShapeType(_is.read(shapeType, 0, false));
        setItemIndex(_is.read(itemIndex, 1, false));
        setValue(_is.read(value, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(shapeType, "shapeType");
        _ds.display(itemIndex, "itemIndex");
        _ds.display(value, "value");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The flags argument is ignored, and the whole struct travels as one JCE-encoded byte
        // array.
        parcel.writeByteArray(_os.toByteArray());
    }
}
