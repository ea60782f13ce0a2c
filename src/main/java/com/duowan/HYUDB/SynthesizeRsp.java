/*
 * Holds a nested response header, a byte array and a long, encodes them as a JCE struct under tags
 * 0 to 2, and passes that encoding through Android parcels as one byte array. All three tags are
 * optional on read. writeTo leaves out a null header or audio array. The static cache fields give
 * readFrom the types to decode for tags 0 and 1.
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

public class SynthesizeRsp extends JceStruct implements Cloneable,Parcelable{

	public CommResponseHeader header;
	public byte audio[];
	public long duration;

	public SynthesizeRsp() {
		this.header = null;
		this.audio = null;
		this.duration = 0L;
	}

	public SynthesizeRsp(CommResponseHeader header, byte[] audio, long duration) {
		this.header = header;
		this.audio = audio;
		this.duration = duration;
	}

	public String className() {
		return "HYUDB.SynthesizeRsp";
	}

	public String fullClassName() {
		return "com.duowan.HYUDB.SynthesizeRsp";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * With a null header and null audio, only tag 2 (duration) is written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (header != null)
			_os.write(header, 0);
		if (audio != null)
			_os.write(audio, 1);
		_os.write(duration, 2);
	}

	public void readFrom(JceInputStream _is) {
		// The cached CommResponseHeader is created once and reused for every later readFrom, to
		// name the struct type for tag 0.
		if (cache_header == null) {
			cache_header = new CommResponseHeader();
		}
		header = (CommResponseHeader) _is.read(cache_header, 0, false);
		// A one-byte array holding 0, kept only so that the stream's byte-array read overload is
		// used for tag 1.
		if (cache_audio == null) {
			cache_audio = new byte[1];
			cache_audio[0] = (byte) 0;
		}
		// Tag 1 is optional, so an encoding made with null audio still decodes.
		audio = _is.read(cache_audio, 1, false);
		duration = _is.read(duration, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(header, "header");
		_ds.display(audio, "audio");
		_ds.display(duration, "duration");
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		SynthesizeRsp that = (SynthesizeRsp) o;
		// True only when header, audio and duration all compare equal through JceUtil.equals.
		return !(!JceUtil.equals(header, that.header)
				|| !JceUtil.equals(audio, that.audio) || !JceUtil.equals(
				duration, that.duration));
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, audio included.
		int[] result = new int[3];
		result[0] = JceUtil.hashCode(this.header);
		result[1] = JceUtil.hashCode(this.audio);
		result[2] = JceUtil.hashCode(this.duration);
		return Arrays.hashCode(result);
	}

	static CommResponseHeader cache_header;

	/**
	 * Shared by every SynthesizeRsp and filled in lazily by readFrom.
	 */
	static byte cache_audio[];

	// ///////////////////Parcelable实现////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel _out, int _arg1) {
		// Header, audio bytes and duration all go into the parcel inside one JCE-encoded byte
		// array.
		JceOutputStream bos = new JceOutputStream();
		this.writeTo(bos);
		_out.writeByteArray(bos.toByteArray());
	}

	public static final Parcelable.Creator<SynthesizeRsp> CREATOR = new Parcelable.Creator<SynthesizeRsp>() {

		@Override
		public SynthesizeRsp createFromParcel(Parcel _in) {
			byte[] buf = _in.createByteArray();
			JceInputStream bis = new JceInputStream();
			bis.warp(buf);
			// Starts from a null header, null audio and a duration of 0 before readFrom runs.
			SynthesizeRsp rsp = new SynthesizeRsp();
			rsp.readFrom(bis);
			return rsp;
		}

		@Override
		public SynthesizeRsp[] newArray(int len) {
			return new SynthesizeRsp[len];
		}
	};
}
