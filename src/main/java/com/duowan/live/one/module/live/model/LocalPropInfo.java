/*
 * Records one received gift as an immutable value that can be built from a broadcast packet or
 * rebuilt from a Parcel. Instances are equal when gift id, receive time, count, sender uid and
 * sender name match, and they sort newest first by receive time.
 */
package com.duowan.live.one.module.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.live.one.module.yysdk.Properties;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class LocalPropInfo implements Serializable, Parcelable, Comparable {

    public final int mId;
    public final long mReceivedTime;
    public final String mPresenterName;
    public final long mGiftCount;
    public final long mUid;
    public final String mPresentIcon;
    public final int mItemGroup;
    public final int mNobleLevel;

    public LocalPropInfo(int id, long receivedTime, String presenterName, long giftCount, long uid, String prsentIcon, int itemGroup, int nobleLevel) {
        mId = id;
        mReceivedTime = receivedTime;
        mPresenterName = presenterName;
        mGiftCount = giftCount;
        mUid = uid;
        mPresentIcon = prsentIcon;
        mItemGroup = itemGroup;
        mNobleLevel = nobleLevel;
    }

    public LocalPropInfo(@NotNull SendItemSubBroadcastPacket pk) {
        mId = pk.getIItemType();
        mPresenterName = pk.getSSenderNick();
        // Uses local time at construction, not a time from the packet, so two instances built from
        // one packet at different moments are not equal.
        mReceivedTime = System.currentTimeMillis();
        mGiftCount = pk.getIItemCount();
        mUid = pk.getLSenderUid();
        // The packet's icon value is an int, kept here as its decimal string.
        mPresentIcon = String.valueOf(pk.getISenderIcon());
        mItemGroup = pk.getIItemGroup();

        // Noble level is looked up by sender uid at construction rather than taken from the
        // packet.
        mNobleLevel = Properties.nobleLevelByUid(mUid);
    }

    public static final Parcelable.Creator<LocalPropInfo> CREATOR = new Parcelable.Creator<LocalPropInfo>() {
        @Override
        public LocalPropInfo createFromParcel(Parcel parcel) {
            // Reads must follow the exact order and types used by writeToParcel; a change to one
            // needs the same change to the other.
            int id = parcel.readInt();
            long receivedTime = parcel.readLong();
            String presenterName = parcel.readString();
            long giftCount = parcel.readLong();
            long uid = parcel.readLong();
            String icon = parcel.readString();
            int itemGroup = parcel.readInt();
            int nobleLevel = parcel.readInt();
            return new LocalPropInfo(id, receivedTime, presenterName, giftCount, uid, icon, itemGroup, nobleLevel);
        }

        @Override
        public LocalPropInfo[] newArray(int size) {
            return new LocalPropInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mId);
        parcel.writeLong(mReceivedTime);
        parcel.writeString(mPresenterName);
        parcel.writeLong(mGiftCount);
        parcel.writeLong(mUid);
        parcel.writeString(mPresentIcon);
        parcel.writeInt(mItemGroup);
        parcel.writeInt(mNobleLevel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // LocalPropInfo.
        if (o == null || getClass() != o.getClass()) return false;

        LocalPropInfo that = (LocalPropInfo) o;

        if (mId != that.mId) return false;
        if (mReceivedTime != that.mReceivedTime) return false;
        if (mGiftCount != that.mGiftCount) return false;
        if (mUid != that.mUid) return false;
        // Icon, item group and noble level are left out, so gifts that differ only in those fields
        // are equal.
        return !(mPresenterName != null ? !mPresenterName.equals(that.mPresenterName) : that.mPresenterName != null);

    }

    @Override
    public int hashCode() {
        int result = mId ^ (mId >>> 32);
        result = 31 * result + (int) (mReceivedTime ^ (mReceivedTime >>> 32));
        // Hashes only fields that equals also compares, so equal objects get equal hashes.
        result = 31 * result + (mPresenterName != null ? mPresenterName.hashCode() : 0);
        result = 31 * result + (int) (mGiftCount ^ (mGiftCount >>> 32));
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        return result;
    }

    @Override
    public int compareTo(Object another) {
        if (another == null) {
            // A null argument counts as smaller, and any argument that is not a LocalPropInfo
            // fails the cast below with ClassCastException.
            return 1;
        } else {
            LocalPropInfo anotherPropInfo = (LocalPropInfo) another;
            // The larger receive time returns -1, so a sort puts the newest first; for example,
            // comparing time 2000 against 1000 gives -1 for the 2000 one.
            return mReceivedTime > anotherPropInfo.mReceivedTime ? -1 : (mReceivedTime < anotherPropInfo.mReceivedTime ? 1 : 0);
        }
    }
}
