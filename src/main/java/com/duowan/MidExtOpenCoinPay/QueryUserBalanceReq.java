/*
 * Builds the balance-query request as a Jce struct with five fields: user id, common request,
 * extUuid, app id and pid, under tags 0, 1, 3, 4 and 5. writeTo and readFrom share that tag map,
 * and readFrom uses static templates to decode the two struct fields. The Parcelable methods carry
 * the encoded bytes through an Android Parcel, and equals and hashCode both cover all five fields.
 */
package com.duowan.MidExtOpenCoinPay;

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
 * 查询用户余额请求
 */
public class QueryUserBalanceReq extends JceStruct implements Cloneable, Parcelable{
	/**
	 * 用户的唯一标识
	 */
	public UserId tId = null;
	/**
	 * 应用请求
	 */
	public ExtCommonRequest request = null;
	public String extUuid = "";
	/**
	 * 应用id
	 */
	public String appId = "";
	public long pid = 0;

	public QueryUserBalanceReq(){
	}

	public QueryUserBalanceReq(UserId tId, ExtCommonRequest request, String extUuid, String appId, long pid){
		this.tId = tId;
		this.request = request;
		this.extUuid = extUuid;
		this.appId = appId;
		this.pid = pid;
	}

	public Object clone(){
		try{
			return super.clone();
		} catch(CloneNotSupportedException e){
		}
		return null;
	}

	@Override
	public boolean equals(Object o){
		if (this == o)
			return true;
		
		if (o == null || getClass() != o.getClass())
			return false;
		
		QueryUserBalanceReq t = (QueryUserBalanceReq) o;
		return JceUtil.equals(tId, t.tId) && JceUtil.equals(request, t.request) && JceUtil.equals(extUuid, t.extUuid) && JceUtil.equals(appId, t.appId) && JceUtil.equals(pid, t.pid);
	}

	@Override
	public int hashCode(){
		int[] keys={
			JceUtil.hashCode(tId),
			JceUtil.hashCode(request),
			JceUtil.hashCode(extUuid),
			JceUtil.hashCode(appId),
			JceUtil.hashCode(pid)
		};
		
		return Arrays.hashCode(keys);
	}

	/**
	 * Tag 2 is not used by this struct; the tag numbers here must stay the same as those in
	 * readFrom, or a round trip would place values in the wrong fields.
	 */
	public void writeTo(JceOutputStream os){
		if (tId != null){
			os.write(tId, 0);
		}
		if (request != null){
			os.write(request, 1);
		}
		if (extUuid != null){
			os.write(extUuid, 3);
		}
		if (appId != null){
			os.write(appId, 4);
		}
		// pid is a primitive and is always written, even when it is 0.
		os.write(pid, 5);
	}

	public String className(){
		return "MidExtOpenCoinPay.QueryUserBalanceReq";
	}

	public String fullClassName(){
		return "com.duowan.MidExtOpenCoinPay.QueryUserBalanceReq";
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _os=new JceDisplayer(sb, level);
		_os.display(tId, "tId");
		_os.display(request, "request");
		_os.display(extUuid, "extUuid");
		_os.display(appId, "appId");
		_os.display(pid, "pid");
	}

	/**
	 * These template objects are shared by every QueryUserBalanceReq and created on the first
	 * readFrom; they name the struct type that is.read decodes for tags 0 and 1.
	 */
	static UserId cache_tId;
	static ExtCommonRequest cache_request;
	public void readFrom(JceInputStream is){
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.tId=(UserId)is.read(cache_tId, 0, false);
		if (cache_request == null) {
			cache_request = new ExtCommonRequest();
		}
		this.request=(ExtCommonRequest)is.read(cache_request, 1, false);
		// Tags 3 and 4 are read directly after tag 1, matching writeTo, which never emits tag 2.
		this.extUuid=is.readString(3, false);
		this.appId=is.readString(4, false);
		// The current pid is passed in as the value to keep when tag 5 is absent, which on a
		// freshly built request is 0.
		this.pid=(long)is.read(this.pid, 5, false);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	public void writeToParcel(Parcel p, int arg){
		JceOutputStream os=new JceOutputStream();
		writeTo(os);
		p.writeByteArray(os.toByteArray());
	}

	public static final Parcelable.Creator<QueryUserBalanceReq> CREATOR=new Creator<QueryUserBalanceReq>(){
		// Unwraps the byte array that writeToParcel stored and fills a new default-built request
		// through readFrom.
		public QueryUserBalanceReq createFromParcel(Parcel p){
			byte[] data=p.createByteArray();
			JceInputStream is=new JceInputStream();
			is.warp(data);
			QueryUserBalanceReq obj=new QueryUserBalanceReq();
			obj.readFrom(is);
			return obj;
		}

		public QueryUserBalanceReq[] newArray(int arg){
			return new QueryUserBalanceReq[arg];
		}
	};

}
