/*
 * Carries a single background type string as Jce tag 0 and converts it to and from both a Jce
 * stream and an Android Parcel. Parcel transport wraps the Jce bytes, so both paths share one
 * encoding.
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

// 3D虚拟形象背景
public class HuyaVirtualActorSetBackground extends JceStruct implements Cloneable, Parcelable {
    /**
     * Empty by default; a null value set through setType makes writeTo omit tag 0.
     */
    public String type = "";

    public HuyaVirtualActorSetBackground() {
        setType(this.type);
    }

    public HuyaVirtualActorSetBackground(String type) {
        setType(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        String type = this.type;
        if (type != null) {
            _os.write(type, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setType(_is.readString(0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.type, "type");
    }

    /**
     * Compares exact classes first, then compares type through JceUtil.equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.type, ((HuyaVirtualActorSetBackground) o).type);
    }

    /**
     * Hash of the lone type field, folded through Arrays.hashCode so that it matches equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.type)});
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
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSetBackground";
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorSetBackground";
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

    public static final Parcelable.Creator<HuyaVirtualActorSetBackground> CREATOR = new Parcelable.Creator<HuyaVirtualActorSetBackground>() {

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSetBackground createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bb);
            HuyaVirtualActorSetBackground item = new HuyaVirtualActorSetBackground();
            item.readFrom(input);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSetBackground[] newArray(int size) {
            return new HuyaVirtualActorSetBackground[size];
        }
    };
}
