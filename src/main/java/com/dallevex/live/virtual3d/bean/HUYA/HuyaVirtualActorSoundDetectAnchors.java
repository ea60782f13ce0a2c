/*
 * Holds one float sound feature, jawOpen, under Jce tag 0. It is encoded to a Jce stream, read
 * back from one, and carried across Parcels as the same Jce byte array.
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

// 3D虚拟形象声音特征数据
public class HuyaVirtualActorSoundDetectAnchors extends JceStruct implements Cloneable, Parcelable {
    /**
     * Always written as tag 0, since a primitive float has no null case; every encoded instance
     * carries it.
     */
    public float jawOpen = 0.0f;

    public HuyaVirtualActorSoundDetectAnchors() {
        setJawOpen(this.jawOpen);
    }

    /**
     * Stores the given value without any range check.
     */
    public HuyaVirtualActorSoundDetectAnchors(float jawOpen) {
        setJawOpen(jawOpen);
    }

    public void setJawOpen(float jawOpen) {
        this.jawOpen = jawOpen;
    }

    public float getJawOpen() {
        return this.jawOpen;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.jawOpen, 0);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setJawOpen(_is.read(this.jawOpen, 0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.jawOpen, "jawOpen");
    }

    /**
     * Exact class match, then jawOpen compared through JceUtil.equals.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return JceUtil.equals(this.jawOpen, ((HuyaVirtualActorSoundDetectAnchors) o).jawOpen);
    }

    /**
     * A single-element array passed to Arrays.hashCode, using the same field that equals compares.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.jawOpen)});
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
        return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSoundDetectAnchors";
    }

    public String className() {
        return "HuyaVirtualActor.HuyaVirtualActorSoundDetectAnchors";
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

    public static final Parcelable.Creator<HuyaVirtualActorSoundDetectAnchors> CREATOR = new Parcelable.Creator<HuyaVirtualActorSoundDetectAnchors>() {

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSoundDetectAnchors createFromParcel(Parcel parcel) {
            byte[] bb = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bb);
            HuyaVirtualActorSoundDetectAnchors item = new HuyaVirtualActorSoundDetectAnchors();
            item.readFrom(input);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public HuyaVirtualActorSoundDetectAnchors[] newArray(int size) {
            return new HuyaVirtualActorSoundDetectAnchors[size];
        }
    };
}
