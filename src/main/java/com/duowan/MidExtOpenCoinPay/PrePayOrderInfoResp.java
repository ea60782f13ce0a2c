/*
 * Carries the result of a pre-payment order as four strings under Jce tags 0 to 3: an error code,
 * an error message, the pre-order nonce and the purchase order id. writeTo and readFrom map the
 * fields to those tags. The Parcelable methods move the same Jce bytes through an Android Parcel.
 */
package com.duowan.MidExtOpenCoinPay;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 订单预支付信息
 */
public class PrePayOrderInfoResp extends JceStruct implements Cloneable, Parcelable{
	/**
	 * 错误码
	 */
	public String code = "";
	/**
	 * 错误信息
	 */
	public String msg = "";
	/**
	 * 预支付订单编码
	 */
	public String preOrderNonce = "";
	/**
	 * 充值订单号
	 */
	public String purchaseOrderId = "";

	public PrePayOrderInfoResp(){
	}

	public PrePayOrderInfoResp(String code, String msg, String preOrderNonce, String purchaseOrderId){
		this.code = code;
		this.msg = msg;
		this.preOrderNonce = preOrderNonce;
		this.purchaseOrderId = purchaseOrderId;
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
		
		PrePayOrderInfoResp t = (PrePayOrderInfoResp) o;
		return JceUtil.equals(code, t.code) && JceUtil.equals(msg, t.msg) && JceUtil.equals(preOrderNonce, t.preOrderNonce) && JceUtil.equals(purchaseOrderId, t.purchaseOrderId);
	}

	@Override
	public int hashCode(){
		// Combines the four field hashes in declaration order, over the same fields that equals
		// compares.
		int[] keys={
			JceUtil.hashCode(code),
			JceUtil.hashCode(msg),
			JceUtil.hashCode(preOrderNonce),
			JceUtil.hashCode(purchaseOrderId)
		};
		
		return Arrays.hashCode(keys);
	}

	public void writeTo(JceOutputStream os){
		// Each field is written only when it is non-null, so a null field is simply absent under
		// its tag and a fully null object encodes to an empty stream.
		if (code != null){
			os.write(code, 0);
		}
		if (msg != null){
			os.write(msg, 1);
		}
		if (preOrderNonce != null){
			os.write(preOrderNonce, 2);
		}
		if (purchaseOrderId != null){
			os.write(purchaseOrderId, 3);
		}
	}

	public String className(){
		return "MidExtOpenCoinPay.PrePayOrderInfoResp";
	}

	public String fullClassName(){
		return "com.duowan.MidExtOpenCoinPay.PrePayOrderInfoResp";
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _os=new JceDisplayer(sb, level);
		_os.display(code, "code");
		_os.display(msg, "msg");
		_os.display(preOrderNonce, "preOrderNonce");
		_os.display(purchaseOrderId, "purchaseOrderId");
	}

	public void readFrom(JceInputStream is){
		// Tags are read in ascending order, matching writeTo, and each is marked optional so that
		// a response missing any tag can still be read.
		this.code=is.readString(0, false);
		this.msg=is.readString(1, false);
		this.preOrderNonce=is.readString(2, false);
		this.purchaseOrderId=is.readString(3, false);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * The Parcel receives a single byte array of Jce data, which CREATOR turns back into an object
	 * through readFrom.
	 */
	public void writeToParcel(Parcel p, int arg){
		JceOutputStream os=new JceOutputStream();
		writeTo(os);
		p.writeByteArray(os.toByteArray());
	}

	public static final Parcelable.Creator<PrePayOrderInfoResp> CREATOR=new Creator<PrePayOrderInfoResp>(){
		public PrePayOrderInfoResp createFromParcel(Parcel p){
			byte[] data=p.createByteArray();
			JceInputStream is=new JceInputStream();
			is.warp(data);
			PrePayOrderInfoResp obj=new PrePayOrderInfoResp();
			obj.readFrom(is);
			return obj;
		}

		// Returns an array of the requested length with every slot null, as Parcelable.Creator
		// expects.
		public PrePayOrderInfoResp[] newArray(int arg){
			return new PrePayOrderInfoResp[arg];
		}
	};

}
