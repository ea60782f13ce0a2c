/*
 * Holds one prize record as ten fields and converts it between JCE tagged bytes and Android
 * parcels. writeTo emits each field under a fixed tag and readFrom reads the same tags back, so
 * the two must be changed together. The parcel path wraps writeTo's bytes in one byte array, and
 * CREATOR feeds that array to readFrom on a fresh instance. equals and hashCode cover all ten
 * fields, so two records match only when every field matches.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CommonPrizeInfo extends JceStruct implements Cloneable, Parcelable {

	public int moduleId = 0;
	public int prizeId = 0;
	public int prizeType = 0;
	public String prizeName = "";
	public int recordId = 0;
	public int winTime = 0;
	public int status = 0;
	public String virtualAccount = "";
	public String virtualCode = "";
	public String prizeImg = "";

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(moduleId, "moduleId");
		_ds.display(prizeId, "prizeId");
		_ds.display(prizeType, "prizeType");
		_ds.display(prizeName, "prizeName");
		_ds.display(recordId, "recordId");
		_ds.display(winTime, "winTime");
		_ds.display(status, "status");
		_ds.display(virtualAccount, "virtualAccount");
		_ds.display(virtualCode, "virtualCode");
		_ds.display(prizeImg, "prizeImg");

	}

	public CommonPrizeInfo() {
	}

	/**
	 * Copies every argument as given with no null check, so a null string passed here is later
	 * left out by writeTo.
	 */
	public CommonPrizeInfo(int moduleId, int prizeId, int prizeType,
			String prizeName, int recordId, int winTime, int status,
			String virtualAccount, String virtualCode, String prizeImg) {
		this.moduleId = moduleId;
		this.prizeId = prizeId;
		this.prizeType = prizeType;
		this.prizeName = prizeName;
		this.recordId = recordId;
		this.winTime = winTime;
		this.status = status;
		this.virtualAccount = virtualAccount;
		this.virtualCode = virtualCode;
		this.prizeImg = prizeImg;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Testing getClass rather than instanceof means a subclass instance never equals a
		// CommonPrizeInfo.
		if (o == null || getClass() != o.getClass())
			return false;
		CommonPrizeInfo t = (CommonPrizeInfo) o;
		return (JceUtil.equals(this.moduleId, t.moduleId)
				&& JceUtil.equals(this.prizeId, t.prizeId)
				&& JceUtil.equals(this.prizeType, t.prizeType)
				&& JceUtil.equals(this.prizeName, t.prizeName)
				&& JceUtil.equals(this.recordId, t.recordId)
				&& JceUtil.equals(this.winTime, t.winTime)
				&& JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.virtualAccount, t.virtualAccount)
				&& JceUtil.equals(this.virtualCode, t.virtualCode) && JceUtil
				.equals(this.prizeImg, t.prizeImg));
	}

	@Override
	public int hashCode() {
		// Each field hashes into one slot in declaration order, and Arrays.hashCode folds the
		// slots starting from 1, multiplying by 31 before adding each slot, so equal records give
		// equal hashes.
		int[] value;
		value = new int[10];
		value[0] = JceUtil.hashCode(this.moduleId);
		value[1] = JceUtil.hashCode(this.prizeId);
		value[2] = JceUtil.hashCode(this.prizeType);
		value[3] = JceUtil.hashCode(this.prizeName);
		value[4] = JceUtil.hashCode(this.recordId);
		value[5] = JceUtil.hashCode(this.winTime);
		value[6] = JceUtil.hashCode(this.status);
		value[7] = JceUtil.hashCode(this.virtualAccount);
		value[8] = JceUtil.hashCode(this.virtualCode);
		value[9] = JceUtil.hashCode(this.prizeImg);
		return java.util.Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		try {
			// Returns null instead of throwing if the superclass refuses to clone.
			return (CommonPrizeInfo) super.clone();
		} catch (CloneNotSupportedException e) {

			return null;
		}
	}

	public String className() {
		return "ActTask.CommonPrizeInfo";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.CommonPrizeInfo";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each field is read as optional under its wire tag, with the current int value passed in.
		// Tag 4 is unused both here and in writeTo, so the numbering on both sides must stay
		// identical.
		this.moduleId = _is.read(this.moduleId, 0, false);
		this.prizeId = _is.read(this.prizeId, 1, false);
		this.prizeType = _is.read(this.prizeType, 2, false);
		this.prizeName = _is.readString(3, false);
		this.recordId = _is.read(this.recordId, 5, false);
		this.winTime = _is.read(this.winTime, 6, false);
		this.status = _is.read(this.status, 7, false);
		this.virtualAccount = _is.readString(8, false);
		this.virtualCode = _is.readString(9, false);
		this.prizeImg = _is.readString(10, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Ints are always written; each string is written only when non-null, so a null field
		// leaves its tag out of the stream.
		_os.write(this.moduleId, 0);
		_os.write(this.prizeId, 1);
		_os.write(this.prizeType, 2);
		if (null != this.prizeName) {
			_os.write(this.prizeName, 3);
		}
		_os.write(this.recordId, 5);
		_os.write(this.winTime, 6);
		_os.write(this.status, 7);
		if (null != this.virtualAccount) {
			_os.write(this.virtualAccount, 8);
		}
		if (null != this.virtualCode) {
			_os.write(this.virtualCode, 9);
		}
		if (null != this.prizeImg) {
			_os.write(this.prizeImg, 10);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Serialises through writeTo and stores the bytes as one length-prefixed array, which
		// createFromParcel reads back with createByteArray.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only a plain byte array.
		return 0;
	}

	public static final Parcelable.Creator<CommonPrizeInfo> CREATOR = new Parcelable.Creator<CommonPrizeInfo>() {
		@Override
		public CommonPrizeInfo createFromParcel(Parcel in) {
			// warp hands the stored bytes to the stream, and readFrom then overwrites the default
			// fields of a new instance.
			JceInputStream _is = new JceInputStream();
			_is.warp(in.createByteArray());
			CommonPrizeInfo info = new CommonPrizeInfo();
			info.readFrom(_is);
			return info;
		}

		@Override
		public CommonPrizeInfo[] newArray(int size) {
			return new CommonPrizeInfo[size];
		}
	};

}
