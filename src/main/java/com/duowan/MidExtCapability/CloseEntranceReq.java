/*
 * Describes a request to close an extension entrance: user id, common request block, app id,
 * extension uuid, a long pid and a list of component type tags, carried under JCE tags 0 to 5.
 * writeTo and readFrom must keep the same tag-to-field mapping, and the parcel path just stores
 * writeTo's bytes and hands them to readFrom. Decoding prototypes for the nested types live in
 * static fields, made on the first readFrom and then shared by all instances.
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 *  关闭拓展入口请求
 */
public class CloseEntranceReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Unpacks the byte array from writeToParcel and decodes it through readFrom.
	 */
	public static final Creator<CloseEntranceReq> CREATOR = new Creator<CloseEntranceReq>() {
		public CloseEntranceReq createFromParcel(Parcel p) {
			byte[] b = p.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(b);
			CloseEntranceReq result = new CloseEntranceReq();
			result.readFrom(js);
			return result;
		}

		public CloseEntranceReq[] newArray(int i) {
			return new CloseEntranceReq[i];
		}
	};
	static UserId cache_tId;

	static ExtCommonRequest cache_request;

	/**
	 * Prototype for the tag 5 list; readFrom seeds it with one empty string as a String element
	 * sample, and it is shared by all instances.
	 */
	static ArrayList<String> cache_extComponentTypeTag;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int i) {
		JceOutputStream js = new JceOutputStream();
		writeTo(js);
		p.writeByteArray(js.toByteArray());
	}

	public UserId tId = null;

	public ExtCommonRequest request = null;

	public String appId = "";

	public String extUuid = "";

	public long pid = 0L;

	public ArrayList<String> extComponentTypeTag = null;

	public CloseEntranceReq() {
	}
	public CloseEntranceReq(
		UserId tId,
		ExtCommonRequest request,
		String appId,
		String extUuid,
		long pid,
		ArrayList<String> extComponentTypeTag
	) {
		this.tId = tId;
		this.request = request;
		this.appId = appId;
		this.extUuid = extUuid;
		this.pid = pid;
		this.extComponentTypeTag = extComponentTypeTag;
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
		return "MidExtCapability.CloseEntranceReq";
	}

	public String fullClassName() {
		return "com.duowan.MidExtCapability.CloseEntranceReq";
	}

	/**
	 * Strings, structs and the list are written only when non-null, while pid always is. With
	 * appId null and the rest set, the output holds tags 0, 1, 3, 4 and 5.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != tId){
			_os.write(tId, 0);
		}
		if(null != request){
			_os.write(request, 1);
		}
		if(null != appId){
			_os.write(appId, 2);
		}
		if(null != extUuid){
			_os.write(extUuid, 3);
		}
		_os.write(pid, 4);
		if(null != extComponentTypeTag){
			_os.write(extComponentTypeTag, 5);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId,"tId");
		_ds.display(request,"request");
		_ds.display(appId,"appId");
		_ds.display(extUuid,"extUuid");
		_ds.display(pid,"pid");
		_ds.display(extComponentTypeTag,"extComponentTypeTag");
	}
	/**
	 * All six fields take part, and the getClass test keeps subclass instances unequal.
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
		CloseEntranceReq lThis = (CloseEntranceReq) o;
		return (JceUtil.equals(tId, lThis.tId) 
		&& JceUtil.equals(request, lThis.request) 
		&& JceUtil.equals(appId, lThis.appId) 
		&& JceUtil.equals(extUuid, lThis.extUuid) 
		&& JceUtil.equals(pid, lThis.pid) 
		&& JceUtil.equals(extComponentTypeTag, lThis.extComponentTypeTag) 
		);

	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{ 
		JceUtil.hashCode(tId) 
		, JceUtil.hashCode(request) 
		, JceUtil.hashCode(appId) 
		, JceUtil.hashCode(extUuid) 
		, JceUtil.hashCode(pid) 
		, JceUtil.hashCode(extComponentTypeTag) 
		});
	}

	/**
	 * Fields are read in tag order 0 to 5, each as optional, and the pid read passes the current
	 * value as its fallback.
	 */
	public void readFrom(JceInputStream _is) {
		if ( null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		if ( null == cache_request) {
			cache_request = new ExtCommonRequest();
		}
		this.request = (ExtCommonRequest) _is.read(cache_request, 1, false);
		this.appId =  _is.readString(2, false);
		this.extUuid =  _is.readString(3, false);
		this.pid =  _is.read(this.pid, 4, false);
		// The added element gives the list decode a String sample for tag 5.
		if ( null == cache_extComponentTypeTag) {
			cache_extComponentTypeTag = new ArrayList<String>();
			cache_extComponentTypeTag.add("");
		}
		this.extComponentTypeTag = (ArrayList<String>) _is.read(cache_extComponentTypeTag, 5, false);
	}
}
