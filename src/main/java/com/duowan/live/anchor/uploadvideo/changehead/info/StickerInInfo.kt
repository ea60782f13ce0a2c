/*
 * Extends the sticker transform record with one image path and carries it across a Parcel. The
 * path is written after every StickerOutInfo field, so the Parcel constructor can read it only
 * after super(parcel) has consumed those fields.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.os.Parcel
import android.os.Parcelable

class StickerInInfo : StickerOutInfo {
    var imagePath: String? = null

    constructor() : super()

    /**
     * Must be read last, mirroring writeToParcel below; reading it earlier would shift every base
     * field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        imagePath = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "StickerInInfo(imagePath=$imagePath,${super.toString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(imagePath)
    }

    class ParcelCreator : Parcelable.Creator<StickerInInfo> {

        override fun createFromParcel(parcel: Parcel): StickerInInfo {
            return StickerInInfo(parcel)
        }

        override fun newArray(size: Int): Array<StickerInInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
