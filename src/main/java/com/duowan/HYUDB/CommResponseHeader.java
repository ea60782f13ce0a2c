/*
 * Holds two int codes and two strings, encodes them as a JCE struct under tags 0 to 3, and passes
 * that encoding through Android parcels as one byte array. readFrom mirrors writeTo tag for tag,
 * and createFromParcel decodes into a fresh default instance, so the parcel must hold bytes
 * written by writeToParcel.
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

public class CommResponseHeader extends JceStruct implements Cloneable,Parcelable{

	public int signResult;
	public int returnCode;
	public String message;
	public String context;

	public CommResponseHeader() {
		this.signResult = 0;
		this.returnCode = 0;
		this.message = "";
		this.context = "";
	}

	public CommResponseHeader(int signResult, int returnCode, String message,
			String context) {
		this.signResult = signResult;
		this.returnCode = returnCode;
		this.message = message;
		this.context = context;
	}

	public String className() {
		return "HYUDB.CommResponseHeader";
	}

	public String fullClassName() {
		return "com.duowan.HYUDB.CommResponseHeader";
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
	 * Tags 0 to 2 are always written and readFrom treats them as required, so the tag numbers on
	 * both sides must stay in step.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(signResult, 0);
		_os.write(returnCode, 1);
		_os.write(message, 2);
		// A null context leaves tag 3 out of the encoding, which readFrom accepts because it reads
		// that tag as optional.
		if (context != null)
			_os.write(context, 3);
	}

	public void readFrom(JceInputStream _is) {
		// The current field value is passed in only to pick the int overload; since the tag is
		// required, the decoded value replaces it.
		signResult = _is.read(signResult, 0, true);
		returnCode = _is.read(returnCode, 1, true);
		message = _is.readString(2, true);
		context = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(signResult, "signResult");
		_ds.display(returnCode, "returnCode");
		_ds.display(message, "message");
		_ds.display(context, "context");
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		CommResponseHeader that = (CommResponseHeader) o;
		// True only when both int codes and both strings compare equal through JceUtil.equals.
		return !(!JceUtil.equals(signResult, that.signResult)
				|| !JceUtil.equals(returnCode, that.returnCode)
				|| !JceUtil.equals(message, that.message) || !JceUtil.equals(
				context, that.context));
	}

	@Override
	public int hashCode() {
		// Combines the per-field hashes of the same four fields that equals compares.
		int[] result = new int[4];
		result[0] = JceUtil.hashCode(this.signResult);
		result[1] = JceUtil.hashCode(this.returnCode);
		result[2] = JceUtil.hashCode(this.message);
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
		// Encodes the struct with writeTo and stores the bytes as a single parcel byte array.
		JceOutputStream bos = new JceOutputStream();
		this.writeTo(bos);
		_out.writeByteArray(bos.toByteArray());
	}

	public static final Parcelable.Creator<CommResponseHeader> CREATOR = new Parcelable.Creator<CommResponseHeader>() {

		@Override
		public CommResponseHeader createFromParcel(Parcel _in) {
			byte[] buf = _in.createByteArray();
			JceInputStream bis = new JceInputStream();
			bis.warp(buf);
			// Starts from the defaults (zeros and empty strings), which readFrom then overwrites.
			CommResponseHeader header = new CommResponseHeader();
			header.readFrom(bis);
			return header;
		}

		@Override
		public CommResponseHeader[] newArray(int len) {
			return new CommResponseHeader[len];
		}
	};

}
