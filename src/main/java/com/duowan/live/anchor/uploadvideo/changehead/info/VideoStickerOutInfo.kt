/*
 * Output counterpart to VideoStickerInInfo: the base fields followed by a list of StickerOutInfo,
 * each read through StickerOutInfo.CREATOR and therefore without an image path. Unlike the input
 * class, it can be built empty and filled in later.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.os.Parcel
import android.os.Parcelable

class VideoStickerOutInfo : VideoStickerBase {

    var stickerList: List<StickerOutInfo>? = null

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VideoStickerOutInfo(stickerList=$stickerList)" + super.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(stickerList)
    }

    /**
     * Declared after writeToParcel, but it must still read the list after super(parcel) to match
     * the write order.
     */
    constructor(parcel: Parcel) : super(parcel) {
        stickerList = parcel.createTypedArrayList(StickerOutInfo.CREATOR)
    }

    class ParcelCreator : Parcelable.Creator<VideoStickerOutInfo> {
        override fun createFromParcel(parcel: Parcel): VideoStickerOutInfo {
            return VideoStickerOutInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoStickerOutInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
