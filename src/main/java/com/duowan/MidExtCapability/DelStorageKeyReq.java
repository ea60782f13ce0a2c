/*
 * Describes a request to delete one storage key: user id, app id, extension uuid, a long pid, the
 * data key and a common request block, carried under JCE tags 0 to 5. The tag order differs from
 * CloseEntranceReq, with the request block last, so writeTo and readFrom here must agree with each
 * other rather than with sibling classes. The parcel path stores writeTo's bytes as one array, and
 * decoding prototypes for the nested structs sit in static fields shared by all instances.
 */
package com.duowan.MidExtCapability;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 删除存储键请求
 */
public class DelStorageKeyReq extends JceStruct implements Cloneable, Parcelable {

	public static final Creator<DelStorageKeyReq> CREATOR = new Creator<DelStorageKeyReq>() {
		public DelStorageKeyReq createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			DelStorageKeyReq result = new DelStorageKeyReq();
			result.readFrom(js);
			return result;
		}

		public DelStorageKeyReq[] newArray(int i) {
			return new DelStorageKeyReq[i];
		}
	};
	/**
	 * Type sample for decoding tag 0; made on the first readFrom and reused afterwards.
	 */
	static UserId cache_tId;

	static ExtCommonRequest cache_request;
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is unused; the whole struct goes into the parcel as one JCE byte array.
	 */
	public void writeToParcel(Parcel p, int i) {
		JceOutputStream js = new JceOutputStream();
		writeTo(js);
		p.writeByteArray(js.toByteArray());
	}

	public UserId tId = null;

	public String appId = "";

	public String extUuid = "";

	public long pid = 0L;

	public String dataKey = "";

	public ExtCommonRequest request = null;

	public DelStorageKeyReq() {
	}
	public DelStorageKeyReq(
		UserId tId,
		String appId,
		String extUuid,
		long pid,
		String dataKey,
		ExtCommonRequest request
	) {
		this.tId = tId;
		this.appId = appId;
		this.extUuid = extUuid;
		this.pid = pid;
		this.dataKey = dataKey;
		this.request = request;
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
		return "MidExtCapability.DelStorageKeyReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtCapability.DelStorageKeyReq";
	}

	/**
	 * Skips any null string or struct so its tag is missing, but always writes pid. With dataKey
	 * null and the rest set, tags 0, 1, 2, 3 and 5 appear.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != tId){
			_os.write(tId, 0);
		}
		if(null != appId){
			_os.write(appId, 1);
		}
		if(null != extUuid){
			_os.write(extUuid, 2);
		}
		_os.write(pid, 3);
		if(null != dataKey){
			_os.write(dataKey, 4);
		}
		if(null != request){
			_os.write(request, 5);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId,"tId");
		_ds.display(appId,"appId");
		_ds.display(extUuid,"extUuid");
		_ds.display(pid,"pid");
		_ds.display(dataKey,"dataKey");
		_ds.display(request,"request");
	}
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
		DelStorageKeyReq lThis = (DelStorageKeyReq) o;
		return (JceUtil.equals(tId, lThis.tId) 
		&& JceUtil.equals(appId, lThis.appId) 
		&& JceUtil.equals(extUuid, lThis.extUuid) 
		&& JceUtil.equals(pid, lThis.pid) 
		&& JceUtil.equals(dataKey, lThis.dataKey) 
		&& JceUtil.equals(request, lThis.request) 
		);

	}

	/**
	 * Combines the six per-field hashes with Arrays.hashCode over the same fields equals compares.
	 */
	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(tId) 
		, JceUtil.hashCode(appId) 
		, JceUtil.hashCode(extUuid) 
		, JceUtil.hashCode(pid) 
		, JceUtil.hashCode(dataKey) 
		, JceUtil.hashCode(request) 
		});
	}

	/**
	 * Reads tags 0 to 5 as optional, and the pid read passes the current value as its fallback.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.appId =  _is.readString(1, false);
		this.extUuid =  _is.readString(2, false);
		this.pid =  _is.read(this.pid, 3, false);
		this.dataKey =  _is.readString(4, false);
		if ( null == cache_request) {
			cache_request = new ExtCommonRequest();
		}
		this.request = (ExtCommonRequest) _is.read(cache_request, 5, false);
	}
}
