/*
 * Holds one buyer row of a summary (uid, nickname, avatar URL, purchase amount, order count and
 * two commissions). It converts that row to and from JCE bytes and Android parcels. writeTo and
 * readFrom assign tags 0 to 6 in field order, so presenterCommission is tag 5 here but tag 6 in
 * the goods item. writeToParcel and CREATOR carry the JCE bytes as one parcel byte array. equals,
 * hashCode and display cover the same seven fields.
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

public class SummaryDataUserItem
		extends JceStruct
		implements Cloneable, Parcelable {
	public long uid;

	public String nickname;

	public String avatarUrl;

	public long buyAmount;

	public int buyOrderCnt;

	public long presenterCommission;

	public long unionCommission;

	/**
	 * Strings start empty rather than null so that writeTo includes tags 1 and 2 for a new item.
	 */
	public SummaryDataUserItem() {
		uid = 0L;
		nickname = "";
		avatarUrl = "";
		buyAmount = 0L;
		buyOrderCnt = 0;
		presenterCommission = 0L;
		unionCommission = 0L;
	}

	/**
	 * Stores the arguments unchecked; a null nickname or avatarUrl is later left out of the
	 * encoded bytes.
	 */
	public SummaryDataUserItem(long uid, String nickname, String avatarUrl,
			long buyAmount, int buyOrderCnt,
			long presenterCommission, long unionCommission) {
		this.uid = uid;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.buyAmount = buyAmount;
		this.buyOrderCnt = buyOrderCnt;
		this.presenterCommission = presenterCommission;
		this.unionCommission = unionCommission;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Uses getClass rather than instanceof, so a subclass never equals a SummaryDataUserItem.
		if (o != null && this.getClass() == o.getClass()) {
			SummaryDataUserItem summaryDataUserItem = (SummaryDataUserItem) o;
			return JceUtil.equals(this.uid, summaryDataUserItem.uid)
					&& JceUtil.equals(this.nickname, summaryDataUserItem.nickname)
					&& JceUtil.equals(this.avatarUrl, summaryDataUserItem.avatarUrl)
					&& JceUtil.equals(this.buyAmount, summaryDataUserItem.buyAmount)
					&& JceUtil.equals(this.buyOrderCnt, summaryDataUserItem.buyOrderCnt)
					&& JceUtil.equals(this.presenterCommission, summaryDataUserItem.presenterCommission)
					&& JceUtil.equals(this.unionCommission, summaryDataUserItem.unionCommission);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the fields in the same order equals compares them, keeping equal items at equal
		// hash codes.
		return Arrays.hashCode(new int[]{
				JceUtil.hashCode(this.uid),
				JceUtil.hashCode(this.nickname),
				JceUtil.hashCode(this.avatarUrl),
				JceUtil.hashCode(this.buyAmount),
				JceUtil.hashCode(this.buyOrderCnt),
				JceUtil.hashCode(this.presenterCommission),
				JceUtil.hashCode(this.unionCommission)
		});
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is not used; the struct is written as one length-prefixed byte array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		parcel.writeByteArray(jceOutputStream.toByteArray());
	}

	public static final Creator<SummaryDataUserItem> CREATOR = new Creator<SummaryDataUserItem>() {
		public SummaryDataUserItem createFromParcel(Parcel parcel) {
			// Must read the same array writeToParcel wrote; the tags inside decide which field
			// each value lands in.
			byte[] bytes = parcel.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(bytes);
			// Numeric fields begin at the constructor's zeros and keep them when their tag is
			// absent from the bytes.
			SummaryDataUserItem item = new SummaryDataUserItem();
			item.readFrom(jceInputStream);
			return item;
		}

		public SummaryDataUserItem[] newArray(int size) {
			return new SummaryDataUserItem[size];
		}
	};

	/**
	 * Each tag here must equal the one writeTo uses for the same field; for example, uid is tag 0
	 * on both sides. Passing false makes every tag optional, and numeric reads fall back to the
	 * current field value.
	 */
	public void readFrom(JceInputStream jceInputStream) {
		this.uid = jceInputStream.read(this.uid, 0, false);
		this.nickname = jceInputStream.readString(1, false);
		this.avatarUrl = jceInputStream.readString(2, false);
		this.buyAmount = jceInputStream.read(this.buyAmount, 3, false);
		this.buyOrderCnt = jceInputStream.read(this.buyOrderCnt, 4, false);
		this.presenterCommission = jceInputStream.read(this.presenterCommission, 5, false);
		this.unionCommission = jceInputStream.read(this.unionCommission, 6, false);
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.uid, 0);
		// A null string is skipped instead of written, so readers see its tag as missing.
		String nickname = this.nickname;
		if (nickname != null) {
			jceOutputStream.write(nickname, 1);
		}
		String avatarUrl = this.avatarUrl;
		if (avatarUrl != null) {
			jceOutputStream.write(avatarUrl, 2);
		}
		jceOutputStream.write(this.buyAmount, 3);
		jceOutputStream.write(this.buyOrderCnt, 4);
		jceOutputStream.write(this.presenterCommission, 5);
		jceOutputStream.write(this.unionCommission, 6);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.uid, "uid");
		jceDisplayer.display(this.nickname, "nickname");
		jceDisplayer.display(this.avatarUrl, "avatarUrl");
		jceDisplayer.display(this.buyAmount, "buyAmount");
		jceDisplayer.display(this.buyOrderCnt, "buyOrderCnt");
		jceDisplayer.display(this.presenterCommission, "presenterCommission");
		jceDisplayer.display(this.unionCommission, "unionCommission");
	}

	/**
	 * Object.clone copies fields shallowly, and the clone shares the immutable strings. A refused
	 * clone returns null rather than throwing.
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
		return "ShopPresenter.SummaryDataUserItem";
	}

	/**
	 * Kept as a literal, so it must be edited by hand if the class moves.
	 */
	public String fullClassName() {
		return "com.duowan.ShopPresenter.SummaryDataUserItem";
	}
}
