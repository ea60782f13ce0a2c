/*
 * Holds iCardPrice as an int and lCardBalance as a long in a two-field JCE struct. writeTo writes
 * the price under tag 0 and the balance under tag 1, and readFrom reads them back by the same
 * tags. The Parcelable creator decodes a parcel's byte array through readFrom into a new instance,
 * and equals and hashCode use both fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class NickCardStatus extends JceStruct implements Cloneable, Parcelable {

	public int iCardPrice = 0;

	/**
	 * Declared as a long, so the balance can go beyond int range; the long default passed in
	 * readFrom selects the long read.
	 */
	public long lCardBalance = 0;

	public NickCardStatus() {
	}

	public NickCardStatus(int iCardPrice, long lCardBalance) {
		this.iCardPrice = iCardPrice;
		this.lCardBalance = lCardBalance;
	}

	public String className() {
		return "HUYA.NickCardStatus";
	}


	@Override
	public Object clone() {
		Object o = null;

		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}


	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(iCardPrice, "iCardPrice");

		_ds.display(lCardBalance, "lCardBalance");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (null == o || !(this.getClass() == o.getClass())) {
			return false;
		}

		NickCardStatus t = (NickCardStatus) o;

		// Both fields must match, and the exact class check means subclasses are never equal.
		return (JceUtil.equals(this.iCardPrice, t.iCardPrice) && JceUtil.equals(
				this.lCardBalance, t.lCardBalance));
	}

	public String fullClassName() {
		return "com.duowan.HUYA.NickCardStatus";
	}


	@Override
	public int hashCode() {
		int _ret = 1;

		// Folds to (31 + hash(iCardPrice)) * 31 + hash(lCardBalance).
		_ret = _ret * 31 + JceUtil.hashCode(iCardPrice);
		_ret = _ret * 31 + JceUtil.hashCode(lCardBalance);
		return _ret;
	}

	@Override
	public void readFrom(JceInputStream _is) {


		this.iCardPrice = _is.read(iCardPrice, 0, false);

		// Passing the long field picks the overload that returns a long, so large balances are not
		// cut down to int.
		this.lCardBalance = _is.read(lCardBalance, 1, false);
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(iCardPrice, 0);

		_os.write(lCardBalance, 1);
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel _out, int flags) {
		// Goes through writeTo, so the parcel always carries both tags, even when both values are
		// zero.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);

		_out.writeByteArray(_os.toByteArray());

	}

	public static final Parcelable.Creator<NickCardStatus> CREATOR = new Parcelable.Creator<NickCardStatus>() {

		@Override
		public NickCardStatus createFromParcel(Parcel _in) {
			byte[] text = _in.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(text);

			// Built with the no-argument constructor, so any tag absent from the bytes keeps its
			// zero default.
			NickCardStatus temp = new NickCardStatus();
			temp.readFrom(_is);
			return temp;
		}

		@Override
		public NickCardStatus[] newArray(int size) {
			return new NickCardStatus[size];
		}
	};

}
