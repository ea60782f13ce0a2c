/*
 * Describes an HTTP-style call as a JCE struct: header, param and cookies maps plus host, port,
 * path and httpMethod on tags 0 to 6. writeTo and readFrom mirror each other over those tags. The
 * Parcelable methods reuse them: writeToParcel sends one encoded byte array, and CREATOR decodes
 * it into a fresh instance. equals, hashCode and display walk the same seven fields.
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

public class EbsRequest extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Decoding templates shared by all instances and created on the first readFrom. Each holds one
	 * empty-string pair so the stream knows the key and value types to decode.
	 */
	static Map<String, String> cache_header;
	static Map<String, String> cache_param;
	static Map<String, String> cache_cookies;

	public Map<String, String> header;
	public String host;
	public int port;
	public String path;
	public String httpMethod;
	public Map<String, String> param;
	public Map<String, String> cookies;

	/**
	 * Maps start null, and writeTo skips them. Strings start empty and are still written, so a
	 * fresh instance encodes only tags 1 to 4.
	 */
	public EbsRequest() {
		header = null;
		host = "";
		port = 0;
		path = "";
		httpMethod = "";
		param = null;
		cookies = null;
	}

	public EbsRequest(Map<String, String> header, String host, int port,
			String path, String httpMethod, Map<String, String> param,
			Map<String, String> cookies) {
		this.header = header;
		this.host = host;
		this.port = port;
		this.path = path;
		this.httpMethod = httpMethod;
		this.param = param;
		this.cookies = cookies;
	}

	public String className() {
		return "MidExtProxyRoute.EbsRequest";
	}

	/**
	 * Shallow copy through Object.clone, so the copy shares the three map instances. The catch
	 * cannot run because the class implements Cloneable.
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
		_ds.display(this.host, "host");
		_ds.display(this.port, "port");
		_ds.display(this.path, "path");
		_ds.display(this.httpMethod, "httpMethod");
		_ds.display(this.param, "param");
		_ds.display(this.cookies, "cookies");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		EbsRequest t = (EbsRequest) o;
		return (JceUtil.equals(this.header, t.header)
				&& JceUtil.equals(this.host, t.host)
				&& JceUtil.equals(this.port, t.port)
				&& JceUtil.equals(this.path, t.path)
				&& JceUtil.equals(this.httpMethod, t.httpMethod)
				&& JceUtil.equals(this.param, t.param) && JceUtil.equals(
					this.cookies, t.cookies));
	}

	public String fullClassName() {
		return "com.duowan.MidExtProxyRoute.EbsRequest";
	}

	/**
	 * Uses the same fields as equals, so equal requests always hash alike.
	 */
	@Override
	public int hashCode() {
		int[] arr = new int[7];
		arr[0] = JceUtil.hashCode(this.header);
		arr[1] = JceUtil.hashCode(this.host);
		arr[2] = JceUtil.hashCode(this.port);
		arr[3] = JceUtil.hashCode(this.path);
		arr[4] = JceUtil.hashCode(this.httpMethod);
		arr[5] = JceUtil.hashCode(this.param);
		arr[6] = JceUtil.hashCode(this.cookies);
		return Arrays.hashCode(arr);
	}

	/**
	 * Tags must stay in step with writeTo. Each read passes false for the required flag because
	 * writeTo leaves out null fields, so those tags may be missing.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_header) {
			cache_header = new HashMap<String, String>();
			cache_header.put("", "");
		}
		this.header = (Map<String, String>) _is.read(cache_header, 0, false);
		this.host = _is.readString(1, false);
		// Passing the current port keeps it (0 on a fresh instance) when tag 2 is absent.
		this.port = _is.read(this.port, 2, false);
		this.path = _is.readString(3, false);
		this.httpMethod = _is.readString(4, false);
		if (null == cache_param) {
			cache_param = new HashMap<String, String>();
			cache_param.put("", "");
		}
		this.param = (Map<String, String>) _is.read(cache_param, 5, false);
		if (null == cache_cookies) {
			cache_cookies = new HashMap<String, String>();
			cache_cookies.put("", "");
		}
		this.cookies = (Map<String, String>) _is.read(cache_cookies, 6, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.header) {
			_os.write(this.header, 0);
		}
		if (null != this.host) {
			_os.write(this.host, 1);
		}
		_os.write(this.port, 2);
		if (null != this.path) {
			_os.write(this.path, 3);
		}
		if (null != this.httpMethod) {
			_os.write(this.httpMethod, 4);
		}
		if (null != this.param) {
			_os.write(this.param, 5);
		}
		if (null != this.cookies) {
			_os.write(this.cookies, 6);
		}
	}

	public static final Parcelable.Creator<EbsRequest> CREATOR = new Parcelable.Creator<EbsRequest>() {
		@Override
		public EbsRequest createFromParcel(Parcel unmarshaller) {
			byte[] arr = unmarshaller.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(arr);
			EbsRequest result = new EbsRequest();
			result.readFrom(jis);
			return result;
		}

		@Override
		public EbsRequest[] newArray(int size) {
			return new EbsRequest[size];
		}
	};

	/**
	 * flags is ignored. The struct goes out as a single byte array, which CREATOR reads back with
	 * createByteArray.
	 */
	@Override
	public void writeToParcel(Parcel marshaller, int flags) {
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		marshaller.writeByteArray(jos.toByteArray());
	}

}
