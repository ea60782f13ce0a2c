/*
 * Describes one rank entrance in a room (a rank type, a name, an icon and an action string) and
 * encodes it in JCE tagged binary form, with the rank type on tag 0 and the three strings on tags
 * 1 to 3. For Android Parcel transport the whole JCE encoding travels as a single byte array, so
 * the Parcel path and the binary path always agree. LiveRoomRankEntranceList decodes lists of
 * these items, using a default instance of this class as its element prototype.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 房间榜单入口
 */
public class LiveRoomRankEntranceItem extends JceStruct implements Cloneable, Parcelable {

    public int iRankType;//榜单类型
    /**
     * The three strings start empty in the no-argument constructor, which keeps a default item
     * fully writable.
     */
    public String sRankName;
    public String sRankIcon;
    public String sAction;

    public LiveRoomRankEntranceItem() {
        this.iRankType = 0;
        this.sRankName = "";
        this.sRankIcon = "";
        this.sAction = "";
    }

    public String className() {
        return "HUYA.LiveRoomRankEntranceItem";
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRankType, "iRankType");
        displayer.display(this.sRankName, "sRankName");
        displayer.display(this.sRankIcon, "sRankIcon");
        displayer.display(this.sAction, "sAction");
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            LiveRoomRankEntranceItem item = (LiveRoomRankEntranceItem)other;
            // Checks the rank type first and the three strings after it, returning false at the
            // first mismatch.
            return !JceUtil.equals(this.iRankType, item.iRankType)?false:(!JceUtil.equals(this.sRankName, item.sRankName)?false:(!JceUtil.equals(this.sRankIcon, item.sRankIcon)?false:JceUtil.equals(this.sAction, item.sAction)));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveRoomRankEntranceItem";
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.iRankType), JceUtil.hashCode(this.sRankName), JceUtil.hashCode(this.sRankIcon), JceUtil.hashCode(this.sAction)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Each tag read here must equal the tag writeTo uses for the same field, or values land in
        // the wrong field.
        this.iRankType = stream.read(this.iRankType, 0, false);
        this.sRankName = stream.readString(1, false);
        this.sRankIcon = stream.readString(2, false);
        this.sAction = stream.readString(3, false);
    }

    /**
     * Only iRankType is always written; a null string leaves its tag out, so an item with all
     * three strings null encodes to tag 0 alone.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRankType, 0);
        if(this.sRankName != null) {
            stream.write(this.sRankName, 1);
        }

        if(this.sRankIcon != null) {
            stream.write(this.sRankIcon, 2);
        }

        if(this.sAction != null) {
            stream.write(this.sAction, 3);
        }

    }

    /**
     * flags is ignored; the whole item is stored as one byte array from writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public LiveRoomRankEntranceItem(int iRankType, String sRankName, String sRankIcon, String sAction) {
        this.iRankType = iRankType;
        this.sRankName = sRankName;
        this.sRankIcon = sRankIcon;
        this.sAction = sAction;
    }

    public static final Creator<LiveRoomRankEntranceItem> CREATOR = new Creator() {
        public LiveRoomRankEntranceItem[] newArray(int size) {
            return new LiveRoomRankEntranceItem[size];
        }

        // Creates a default item and lets readFrom overwrite it from the wrapped bytes, so the
        // result depends entirely on what writeToParcel stored.
        public LiveRoomRankEntranceItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LiveRoomRankEntranceItem item = new LiveRoomRankEntranceItem();
            item.readFrom(stream);
            return item;
        }
    };
}
