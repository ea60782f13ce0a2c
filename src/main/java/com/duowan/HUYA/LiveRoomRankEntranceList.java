/*
 * Holds two lists of rank entrance items, one for presenter ranks on JCE tag 0 and one for user
 * ranks on tag 1, and carries them through an Android Parcel as one JCE byte array. Both fields
 * start null, and writeTo leaves out any null list, so a default instance encodes to no tags at
 * all. readFrom relies on two static prototype lists, built on the first call, to tell the stream
 * which element type to decode.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 房间榜单入口配置
 */
public class LiveRoomRankEntranceList extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static prototype lists shared by every instance; each holds one default item so the JCE
     * reader knows the element type to decode into.
     */
    static ArrayList<LiveRoomRankEntranceItem> cache_vPresenterRank;
    static ArrayList<LiveRoomRankEntranceItem> cache_vUserRank;
    public ArrayList<LiveRoomRankEntranceItem> vPresenterRank;
    public ArrayList<LiveRoomRankEntranceItem> vUserRank;

    /**
     * Both lists start null, not empty, so code reading these fields must handle null.
     */
    public LiveRoomRankEntranceList() {
        this.vPresenterRank = null;
        this.vUserRank = null;
    }

    public String className() {
        return "HUYA.LiveRoomRankEntranceList";
    }

    /**
     * Object.clone copies the list references, so a clone and its source share the same ArrayList
     * objects, and a change to one list is visible through the other.
     */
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
        displayer.display(this.vPresenterRank, "vPresenterRank");
        displayer.display(this.vUserRank, "vUserRank");
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            LiveRoomRankEntranceList list = (LiveRoomRankEntranceList)other;
            // Compares the presenter list first and the user list second, both through
            // JceUtil.equals.
            return !JceUtil.equals(this.vPresenterRank, list.vPresenterRank)?false:JceUtil.equals(this.vUserRank, list.vUserRank);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveRoomRankEntranceList";
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.vPresenterRank), JceUtil.hashCode(this.vUserRank)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The prototype is built only on the first call; later calls reuse it, so its single
        // element must stay a default item.
        if(cache_vPresenterRank == null) {
            cache_vPresenterRank = new ArrayList();
            LiveRoomRankEntranceItem presenterItem = new LiveRoomRankEntranceItem();
            cache_vPresenterRank.add(presenterItem);
        }

        // The cast to ArrayList is unchecked; the element type comes from the prototype passed as
        // the first argument.
        this.vPresenterRank = (ArrayList)stream.read(cache_vPresenterRank, 0, false);
        if(cache_vUserRank == null) {
            cache_vUserRank = new ArrayList();
            LiveRoomRankEntranceItem userItem = new LiveRoomRankEntranceItem();
            cache_vUserRank.add(userItem);
        }

        this.vUserRank = (ArrayList)stream.read(cache_vUserRank, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        // An empty but non-null list is still written, so null and empty stay distinct in the
        // encoding.
        if(this.vPresenterRank != null) {
            stream.write(this.vPresenterRank, 0);
        }

        if(this.vUserRank != null) {
            stream.write(this.vUserRank, 1);
        }

    }

    /**
     * flags is ignored; both lists travel together inside one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public LiveRoomRankEntranceList(ArrayList<LiveRoomRankEntranceItem> vPresenterRank, ArrayList<LiveRoomRankEntranceItem> vUserRank) {
        this.vPresenterRank = vPresenterRank;
        this.vUserRank = vUserRank;
    }

    public static final Creator<LiveRoomRankEntranceList> CREATOR = new Creator() {
        public LiveRoomRankEntranceList[] newArray(int size) {
            return new LiveRoomRankEntranceList[size];
        }

        // Decodes the stored bytes into a fresh list object; readFrom builds the shared prototypes
        // here as well if no read has run yet.
        public LiveRoomRankEntranceList createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LiveRoomRankEntranceList list = new LiveRoomRankEntranceList();
            list.readFrom(stream);
            return list;
        }
    };
}
