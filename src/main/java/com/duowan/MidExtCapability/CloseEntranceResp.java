/*
 * Carries the common response block for a close-entrance call under JCE tag 0 and passes it across
 * Android parcels as one byte array produced by writeTo. readFrom decodes into a static prototype
 * created on first use and shared by every instance, and writeTo drops the tag when response is
 * null.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CloseEntranceResp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Mirrors writeToParcel: takes the stored byte array and decodes it with readFrom.
	 */
	public static final Creator<CloseEntranceResp> CREATOR = new Creator<CloseEntranceResp>() {
		public CloseEntranceResp createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			CloseEntranceResp result = new CloseEntranceResp();
			result.readFrom(js);
			return result;
		}

		public CloseEntranceResp[] newArray(int i) {
			return new CloseEntranceResp[i];
		}
	};
	/**
	 * Type sample for decoding tag 0; made lazily by readFrom and shared across all instances.
	 */
	static ExtCommonResponse cache_response;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int i) {
		JceOutputStream js = new JceOutputStream();
		writeTo(js);
		p.writeByteArray(js.toByteArray());
	}

	public ExtCommonResponse response = null;

	public CloseEntranceResp() {
	}
	public CloseEntranceResp(
		ExtCommonResponse response
	) {
		this.response = response;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String className() {
		return "MidExtCapability.CloseEntranceResp";
	}

	public String fullClassName() {
		return "com.duowan.MidExtCapability.CloseEntranceResp";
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
	 * Requires the same runtime class and a JceUtil.equals match on response, the one field
	 * hashCode also covers.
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
		CloseEntranceResp lThis = (CloseEntranceResp) o;
		return (JceUtil.equals(response, lThis.response) 
		);

	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(response) 
		});
	}

	/**
	 * Tag 0 is optional on read, matching writeTo, which omits a null response.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_response) {
			cache_response = new ExtCommonResponse();
		}
		this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
	}
}
