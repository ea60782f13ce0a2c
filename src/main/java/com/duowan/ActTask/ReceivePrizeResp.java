/*
 * Holds a status code, a message and a list of prize entries, carried under JCE tags 0 to 2 and
 * through Android parcels as one byte array. readFrom uses a static one-element list, built on the
 * first call and shared by every instance, as the sample that gives the element type of tag 2.
 * writeTo always writes the status and skips a null message or list. CREATOR turns the parcel's
 * byte array back into an instance through readFrom.
 */
package com.duowan.ActTask;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ReceivePrizeResp extends JceStruct implements Cloneable,
		Parcelable {

	/**
	 * Its single default TActOuterPrizeInfo serves as the element sample when reading tag 2.
	 */
	static ArrayList<TActOuterPrizeInfo> cache_prizeList;

	public int status = 0;
	public String msg = "";
	public ArrayList<TActOuterPrizeInfo> prizeList;

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(status, "status");
		_ds.display(msg, "msg");
		_ds.display(prizeList, "prizeList");

	}

	/**
	 * Leaves prizeList null, so writing a freshly built response emits only tags 0 and 1.
	 */
	public ReceivePrizeResp() {
	}

	public ReceivePrizeResp(int status, String msg,
			ArrayList<TActOuterPrizeInfo> prizeList) {
		this.status = status;
		this.msg = msg;
		this.prizeList = prizeList;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ReceivePrizeResp t = (ReceivePrizeResp) o;
		return (JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.msg, t.msg) && JceUtil.equals(
				this.prizeList, t.prizeList));
	}

	@Override
	public int hashCode() {
		int[] value;
		// For slot hashes 1, 0 and 0, Arrays.hashCode gives 31*(31*(31+1)+0)+0 = 30752.
		value = new int[3];
		value[0] = JceUtil.hashCode(this.status);
		value[1] = JceUtil.hashCode(this.msg);
		value[2] = JceUtil.hashCode(this.prizeList);
		return java.util.Arrays.hashCode(value);
	}

	@Override
	public Object clone() {
		try {
			return (ReceivePrizeResp) super.clone();
		} catch (CloneNotSupportedException e) {

			return null;
		}
	}

	public String className() {
		return "ActTask.ReceivePrizeResp";
	}

	public String fullClassName() {
		return "com.duowan.ActTask.ReceivePrizeResp";
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.status = _is.read(this.status, 0, false);
		this.msg = _is.readString(1, false);
		// Built only once; later reads reuse the same sample list.
		if (null == cache_prizeList) {
			cache_prizeList = new ArrayList<TActOuterPrizeInfo>();
			TActOuterPrizeInfo info = new TActOuterPrizeInfo();
			cache_prizeList.add(info);
		}
		this.prizeList = (ArrayList<TActOuterPrizeInfo>) _is.read(
				cache_prizeList, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.status, 0);
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
		// A null list is skipped rather than written as empty, so an absent list and an empty list
		// stay distinct on the wire.
		if (null != this.prizeList) {
			_os.write(this.prizeList, 2);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only a plain byte array.
		return 0;
	}

	public static final Parcelable.Creator<ReceivePrizeResp> CREATOR = new Parcelable.Creator<ReceivePrizeResp>() {
		@Override
		public ReceivePrizeResp createFromParcel(Parcel in) {
			JceInputStream _is = new JceInputStream();
			_is.warp(in.createByteArray());
			ReceivePrizeResp resp = new ReceivePrizeResp();
			resp.readFrom(_is);
			return resp;
		}

		@Override
		public ReceivePrizeResp[] newArray(int size) {
			return new ReceivePrizeResp[size];
		}
	};

}
