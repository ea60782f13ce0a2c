/*
 * Stores an int and a list of strings as a Jce struct that can also cross Android Parcel
 * boundaries. writeTo encodes the two values under tags 0 and 1. readFrom decodes the same tags,
 * using a static one-element list as the template for the element type. The Parcel methods carry
 * the whole encoding as one byte array and decode it back through readFrom.
 */
package com.duowan.live.virtual.pk.bean.ue;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class VirtualDuelElfinInfo extends JceStruct implements Cloneable, Parcelable {

    public static final Parcelable.Creator<VirtualDuelElfinInfo> CREATOR = new Parcelable.Creator<VirtualDuelElfinInfo>() {
        @Override
        public VirtualDuelElfinInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(bytes);
            VirtualDuelElfinInfo virtualDuelElfinInfo = new VirtualDuelElfinInfo();
            virtualDuelElfinInfo.readFrom(input);
            return virtualDuelElfinInfo;
        }

        @Override
        public VirtualDuelElfinInfo[] newArray(int i) {
            return new VirtualDuelElfinInfo[i];
        }
    };
    
    
    public int iOrnamentType = 0;
    
    // Type template passed to the stream when reading vElfinEffect
    static ArrayList<String> cacheVElfinEffect;
    public ArrayList<String> vElfinEffect = null;

    /**
     * The initializers have already set 0 and null, so these calls change nothing.
     */
    public VirtualDuelElfinInfo() {
        setIOrnamentType(this.iOrnamentType);
        setVElfinEffect(this.vElfinEffect);
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are visible here and
     * in the encoding.
     */
    public VirtualDuelElfinInfo(int i, ArrayList<String> arrayList) {
        setIOrnamentType(i);
        setVElfinEffect(arrayList);
    }

    public String className() {
        return "HUYA.VirtualDuelElfinInfo";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iOrnamentType, "iOrnamentType");
        jceDisplayer.display(this.vElfinEffect, "vElfinEffect");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VirtualDuelElfinInfo virtualDuelElfinInfo = (VirtualDuelElfinInfo) obj;
        // Compares both fields through JceUtil; hashCode below uses the same two fields.
        return JceUtil.equals(this.iOrnamentType, virtualDuelElfinInfo.iOrnamentType)
                && JceUtil.equals(this.vElfinEffect, virtualDuelElfinInfo.vElfinEffect);
    }

    public String fullClassName() {
        return "com.duowan.HUYA.VirtualDuelElfinInfo";
    }

    public int getIOrnamentType() {
        return this.iOrnamentType;
    }

    public ArrayList<String> getVElfinEffect() {
        return this.vElfinEffect;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iOrnamentType), JceUtil.hashCode(this.vElfinEffect)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        setIOrnamentType(jceInputStream.read(this.iOrnamentType, 0, false));
        // The list holding one "" tells the stream that tag 1 decodes as a list of strings; it is
        // built on the first read and reused afterwards.
        if (cacheVElfinEffect == null) {
            cacheVElfinEffect = new ArrayList<>();
            cacheVElfinEffect.add("");
        }
        // The raw ArrayList cast is needed because read returns the template's general type; the
        // element type comes from the template.
        setVElfinEffect((ArrayList) jceInputStream.read(cacheVElfinEffect, 1, false));
    }

    public void setIOrnamentType(int i) {
        this.iOrnamentType = i;
    }

    public void setVElfinEffect(ArrayList<String> arrayList) {
        this.vElfinEffect = arrayList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iOrnamentType, 0);
        // A null list is left out, so tag 1 is absent, but an empty list is still written because
        // only null is checked.
        ArrayList<String> arrayList = this.vElfinEffect;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parcel holds only this Jce encoding, so it can be decoded only through CREATOR.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        parcel.writeByteArray(output.toByteArray());
    }
}
