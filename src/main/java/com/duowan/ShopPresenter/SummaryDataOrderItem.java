/*
 * Holds order-level totals for a summary (purchase amount, order count, buyer count and two
 * commissions), with no id or text fields. It converts them to and from JCE bytes and Android
 * parcels. writeTo and readFrom use tags 0 to 4 in field order, and writeToParcel and CREATOR
 * carry those JCE bytes as one parcel byte array. equals, hashCode and display cover the same five
 * fields. Here buyAmount is tag 0 while the goods and user items put it at tag 3, so reading one
 * struct's bytes as another puts values into the wrong fields.
 */
package com.duowan.ShopPresenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SummaryDataOrderItem
		extends JceStruct
		implements Cloneable, Parcelable {
	public long buyAmount;

	public int buyOrderCnt;

	public int buyPeople;

	public long presenterCommission;

	public long unionCommission;

	/**
	 * All fields are primitives, so nothing here can be null and writeTo writes every tag without
	 * a check.
	 */
	public SummaryDataOrderItem() {
		buyAmount = 0L;
		buyOrderCnt = 0;
		buyPeople = 0;
		presenterCommission = 0L;
		unionCommission = 0L;
	}

	public SummaryDataOrderItem(long buyAmount, int buyOrderCnt, int buyPeople,
			long presenterCommission, long unionCommission) {
		this.buyAmount = buyAmount;
		this.buyOrderCnt = buyOrderCnt;
		this.buyPeople = buyPeople;
		this.presenterCommission = presenterCommission;
		this.unionCommission = unionCommission;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass keeps subclass instances from ever counting as equal.
		if (o != null && this.getClass() == o.getClass()) {
			SummaryDataOrderItem summaryDataOrderItem = (SummaryDataOrderItem) o;
			return JceUtil.equals(this.buyAmount, summaryDataOrderItem.buyAmount)
					&& JceUtil.equals(this.buyOrderCnt, summaryDataOrderItem.buyOrderCnt)
					&& JceUtil.equals(this.buyPeople, summaryDataOrderItem.buyPeople)
					&& JceUtil.equals(this.presenterCommission, summaryDataOrderItem.presenterCommission)
					&& JceUtil.equals(this.unionCommission, summaryDataOrderItem.unionCommission);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Mixes the hashes in the same field order that equals compares, so equal items hash
		// equally.
		return Arrays.hashCode(new int[]{
				JceUtil.hashCode(this.buyAmount),
				JceUtil.hashCode(this.buyOrderCnt),
				JceUtil.hashCode(this.buyPeople),
				JceUtil.hashCode(this.presenterCommission),
				JceUtil.hashCode(this.unionCommission)
		});
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is not used; the JCE encoding is stored as one length-prefixed byte
	 * array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		parcel.writeByteArray(jceOutputStream.toByteArray());
	}

	public static final Parcelable.Creator<SummaryDataOrderItem> CREATOR = new Creator<SummaryDataOrderItem>() {
		public SummaryDataOrderItem createFromParcel(Parcel parcel) {
			byte[] bytes = parcel.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			// warp points the input stream at the parcel's array before readFrom decodes it.
			jceInputStream.warp(bytes);
			SummaryDataOrderItem item = new SummaryDataOrderItem();
			item.readFrom(jceInputStream);
			return item;
		}

		public SummaryDataOrderItem[] newArray(int size) {
			return new SummaryDataOrderItem[size];
		}
	};

	/**
	 * Every tag is optional; an absent tag leaves the field at the value passed in, which is zero
	 * for an item fresh from the no-arg constructor.
	 */
	public void readFrom(JceInputStream jceInputStream) {
		this.buyAmount = jceInputStream.read(this.buyAmount, 0, false);
		this.buyOrderCnt = jceInputStream.read(this.buyOrderCnt, 1, false);
		this.buyPeople = jceInputStream.read(this.buyPeople, 2, false);
		this.presenterCommission = jceInputStream.read(this.presenterCommission, 3, false);
		this.unionCommission = jceInputStream.read(this.unionCommission, 4, false);
	}

	/**
	 * These tag numbers are the wire layout and must stay equal to those in readFrom; renumbering
	 * them breaks any bytes already written.
	 */
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.buyAmount, 0);
		jceOutputStream.write(this.buyOrderCnt, 1);
		jceOutputStream.write(this.buyPeople, 2);
		jceOutputStream.write(this.presenterCommission, 3);
		jceOutputStream.write(this.unionCommission, 4);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.buyAmount, "buyAmount");
		jceDisplayer.display(this.buyOrderCnt, "buyOrderCnt");
		jceDisplayer.display(this.buyPeople, "buyPeople");
		jceDisplayer.display(this.presenterCommission, "presenterCommission");
		jceDisplayer.display(this.unionCommission, "unionCommission");
	}

	/**
	 * Returns a shallow field copy, which is a full copy here since all fields are primitives;
	 * returns null if cloning is refused.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String className() {
		return "ShopPresenter.SummaryDataOrderItem";
	}

	/**
	 * A literal name, so it does not follow a package move or class rename.
	 */
	public String fullClassName() {
		return "com.duowan.ShopPresenter.SummaryDataOrderItem";
	}
}
