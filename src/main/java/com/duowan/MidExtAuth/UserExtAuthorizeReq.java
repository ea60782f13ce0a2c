/*
 * Holds a user authorization request, made of a user id, an extension uuid, an int flag and a
 * common request block, and turns it into JCE tagged bytes and back. writeTo and readFrom use the
 * same tags 0 to 3, and the Parcelable path wraps those bytes in a single parcel byte array.
 * Nested struct prototypes used while decoding sit in static fields, made on the first readFrom
 * and shared by all instances.
 */
package com.duowan.MidExtAuth;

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
 * 用户鉴权请求
 */
public class UserExtAuthorizeReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Reads back the one byte array written by writeToParcel and decodes it with readFrom, so both
	 * sides depend on the same tag layout.
	 */
	public static final Creator<UserExtAuthorizeReq> CREATOR = new Creator<UserExtAuthorizeReq>() {
		public UserExtAuthorizeReq createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			UserExtAuthorizeReq result = new UserExtAuthorizeReq();
			result.readFrom(js);
			return result;
		}

		public UserExtAuthorizeReq[] newArray(int i) {
			return new UserExtAuthorizeReq[i];
		}
	};
	/**
	 * Type sample passed to the stream when decoding tag 0; readFrom creates it once and it is
	 * then shared across instances.
	 */
	static UserId cache_tId;

	static ExtCommonRequest cache_request;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int i) {
		JceOutputStream js = new JceOutputStream();
		writeTo(js);
		p.writeByteArray(js.toByteArray());
	}

	public UserId tId = null;

	public String extUuid = "";

	public int isAuthorize = 0;

	public ExtCommonRequest request = null;

	public UserExtAuthorizeReq() {
	}
	public UserExtAuthorizeReq(
		UserId tId,
		String extUuid,
		int isAuthorize,
		ExtCommonRequest request
	) {
		this.tId = tId;
		this.extUuid = extUuid;
		this.isAuthorize = isAuthorize;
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
		return "MidExtAuth.UserExtAuthorizeReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtAuth.UserExtAuthorizeReq";
	}

	/**
	 * Null object fields are skipped, so their tags are absent from the output, while isAuthorize
	 * is always written. With extUuid null and the rest set, only tags 0, 2 and 3 appear.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != tId){
			_os.write(tId, 0);
		}
		if(null != extUuid){
			_os.write(extUuid, 1);
		}
		_os.write(isAuthorize, 2);
		if(null != request){
			_os.write(request, 3);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId,"tId");
		_ds.display(extUuid,"extUuid");
		_ds.display(isAuthorize,"isAuthorize");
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
		UserExtAuthorizeReq lThis = (UserExtAuthorizeReq) o;
		return (JceUtil.equals(tId, lThis.tId) 
		&& JceUtil.equals(extUuid, lThis.extUuid) 
		&& JceUtil.equals(isAuthorize, lThis.isAuthorize) 
		&& JceUtil.equals(request, lThis.request) 
		);

	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(tId) 
		, JceUtil.hashCode(extUuid) 
		, JceUtil.hashCode(isAuthorize) 
		, JceUtil.hashCode(request) 
		});
	}

	/**
	 * Every tag is read as optional, and the int read passes the current value as its fallback.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.extUuid =  _is.readString(1, false);
		this.isAuthorize =  _is.read(this.isAuthorize, 2, false);
		if ( null == cache_request) {
			cache_request = new ExtCommonRequest();
		}
		this.request = (ExtCommonRequest) _is.read(cache_request, 3, false);
	}
}
