/*
 * Holds three integer effect levels and converts them to and from the JCE binary form under tags
 * 0, 1 and 2. writeTo and readFrom are the two halves of that encoding, and the Parcelable path
 * reuses them. writeToParcel wraps the JCE bytes in one byte array, and CREATOR unwraps that array
 * and feeds it back through readFrom. equals, hashCode and display walk the same three fields in
 * the same order.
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
 * 通用勋章动态属性
 */
public class CustomBadgeLevelControl  extends JceStruct implements Cloneable, Parcelable {

	public int iEffectLevel = 0;

	public int iSFEffectLevel = 0;

	public int iYearSFEffectLevel = 0;

	public CustomBadgeLevelControl() {
	}

	public CustomBadgeLevelControl(int iEffectLevel, int iSFEffectLevel, int iYearSFEffectLevel) {
		this.iEffectLevel = iEffectLevel;
		this.iSFEffectLevel = iSFEffectLevel;
		this.iYearSFEffectLevel = iYearSFEffectLevel;
	}

	/**
	 * The whole struct goes into the parcel as a single JCE byte array, so createFromParcel must
	 * read it back with createByteArray in the same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Object.clone makes a field-for-field copy; because the class implements Cloneable, the catch
	 * is not expected to run.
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
		return "HUYA.CustomBadgeLevelControl";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomBadgeLevelControl";
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomBadgeLevelControl t = (CustomBadgeLevelControl) o;
		return (
			JceUtil.equals(this.iEffectLevel, t.iEffectLevel)
			&& JceUtil.equals(this.iSFEffectLevel, t.iSFEffectLevel)
			&& JceUtil.equals(this.iYearSFEffectLevel, t.iYearSFEffectLevel)
		);
	}

	public int hashCode() {
		// Arrays.hashCode folds the per-field hashes in order: for hashes a, b and c it yields
		// ((31 + a) * 31 + b) * 31 + c, so field order affects the result.
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(iEffectLevel),
			JceUtil.hashCode(iSFEffectLevel),
			JceUtil.hashCode(iYearSFEffectLevel)
		});
	}

	public int describeContents(){
		return 0;
	}

	/**
	 * Each int is read with its current value as the fallback and with required set to false, so
	 * an absent tag leaves the field as it was, which is 0 on a fresh instance.
	 */
	public void readFrom(JceInputStream _is) {
		this.iEffectLevel = _is.read(this.iEffectLevel, 0, false);
		this.iSFEffectLevel = _is.read(this.iSFEffectLevel, 1, false);
		this.iYearSFEffectLevel = _is.read(this.iYearSFEffectLevel, 2, false);
	}

	/**
	 * These tag numbers must stay paired with readFrom; all three ints are written on every call,
	 * even when 0.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iEffectLevel, 0);
		_os.write(this.iSFEffectLevel, 1);
		_os.write(this.iYearSFEffectLevel, 2);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iEffectLevel, "iEffectLevel");
		_ds.display(this.iSFEffectLevel, "iSFEffectLevel");
		_ds.display(this.iYearSFEffectLevel, "iYearSFEffectLevel");
	}

	public static final Parcelable.Creator<CustomBadgeLevelControl> CREATOR = new Parcelable.Creator<CustomBadgeLevelControl>() {
		public CustomBadgeLevelControl createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomBadgeLevelControl result = new CustomBadgeLevelControl();
			result.readFrom(_os);
			return result;
		}
		public CustomBadgeLevelControl[] newArray(int size) {
			return new CustomBadgeLevelControl[size];
		}
	};
}
