/*
 * Returns the common response block for a delete-storage-key call, carried under JCE tag 0 and
 * moved across Android parcels as the byte array writeTo produces. readFrom decodes into a static
 * prototype made on first use and shared by all instances, and writeTo leaves the tag out when
 * response is null.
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

public class DelStorageKeyResp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Decodes the byte array stored by writeToParcel through readFrom.
	 */
	public static final Creator<DelStorageKeyResp> CREATOR = new Creator<DelStorageKeyResp>() {
		public DelStorageKeyResp createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			DelStorageKeyResp result = new DelStorageKeyResp();
			result.readFrom(js);
			return result;
		}

		public DelStorageKeyResp[] newArray(int i) {
			return new DelStorageKeyResp[i];
		}
	};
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

	public DelStorageKeyResp() {
	}
	public DelStorageKeyResp(
		ExtCommonResponse response
	) {
		this.response = response;
	}
	/**
	 * Gives null instead of throwing if the superclass rejects the clone.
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
		return "MidExtCapability.DelStorageKeyResp";
	}

	public String fullClassName() {
		return "com.duowan.MidExtCapability.DelStorageKeyResp";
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
	 * Equal only with the same runtime class and a JceUtil.equals match on response; hashCode uses
	 * that field too.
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
		DelStorageKeyResp lThis = (DelStorageKeyResp) o;
		return (JceUtil.equals(response, lThis.response) 
		);

	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(response) 
		});
	}

	/**
	 * Reads tag 0 as optional, matching writeTo, which leaves the tag out when response is null.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_response) {
			cache_response = new ExtCommonResponse();
		}
		this.response = (ExtCommonResponse) _is.read(cache_response, 0, false);
	}
}
