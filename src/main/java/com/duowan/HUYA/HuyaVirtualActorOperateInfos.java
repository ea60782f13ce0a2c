/*
 * Carries one edit request for an actor: the actor id, a list of HuyaVirtualActorEditItem entries,
 * a context id string and an int operation code. writeTo and readFrom map these to tags 0 to 3.
 * The Parcelable side stores that JCE encoding as a single byte array, and CREATOR decodes it
 * again with readFrom.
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

public class HuyaVirtualActorOperateInfos extends JceStruct implements Parcelable,Cloneable{

	/**
	 * Must read the one byte array that writeToParcel produced; other parcel layouts will not
	 * decode.
	 */
	public static final Creator<HuyaVirtualActorOperateInfos> CREATOR = new Creator<HuyaVirtualActorOperateInfos>() {
		@Override
		public HuyaVirtualActorOperateInfos createFromParcel(Parcel in) {
			byte[] dataBytes = in.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(dataBytes);
			HuyaVirtualActorOperateInfos jStruct = new HuyaVirtualActorOperateInfos();
			jStruct.readFrom(stream);
			return jStruct;
		}

		@Override
		public HuyaVirtualActorOperateInfos[] newArray(int size) {
			return new HuyaVirtualActorOperateInfos[size];
		}
	};
	
	public String actorId = "";
	public ArrayList<HuyaVirtualActorEditItem> vecEditItem = null;
	public String contextId = "";
	public int operation = 0;

	/**
	 * Runs the declared defaults through the setters: empty ids, a null edit list and operation 0.
	 */
	public HuyaVirtualActorOperateInfos(){
        setActorId(this.actorId);
        setVecEditItem(this.vecEditItem);
        setContextId(this.contextId);
        setOperation(this.operation);
	}
	public HuyaVirtualActorOperateInfos(String actorId, ArrayList<HuyaVirtualActorEditItem> vecEditItem, String contextId, int operation){
        setActorId(actorId);
        setVecEditItem(vecEditItem);
        setContextId(contextId);
        setOperation(operation);
	}

	public String className() {
		return "HUYA.HuyaVirtualActorOperateInfos";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.HuyaVirtualActorOperateInfos";
	}
	public String getActorId(){
		return actorId;
	}
	public void setActorId(final String actorId){
		this.actorId = actorId;
	}
	public ArrayList<HuyaVirtualActorEditItem> getVecEditItem(){
		return vecEditItem;
	}
	public void setVecEditItem(final ArrayList<HuyaVirtualActorEditItem> vecEditItem){
		this.vecEditItem = vecEditItem;
	}
	public String getContextId(){
		return contextId;
	}
	public void setContextId(final String contextId){
		this.contextId = contextId;
	}
	public int getOperation(){
		return operation;
	}
	public void setOperation(final int operation){
		this.operation = operation;
	}
	/**
	 * All four fields take part, the same ones hashCode mixes, keeping the two consistent; extend
	 * both together.
	 */
	public boolean equals(final Object other) {
		if (this == other)
            return true; 
		if (other == null)
            return false; 
		if (getClass() != other.getClass())
            return false; 
		HuyaVirtualActorOperateInfos otherObject = (HuyaVirtualActorOperateInfos) other; 
        return (
		JceUtil.equals(this.actorId, otherObject.actorId)) && (
		JceUtil.equals(this.vecEditItem, otherObject.vecEditItem)) && (
		JceUtil.equals(this.contextId, otherObject.contextId)) && (
		JceUtil.equals(this.operation, otherObject.operation));
	}
	public int hashCode() {
        int[] __result = new int[4];
        __result[0] = JceUtil.hashCode(this.actorId);
        __result[1] = JceUtil.hashCode(this.vecEditItem);
        __result[2] = JceUtil.hashCode(this.contextId);
        __result[3] = JceUtil.hashCode(this.operation);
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
	 * The two strings and the list are skipped when null. operation is always written under tag 3,
	 * so even a default object yields a non-empty stream.
	 */
	public void writeTo(JceOutputStream os) {
		if (this.actorId != null) {
			os.write(this.actorId, 0);
		}
		if (this.vecEditItem != null) {
			os.write(this.vecEditItem, 1);
		}
		if (this.contextId != null) {
			os.write(this.contextId, 2);
		}
		os.write(this.operation, 3);
	}
	/**
	 * Single-element template list for tag 1, created on the first readFrom and shared by all
	 * instances. The blank HuyaVirtualActorEditItem inside only marks the element type to decode.
	 */
	static ArrayList<HuyaVirtualActorEditItem> cache_vecEditItem;
	public void readFrom(JceInputStream is) {
		// Reads follow tag order 0 to 3, matching writeTo. Every tag is optional, so a missing
		// field does not throw.
		this.setActorId(is.readString(0, false));
		if (null == cache_vecEditItem) {
			cache_vecEditItem = new ArrayList<HuyaVirtualActorEditItem>();
			HuyaVirtualActorEditItem tmp_vecEditItem_item = new HuyaVirtualActorEditItem();
			cache_vecEditItem.add(tmp_vecEditItem_item);
		}
		this.setVecEditItem((ArrayList<HuyaVirtualActorEditItem>) is.read(cache_vecEditItem, 1, false));
		this.setContextId(is.readString(2, false));
		// The current operation is passed as the value to keep when tag 3 is absent.
		this.setOperation(is.read(this.operation, 3, false));
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.actorId,"actorId");
		_os.display(this.vecEditItem,"vecEditItem");
		_os.display(this.contextId,"contextId");
		_os.display(this.operation,"operation");
	} 

	public int describeContents() { return 0; } 

	/**
	 * Encodes through writeTo and writes the bytes as one array; flags play no part.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		parcel.writeByteArray(stream.toByteArray());
	}
}
