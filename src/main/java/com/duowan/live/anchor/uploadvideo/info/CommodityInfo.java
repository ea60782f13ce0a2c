/*
 * Holds one group of commodity detail entries, identified by a group id and a list number, and
 * passes them between Android components as a Parcelable. A Parcel has no field names, so
 * writeToParcel and the Parcel constructor must handle the same three fields in the same order.
 */
package com.duowan.live.anchor.uploadvideo.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYAVIDEO.VideoGoodDetail;

import java.util.ArrayList;

public class CommodityInfo implements Parcelable {

    public int groupId; //能获取到的分组id
    public int listId; //每一组有N条商品信息，这个id是当前组号
    public ArrayList<VideoGoodDetail> videoGoodDetailList;

    public CommodityInfo() {
    }

    @Override
    public String toString() {
        return "CommodityInfo{" +
                "groupId=" + groupId +
                ", listId=" + listId +
                ", videoGoodDetailList=" + videoGoodDetailList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupId);
        dest.writeInt(this.listId);
        // writeList stores each element along with its class, so the reading side must supply a
        // class loader that can load VideoGoodDetail, as the Parcel constructor does.
        dest.writeList(this.videoGoodDetailList);
    }

    public CommodityInfo(Parcel in) {
        this.groupId = in.readInt();
        this.listId = in.readInt();
        this.videoGoodDetailList = in.readArrayList(VideoGoodDetail.class.getClassLoader());
    }

    public static final Creator<CommodityInfo> CREATOR = new Creator<CommodityInfo>() {
        @Override
        public CommodityInfo createFromParcel(Parcel source) {
            return new CommodityInfo(source);
        }

        @Override
        public CommodityInfo[] newArray(int size) {
            return new CommodityInfo[size];
        }
    };
}
