/*
 * Holds one goods row of a summary (spu id, name, image, purchase totals and two commission
 * amounts) and converts it to and from the JCE binary format and Android parcels. writeTo and
 * readFrom encode each field under a fixed numeric tag, 0 through 7 in field order. writeToParcel
 * and CREATOR reuse that encoding by carrying the JCE bytes as a single parcel byte array. equals,
 * hashCode and display all walk the same eight fields, so a field added to one must be added to
 * the others.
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

/**
 * Callers read and write the public fields directly, and no method here checks their values.
 */
public class SummaryDataGoodsItem
		extends JceStruct
		implements Cloneable, Parcelable {
	public long spuId;

	public String spuName;

	public String imageUrl;

	public long buyAmount;

	public int buyOrderCnt;

	public int buyPeople;

	public long presenterCommission;

	public long unionCommission;

	/**
	 * Strings start as empty rather than null, so writeTo emits tags 1 and 2 for a freshly built
	 * item.
	 */
	public SummaryDataGoodsItem() {
		spuId = 0L;
		spuName = "";
		imageUrl = "";
		buyAmount = 0L;
		buyOrderCnt = 0;
		buyPeople = 0;
		presenterCommission = 0L;
		unionCommission = 0L;
	}

	/**
	 * Takes the arguments as given; passing null for spuName or imageUrl makes writeTo leave out
	 * that tag.
	 */
	public SummaryDataGoodsItem(long spuId, String spuName, String imageUrl,
			long buyAmount, int buyOrderCnt, int buyPeople,
			long presenterCommission, long unionCommission) {
		this.spuId = spuId;
		this.spuName = spuName;
		this.imageUrl = imageUrl;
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
		// Comparing getClass means a subclass instance never equals this class, which keeps equals
		// symmetric.
		if (o != null && this.getClass() == o.getClass()) {
			SummaryDataGoodsItem summaryDataGoodsItem = (SummaryDataGoodsItem) o;
			return JceUtil.equals(this.spuId, summaryDataGoodsItem.spuId)
					&& JceUtil.equals(this.spuName, summaryDataGoodsItem.spuName)
					&& JceUtil.equals(this.imageUrl, summaryDataGoodsItem.imageUrl)
					&& JceUtil.equals(this.buyAmount, summaryDataGoodsItem.buyAmount)
					&& JceUtil.equals(this.buyOrderCnt, summaryDataGoodsItem.buyOrderCnt)
					&& JceUtil.equals(this.buyPeople, summaryDataGoodsItem.buyPeople)
					&& JceUtil.equals(this.presenterCommission, summaryDataGoodsItem.presenterCommission)
					&& JceUtil.equals(this.unionCommission, summaryDataGoodsItem.unionCommission);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines the per-field hashes in the same field order that equals checks, so equal items
		// always hash equally.
		return Arrays.hashCode(new int[]{
				JceUtil.hashCode(this.spuId),
				JceUtil.hashCode(this.spuName),
				JceUtil.hashCode(this.imageUrl),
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
	 * The flags argument is not used; the whole struct travels as one length-prefixed byte array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream jceOutputStream = new JceOutputStream();
		writeTo(jceOutputStream);
		parcel.writeByteArray(jceOutputStream.toByteArray());
	}

	public static final Parcelable.Creator<SummaryDataGoodsItem> CREATOR = new Creator<SummaryDataGoodsItem>() {
		public SummaryDataGoodsItem createFromParcel(Parcel parcel) {
			// Reads back the array written by writeToParcel, so both sides depend on the same JCE
			// tags.
			byte[] bytes = parcel.createByteArray();
			JceInputStream jceInputStream = new JceInputStream();
			jceInputStream.warp(bytes);
			// Numeric fields start from the no-arg constructor's zeros, which readFrom keeps for
			// any numeric tag missing from the bytes.
			SummaryDataGoodsItem item = new SummaryDataGoodsItem();
			item.readFrom(jceInputStream);
			return item;
		}

		public SummaryDataGoodsItem[] newArray(int size) {
			return new SummaryDataGoodsItem[size];
		}
	};

	/**
	 * Tags must match writeTo one for one: buyAmount written under tag 3 only comes back into
	 * buyAmount because this method also reads tag 3. Every read passes false, marking the tag
	 * optional, and numeric reads pass the current field value to keep when the tag is absent.
	 */
	public void readFrom(JceInputStream jceInputStream) {
		this.spuId = jceInputStream.read(this.spuId, 0, false);
		this.spuName = jceInputStream.readString(1, false);
		this.imageUrl = jceInputStream.readString(2, false);
		this.buyAmount = jceInputStream.read(this.buyAmount, 3, false);
		this.buyOrderCnt = jceInputStream.read(this.buyOrderCnt, 4, false);
		this.buyPeople = jceInputStream.read(this.buyPeople, 5, false);
		this.presenterCommission = jceInputStream.read(this.presenterCommission, 6, false);
		this.unionCommission = jceInputStream.read(this.unionCommission, 7, false);
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.spuId, 0);
		// Copies the field to a local before the null check; a null string is skipped, so its tag
		// is simply absent from the output.
		String spuName = this.spuName;
		if (spuName != null) {
			jceOutputStream.write(spuName, 1);
		}
		String imageUrl = this.imageUrl;
		if (imageUrl != null) {
			jceOutputStream.write(imageUrl, 2);
		}
		jceOutputStream.write(this.buyAmount, 3);
		jceOutputStream.write(this.buyOrderCnt, 4);
		jceOutputStream.write(this.buyPeople, 5);
		jceOutputStream.write(this.presenterCommission, 6);
		jceOutputStream.write(this.unionCommission, 7);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
		jceDisplayer.display(this.spuId, "spuId");
		jceDisplayer.display(this.spuName, "spuName");
		jceDisplayer.display(this.imageUrl, "imageUrl");
		jceDisplayer.display(this.buyAmount, "buyAmount");
		jceDisplayer.display(this.buyOrderCnt, "buyOrderCnt");
		jceDisplayer.display(this.buyPeople, "buyPeople");
		jceDisplayer.display(this.presenterCommission, "presenterCommission");
		jceDisplayer.display(this.unionCommission, "unionCommission");
	}

	/**
	 * Object.clone makes a shallow field copy, and the copy shares the immutable strings. If
	 * cloning is refused, null is returned instead of throwing.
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
		return "ShopPresenter.SummaryDataGoodsItem";
	}

	/**
	 * Both names are string literals, so moving or renaming the class does not update them.
	 */
	public String fullClassName() {
		return "com.duowan.ShopPresenter.SummaryDataGoodsItem";
	}
}
