/*
 * Carries a group id, a list of forum topic tabs and the id of the tab selected by default, and
 * passes them between components as a Parcelable.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForumInfo implements Parcelable {

    /**
     * 获取到的分组id
     */

    public int groupId = 0;
    /**
     * topic 标签
     */
    public List<ForumTab> forumTabs = null;

    /**
     * 默认选中，没有选中则 defaultSelectId = 0
     */
    public int defaultSelectId = 0;

    public ForumInfo() {
    }

    @Override
    public String toString() {
        return "ForumInfo{" +
                "groupId=" + groupId +
                ", forumTabs=" + forumTabs +
                ", defaultSelectId=" + defaultSelectId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupId);
        // writeTypedList writes each ForumTab through its own writeToParcel, so
        // createTypedArrayList(ForumTab.CREATOR) in the Parcel constructor must read at this same
        // position. A null forumTabs is written as a null list and reads back as null.
        dest.writeTypedList(this.forumTabs);
        dest.writeInt(this.defaultSelectId);
    }

    public ForumInfo(Parcel in) {
        this.groupId = in.readInt();
        this.forumTabs = in.createTypedArrayList(ForumTab.CREATOR);
        this.defaultSelectId = in.readInt();
    }

    public static final Creator<ForumInfo> CREATOR = new Creator<ForumInfo>() {
        @Override
        public ForumInfo createFromParcel(Parcel source) {
            return new ForumInfo(source);
        }

        @Override
        public ForumInfo[] newArray(int size) {
            return new ForumInfo[size];
        }
    };
}
