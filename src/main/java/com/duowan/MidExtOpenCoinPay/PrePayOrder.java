/*
 * Holds one purchase order (external order id, total fee, unit price, quantity, and product id,
 * name and detail) as a Jce struct under tags 0 to 6. writeTo and readFrom convert it to and from
 * Jce bytes using those tags. writeToParcel and CREATOR wrap the same bytes in an Android Parcel.
 * equals and hashCode both cover all seven fields, so they stay consistent with each other.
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
 * 用户下单信息
 */
public class PrePayOrder extends JceStruct implements Cloneable, Parcelable{
	/**
	 * 外部应用业务下单id
	 */
	public String outerPurchaseOrderId = "";
	/**
	 * 总价
	 */
	public String totalFee = "";
	/**
	 * 单价
	 */
	public String price = "";
	/**
	 * 购买商品的数量
	 */
	public int quantity = 0;
	/**
	 * 商品id
	 */
	public String productId = "";
	/**
	 * 商品名称
	 */
	public String productName = "";
	/**
	 * 商品描述
	 */
	public String productDetail = "";

	/**
	 * Leaves every field at its default, which is empty strings and a quantity of 0; CREATOR
	 * builds the object this way before readFrom fills it.
	 */
	public PrePayOrder(){
	}

	public PrePayOrder(String outerPurchaseOrderId, String totalFee, String price, int quantity, String productId, String productName, String productDetail){
		this.outerPurchaseOrderId = outerPurchaseOrderId;
		this.totalFee = totalFee;
		this.price = price;
		this.quantity = quantity;
		this.productId = productId;
		this.productName = productName;
		this.productDetail = productDetail;
	}

	/**
	 * If the inherited clone throws CloneNotSupportedException, the error is dropped and null is
	 * returned, so callers must check the result for null.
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
		
		PrePayOrder t = (PrePayOrder) o;
		return JceUtil.equals(outerPurchaseOrderId, t.outerPurchaseOrderId) && JceUtil.equals(totalFee, t.totalFee) && JceUtil.equals(price, t.price) && JceUtil.equals(quantity, t.quantity) && JceUtil.equals(productId, t.productId) && JceUtil.equals(productName, t.productName) && JceUtil.equals(productDetail, t.productDetail);
	}

	@Override
	public int hashCode(){
		// Each field's hash is collected in declaration order and combined by Arrays.hashCode, so
		// moving a value from one field to another, such as from price to totalFee, generally
		// gives a different hash.
		int[] keys={
			JceUtil.hashCode(outerPurchaseOrderId),
			JceUtil.hashCode(totalFee),
			JceUtil.hashCode(price),
			JceUtil.hashCode(quantity),
			JceUtil.hashCode(productId),
			JceUtil.hashCode(productName),
			JceUtil.hashCode(productDetail)
		};
		
		return Arrays.hashCode(keys);
	}

	public void writeTo(JceOutputStream os){
		// A null string is skipped rather than written, which leaves its tag absent from the
		// output; quantity is a primitive and is always written under tag 3.
		if (outerPurchaseOrderId != null){
			os.write(outerPurchaseOrderId, 0);
		}
		if (totalFee != null){
			os.write(totalFee, 1);
		}
		if (price != null){
			os.write(price, 2);
		}
		os.write(quantity, 3);
		if (productId != null){
			os.write(productId, 4);
		}
		if (productName != null){
			os.write(productName, 5);
		}
		if (productDetail != null){
			os.write(productDetail, 6);
		}
	}

	public String className(){
		return "MidExtOpenCoinPay.PrePayOrder";
	}

	public String fullClassName(){
		return "com.duowan.MidExtOpenCoinPay.PrePayOrder";
	}

	public void display(StringBuilder sb, int level){
		JceDisplayer _os=new JceDisplayer(sb, level);
		_os.display(outerPurchaseOrderId, "outerPurchaseOrderId");
		_os.display(totalFee, "totalFee");
		_os.display(price, "price");
		_os.display(quantity, "quantity");
		_os.display(productId, "productId");
		_os.display(productName, "productName");
		_os.display(productDetail, "productDetail");
	}

	public void readFrom(JceInputStream is){
		// Tags are read in the same ascending order that writeTo emits them, and the false flag
		// marks each tag optional, so a missing tag raises no error.
		this.outerPurchaseOrderId=is.readString(0, false);
		this.totalFee=is.readString(1, false);
		this.price=is.readString(2, false);
		// The current quantity is passed in as the value to keep when tag 3 is absent, which on a
		// freshly built object is 0.
		this.quantity=(int)is.read(this.quantity, 3, false);
		this.productId=is.readString(4, false);
		this.productName=is.readString(5, false);
		this.productDetail=is.readString(6, false);
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Encodes the object with writeTo into a fresh stream and stores the result as one byte array;
	 * the flags argument is not used.
	 */
	public void writeToParcel(Parcel p, int arg){
		JceOutputStream os=new JceOutputStream();
		writeTo(os);
		p.writeByteArray(os.toByteArray());
	}

	public static final Parcelable.Creator<PrePayOrder> CREATOR=new Creator<PrePayOrder>(){
		// Reverses writeToParcel: it reads the byte array, wraps it in an input stream and fills a
		// new default-built PrePayOrder through readFrom.
		public PrePayOrder createFromParcel(Parcel p){
			byte[] data=p.createByteArray();
			JceInputStream is=new JceInputStream();
			is.warp(data);
			PrePayOrder obj=new PrePayOrder();
			obj.readFrom(is);
			return obj;
		}

		public PrePayOrder[] newArray(int arg){
			return new PrePayOrder[arg];
		}
	};

}
