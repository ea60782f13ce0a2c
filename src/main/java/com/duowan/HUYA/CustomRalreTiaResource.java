/*
 * Badge resource record that holds a long id at tag 0, an icon string at tag 1 and two
 * CustomBadgeLevelControl structs at tags 2 and 3. writeTo emits the id on every call and each
 * other field only when non-null. readFrom reads the fields back in tag order. The nested structs
 * are decoded through two static templates that are created on first use and shared by all
 * instances. The Parcelable methods wrap this JCE form in one byte array.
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
 * 通用勋章资源信息
 */
public class CustomRalreTiaResource  extends JceStruct implements Cloneable, Parcelable {

	public long lBadgeId = 0L;

	public String sIcon = "";

	public CustomBadgeLevelControl tControl = null;

	public CustomBadgeLevelControl tFloorControl = null;

	public CustomRalreTiaResource() {
	}

	public CustomRalreTiaResource(long lBadgeId, String sIcon, CustomBadgeLevelControl tControl, CustomBadgeLevelControl tFloorControl) {
		this.lBadgeId = lBadgeId;
		this.sIcon = sIcon;
		this.tControl = tControl;
		this.tFloorControl = tFloorControl;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * The copy is shallow: tControl and tFloorControl stay shared between the clone and the
	 * original, so changing a level on one changes it on the other.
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
		return "HUYA.CustomRalreTiaResource";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomRalreTiaResource";
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomRalreTiaResource t = (CustomRalreTiaResource) o;
		return (
			JceUtil.equals(this.lBadgeId, t.lBadgeId)
			&& JceUtil.equals(this.sIcon, t.sIcon)
			&& JceUtil.equals(this.tControl, t.tControl)
			&& JceUtil.equals(this.tFloorControl, t.tFloorControl)
		);
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(lBadgeId),
			JceUtil.hashCode(sIcon),
			JceUtil.hashCode(tControl),
			JceUtil.hashCode(tFloorControl)
		});
	}

	public int describeContents(){
		return 0;
	}

	/**
	 * There are two separate templates, both of type CustomBadgeLevelControl; they tell the stream
	 * which struct to decode at tags 2 and 3.
	 */
	static CustomBadgeLevelControl cache_tControl;
	static CustomBadgeLevelControl cache_tFloorControl;

	public void readFrom(JceInputStream _is) {
		// lBadgeId passes its current value as the fallback, so a message without tag 0 leaves it
		// unchanged, 0L on a new instance.
		this.lBadgeId = _is.read(this.lBadgeId, 0, false);
		this.sIcon = _is.readString(1, false);
		// Each template is created at most once, on the first readFrom of any instance, and is
		// then reused.
		if (cache_tControl == null) {
			cache_tControl = new CustomBadgeLevelControl();
		}
		this.tControl = (CustomBadgeLevelControl) _is.read(cache_tControl, 2, false);
		if (cache_tFloorControl == null) {
			cache_tFloorControl = new CustomBadgeLevelControl();
		}
		this.tFloorControl = (CustomBadgeLevelControl) _is.read(cache_tFloorControl, 3, false);
	}

	public void writeTo(JceOutputStream _os) {
		// The id is always written, even when 0. A null icon or a null control is omitted, so its
		// tag is absent from the encoding.
		_os.write(this.lBadgeId, 0);
		if (null != this.sIcon) {
			_os.write(this.sIcon, 1);
		}
		if (this.tControl != null) {
			_os.write(this.tControl, 2);
		}
		if (this.tFloorControl != null) {
			_os.write(this.tFloorControl, 3);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lBadgeId, "lBadgeId");
		_ds.display(this.sIcon, "sIcon");
		_ds.display(this.tControl, "tControl");
		_ds.display(this.tFloorControl, "tFloorControl");
	}

	public static final Parcelable.Creator<CustomRalreTiaResource> CREATOR = new Parcelable.Creator<CustomRalreTiaResource>() {
		public CustomRalreTiaResource createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomRalreTiaResource result = new CustomRalreTiaResource();
			result.readFrom(_os);
			return result;
		}
		public CustomRalreTiaResource[] newArray(int size) {
			return new CustomRalreTiaResource[size];
		}
	};
}
