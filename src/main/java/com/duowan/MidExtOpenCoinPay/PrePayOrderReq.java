/*
 * Builds the order-placing request under Jce tags 0 to 6: user id, common request, signature, app
 * id, extUuid, pid and the nested PrePayOrder. writeTo nests each struct field under its own tag.
 * readFrom passes static template objects to the stream to name the type to decode for each struct
 * tag. The Parcelable methods carry the encoded bytes through an Android Parcel, and equals and
 * hashCode cover all seven fields.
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
 * 用户下单请求
 */
public class PrePayOrderReq extends JceStruct implements Cloneable, Parcelable{
	/**
	 * 用户的唯一标识
	 */
	public UserId tId = null;
	/**
	 * 应用请求
	 */
	public ExtCommonRequest request = null;
	/**
	 * 应用签名信息
	 */
	public Signature signature = null;
	/**
	 * 应用id
	 */
	public String appId = "";
	public String extUuid = "";
	public long pid = 0;
	/**
	 * 具体订单信息
	 */
	public PrePayOrder prePayOrder = null;

	public PrePayOrderReq(){
	}

	public PrePayOrderReq(UserId tId, ExtCommonRequest request, Signature signature, String appId, String extUuid, long pid, PrePayOrder prePayOrder){
		this.tId = tId;
		this.request = request;
		this.signature = signature;
		this.appId = appId;
		this.extUuid = extUuid;
		this.pid = pid;
		this.prePayOrder = prePayOrder;
	}

	/**
	 * Returns null instead of throwing when the inherited clone refuses the copy.
	 */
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
		
		PrePayOrderReq t = (PrePayOrderReq) o;
		// Fields are compared in declaration order, and the && chain stops at the first pair that
		// differs.
		return JceUtil.equals(tId, t.tId) && JceUtil.equals(request, t.request) && JceUtil.equals(signature, t.signature) && JceUtil.equals(appId, t.appId) && JceUtil.equals(extUuid, t.extUuid) && JceUtil.equals(pid, t.pid) && JceUtil.equals(prePayOrder, t.prePayOrder);
	}

	@Override
	public int hashCode(){
		int[] keys={
			JceUtil.hashCode(tId),
			JceUtil.hashCode(request),
			JceUtil.hashCode(signature),
			JceUtil.hashCode(appId),
			JceUtil.hashCode(extUuid),
			JceUtil.hashCode(pid),
			JceUtil.hashCode(prePayOrder)
		};
		
		return Arrays.hashCode(keys);
	}

	public void writeTo(JceOutputStream os){
		// Struct and string fields are written only when non-null, each under its own tag; pid is
		// a primitive and is always written under tag 5, even when it is 0.
		if (tId != null){
			os.write(tId, 0);
		}
		if (request != null){
			os.write(request, 1);
		}
		if (signature != null){
			os.write(signature, 2);
		}
		if (appId != null){
			os.write(appId, 3);
		}
		if (extUuid != null){
			os.write(extUuid, 4);
		}
		os.write(pid, 5);
		if (prePayOrder != null){
			os.write(prePayOrder, 6);
		}
	}

	public String className(){
		return "MidExtOpenCoinPay.PrePayOrderReq";
	}

	public String fullClassName(){
		return "com.duowan.MidExtOpenCoinPay.PrePayOrderReq";
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _os=new JceDisplayer(sb, level);
		_os.display(tId, "tId");
		_os.display(request, "request");
		_os.display(signature, "signature");
		_os.display(appId, "appId");
		_os.display(extUuid, "extUuid");
		_os.display(pid, "pid");
		_os.display(prePayOrder, "prePayOrder");
	}

	/**
	 * These template objects are shared by every PrePayOrderReq and created on first use; readFrom
	 * passes them to is.read to name the struct type to decode for tags 0, 1, 2 and 6.
	 */
	static UserId cache_tId;
	static ExtCommonRequest cache_request;
	static Signature cache_signature;
	static PrePayOrder cache_prePayOrder;
	public void readFrom(JceInputStream is){
		// Creating the template on first need ensures that is.read never receives a null type
		// template.
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.tId=(UserId)is.read(cache_tId, 0, false);
		if (cache_request == null) {
			cache_request = new ExtCommonRequest();
		}
		this.request=(ExtCommonRequest)is.read(cache_request, 1, false);
		if (cache_signature == null) {
			cache_signature = new Signature();
		}
		this.signature=(Signature)is.read(cache_signature, 2, false);
		this.appId=is.readString(3, false);
		this.extUuid=is.readString(4, false);
		// The current pid is passed in as the value to keep when tag 5 is absent, which on a
		// freshly built request is 0.
		this.pid=(long)is.read(this.pid, 5, false);
		if (cache_prePayOrder == null) {
			cache_prePayOrder = new PrePayOrder();
		}
		this.prePayOrder=(PrePayOrder)is.read(cache_prePayOrder, 6, false);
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

	public static final Parcelable.Creator<PrePayOrderReq> CREATOR=new Creator<PrePayOrderReq>(){
		// Decodes the single Jce byte array from the Parcel into a new default-built request
		// through readFrom.
		public PrePayOrderReq createFromParcel(Parcel p){
			byte[] data=p.createByteArray();
			JceInputStream is=new JceInputStream();
			is.warp(data);
			PrePayOrderReq obj=new PrePayOrderReq();
			obj.readFrom(is);
			return obj;
		}

		public PrePayOrderReq[] newArray(int arg){
			return new PrePayOrderReq[arg];
		}
	};

}
