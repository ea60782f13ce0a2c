/*
 * Holds four string fields, encodes them as a JCE struct under tags 0 to 3, and carries that
 * encoding through Android parcels. writeTo and readFrom use the same tag order, and writeToParcel
 * and CREATOR wrap the encoding as one byte array, so a parcel round trip is a JCE round trip.
 */
package com.duowan.HYUDB;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CommRequestHeader extends JceStruct implements Cloneable,Parcelable{

	public String appSign;
	public String appVer;
	public String appid;
	public String context;

	/**
	 * Starts every string at empty; createFromParcel builds through this constructor and then lets
	 * readFrom overwrite the fields.
	 */
	public CommRequestHeader() {
		this.appSign = "";
		this.appVer = "";
		this.appid = "";
		this.context = "";
	}

	public CommRequestHeader(String appSign, String appVer, String appid,
			String context) {
		this.appSign = appSign;
		this.appVer = appVer;
		this.appid = appid;
		this.context = context;
	}

	public String className() {
		return "HYUDB.CommRequestHeader";
	}

	public String fullClassName() {
		return "com.duowan.HYUDB.CommRequestHeader";
	}

	/**
	 * Shallow copy through Object.clone; returns null only if super.clone throws.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Tags 0 to 2 are written unconditionally and read back as required, so writeTo and readFrom
	 * must keep the same tag numbers.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(appSign, 0);
		_os.write(appVer, 1);
		_os.write(appid, 2);
		// context is the one field that may be left out: a header with a null context encodes only
		// tags 0, 1 and 2.
		if (context != null)
			_os.write(context, 3);
	}

	public void readFrom(JceInputStream _is) {
		appSign = _is.readString(0, true);
		appVer = _is.readString(1, true);
		appid = _is.readString(2, true);
		// Read with the required flag false, so an encoding without tag 3, as writeTo produces for
		// a null context, still decodes.
		context = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(appSign, "appSign");
		_ds.display(appVer, "appVer");
		_ds.display(appid, "appid");
		_ds.display(context, "context");
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		CommRequestHeader that = (CommRequestHeader) o;
		return !(!JceUtil.equals(appSign, that.appSign)
				|| !JceUtil.equals(appVer, that.appVer)
				|| !JceUtil.equals(appid, that.appid) || !JceUtil.equals(
				context, that.context));
	}

	/**
	 * Hashes the same four fields that equals compares, so equal headers give equal hash codes.
	 */
	@Override
	public int hashCode() {
		int[] result = new int[4];
		result[0] = JceUtil.hashCode(this.appSign);
		result[1] = JceUtil.hashCode(this.appVer);
		result[2] = JceUtil.hashCode(this.appid);
		result[3] = JceUtil.hashCode(this.context);
		return Arrays.hashCode(result);
	}

	// ///////////////////Parcelable实现////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel _out, int _arg1) {
		// The whole JCE encoding goes into the parcel as a single byte array, which
		// createFromParcel reads back with createByteArray.
		JceOutputStream bos = new JceOutputStream();
		this.writeTo(bos);
		_out.writeByteArray(bos.toByteArray());
	}

	public static final Parcelable.Creator<CommRequestHeader> CREATOR = new Parcelable.Creator<CommRequestHeader>() {

		@Override
		public CommRequestHeader createFromParcel(Parcel _in) {
			byte[] buf = _in.createByteArray();
			JceInputStream bis = new JceInputStream();
			bis.warp(buf);
			CommRequestHeader header = new CommRequestHeader();
			header.readFrom(bis);
			return header;
		}

		@Override
		public CommRequestHeader[] newArray(int len) {
			return new CommRequestHeader[len];
		}
	};

}
