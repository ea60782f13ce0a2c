/*
 * Holds one material entry (an int type, a list of HuyaVirtualActorItemInfo and a name) and moves
 * it between objects and JCE tagged binary. writeTo and readFrom fix the wire layout as tags 0 to
 * 2. The Parcelable methods reuse that encoding, so a parcel carries the entry as one byte array.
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

public class HuyaVirtualActorMaterialItem extends JceStruct implements Parcelable,Cloneable{

	/**
	 * Reads back the single byte array that writeToParcel wrote and decodes it with readFrom, so
	 * the two must stay in step.
	 */
	public static final Creator<HuyaVirtualActorMaterialItem> CREATOR = new Creator<HuyaVirtualActorMaterialItem>() {
		@Override
		public HuyaVirtualActorMaterialItem createFromParcel(Parcel in) {
			byte[] dataBytes = in.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(dataBytes);
			HuyaVirtualActorMaterialItem jStruct = new HuyaVirtualActorMaterialItem();
			jStruct.readFrom(stream);
			return jStruct;
		}

		@Override
		public HuyaVirtualActorMaterialItem[] newArray(int size) {
			return new HuyaVirtualActorMaterialItem[size];
		}
	};
	public int type = 0;
	public ArrayList<HuyaVirtualActorItemInfo> vecItemInfo = null;
	public String name = "";

	public HuyaVirtualActorMaterialItem(){
        setType(this.type);
        setVecItemInfo(this.vecItemInfo);
        setName(this.name);
	}
	public HuyaVirtualActorMaterialItem(int type, ArrayList<HuyaVirtualActorItemInfo> vecItemInfo, String name){
        setType(type);
        setVecItemInfo(vecItemInfo);
        setName(name);
	}

	public String className() {
		return "HUYA.HuyaVirtualActorMaterialItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.HuyaVirtualActorMaterialItem";
	}
	public int getType(){
		return type;
	}
	public void setType(final int type){
		this.type = type;
	}
	public ArrayList<HuyaVirtualActorItemInfo> getVecItemInfo(){
		return vecItemInfo;
	}
	public void setVecItemInfo(final ArrayList<HuyaVirtualActorItemInfo> vecItemInfo){
		this.vecItemInfo = vecItemInfo;
	}
	public String getName(){
		return name;
	}
	public void setName(final String name){
		this.name = name;
	}
	/**
	 * Compares all three fields, the same ones hashCode mixes, so equal entries hash alike; a new
	 * field must go into both.
	 */
	public boolean equals(final Object other) {
		if (this == other)
            return true; 
		if (other == null)
            return false; 
		if (getClass() != other.getClass())
            return false; 
		HuyaVirtualActorMaterialItem otherObject = (HuyaVirtualActorMaterialItem) other; 
        return (
		JceUtil.equals(this.type, otherObject.type)) && (
		JceUtil.equals(this.vecItemInfo, otherObject.vecItemInfo)) && (
		JceUtil.equals(this.name, otherObject.name));
	}
	public int hashCode() {
        int[] __result = new int[3];
        __result[0] = JceUtil.hashCode(this.type);
        __result[1] = JceUtil.hashCode(this.vecItemInfo);
        __result[2] = JceUtil.hashCode(this.name);
        return java.util.Arrays.hashCode(__result);
	}
	/**
	 * If the superclass throws CloneNotSupportedException, the assert fires only when assertions
	 * are enabled; otherwise null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * type is always written under tag 0. The list and name are left out when null, so a reader
	 * finds those tags absent.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.type, 0);
		if (this.vecItemInfo != null) {
			os.write(this.vecItemInfo, 1);
		}
		if (this.name != null) {
			os.write(this.name, 2);
		}
	}
	/**
	 * Template shared by every instance. Its one blank element tells the JCE reader which element
	 * type to build for tag 1. It is created on the first readFrom and never holds decoded data.
	 */
	static ArrayList<HuyaVirtualActorItemInfo> cache_vecItemInfo;
	public void readFrom(JceInputStream is) {
		// Each tag is read as optional, so a missing field does not throw. The current type is
		// passed as the value to keep when tag 0 is absent.
		this.setType(is.read(this.type, 0, false));
		if (null == cache_vecItemInfo) {
			cache_vecItemInfo = new ArrayList<HuyaVirtualActorItemInfo>();
			HuyaVirtualActorItemInfo tmp_vecItemInfo_item = new HuyaVirtualActorItemInfo();
			cache_vecItemInfo.add(tmp_vecItemInfo_item);
		}
		this.setVecItemInfo((ArrayList<HuyaVirtualActorItemInfo>) is.read(cache_vecItemInfo, 1, false));
		this.setName(is.readString(2, false));
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.type,"type");
		_os.display(this.vecItemInfo,"vecItemInfo");
		_os.display(this.name,"name");
	} 

	public int describeContents() { return 0; } 

	/**
	 * Encodes with writeTo into a fresh stream and stores the bytes as one array for CREATOR to
	 * read; flags are ignored.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		parcel.writeByteArray(stream.toByteArray());
	}
}
