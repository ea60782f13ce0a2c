/*
 * Holds one gift counter entry (gift type, title, target count, bit-flag save status and a UUID)
 * and moves it between Parcel, Gson and in-memory copies. The status getters and setters share the
 * saveStatus bits, so saved and deleted can both be set at once. compareTo orders entries by
 * target count, then by item type.
 */
package com.dallevex.live.giftcount.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.auk.NoProguard;

import java.util.Objects;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

public class GiftCountInfo implements Parcelable, NoProguard, Comparable<GiftCountInfo> {
    /**
     * Flags are separate bits of saveStatus: 1 marks saved and 2 marks deleted, so 3 means both
     * and 0 means neither.
     */
    public static final int STATUS_SAVED = 1;
    public static final int STATUS_DELETED = 1 << 1;

    @SerializedName("itemType")
    public int itemType;
    @SerializedName("title")
    public String title;
    @SerializedName("targetCount")
    public int targetCount;
    //0-default
    @SerializedName("saveStatus")
    public int saveStatus = 0;
    /**
     * UUID string to identify each GiftInfo in a list
     */
    @SerializedName("uuid")
    public String uuid;

    /**
     * Each new entry gets a fresh random UUID, so entries with equal fields still differ under
     * equals.
     */
    public GiftCountInfo() {
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Takes every field including uuid, so the copy equals its source; with a null source the
     * fields keep Java defaults and uuid stays null, because this constructor generates none.
     */
    public GiftCountInfo(GiftCountInfo data) {
        copyFrom(data);
    }

    public void copyFrom(GiftCountInfo data) {
        if (data == null) {
            return;
        }
        itemType = data.itemType;
        title = data.title;
        targetCount = data.targetCount;
        saveStatus = data.saveStatus;
        uuid = data.uuid;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side alone misaligns
     * every later field.
     */
    public GiftCountInfo(Parcel in) {
        itemType = in.readInt();
        title = in.readString();
        targetCount = in.readInt();
        saveStatus = in.readInt();
        uuid = in.readString();
    }

    public boolean isStatusDelete() {
        return (saveStatus & STATUS_DELETED) == STATUS_DELETED;
    }

    public boolean isStatusSaved() {
        return (saveStatus & STATUS_SAVED) == STATUS_SAVED;
    }

    public void setStatusDeleted(boolean status) {
        if (status) {
            saveStatus = saveStatus | STATUS_DELETED;
        } else {
            // Clears only the deleted bit: with saveStatus 3, 3 & ~2 gives 1, so the saved bit
            // stays.
            saveStatus = saveStatus & ~STATUS_DELETED;
        }
    }

    public void setStatusSave(boolean status) {
        if (status) {
            saveStatus = saveStatus | STATUS_SAVED;
        } else {
            saveStatus = saveStatus & ~STATUS_SAVED;
        }
    }



    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("GiftCountInfo[");
        stringBuffer.append("itemType:");
        stringBuffer.append(itemType);
        stringBuffer.append(",title:");
        stringBuffer.append(title);
        stringBuffer.append(",targetCount:");
        stringBuffer.append(targetCount);
        stringBuffer.append(",saveStatus:");
        stringBuffer.append(saveStatus);
        stringBuffer.append(",uuid:");
        stringBuffer.append(uuid);
        return stringBuffer.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GiftCountInfo that = (GiftCountInfo) o;
        // Compares all five fields including uuid, so two entries with the same content but
        // different UUIDs are not equal.
        return itemType == that.itemType &&
                Objects.equals(title, that.title) &&
                Objects.equals(targetCount, that.targetCount) &&
                saveStatus == that.saveStatus &&
                Objects.equals(uuid, that.uuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(title);
        dest.writeInt(targetCount);
        dest.writeInt(saveStatus);
        dest.writeString(uuid);
    }

    public static final Creator<GiftCountInfo> CREATOR = new Creator<GiftCountInfo>() {
        @Override
        public GiftCountInfo createFromParcel(Parcel in) {
            return new GiftCountInfo(in);
        }

        @Override
        public GiftCountInfo[] newArray(int size) {
            return new GiftCountInfo[size];
        }
    };

    //设置为负数，则按照数字顺序降序
    @Override
    public int compareTo(GiftCountInfo other) {
        // Ascending by targetCount, ties broken by itemType: targets 5 and 10 give 5 - 10 = -5, so
        // the 5 entry sorts first.
        if(other.targetCount != targetCount){
            return targetCount - other.targetCount;
        }
        return  itemType - other.itemType;
    }
}
