/*
 * Holds a nested request header, a string and three numbers, encodes them as a JCE struct under
 * tags 0 to 4, and passes that encoding through Android parcels as one byte array. Every tag is
 * optional on read, and writeTo leaves out a null header or sentence, so sparse encodings decode.
 * The nested header is written and read through its own writeTo and readFrom.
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

public class SynthesizeReq extends JceStruct implements Cloneable, Parcelable {

	public CommRequestHeader header;
	public String sentence;
	public int tone;
	public int type;
	public long uid;

	public SynthesizeReq() {
		this.header = null;
		this.sentence = "";
		this.tone = 0;
		this.type = 0;
		this.uid = 0L;
	}

	public SynthesizeReq(CommRequestHeader header, String sentence, int tone,
			int type, long uid) {
		this.header = header;
		this.sentence = sentence;
		this.tone = tone;
		this.type = type;
		this.uid = uid;
	}

	public String className() {
		return "HYUDB.SynthesizeReq";
	}

	public String fullClassName() {
		return "com.duowan.HYUDB.SynthesizeReq";
	}

	/**
	 * Shallow copy through Object.clone: the copy shares the same header object.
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
	 * header and sentence are written only when non-null; tone, type and uid are always written,
	 * e.g. a request with a null header encodes tags 1 to 4 only.
	 */
	public void writeTo(JceOutputStream _os) {
		if (header != null)
			_os.write(header, 0);
		if (sentence != null)
			_os.write(sentence, 1);
		_os.write(tone, 2);
		_os.write(type, 3);
		_os.write(uid, 4);
	}

	public void readFrom(JceInputStream _is) {
		// A static CommRequestHeader is made on the first readFrom and then reused by later reads,
		// to tell the stream which struct type to decode for tag 0.
		if (cache_header == null) {
			cache_header = new CommRequestHeader();
		}
		// Tag 0 is optional, so an encoding from a request whose header was null still decodes.
		header = (CommRequestHeader) _is.read(cache_header, 0, false);
		sentence = _is.readString(1, false);
		// Each number is read as optional, and its current value is passed so that the int or long
		// overload is chosen.
		tone = _is.read(tone, 2, false);
		type = _is.read(type, 3, false);
		uid = _is.read(uid, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(header, "header");
		_ds.display(sentence, "sentence");
		_ds.display(tone, "tone");
		_ds.display(type, "type");
		_ds.display(uid, "uid");
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		SynthesizeReq that = (SynthesizeReq) o;
		// True only when all five fields compare equal; the headers are compared through
		// JceUtil.equals as well.
		return !(!JceUtil.equals(header, that.header)
				|| !JceUtil.equals(sentence, that.sentence)
				|| !JceUtil.equals(tone, that.tone)
				|| !JceUtil.equals(type, that.type) || !JceUtil.equals(uid,
				that.uid));
	}

	@Override
	public int hashCode() {
		int[] result = new int[5];
		result[0] = JceUtil.hashCode(this.header);
		result[1] = JceUtil.hashCode(this.sentence);
		result[2] = JceUtil.hashCode(this.tone);
		result[3] = JceUtil.hashCode(this.type);
		result[4] = JceUtil.hashCode(this.uid);
		return Arrays.hashCode(result);
	}

	/**
	 * Shared by every SynthesizeReq and created lazily in readFrom.
	 */
	static CommRequestHeader cache_header;

	// ///////////////////Parcelable实现////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel _out, int _arg1) {
		// The nested header travels inside this single byte array as part of the JCE encoding, not
		// as a separate parcelable.
		JceOutputStream bos = new JceOutputStream();
		this.writeTo(bos);
		_out.writeByteArray(bos.toByteArray());
	}

	public static final Parcelable.Creator<SynthesizeReq> CREATOR = new Parcelable.Creator<SynthesizeReq>() {

		@Override
		public SynthesizeReq createFromParcel(Parcel _in) {
			byte[] buf = _in.createByteArray();
			JceInputStream bis = new JceInputStream();
			bis.warp(buf);
			// Decoding starts from a null header and an empty sentence, which readFrom overwrites.
			SynthesizeReq req = new SynthesizeReq();
			req.readFrom(bis);
			return req;
		}

		@Override
		public SynthesizeReq[] newArray(int len) {
			return new SynthesizeReq[len];
		}
	};
}
