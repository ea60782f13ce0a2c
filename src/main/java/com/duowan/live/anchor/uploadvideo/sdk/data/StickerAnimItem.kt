/*
 * Groups a list of StickerPathItem entries with a video id, in point, trim-in, type id and change
 * id. copy() duplicates all of it deeply, and the Parcel constructor reads back what writeToParcel
 * writes.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class StickerAnimItem() : Parcelable {
    var pathItems: ArrayList<StickerPathItem>? = null
    var videoId: Int = 0
    var videoInPoint: Long = 0L
    var videoTrimIn: Long = 0L
    var typeId: Int = 0
    /**
     * -1 means no change; hasChange compares against this value.
     */
    var changeId: Int = -1

    constructor(parcel: Parcel) : this() {
        videoId = parcel.readInt()
        videoInPoint = parcel.readLong()
        videoTrimIn = parcel.readLong()
        typeId = parcel.readInt()
        changeId = parcel.readInt()
        // The read order mirrors writeToParcel, with the typed list last; a null list written by
        // writeTypedList reads back as null.
        pathItems = parcel.createTypedArrayList(StickerPathItem.CREATOR)
    }

    fun copy(): StickerAnimItem {
        val newAnimItem = StickerAnimItem()
        newAnimItem.videoId = this.videoId
        newAnimItem.videoInPoint = this.videoInPoint
        newAnimItem.videoTrimIn = this.videoTrimIn
        newAnimItem.typeId = this.typeId
        newAnimItem.changeId = this.changeId
        newAnimItem.changeId = this.changeId
        // Each path item is copied, so editing the copy's items leaves this one untouched; a null
        // list stays null.
        newAnimItem.pathItems = this.pathItems?.map {item->
            item.copy()
        }?.toCollection(ArrayList())
        return newAnimItem
    }

    /**
     * Returns 0 when pathItems is null.
     */
    fun getPathItemCount() = pathItems?.size ?: 0
    fun hasChange(): Boolean {
        return changeId != -1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "StickerAnimItem{pathItems=$pathItems, videoInPoint=$videoInPoint, videoTrimIn=$videoTrimIn, videoId=$videoId}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoId)
        parcel.writeLong(videoInPoint)
        parcel.writeLong(videoTrimIn)
        parcel.writeInt(typeId)
        parcel.writeInt(changeId)
        parcel.writeTypedList(pathItems)
    }

    companion object CREATOR : Parcelable.Creator<StickerAnimItem> {
        override fun createFromParcel(parcel: Parcel): StickerAnimItem {
            return StickerAnimItem(parcel)
        }

        override fun newArray(size: Int): Array<StickerAnimItem?> {
            return arrayOfNulls(size)
        }
    }
}
