/*
 * Models one received gift, guardian or VIP event for local display, stamped with a receive time
 * and carrying optional gold bean totals. The constructors differ only in which fields they take
 * from callers and which they fill in: the current time, an empty icon, zero totals, or totals
 * priced through PropsManager. Instances sort newest first, and equality and hashing use the same
 * five fields, so they stay consistent in hashed collections.
 */
package com.duowan.live.one.module.model;

import com.duowan.auk.NoProguard;

import java.io.Serializable;

import app.props.PropsManager;

public class LocalPropInfo implements Serializable, Comparable, NoProguard {

	/**
	 * Values stored in mType; the two priced constructors always store TYPE_GIFT and ignore any
	 * caller type.
	 */
	public static final int TYPE_GIFT = 0;
	public static final int TYPE_NEW_GUARDIAN = 1;
	public static final int TYPE_RENEW_GUARDIAN = 2;
	public static final int TYPE_NEW_VIP = 3;
	public static final int TYPE_RENEW_VIP = 4;
	
	public final int mId;
	public final long mReceivedTime;
	public final String mPresenterName;
	public final long mGiftCount;
	public final long mUid;
	public final String mPresentIcon;
	public final int mItemGroup;
	public final int mNobleLevel;
	public final int mGuardLevel;
	public final long mTotalGoldBean;
	public final int mType;
	public final long mAllGoldGoldBean;

	/**
	 * Takes every field from the caller, including the receive time and both gold bean totals, so
	 * nothing is derived or priced here.
	 */
	public LocalPropInfo(int type, int itemId, long receivedTime, String presenterName, long count, long uid,
			String icon, int itemGroup, int noblelevel, long totalGoldBean, int guardType, long allGoldBean) {
		mId = itemId;
		mReceivedTime = receivedTime;
		mPresenterName = presenterName;
		mGiftCount = count;
		mUid = uid;
		mPresentIcon = icon;
		mItemGroup = itemGroup;
		mNobleLevel = noblelevel;
		mTotalGoldBean = totalGoldBean;
		mType = type;
		mGuardLevel = guardType;
		mAllGoldGoldBean = allGoldBean;
	}

	/**
	 * Stamps the current time and uses an empty icon, a group of 1 and zero gold bean totals, for
	 * entries that carry no price.
	 */
	public LocalPropInfo(int itemId, String presenterName, long count, long uid, int noblelevel, int type, int guardType) {
		mId = itemId;
		mReceivedTime = System.currentTimeMillis();
		mPresenterName = presenterName;
		mGiftCount = count;
		mUid = uid;
		mPresentIcon = "";
		mItemGroup = 1;
		mNobleLevel = noblelevel;
		mTotalGoldBean = 0;
		mType = type;
		mGuardLevel = guardType;
		mAllGoldGoldBean = 0;
	}

	public LocalPropInfo(int itemId, String presenterName, long count, long uid,
			String icon, int itemGroup, int noblelevel, int guardType) {
		mId = itemId;
		mPresenterName = presenterName;
		mReceivedTime = System.currentTimeMillis();
		mGiftCount = count;
		mUid = uid;
		mPresentIcon = icon;
		mItemGroup = itemGroup;
		mNobleLevel = noblelevel;
		mGuardLevel = guardType;
		// The price is widened to long before multiplying by count, so the product is computed in
		// long; for example, price 10 and count 3 give 30.
		mTotalGoldBean = (long) PropsManager.getInstance().getLivingPropItem(itemId).getPrice() * count;
		// Scales the per-group total by the group size; with the 30 above and itemGroup 2 this
		// stores 60.
		mAllGoldGoldBean = mTotalGoldBean * itemGroup;

		mType = TYPE_GIFT;	//礼物类型
	}

    /**
     * @param totalGoldBean 实际支付的金豆
     */
    public LocalPropInfo(int itemId, String presenterName, long count, long uid, String icon, int itemGroup, long totalGoldBean, int noblelevel, int guardType) {
        mId = itemId;
        mPresenterName = presenterName;
        mReceivedTime = System.currentTimeMillis();
        mGiftCount = count;
        mUid = uid;
        mPresentIcon = icon;
        mItemGroup = itemGroup;
        mNobleLevel = noblelevel;
        mGuardLevel = guardType;
        // The list-price total is still computed from the props catalog, while the caller's actual
        // payment goes into mAllGoldGoldBean unchanged.
        mTotalGoldBean = (long) PropsManager.getInstance().getLivingPropItem(itemId).getPrice() * count;
        mAllGoldGoldBean = totalGoldBean;
        mType = TYPE_GIFT;
    }

	/**
	 * Like the unpriced constructor, but takes the group, type and an int count from the caller;
	 * both totals stay zero.
	 */
	public LocalPropInfo(int itemId, String presenterName, long uid, int itemGroup, int type, int count, int noblelevel) {
		mId = itemId;
		mReceivedTime = System.currentTimeMillis();
		mPresenterName = presenterName;
		mGiftCount = count;
		mUid = uid;
		mPresentIcon = "";
		mItemGroup = itemGroup;
		mNobleLevel = noblelevel;
		mTotalGoldBean = 0;
		mType = type;
		mGuardLevel = itemGroup;
		mAllGoldGoldBean = 0;
	}

	/**
	 * Orders by descending receive time: a receive time of 2000 compared with 1000 gives -1, so
	 * the newer record sorts first. Equal times give 0, and anything that is not a LocalPropInfo
	 * gives 1.
	 */
	@Override
	public int compareTo(Object another) {
		int rtn = 1;
        if (another instanceof LocalPropInfo) {

			LocalPropInfo otherGift = (LocalPropInfo) another;
			if (mReceivedTime > otherGift.mReceivedTime) {
                rtn = -1;
			} else if (mReceivedTime == otherGift.mReceivedTime) {
				rtn = 0;
			}
        }
		return rtn;
	}

    /**
     * Matches on id, receive time, count, uid and presenter name, where two null names count as
     * equal; these are the same fields hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalPropInfo item = (LocalPropInfo) o;

		if (mId != item.mId) return false;
		if (mReceivedTime != item.mReceivedTime) return false;
		if (mGiftCount != item.mGiftCount) return false;
		if (mUid != item.mUid) return false;
		return !(mPresenterName != null ? !mPresenterName.equals(item.mPresenterName) :item.mPresenterName != null);
	}

    @Override
    public int hashCode() {
		// Folds each long into an int by XORing its high and low halves, then combines the fields
		// with the usual factor of 31.
		int result = mId;
		result = 31 * result + (int) (mReceivedTime ^ (mReceivedTime >>> 32));
		result = 31 * result + (mPresenterName != null ? mPresenterName.hashCode() : 0);
		result = 31 * result + (int) (mGiftCount ^ (mGiftCount >>> 32));
		result = 31 * result + (int) (mUid ^ (mUid >>> 32));
		return result;
    }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("LocalPropInfo{");
		sb.append("mId=").append(mId);
		sb.append(", mReceivedTime=").append(mReceivedTime);
		sb.append(", mPresenterName='").append(mPresenterName).append('\'');
		sb.append(", mGiftCount=").append(mGiftCount);
		sb.append(", mUid=").append(mUid);
		sb.append(", mPresentIcon='").append(mPresentIcon).append('\'');
		sb.append(", mItemGroup=").append(mItemGroup);
		sb.append(", mNobleLevel=").append(mNobleLevel);
		sb.append(", mTotalGoldBean=").append(mTotalGoldBean);
		sb.append(", mType=").append(mType);
		sb.append('}');
		return sb.toString();
	}
}
