/*
 * Carries a type code, an item index and a colour string named strRGBA, and serializes them as JCE
 * tags 0, 1 and 2. readFrom must read the same tags and types that writeTo writes. The Parcelable
 * methods send the record across an Android Parcel by embedding those JCE bytes as a single byte
 * array. Equality, hashing and display all cover the same three fields.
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

public class HuyaVirtualActorChangeColor extends JceStruct implements Parcelable, Cloneable {
    public int type = 0;
    public int itemIndex = 0;
    /**
     * Starts as an empty string; writeTo skips tag 2 only when this field is null.
     */
    public String strRGBA = "";

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeColor";
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeColor";
    }

    /**
     * Passes the initializer values through the setters, so a new instance holds type 0, itemIndex
     * 0 and an empty colour string.
     */
    public HuyaVirtualActorChangeColor() {
        setType(this.type);
        setItemIndex(this.itemIndex);
        setStrRGBA(this.strRGBA);
    }

    /**
     * Stores the values as given; no range check is made on type or itemIndex, and the strRGBA
     * text is not parsed or checked.
     */
    public HuyaVirtualActorChangeColor(int type, int itemIndex, String strRGBA) {
        setType(type);
        setItemIndex(itemIndex);
        setStrRGBA(strRGBA);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemIndex() {
        return this.itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getStrRGBA() {
        return this.strRGBA;
    }

    public void setStrRGBA(String strRGBA) {
        this.strRGBA = strRGBA;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never compares equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = (HuyaVirtualActorChangeColor) obj;
        // All three fields must match; the string is compared through JceUtil.equals instead of
        // directly.
        return JceUtil.equals(this.type, huyaVirtualActorChangeColor.type) && JceUtil.equals(this.itemIndex, huyaVirtualActorChangeColor.itemIndex) && JceUtil.equals(this.strRGBA, huyaVirtualActorChangeColor.strRGBA);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects produce the same
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.itemIndex), JceUtil.hashCode(this.strRGBA)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // This is a shallow copy, so the clone and the original share the strRGBA reference;
            // Java strings are immutable.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both ints are always written; only the string under tag 2 depends on a null check.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.itemIndex, 1);
        String strRGBA = this.strRGBA;
        if (strRGBA != null) {
            jceOutputStream.write(strRGBA, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current int values are the fallbacks, so a missing tag 0 or 1 keeps the existing
        // number.
        setType(jceInputStream.read(this.type, 0, false));
        setItemIndex(jceInputStream.read(this.itemIndex, 1, false));
        // The string is read with readString, which takes no fallback argument, unlike the int
        // reads above.
        setStrRGBA(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Writes the three fields with their labels into sb, at the nesting level given by i.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.itemIndex, "itemIndex");
        jceDisplayer.display(this.strRGBA, "strRGBA");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array; the flags argument i is unused.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<HuyaVirtualActorChangeColor> CREATOR = new Parcelable.Creator<HuyaVirtualActorChangeColor>() {

        public HuyaVirtualActorChangeColor createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public HuyaVirtualActorChangeColor[] newArray(int i) {
            return createArray(i);
        }

        // Reads back the byte array from writeToParcel and decodes it with readFrom into a new
        // default instance.
        public HuyaVirtualActorChangeColor readFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = new HuyaVirtualActorChangeColor();
            huyaVirtualActorChangeColor.readFrom(jceInputStream);
            return huyaVirtualActorChangeColor;
        }

        // Returns an array of nulls of the requested length.
        public HuyaVirtualActorChangeColor[] createArray(int i) {
            return new HuyaVirtualActorChangeColor[i];
        }
    };
}
