/*
 * Carries a notice or a request response as an int uri plus a byte payload; the class comment says
 * the payload is the JCE object that matches the uri. writeTo puts uri under tag 0 and data under
 * tag 1, and readFrom reads the same tags in the same order. The Parcelable creator moves that
 * encoding as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 描述通知 & 响应请求
 */
public class Native2ScriptTafNotice extends JceStruct implements Cloneable,
		Parcelable {

	/**
	 * Tag 0, written on every writeTo call, even when its value is 0.
	 */
	public int uri = 0;

	/**
	 * == uri 消息对应的jce对象
	 */
	public byte[] data = null;

	public Native2ScriptTafNotice() {
	}

	public Native2ScriptTafNotice(int uri, byte[] data) {
		this.uri = uri;
		this.data = data;
	}

	public String className() {
		return "HUYA.Native2ScriptTafNotice";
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

		_ds.display(uri, "uri");

		_ds.display(data, "data");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (null == o || !(this.getClass() == o.getClass())) {
			return false;
		}

		Native2ScriptTafNotice t = (Native2ScriptTafNotice) o;

		return (JceUtil.equals(this.uri, t.uri)
				&& JceUtil.equals(this.data, t.data));
	}

	public String fullClassName() {
		return "com.duowan.HUYA.Native2ScriptTafNotice";
	}


	@Override
	public int hashCode() {
		int _ret = 1;

		// The two fields fold in order as (31 + hash(uri)) * 31 + hash(data), so swapping the two
		// lines would change every hash.
		_ret = _ret * 31 + JceUtil.hashCode(uri);
		_ret = _ret * 31 + JceUtil.hashCode(data);
		return _ret;
	}

	@Override
	public void readFrom(JceInputStream _is) {


		// These tags must match writeTo, with uri at 0 and data at 1, and both are read as not
		// required.
		this.uri = _is.read(uri, 0, false);

		if (null == cache_data) {

			// A one-byte template array built once and shared by all instances, so the read at tag
			// 1 is typed as a byte array.
			cache_data = new byte[1];

			byte _t0 = (byte) 0;

			cache_data[0] = _t0;
		}
		this.data = _is.read(cache_data, 1, false);
	}

	static byte[] cache_data;


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(uri, 0);

		// A null payload is left out entirely, so only uri reaches the stream.
		if (null != data) {
			_os.write(data, 1);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel _out, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);

		_out.writeByteArray(_os.toByteArray());

	}

	public static final Parcelable.Creator<Native2ScriptTafNotice> CREATOR = new Parcelable.Creator<Native2ScriptTafNotice>() {

		@Override
		public Native2ScriptTafNotice createFromParcel(Parcel _in) {
			byte[] text = _in.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(text);

			Native2ScriptTafNotice temp = new Native2ScriptTafNotice();
			temp.readFrom(_is);
			return temp;
		}

		@Override
		public Native2ScriptTafNotice[] newArray(int size) {
			return new Native2ScriptTafNotice[size];
		}
	};

}
