/*
 * Holds one sticker's type, scale, rotation, offset, time span, flips, size and a list of timed
 * path items, and flattens them into a Parcel in a fixed order that the Parcel constructor reads
 * back field for field. StickerInInfo relies on this order by appending its own field after it.
 * Each VideoOutPathItem in pathItems is written and read through that class's own CREATOR.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

open class StickerOutInfo : Parcelable {
    var typeId: Int = 0
    var scaleFactor: Float = 0.0f
    var rotation: Float = 0.0f
    var translation: PointF? = null
    var inPoint: Double = 0.0
    var outPoint: Double = 0.0
    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false
    var width: Int = 0
    var height: Int = 0
    var pathItems: List<VideoOutPathItem>? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        typeId = parcel.readInt()
        scaleFactor = parcel.readFloat()
        rotation = parcel.readFloat()
        // Null is allowed here: writeParcelable records a null and readParcelable returns it, so
        // translation can still be null after a round trip.
        translation = parcel.readParcelable(PointF::class.java.classLoader)
        inPoint = parcel.readDouble()
        outPoint = parcel.readDouble()
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        flipHorizontal = parcel.readByte().toInt() != 0
        flipVertical = parcel.readByte().toInt() != 0
        width = parcel.readInt()
        height = parcel.readInt()
        // Returns null when writeTypedList was given a null list, so a null pathItems stays null
        // rather than becoming empty.
        pathItems = parcel.createTypedArrayList(VideoOutPathItem.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "StickerOutInfo(typeId=$typeId, scaleFactor=$scaleFactor, rotation=$rotation, translation=$translation, " +
                "inPoint=$inPoint, outPoint=$outPoint, " +
                "flipHorizontal=$flipHorizontal, flipVertical=$flipVertical, width=$width, height=$height, pathItems=$pathItems)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(typeId)
        parcel.writeFloat(scaleFactor)
        parcel.writeFloat(rotation)
        parcel.writeParcelable(translation, flags)
        parcel.writeDouble(inPoint)
        parcel.writeDouble(outPoint)
        parcel.writeByte(if (flipHorizontal) 1 else 0)
        parcel.writeByte(if (flipVertical) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeTypedList(pathItems)
    }

    class ParcelCreator : Parcelable.Creator<StickerOutInfo> {
        override fun createFromParcel(parcel: Parcel): StickerOutInfo {
            return StickerOutInfo(parcel)
        }

        override fun newArray(size: Int): Array<StickerOutInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
