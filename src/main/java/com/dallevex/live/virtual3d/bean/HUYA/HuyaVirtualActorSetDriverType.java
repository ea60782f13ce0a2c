/*
 * Pairs an int type (Jce tag 0) with a background string (tag 1). writeTo and readFrom use these
 * two tags in the same order. The Parcelable path wraps that Jce encoding in a single byte array,
 * and display, equals and hashCode cover the same two fields.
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

// 设置3D动画数据的解析类型
public class HuyaVirtualActorSetDriverType extends JceStruct implements Cloneable, Parcelable {
    /**
     * Always written, even when it is 0, because a primitive int has no null case.
     */
    public int type = 0;
    /**
     * Empty by default; only this field can be left out of the stream, and that happens when it is
     * null.
     */
    public String background = "";

    public HuyaVirtualActorSetDriverType() {
        setType(this.type);
        setBackground(this.background);
    }

    /**
     * Stores both values as given; background may be null, and writeTo then leaves tag 1 out.
     */
    public HuyaVirtualActorSetDriverType(int type, String background) {
        setType(type);
        setBackground(background);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return this.background;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        String background = this.background;
        if (background != null) {
            _os.write(background, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setType(_is.read(this.type, 0, false));
        setBackground(_is.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.background, "background");
    }

    /**
     * Both fields must match, type and background, each through JceUtil.equals, and the classes
     * must be identical.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HuyaVirtualActorSetDriverType other = (HuyaVirtualActorSetDriverType) o;
        if (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.background, other.background)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes type and background in tag order, which keeps it consistent with equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.background)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String fullClassName() {
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSetDriverType";
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorSetDriverType";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HuyaVirtualActorSetDriverType> CREATOR = new Parcelable.Creator<HuyaVirtualActorSetDriverType>() {

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSetDriverType createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bb);
            HuyaVirtualActorSetDriverType item = new HuyaVirtualActorSetDriverType();
            item.readFrom(input);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSetDriverType[] newArray(int size) {
            return new HuyaVirtualActorSetDriverType[size];
        }
    };
}
