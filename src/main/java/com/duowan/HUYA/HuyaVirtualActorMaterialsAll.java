/*
 * Wraps a list of HuyaVirtualActorMaterials, the top of the item, actor and collection nesting,
 * under JCE tag 0. Encoding one object walks the nested lists down to each
 * HuyaVirtualActorItemInfo. Parcels carry the same JCE bytes as one array.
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

public class HuyaVirtualActorMaterialsAll extends JceStruct implements Parcelable,Cloneable{

	/**
	 * Decodes the array that writeToParcel wrote by passing it to readFrom on a new object.
	 */
	public static final Creator<HuyaVirtualActorMaterialsAll> CREATOR = new Creator<HuyaVirtualActorMaterialsAll>() {
		@Override
		public HuyaVirtualActorMaterialsAll createFromParcel(Parcel in) {
			byte[] dataBytes = in.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(dataBytes);
			HuyaVirtualActorMaterialsAll jStruct = new HuyaVirtualActorMaterialsAll();
			jStruct.readFrom(stream);
			return jStruct;
		}

		@Override
		public HuyaVirtualActorMaterialsAll[] newArray(int size) {
			return new HuyaVirtualActorMaterialsAll[size];
		}
	};
	public ArrayList<HuyaVirtualActorMaterials> vecMaterials = null;

	public HuyaVirtualActorMaterialsAll(){
        setVecMaterials(this.vecMaterials);
	}
	public HuyaVirtualActorMaterialsAll(ArrayList<HuyaVirtualActorMaterials> vecMaterials){
        setVecMaterials(vecMaterials);
	}

	public String className() {
		return "HUYA.HuyaVirtualActorMaterialsAll";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.HuyaVirtualActorMaterialsAll";
	}
	public ArrayList<HuyaVirtualActorMaterials> getVecMaterials(){
		return vecMaterials;
	}
	public void setVecMaterials(final ArrayList<HuyaVirtualActorMaterials> vecMaterials){
		this.vecMaterials = vecMaterials;
	}
	public boolean equals(final Object other) {
		if (this == other)
            return true; 
		if (other == null)
            return false; 
		if (getClass() != other.getClass())
            return false; 
		HuyaVirtualActorMaterialsAll otherObject = (HuyaVirtualActorMaterialsAll) other; 
        // Equality and the hash rest on the list alone, compared through JceUtil.
        return (
		JceUtil.equals(this.vecMaterials, otherObject.vecMaterials));
	}
	public int hashCode() {
        int[] __result = new int[1];
        __result[0] = JceUtil.hashCode(this.vecMaterials);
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
	 * With a null list nothing is written, so the stream stays empty and a later readFrom sees tag
	 * 0 as absent.
	 */
	public void writeTo(JceOutputStream os) {
		if (this.vecMaterials != null) {
			os.write(this.vecMaterials, 0);
		}
	}
	/**
	 * Prototype list for tag 0 holding one blank HuyaVirtualActorMaterials. It is built once on
	 * first read, is shared across instances and only tells the reader which element type to
	 * create.
	 */
	static ArrayList<HuyaVirtualActorMaterials> cache_vecMaterials;
	public void readFrom(JceInputStream is) {
		if (null == cache_vecMaterials) {
			cache_vecMaterials = new ArrayList<HuyaVirtualActorMaterials>();
			HuyaVirtualActorMaterials tmp_vecMaterials_item = new HuyaVirtualActorMaterials();
			cache_vecMaterials.add(tmp_vecMaterials_item);
		}
		// The tag is optional, so an empty stream decodes without throwing.
		this.setVecMaterials((ArrayList<HuyaVirtualActorMaterials>) is.read(cache_vecMaterials, 0, false));
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.vecMaterials,"vecMaterials");
	} 

	public int describeContents() { return 0; } 

	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		parcel.writeByteArray(stream.toByteArray());
	}
}
