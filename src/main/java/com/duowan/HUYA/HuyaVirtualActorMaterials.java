/*
 * Groups one actor's materials: an id string, an int gender and a list of
 * HuyaVirtualActorMaterialItem entries, each encoding its own fields inside this one. writeTo and
 * readFrom fix tags 0 to 2. The parcel path wraps that JCE encoding in a single byte array,
 * written by writeToParcel and decoded by CREATOR.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class HuyaVirtualActorMaterials extends JceStruct implements Parcelable,NoProguard,Cloneable{

	/**
	 * Rebuilds the object only from the byte array that writeToParcel stored, by running readFrom
	 * over it.
	 */
	public static final Creator<HuyaVirtualActorMaterials> CREATOR = new Creator<HuyaVirtualActorMaterials>() {
		@Override
		public HuyaVirtualActorMaterials createFromParcel(Parcel in) {
			byte[] dataBytes = in.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(dataBytes);
			HuyaVirtualActorMaterials jStruct = new HuyaVirtualActorMaterials();
			jStruct.readFrom(stream);
			return jStruct;
		}

		@Override
		public HuyaVirtualActorMaterials[] newArray(int size) {
			return new HuyaVirtualActorMaterials[size];
		}
	};
	
	public String actorId = "";
	public int gender = 0;
	public ArrayList<HuyaVirtualActorMaterialItem> vecMaterial = null;

	/**
	 * Passes the field defaults through the setters, so a new object starts with an empty id,
	 * gender 0 and a null list.
	 */
	public HuyaVirtualActorMaterials(){
        setActorId(this.actorId);
        setGender(this.gender);
        setVecMaterial(this.vecMaterial);
	}
	public HuyaVirtualActorMaterials(String actorId, int gender, ArrayList<HuyaVirtualActorMaterialItem> vecMaterial){
        setActorId(actorId);
        setGender(gender);
        setVecMaterial(vecMaterial);
	}

	public String className() {
		return "HUYA.HuyaVirtualActorMaterials";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.HuyaVirtualActorMaterials";
	}
	public String getActorId(){
		return actorId;
	}
	public void setActorId(final String actorId){
		this.actorId = actorId;
	}
	public int getGender(){
		return gender;
	}
	public void setGender(final int gender){
		this.gender = gender;
	}
	public ArrayList<HuyaVirtualActorMaterialItem> getVecMaterial(){
		return vecMaterial;
	}
	public void setVecMaterial(final ArrayList<HuyaVirtualActorMaterialItem> vecMaterial){
		this.vecMaterial = vecMaterial;
	}
	/**
	 * Equality and hashCode both use actorId, gender and vecMaterial. Lists compare through
	 * JceUtil, which reaches each HuyaVirtualActorMaterialItem's own equals.
	 */
	public boolean equals(final Object other) {
		if (this == other)
            return true; 
		if (other == null)
            return false; 
		if (getClass() != other.getClass())
            return false; 
		HuyaVirtualActorMaterials otherObject = (HuyaVirtualActorMaterials) other; 
        return (
		JceUtil.equals(this.actorId, otherObject.actorId)) && (
		JceUtil.equals(this.gender, otherObject.gender)) && (
		JceUtil.equals(this.vecMaterial, otherObject.vecMaterial));
	}
	public int hashCode() {
        int[] __result = new int[3];
        __result[0] = JceUtil.hashCode(this.actorId);
        __result[1] = JceUtil.hashCode(this.gender);
        __result[2] = JceUtil.hashCode(this.vecMaterial);
        return java.util.Arrays.hashCode(__result);
	}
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
	 * Only gender is written unconditionally. A null actorId or vecMaterial leaves its tag out of
	 * the stream instead of being encoded.
	 */
	public void writeTo(JceOutputStream os) {
		if (this.actorId != null) {
			os.write(this.actorId, 0);
		}
		os.write(this.gender, 1);
		if (this.vecMaterial != null) {
			os.write(this.vecMaterial, 2);
		}
	}
	/**
	 * Type template for tag 2, shared by all instances and filled lazily with one blank
	 * HuyaVirtualActorMaterialItem. Only its element type matters to the reader.
	 */
	static ArrayList<HuyaVirtualActorMaterialItem> cache_vecMaterial;
	public void readFrom(JceInputStream is) {
		// Fields are read in tag order 0, 1, 2, matching writeTo. All are optional, so an older or
		// shorter stream still decodes.
		this.setActorId(is.readString(0, false));
		this.setGender(is.read(this.gender, 1, false));
		if (null == cache_vecMaterial) {
			cache_vecMaterial = new ArrayList<HuyaVirtualActorMaterialItem>();
			HuyaVirtualActorMaterialItem tmp_vecMaterial_item = new HuyaVirtualActorMaterialItem();
			cache_vecMaterial.add(tmp_vecMaterial_item);
		}
		this.setVecMaterial((ArrayList<HuyaVirtualActorMaterialItem>) is.read(cache_vecMaterial, 2, false));
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.actorId,"actorId");
		_os.display(this.gender,"gender");
		_os.display(this.vecMaterial,"vecMaterial");
	} 

	public int describeContents() { return 0; } 

	/**
	 * The byte array written here is the whole parcel payload; CREATOR must read exactly one array
	 * back.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		parcel.writeByteArray(stream.toByteArray());
	}
}
