/*
 * Describes one live-room profile entry (a user id, a live title and a game id) and encodes it in
 * JCE tagged binary form with tags 0, 1 and 2. The same encoding carries it through an Android
 * Parcel, where writeToParcel stores the JCE bytes as one byte array and CREATOR reads them back.
 * readFrom, writeTo, equals, hashCode and display follow the same three fields in the same order.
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

public class LiveRoomProfileItem extends JceStruct implements Cloneable, Parcelable {

    public long lUid;
    public String sLiveTitle;
    public int iGameId;

    /**
     * The title defaults to an empty string, so writeTo emits tag 1 unless a caller sets it to
     * null.
     */
    public LiveRoomProfileItem() {
        this.lUid = 0L;
        this.sLiveTitle = "";
        this.iGameId = 0;
    }

    public String className() {
        return "HUYA.LiveRoomProfileItem";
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
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sLiveTitle, "sLiveTitle");
        displayer.display(this.iGameId, "iGameId");
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            LiveRoomProfileItem item = (LiveRoomProfileItem)other;
            // Compares the id, then the title, then the game id, and stops at the first
            // difference.
            return !JceUtil.equals(this.lUid, item.lUid)?false:(!JceUtil.equals(this.sLiveTitle, item.sLiveTitle)?false:JceUtil.equals(this.iGameId, item.iGameId));
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveRoomProfileItem";
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sLiveTitle), JceUtil.hashCode(this.iGameId)};
        return Arrays.hashCode(hashes);
    }

    /**
     * The tag order must match writeTo; for example, an item whose title is null is written as
     * tags 0 and 2 only, so when it is read back tag 1 is missing and only the two numeric reads
     * have a fallback.
     */
    public void readFrom(JceInputStream stream) {
        this.lUid = stream.read(this.lUid, 0, false);
        this.sLiveTitle = stream.readString(1, false);
        this.iGameId = stream.read(this.iGameId, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lUid, 0);
        if(this.sLiveTitle != null) {
            stream.write(this.sLiveTitle, 1);
        }

        stream.write(this.iGameId, 2);
    }

    /**
     * The parcel holds only the JCE bytes, so any field added to writeTo and readFrom is carried
     * here with no extra work.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public LiveRoomProfileItem(long lUid, String sLiveTitle, int iGameId) {
        this.lUid = lUid;
        this.sLiveTitle = sLiveTitle;
        this.iGameId = iGameId;
    }

    public static final Creator<LiveRoomProfileItem> CREATOR = new Creator() {
        public LiveRoomProfileItem[] newArray(int size) {
            return new LiveRoomProfileItem[size];
        }

        // Rebuilds the item by wrapping the parcel's byte array in a JceInputStream and decoding
        // it into a fresh default item.
        public LiveRoomProfileItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LiveRoomProfileItem item = new LiveRoomProfileItem();
            item.readFrom(stream);
            return item;
        }
    };
}
