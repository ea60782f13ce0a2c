/*
 * Three optional strings under JCE tags 0, 1 and 2, encoded by writeTo and decoded by readFrom.
 * The Parcelable methods wrap that same encoding in one byte array, and CREATOR rebuilds a fresh
 * instance from it. equals and hashCode compare and combine the three strings in tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 通用勋章公共资源
 */
public class CustomRalreTiaCommResource  extends JceStruct implements Cloneable, Parcelable {

	public String sLevelUrl = "";

	public String sSFUrl = "";

	public String sFloorAstrict = "";

	public CustomRalreTiaCommResource() {
	}

	public CustomRalreTiaCommResource(String sLevelUrl, String sSFUrl, String sFloorAstrict) {
		this.sLevelUrl = sLevelUrl;
		this.sSFUrl = sSFUrl;
		this.sFloorAstrict = sFloorAstrict;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String className() {
		return "HUYA.CustomRalreTiaCommResource";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomRalreTiaCommResource";
	}

	/**
	 * Two instances are equal only when both have exactly this class and all three strings match
	 * under JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomRalreTiaCommResource t = (CustomRalreTiaCommResource) o;
		return (
			JceUtil.equals(this.sLevelUrl, t.sLevelUrl)
			&& JceUtil.equals(this.sSFUrl, t.sSFUrl)
			&& JceUtil.equals(this.sFloorAstrict, t.sFloorAstrict)
		);
	}

	/**
	 * For string hashes x, y and z, the result is ((31 + x) * 31 + y) * 31 + z, so swapping two
	 * values usually changes it.
	 */
	public int hashCode() {
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(sLevelUrl),
			JceUtil.hashCode(sSFUrl),
			JceUtil.hashCode(sFloorAstrict)
		});
	}

	public int describeContents(){
		return 0;
	}

	/**
	 * None of these reads takes a fallback, so each field is set from what readString returns for
	 * its tag, not kept from before.
	 */
	public void readFrom(JceInputStream _is) {
		this.sLevelUrl = _is.readString(0, false);
		this.sSFUrl = _is.readString(1, false);
		this.sFloorAstrict = _is.readString(2, false);
	}

	/**
	 * Each string is written only when non-null. An instance with all three null writes nothing at
	 * all, while the "" defaults are not null and are written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.sLevelUrl) {
			_os.write(this.sLevelUrl, 0);
		}
		if (null != this.sSFUrl) {
			_os.write(this.sSFUrl, 1);
		}
		if (null != this.sFloorAstrict) {
			_os.write(this.sFloorAstrict, 2);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sLevelUrl, "sLevelUrl");
		_ds.display(this.sSFUrl, "sSFUrl");
		_ds.display(this.sFloorAstrict, "sFloorAstrict");
	}

	public static final Parcelable.Creator<CustomRalreTiaCommResource> CREATOR = new Parcelable.Creator<CustomRalreTiaCommResource>() {
		public CustomRalreTiaCommResource createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomRalreTiaCommResource result = new CustomRalreTiaCommResource();
			result.readFrom(_os);
			return result;
		}
		public CustomRalreTiaCommResource[] newArray(int size) {
			return new CustomRalreTiaCommResource[size];
		}
	};
}
