/*
 * Pairs a long type with a raw byte array and moves both through JCE tags 0 and 1. The Parcelable
 * methods wrap that encoding in a single byte array, which CREATOR reads back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 虚拟演员数据
 */
public class HuyaVirtualActorPacket extends JceStruct implements Parcelable,Cloneable{

	/**
	 * Decodes the byte array written by writeToParcel by running readFrom on a new packet.
	 */
	public static final Creator<HuyaVirtualActorPacket> CREATOR = new Creator<HuyaVirtualActorPacket>() {
		@Override
		public HuyaVirtualActorPacket createFromParcel(Parcel in) {
			byte[] dataBytes = in.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(dataBytes);
			HuyaVirtualActorPacket jStruct = new HuyaVirtualActorPacket();
			jStruct.readFrom(stream);
			return jStruct;
		}

		@Override
		public HuyaVirtualActorPacket[] newArray(int size) {
			return new HuyaVirtualActorPacket[size];
		}
	};

	public long type = 0;
	public byte[] data = null;

	/**
	 * Passes the defaults through the setters, leaving type 0 and data null.
	 */
	public HuyaVirtualActorPacket(){
        setType(this.type);
        setData(this.data);
	}
	public HuyaVirtualActorPacket(long type, byte[] data){
        setType(type);
        setData(data);
	}

	public String className() {
		return "HuyaVirtualActor.HuyaVirtualActorPacket";
	}

	public String fullClassName() {
		return "com.duowan.HuyaVirtualActor.HuyaVirtualActorPacket";
	}
	public long getType(){
		return type;
	}
	public void setType(final long type){
		this.type = type;
	}
	public byte[] getData(){
		return data;
	}
	public void setData(final byte[] data){
		this.data = data;
	}

	/**
	 * Both fields feed the hash, and equals checks the same pair, with the byte arrays compared
	 * through JceUtil.
	 */
	public int hashCode() {
        int[] __result = new int[2];
        __result[0] = JceUtil.hashCode(this.type);
        __result[1] = JceUtil.hashCode(this.data);
        return java.util.Arrays.hashCode(__result);
	}
	public boolean equals(final Object other) {
		if (this == other)
            return true; 
		if (other == null)
            return false; 
		if (getClass() != other.getClass())
            return false; 
		HuyaVirtualActorPacket otherObject = (HuyaVirtualActorPacket) other; 
        return (
		JceUtil.equals(this.type, otherObject.type)) && (
		JceUtil.equals(this.data, otherObject.data));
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
	 * type is always written under tag 0, while a null data array leaves tag 1 out of the stream.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.type, 0);
		if (this.data != null) {
			os.write(this.data, 1);
		}
	}
	/**
	 * One-byte array built on the first readFrom and shared by all packets; it serves only as the
	 * type template that makes the reader decode tag 1 as bytes.
	 */
	static byte[] cache_data;
	public void readFrom(JceInputStream is) {
		// The current type is passed as the value to keep when tag 0 is absent; tag 1 is optional
		// as well.
		this.setType(is.read(this.type, 0, false));
		if (null == cache_data) {
			cache_data = (byte[]) new byte[1];
			((byte[]) cache_data)[0] = (byte)0;
		}
		this.setData((byte[]) is.read(cache_data, 1, false));
	}
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.type,"type");
		_os.display(this.data,"data");
	} 

	public int describeContents() { return 0; } 

	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		parcel.writeByteArray(stream.toByteArray());
	}
}
