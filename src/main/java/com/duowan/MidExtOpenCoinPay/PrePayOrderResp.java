/*
 * Wraps a pre-payment order reply as two nested Jce structs: the common response under tag 0 and
 * the PrePayOrderInfoResp under tag 1. writeTo writes whichever parts are non-null, and readFrom
 * reads them back using static template objects for their types. The Parcelable methods carry the
 * encoded bytes through an Android Parcel.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PrePayOrderResp extends JceStruct implements Cloneable, Parcelable{
	/**
	 * 应用请求响应
	 */
	public ExtCommonResponse response = null;
	/**
	 * 具体的下单响应信息
	 */
	public PrePayOrderInfoResp prePayOrderInfoResp = null;

	/**
	 * Both parts start as null, so a fresh response carries no data until they are set or read.
	 */
	public PrePayOrderResp(){
	}

	public PrePayOrderResp(ExtCommonResponse response, PrePayOrderInfoResp prePayOrderInfoResp){
		this.response = response;
		this.prePayOrderInfoResp = prePayOrderInfoResp;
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
		
		PrePayOrderResp t = (PrePayOrderResp) o;
		return JceUtil.equals(response, t.response) && JceUtil.equals(prePayOrderInfoResp, t.prePayOrderInfoResp);
	}

	@Override
	public int hashCode(){
		// Combines the two field hashes with Arrays.hashCode over the same fields that equals
		// compares, which keeps the two methods consistent.
		int[] keys={
			JceUtil.hashCode(response),
			JceUtil.hashCode(prePayOrderInfoResp)
		};
		
		return Arrays.hashCode(keys);
	}

	public void writeTo(JceOutputStream os){
		// A null part is omitted, so an encoded response may hold tag 0, tag 1, both or neither.
		if (response != null){
			os.write(response, 0);
		}
		if (prePayOrderInfoResp != null){
			os.write(prePayOrderInfoResp, 1);
		}
	}

	public String className(){
		return "MidExtOpenCoinPay.PrePayOrderResp";
	}

	public String fullClassName(){
		return "com.duowan.MidExtOpenCoinPay.PrePayOrderResp";
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _os=new JceDisplayer(sb, level);
		_os.display(response, "response");
		_os.display(prePayOrderInfoResp, "prePayOrderInfoResp");
	}

	/**
	 * These template objects are shared by every PrePayOrderResp and created on the first
	 * readFrom; they are passed to is.read to name the struct type to decode for each tag.
	 */
	static ExtCommonResponse cache_response;
	static PrePayOrderInfoResp cache_prePayOrderInfoResp;
	public void readFrom(JceInputStream is){
		if (cache_response == null) {
			cache_response = new ExtCommonResponse();
		}
		this.response=(ExtCommonResponse)is.read(cache_response, 0, false);
		if (cache_prePayOrderInfoResp == null) {
			cache_prePayOrderInfoResp = new PrePayOrderInfoResp();
		}
		this.prePayOrderInfoResp=(PrePayOrderInfoResp)is.read(cache_prePayOrderInfoResp, 1, false);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Encodes through writeTo and stores the result as one byte array, which CREATOR decodes with
	 * readFrom; the flags argument is not used.
	 */
	public void writeToParcel(Parcel p, int arg){
		JceOutputStream os=new JceOutputStream();
		writeTo(os);
		p.writeByteArray(os.toByteArray());
	}

	public static final Parcelable.Creator<PrePayOrderResp> CREATOR=new Creator<PrePayOrderResp>(){
		public PrePayOrderResp createFromParcel(Parcel p){
			byte[] data=p.createByteArray();
			JceInputStream is=new JceInputStream();
			is.warp(data);
			PrePayOrderResp obj=new PrePayOrderResp();
			obj.readFrom(is);
			return obj;
		}

		public PrePayOrderResp[] newArray(int arg){
			return new PrePayOrderResp[arg];
		}
	};

}
