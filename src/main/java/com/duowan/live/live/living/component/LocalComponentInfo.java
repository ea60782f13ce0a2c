/*
 * Describes a built-in component entry with a title, icon resource, command id, red-point flag and
 * sort index, and lets it pass through a Parcel. writeToParcel and CREATOR handle the fields in
 * the same sequence: title, iconResId, cmdId, showRedPoint, index. A Parcel is read back in write
 * order, so the two must stay in step. getType reports 1 for every instance, and ordering is left
 * to the base compareTo.
 */
package com.duowan.live.live.living.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;

public class LocalComponentInfo extends BaseComponentInfo {

    /**
     * Command ids for the built-in components, numbered 1 to 10; ComponentReadState.isRead builds
     * its read-state key from such an id.
     */
    public static final int CMD_ID_AUDIENCE_LINK_MIC            = 1;
    public static final int CMD_ID_AUDIO_LINK_MIC               = 2;
    public static final int CMD_ID_MULTI_PK                     = 3;
    public static final int CMD_ID_ANCHOR_LINK_MIC              = 4;
    public static final int CMD_ID_GIFT_VOTE                    = 5;
    public static final int CMD_ID_VOTE                         = 6;
    public static final int CMD_ID_GUESS                        = 7;
    public static final int CMD_ID_STAR_SHOW_TEXT_WIDGET        = 8;
    public static final int CMD_ID_STAR_SHOW_PK                 = 9;
    public static final int CMD_ID_TALNOTO                        = 10;

    public int      index;
    public String   title;
    public int      iconResId;
    public int      cmdId;
    public int      showRedPoint;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "LocalComponentInfo{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", iconResId='" + iconResId + '\'' +
                ", cmdId=" + cmdId +
                ", showRedPoint=" + showRedPoint +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LocalComponentInfo> CREATOR = new Parcelable.Creator<LocalComponentInfo>() {
        @Override
        public LocalComponentInfo createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel writes; a new field must be added at the
            // same position in both, or every later field is read into the wrong slot.
            LocalComponentInfo info = new LocalComponentInfo();
            info.title = source.readString();
            info.iconResId = source.readInt();
            info.cmdId = source.readInt();
            info.showRedPoint = source.readInt();
            info.index = source.readInt();
            return info;
        }

        @Override
        public LocalComponentInfo[] newArray(int size) {return new LocalComponentInfo[size];}
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract CREATOR depends on; title goes first as the only string.
        dest.writeString(title);
        dest.writeInt(iconResId);
        dest.writeInt(cmdId);
        dest.writeInt(showRedPoint);
        dest.writeInt(index);
    }

    @Override
    public int compareTo(BaseComponentInfo baseComponentInfo) {
        // Adds nothing to the base ordering; local and other entries compare by the same rule.
        return super.compareTo(baseComponentInfo);
    }
}
