/*
 * One keyframe of a sticker's path: rotation about Z, scale, offset, flips and the time it
 * applies, packed into a Parcel in the same order the Parcel constructor reads them back.
 * StickerOutInfo stores a list of these and writes them with writeTypedList, which calls
 * writeToParcel here for each item.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

class VideoOutPathItem : Parcelable {
    var rotateZ: Float = 0f
    var scale: Float = 1f
    /**
     * Never null and starts at the origin. With scale starting at 1, a default-built item has no
     * offset and unit scale.
     */
    var translation: PointF = PointF(0f, 0f)
    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false
    var time: Double = 0.0

    constructor()

    constructor(parcel: Parcel) : this() {
        rotateZ = parcel.readFloat()
        scale = parcel.readFloat()
        // Falls back to the origin when a null was written, which keeps translation non-null after
        // a round trip.
        translation = parcel.readParcelable(PointF::class.java.classLoader) ?: PointF(0f, 0f)
        flipHorizontal = parcel.readByte().toInt() != 0
        flipVertical = parcel.readByte().toInt() != 0
        time = parcel.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VideoOutPathItem(rotateZ=$rotateZ, scale=$scale, translation=$translation, " +
                "flipHorizontal=$flipHorizontal, flipVertical=$flipVertical, time=$time)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(rotateZ)
        parcel.writeFloat(scale)
        parcel.writeParcelable(translation, flags)
        parcel.writeByte(if (flipHorizontal) 1 else 0)
        parcel.writeByte(if (flipVertical) 1 else 0)
        parcel.writeDouble(time)
    }

    class ParcelCreator : Parcelable.Creator<VideoOutPathItem> {
        override fun createFromParcel(parcel: Parcel): VideoOutPathItem {
            return VideoOutPathItem(parcel)
        }

        override fun newArray(size: Int): Array<VideoOutPathItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
