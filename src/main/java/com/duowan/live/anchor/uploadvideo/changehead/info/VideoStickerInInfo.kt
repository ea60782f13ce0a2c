/*
 * Carries the base video sticker fields plus a list of StickerInInfo items over a Parcel, reading
 * the list only after the base constructor has consumed its fields.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.os.Parcel
import android.os.Parcelable

class VideoStickerInInfo : VideoStickerBase {

    /**
     * Read-only and set only by the Parcel constructor, which is the only constructor here; it is
     * null when a null list was written.
     */
    val stickerList: List<StickerInInfo>?

    constructor(parcel: Parcel) : super(parcel) {
        stickerList = parcel.createTypedArrayList(StickerInInfo.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VideoStickerInInfo(stickerList=$stickerList)" + super.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(stickerList)
    }

    class ParcelCreator : Parcelable.Creator<VideoStickerInInfo> {
        override fun createFromParcel(parcel: Parcel): VideoStickerInInfo {
            return VideoStickerInInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoStickerInInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
