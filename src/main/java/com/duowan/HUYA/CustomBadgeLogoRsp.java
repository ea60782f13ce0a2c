/*
 * Response wrapper that holds a list of CustomBadgeItem under JCE tag 0. writeTo and readFrom give
 * the binary form, and the Parcelable methods carry those same bytes as one byte array. Decoding
 * the list relies on a static template list that is built on the first read and shared by all
 * instances.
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
import java.util.Arrays;

/**
 * 拉取数据的回复
 */
public class CustomBadgeLogoRsp  extends JceStruct implements Cloneable, Parcelable {

	/**
	 * 通用勋章Logo集合
	 */
	public ArrayList<CustomBadgeItem> vCustomBadgeItem = null;

	public CustomBadgeLogoRsp() {
	}

	public CustomBadgeLogoRsp(ArrayList<CustomBadgeItem> vCustomBadgeItem) {
		this.vCustomBadgeItem = vCustomBadgeItem;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * The copy is shallow, so the clone and the original hold the same ArrayList; adding to one
	 * list shows in the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String className() {
		return "HUYA.CustomBadgeLogoRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomBadgeLogoRsp";
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomBadgeLogoRsp t = (CustomBadgeLogoRsp) o;
		return (
			JceUtil.equals(this.vCustomBadgeItem, t.vCustomBadgeItem)
		);
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(vCustomBadgeItem)
		});
	}

	public int describeContents(){
		return 0;
	}

	/**
	 * Template list holding one empty CustomBadgeItem; the single element tells the stream what
	 * type each decoded element should be.
	 */
	static ArrayList<CustomBadgeItem> cache_vCustomBadgeItem;

	public void readFrom(JceInputStream _is) {
		// The template is built only once, on the first readFrom, and is reused by every later
		// read on any instance.
		if (cache_vCustomBadgeItem == null) {
			cache_vCustomBadgeItem = new ArrayList<CustomBadgeItem>();
			CustomBadgeItem vCustomBadgeItem = new CustomBadgeItem();
			cache_vCustomBadgeItem.add(vCustomBadgeItem);
		}
		this.vCustomBadgeItem = (ArrayList<CustomBadgeItem>) _is.read(cache_vCustomBadgeItem, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		// A null list is skipped, so tag 0 is left out. An empty list is not null and is still
		// written.
		if (this.vCustomBadgeItem != null) {
			_os.write(this.vCustomBadgeItem, 0);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vCustomBadgeItem, "vCustomBadgeItem");
	}

	public static final Parcelable.Creator<CustomBadgeLogoRsp> CREATOR = new Parcelable.Creator<CustomBadgeLogoRsp>() {
		public CustomBadgeLogoRsp createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomBadgeLogoRsp result = new CustomBadgeLogoRsp();
			result.readFrom(_os);
			return result;
		}
		public CustomBadgeLogoRsp[] newArray(int size) {
			return new CustomBadgeLogoRsp[size];
		}
	};
}
