/*
 * Badge logo setting that pairs a URL string at tag 0 with three integer effect levels at tags 1
 * to 3. These are the same three levels as in CustomBadgeLevelControl, but shifted by one tag
 * there. writeTo and readFrom define the JCE form, and the Parcelable methods carry it as one byte
 * array. equals, hashCode and display cover all four fields in tag order.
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
 * 通用勋章动态类型的logo配置
 */
public class CustomDynamicBadge  extends JceStruct implements Cloneable, Parcelable {

	public String sUrl = "";

	public int iEffectLevel = 0;

	public int iSFEffectLevel = 0;

	public int iYearSFEffectLevel = 0;

	public CustomDynamicBadge() {
	}

	public CustomDynamicBadge(String sUrl, int iEffectLevel, int iSFEffectLevel, int iYearSFEffectLevel) {
		this.sUrl = sUrl;
		this.iEffectLevel = iEffectLevel;
		this.iSFEffectLevel = iSFEffectLevel;
		this.iYearSFEffectLevel = iYearSFEffectLevel;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * The ints are copied by value, and sUrl is the same String reference in both objects.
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
		return "HUYA.CustomDynamicBadge";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomDynamicBadge";
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomDynamicBadge t = (CustomDynamicBadge) o;
		return (
			JceUtil.equals(this.sUrl, t.sUrl)
			&& JceUtil.equals(this.iEffectLevel, t.iEffectLevel)
			&& JceUtil.equals(this.iSFEffectLevel, t.iSFEffectLevel)
			&& JceUtil.equals(this.iYearSFEffectLevel, t.iYearSFEffectLevel)
		);
	}

	public int hashCode() {
		// With four per-field hashes u, a, b and c, Arrays.hashCode gives (((31 + u) * 31 + a) *
		// 31 + b) * 31 + c, with sUrl first.
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(sUrl),
			JceUtil.hashCode(iEffectLevel),
			JceUtil.hashCode(iSFEffectLevel),
			JceUtil.hashCode(iYearSFEffectLevel)
		});
	}

	public int describeContents(){
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		// Unlike the int reads below, readString takes no fallback value, so sUrl is replaced by
		// whatever it returns for tag 0, even when the tag is missing.
		this.sUrl = _is.readString(0, false);
		// The int reads pass the current value as the fallback, so a missing tag keeps the
		// existing level.
		this.iEffectLevel = _is.read(this.iEffectLevel, 1, false);
		this.iSFEffectLevel = _is.read(this.iSFEffectLevel, 2, false);
		this.iYearSFEffectLevel = _is.read(this.iYearSFEffectLevel, 3, false);
	}

	public void writeTo(JceOutputStream _os) {
		// Only the string is guarded against null; the three ints are written on every call,
		// including 0.
		if (null != this.sUrl) {
			_os.write(this.sUrl, 0);
		}
		_os.write(this.iEffectLevel, 1);
		_os.write(this.iSFEffectLevel, 2);
		_os.write(this.iYearSFEffectLevel, 3);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sUrl, "sUrl");
		_ds.display(this.iEffectLevel, "iEffectLevel");
		_ds.display(this.iSFEffectLevel, "iSFEffectLevel");
		_ds.display(this.iYearSFEffectLevel, "iYearSFEffectLevel");
	}

	public static final Parcelable.Creator<CustomDynamicBadge> CREATOR = new Parcelable.Creator<CustomDynamicBadge>() {
		public CustomDynamicBadge createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomDynamicBadge result = new CustomDynamicBadge();
			result.readFrom(_os);
			return result;
		}
		public CustomDynamicBadge[] newArray(int size) {
			return new CustomDynamicBadge[size];
		}
	};
}
