/*
 * Reply envelope pairing an ExtCommonResponse on tag 0 with an EbsResponse on tag 1, encoded as a
 * JCE struct. writeTo and readFrom share those tags, and the Parcelable methods send the encoded
 * bytes through a parcel. equals, hashCode and display cover both fields.
 */
package com.duowan.MidExtProxyRoute;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RouteEBSResp extends JceStruct implements Cloneable,
		Parcelable {

	/**
	 * Decoding templates for tags 0 and 1, created on the first readFrom and shared by all
	 * instances.
	 */
	static ExtCommonResponse cache_response;
	static EbsResponse cache_ebsResponse;

	public ExtCommonResponse response;
	public EbsResponse ebsResponse;

	/**
	 * Both fields start null, so writeTo writes nothing for a fresh response.
	 */
	public RouteEBSResp() {
		response = null;
		ebsResponse = null;
	}

	public RouteEBSResp(ExtCommonResponse response, EbsResponse ebsResponse) {
		this.response = response;
		this.ebsResponse = ebsResponse;
	}

	public String className() {
		return "MidExtProxyRoute.RouteEBSResp";
	}

	/**
	 * Shallow copy sharing both nested structs. The catch cannot run because the class implements
	 * Cloneable.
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
		_ds.display(this.response, "response");
		_ds.display(this.ebsResponse, "ebsResponse");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;
		RouteEBSResp t = (RouteEBSResp) o;
		return (JceUtil.equals(this.response, t.response) && JceUtil
				.equals(this.ebsResponse, t.ebsResponse));
	}

	public String fullClassName() {
		return "com.duowan.MidExtProxyRoute.RouteEBSResp";
	}

	@Override
	public int hashCode() {
		int[] arr = new int[2];
		arr[0] = JceUtil.hashCode(this.response);
		arr[1] = JceUtil.hashCode(this.ebsResponse);
		return Arrays.hashCode(arr);
	}

	/**
	 * Both tags are optional to match writeTo, which omits null fields, so a reply may carry
	 * either part alone.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == cache_response) {
			cache_response = new ExtCommonResponse();
		}
		this.response = (ExtCommonResponse) _is.read(cache_response, 0,
				false);
		if (null == cache_ebsResponse) {
			cache_ebsResponse = new EbsResponse();
		}
		this.ebsResponse = (EbsResponse) _is.read(cache_ebsResponse, 1,
				false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.response) {
			_os.write(this.response, 0);
		}
		if (null != this.ebsResponse) {
			_os.write(this.ebsResponse, 1);
		}
	}

	/**
	 * Decodes the byte array written by writeToParcel into a new default RouteEBSResp through
	 * readFrom.
	 */
	public static final Parcelable.Creator<RouteEBSResp> CREATOR = new Parcelable.Creator<RouteEBSResp>() {
		@Override
		public RouteEBSResp createFromParcel(Parcel unmarshaller) {
			byte[] arr = unmarshaller.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(arr);
			RouteEBSResp result = new RouteEBSResp();
			result.readFrom(jis);
			return result;
		}

		@Override
		public RouteEBSResp[] newArray(int size) {
			return new RouteEBSResp[size];
		}
	};

	@Override
	public void writeToParcel(Parcel marshaller, int flags) {
		JceOutputStream jos = new JceOutputStream();
		this.writeTo(jos);
		marshaller.writeByteArray(jos.toByteArray());
	}

}
