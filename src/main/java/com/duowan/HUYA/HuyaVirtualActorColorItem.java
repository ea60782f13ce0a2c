/*
 * Holds one color entry (an RGBA string, an index and a key string) and converts it between the
 * JCE tagged format and Android Parcels. writeTo and readFrom share tags 0, 1 and 2. writeToParcel
 * stores the JCE bytes in a Parcel, and CREATOR decodes them back through readFrom into a fresh
 * instance. The string fields can be null, for instance through the setters, and writeTo leaves a
 * null string out.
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
渲染一个部位的颜色参数
 */
public class HuyaVirtualActorColorItem extends JceStruct implements Parcelable, Cloneable {

    //颜色RGBA值
    public String colorRGBA = "";
    //下标Index
    public int colorIndex = 0;
    //颜色名称
    public String colorKey = "";

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorColorItem";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorColorItem";
    }

    /**
     * Runs the empty-string and zero defaults through the setters.
     */
    public HuyaVirtualActorColorItem() {
        setColorRGBA(colorRGBA);
        setColorIndex(colorIndex);
        setColorKey(colorKey);
    }

    public HuyaVirtualActorColorItem(String colorRGBA, int colorIndex, String colorKey) {
        setColorRGBA(colorRGBA);
        setColorIndex(colorIndex);
        setColorKey(colorKey);
    }

    public String getColorRGBA() {
        return colorRGBA;
    }

    public void setColorRGBA(String colorRGBA) {
        this.colorRGBA = colorRGBA;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only exact HuyaVirtualActorColorItem instances can be
        // equal, and each of the three fields must then match through JceUtil.equals.
        if (o == null || getClass() != o.getClass()) return false;
        HuyaVirtualActorColorItem t = (HuyaVirtualActorColorItem) o;
        return (JceUtil.equals(colorRGBA, t.colorRGBA)) &&
                (JceUtil.equals(colorIndex, t.colorIndex)) &&
                (JceUtil.equals(colorKey, t.colorKey));
    }

    @Override
    public int hashCode() {
        // Each field hash is packed into an int array and hashed with Arrays.hashCode, so objects
        // that are equal under equals get equal hash codes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(colorRGBA), JceUtil.hashCode(colorIndex), JceUtil.hashCode(colorKey)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow copy is enough, because the two strings are immutable and the index is a
            // primitive, so nothing in the copy can be altered through the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is left out entirely, so its tag is absent from the output. For example,
        // with colorKey null only tags 0 and 1 are written.
        if (null != colorRGBA) {
            _os.write(colorRGBA, 0);
        }
        _os.write(colorIndex, 1);
        if (null != colorKey) {
            _os.write(colorKey, 2);
        }
    }

    static public final Parcelable.Creator<HuyaVirtualActorColorItem> CREATOR = new Parcelable.Creator<HuyaVirtualActorColorItem>() {
        @Override
        public HuyaVirtualActorColorItem createFromParcel(Parcel _os) {
            return readFromParcel(_os);
        }

        @Override
        public HuyaVirtualActorColorItem[] newArray(int size) {
            return createArray(size);
        }

        public HuyaVirtualActorColorItem readFromParcel(Parcel _os) {
            // Reads back the one byte array that writeToParcel wrote.
            byte[] _b = _os.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            HuyaVirtualActorColorItem _o = new HuyaVirtualActorColorItem();
            _o.readFrom(_is);
            return _o;
        }

        public HuyaVirtualActorColorItem[] createArray(int size) {
            return new HuyaVirtualActorColorItem[size];
        }
    };

    @Override
    public void readFrom(JceInputStream _is) {
        // The strings are read with readString and no default value, unlike the index, which keeps
        // its current value when tag 1 is missing.
        setColorRGBA(_is.readString(0, false));
        setColorIndex(_is.read(colorIndex, 1, false));
        setColorKey(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(colorRGBA, "colorRGBA");
        _ds.display(colorIndex, "colorIndex");
        _ds.display(colorKey, "colorKey");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        // The Parcel gets one byte array holding the JCE encoding, and the flags are not used.
        parcel.writeByteArray(_os.toByteArray());
    }
}
