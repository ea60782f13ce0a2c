/*
 * Describes a request by a full url, an HTTP method, a body string and a header map, encoded as a
 * JCE struct on tags 0 to 3. writeTo and readFrom use the same tag for each field. The Parcelable
 * methods move the struct through a parcel as one byte array built by writeTo and decoded by
 * readFrom. equals, hashCode and display cover the same four fields.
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

public class EbsRequestV2 extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Template for decoding tag 0, created on the first readFrom and shared by all instances. Its
	 * empty-string pair gives the stream the key and value types.
	 */
	static Map<String, String> cache_header;

	public Map<String, String> header;
	public String url;
	public String httpMethod;
	public String bodyString;

	/**
	 * header starts null and is skipped by writeTo, while the empty strings are still written on
	 * tags 1 to 3.
	 */
	public EbsRequestV2() {
		header = null;
		url = "";
		httpMethod = "";
		bodyString = "";
	}

	public EbsRequestV2(Map<String, String> header, String url,
			String httpMethod, String bodyString) {
		this.header = header;
		this.url = url;
		this.httpMethod = httpMethod;
		this.bodyString = bodyString;
	}

	public String className() {
		return "MidExtProxyRoute.EbsRequestV2";
	}

	/**
	 * Shallow copy: the clone shares the header map. The catch cannot run because the class
	 * implements Cloneable.
	 */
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
		_ds.display(this.url, "url");
		_ds.display(this.httpMethod, "httpMethod");
		_ds.display(this.bodyString, "bodyString");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		EbsRequestV2 t = (EbsRequestV2) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.url, t.url)
				&& JceUtil.equals(this.httpMethod, t.httpMethod) && JceUtil
					.equals(this.bodyString, t.bodyString));
	}

	public String fullClassName() {
		return "com.duowan.MidExtProxyRoute.EbsRequestV2";
	}

	@Override
	public int hashCode() {
		int[] arr = new int[4];
		arr[0] = JceUtil.hashCode(this.header);
		arr[1] = JceUtil.hashCode(this.url);
		arr[2] = JceUtil.hashCode(this.httpMethod);
		arr[3] = JceUtil.hashCode(this.bodyString);
		return Arrays.hashCode(arr);
	}

	/**
	 * Every tag is read as optional because writeTo omits null fields. The order and tag numbers
	 * must match writeTo.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_header) {
			cache_header = new HashMap<String, String>();
			cache_header.put("", "");
		}
		this.header = (Map<String, String>) _is.read(cache_header, 0, false);
		this.url = _is.readString(1, false);
		this.httpMethod = _is.readString(2, false);
		this.bodyString = _is.readString(3, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.header) {
			_os.write(this.header, 0);
		}
		if (null != this.url) {
			_os.write(this.url, 1);
		}
		if (null != this.httpMethod) {
			_os.write(this.httpMethod, 2);
		}
		if (null != this.bodyString) {
			_os.write(this.bodyString, 3);
		}
	}

	/**
	 * Decodes bytes written by writeToParcel: the array from createByteArray is wrapped in a
	 * JceInputStream and read into a new default instance.
	 */
	public static final Parcelable.Creator<EbsRequestV2> CREATOR = new Parcelable.Creator<EbsRequestV2>() {
		@Override
		public EbsRequestV2 createFromParcel(Parcel unmarshaller) {
			byte[] arr = unmarshaller.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(arr);
			EbsRequestV2 result = new EbsRequestV2();
			result.readFrom(jis);
			return result;
		}

		@Override
		public EbsRequestV2[] newArray(int size) {
			return new EbsRequestV2[size];
		}
	};

	@Override
	public void writeToParcel(Parcel marshaller, int flags) {
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		marshaller.writeByteArray(jos.toByteArray());
	}

}
