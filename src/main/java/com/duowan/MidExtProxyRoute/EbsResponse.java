/*
 * Holds the reply to such a request: a header map, a status code kept as a string, and the entity
 * text, encoded as a JCE struct on tags 0 to 2. writeTo and readFrom share those tags, and the
 * Parcelable methods carry the encoded bytes through a parcel. equals, hashCode and display use
 * the same three fields.
 */
package com.duowan.MidExtProxyRoute;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EbsResponse extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Shared decoding template for tag 0, built lazily by readFrom. The single empty-string pair
	 * tells the stream the map's key and value types.
	 */
	static Map<String, String> cache_header;

	public Map<String, String> header;
	public String statusCode;
	public String entity;

	/**
	 * header stays null until set, so writeTo emits only tags 1 and 2 for a fresh response.
	 */
	public EbsResponse() {
		header = null;
		statusCode = "";
		entity = "";
	}

	public EbsResponse(Map<String, String> header, String statusCode,
			String entity) {
		this.header = header;
		this.statusCode = statusCode;
		this.entity = entity;
	}

	public String className() {
		return "MidExtProxyRoute.EbsResponse";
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.header, "header");
		_ds.display(this.statusCode, "statusCode");
		_ds.display(this.entity, "entity");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		EbsResponse t = (EbsResponse) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.statusCode, t.statusCode) && JceUtil
					.equals(this.entity, t.entity));
	}

	public String fullClassName() {
		return "com.duowan.MidExtProxyRoute.EbsResponse";
	}

	/**
	 * Combines the three field hashes with Arrays.hashCode, matching the fields equals compares.
	 */
	@Override
	public int hashCode() {
		int[] arr = new int[3];
		arr[0] = JceUtil.hashCode(this.header);
		arr[1] = JceUtil.hashCode(this.statusCode);
		arr[2] = JceUtil.hashCode(this.entity);
		return Arrays.hashCode(arr);
	}

	/**
	 * All three tags are optional since writeTo skips null fields. Tags must match writeTo
	 * exactly.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_header) {
			cache_header = new HashMap<String, String>();
			cache_header.put("", "");
		}
		this.header = (Map<String, String>) _is.read(cache_header, 0, false);
		this.statusCode = _is.readString(1, false);
		this.entity = _is.readString(2, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.header) {
			_os.write(this.header, 0);
		}
		if (null != this.statusCode) {
			_os.write(this.statusCode, 1);
		}
		if (null != this.entity) {
			_os.write(this.entity, 2);
		}
	}

	/**
	 * Reads the byte array written by writeToParcel and decodes it with readFrom into a new
	 * default response.
	 */
	public static final Parcelable.Creator<EbsResponse> CREATOR = new Parcelable.Creator<EbsResponse>() {
		@Override
		public EbsResponse createFromParcel(Parcel unmarshaller) {
			byte[] arr = unmarshaller.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(arr);
			EbsResponse result = new EbsResponse();
			result.readFrom(jis);
			return result;
		}

		@Override
		public EbsResponse[] newArray(int size) {
			return new EbsResponse[size];
		}
	};

	/**
	 * flags is ignored. The whole struct is written as one byte array.
	 */
	@Override
	public void writeToParcel(Parcel marshaller, int flags) {
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		marshaller.writeByteArray(jos.toByteArray());
	}

}
