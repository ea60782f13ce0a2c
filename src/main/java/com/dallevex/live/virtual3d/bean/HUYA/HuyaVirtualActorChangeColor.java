/*
 * Carries a colour change as a JCE struct: an int type (tag 0), an int item index (tag 1) and a
 * colour string strRGBA (tag 2). The two ints are always written, and the string only when it is
 * non-null. readFrom treats all three tags as optional. equals and hashCode cover the same three
 * fields. Parcel transport reuses the JCE bytes through writeToParcel and CREATOR, so any tag
 * change affects both paths.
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

public class HuyaVirtualActorChangeColor extends JceStruct implements Cloneable, Parcelable {
    /**
     * type is set to the literal 0, while itemIndex and strRGBA are written back with their
     * initialised values, 0 and the empty string.
     */
    public HuyaVirtualActorChangeColor() {
        setType(0);
        setItemIndex(this.itemIndex);
        setStrRGBA(this.strRGBA);
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorChangeColor";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.itemIndex, "itemIndex");
        jceDisplayer.display(this.strRGBA, "strRGBA");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = (HuyaVirtualActorChangeColor) obj;
        return JceUtil.equals(this.type, huyaVirtualActorChangeColor.type) && JceUtil.equals(this.itemIndex, huyaVirtualActorChangeColor.itemIndex) && JceUtil.equals(this.strRGBA, huyaVirtualActorChangeColor.strRGBA);
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorChangeColor";
    }

    public int getItemIndex() {
        return this.itemIndex;
    }

    public String getStrRGBA() {
        return this.strRGBA;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.itemIndex), JceUtil.hashCode(this.strRGBA)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setType(jceInputStream.read(this.type, 0, false));
        setItemIndex(jceInputStream.read(this.itemIndex, 1, false));
        setStrRGBA(jceInputStream.readString(2, false));
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setStrRGBA(String strRGBA) {
        this.strRGBA = strRGBA;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.itemIndex, 1);
        String strRGBA = this.strRGBA;
        if (strRGBA != null) {
            jceOutputStream.write(strRGBA, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Values are stored unchanged; no range check is applied to type or itemIndex.
     */
    public HuyaVirtualActorChangeColor(int type, int itemIndex, String strRGBA) {
        setType(type);
        setItemIndex(itemIndex);
        setStrRGBA(strRGBA);
    }

    public int type = 0;
    public int itemIndex = 0;
    public String strRGBA = "";
    /**
     * Reverses writeToParcel by wrapping the stored byte array and running readFrom on a default
     * instance.
     */
    public static final Creator<HuyaVirtualActorChangeColor> CREATOR = new Creator<HuyaVirtualActorChangeColor>() {
        @Override
        public HuyaVirtualActorChangeColor createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            HuyaVirtualActorChangeColor huyaVirtualActorChangeColor = new HuyaVirtualActorChangeColor();
            huyaVirtualActorChangeColor.readFrom(jceInputStream);
            return huyaVirtualActorChangeColor;
        }

        @Override
        public HuyaVirtualActorChangeColor[] newArray(int i) {
            return new HuyaVirtualActorChangeColor[i];
        }
    };
}
