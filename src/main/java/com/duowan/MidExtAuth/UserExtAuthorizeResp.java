/*
 * Wraps the common response block returned for a user authorization call and moves it through JCE
 * tag 0, and through Android parcels as one byte array. readFrom decodes into a static prototype
 * made on first use and shared by all instances, and writeTo omits the tag when response is null.
 */
package com.duowan.MidExtAuth;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserExtAuthorizeResp extends JceStruct implements Cloneable, Parcelable {

	public static final Creator<UserExtAuthorizeResp> CREATOR = new Creator<UserExtAuthorizeResp>() {
		public UserExtAuthorizeResp createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			UserExtAuthorizeResp result = new UserExtAuthorizeResp();
			result.readFrom(js);
			return result;
		}

		public UserExtAuthorizeResp[] newArray(int i) {
			return new UserExtAuthorizeResp[i];
		}
	};
	static ExtCommonResponse cache_response;

	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is unused; the whole struct is stored as one JCE byte array that CREATOR
	 * decodes.
	 */
	public void writeToParcel(Parcel p, int i) {
		JceOutputStream js = new JceOutputStream();
		writeTo(js);
		p.writeByteArray(js.toByteArray());
	}

	public ExtCommonResponse response = null;

	public UserExtAuthorizeResp() {
	}
	public UserExtAuthorizeResp(
		ExtCommonResponse response
	) {
		this.response = response;
	}
	/**
	 * Returns null rather than throwing if the superclass refuses the clone.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String className() {
		return "MidExtAuth.UserExtAuthorizeResp";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAuth.UserExtAuthorizeResp";
	}

	public void writeTo(JceOutputStream _os) {
		if(null != response){
			_os.write(response, 0);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(response,"response");
	}
	/**
	 * Equal only for the same runtime class with responses that JceUtil.equals matches; hashCode
	 * hashes the same single field.
	 */
	public boolean equals(Object o) {
		if (this == o) 
		{
			return true;
		}
		if (null == o)
		{
			return false;
		}
		if(getClass() != o.getClass())
		{
			return false;
		}
		UserExtAuthorizeResp lThis = (UserExtAuthorizeResp) o;
		return (JceUtil.equals(response, lThis.response) 
		);

	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(response) 
		});
	}

	/**
	 * The false argument marks tag 0 optional, matching writeTo, which leaves it out when response
	 * is null.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_response) {
			cache_response = new ExtCommonResponse();
		}
		this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
	}
}
