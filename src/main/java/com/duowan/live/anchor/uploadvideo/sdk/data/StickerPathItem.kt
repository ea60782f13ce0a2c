/*
 * Holds one transform state (rotation about Z, scale, translation point and horizontal and
 * vertical flips) together with a time. The defaults are neutral: scale 1, no rotation and no
 * offset. It supports copying and writing to a Parcel.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

class StickerPathItem() : Parcelable {
    var rotateZ: Float = 0f
    var scale: Float = 1f
    var translation: PointF = PointF(0f, 0f)

    var isFlipHorizontal :Boolean = false
    var isFlipVertical :Boolean =  false
    var time: Long = 0L

    constructor(parcel: Parcel) : this() {
        rotateZ = parcel.readFloat()
        scale = parcel.readFloat()
        // If the translation reads back null, the default (0, 0) PointF is kept.
        parcel.readParcelable<PointF>(PointF::class.java.classLoader)?.let {
            translation = it
        }
        // Each flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        isFlipHorizontal = parcel.readByte() != 0.toByte()
        isFlipVertical = parcel.readByte() != 0.toByte()
        time = parcel.readLong()
    }

    fun copy(): StickerPathItem {
        val item = StickerPathItem()
        item.rotateZ = this.rotateZ
        item.scale = this.scale
        item.isFlipHorizontal = this.isFlipHorizontal
        item.isFlipVertical = this.isFlipVertical
        item.time = this.time
        // A fresh PointF is made because PointF is mutable; sharing it would let a change to the
        // copy's translation move the original.
        item.translation = PointF(this.translation.x,this.translation.y)
        return item
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(rotateZ)
        parcel.writeFloat(scale)
        // The point is written as a nested Parcelable, and the Parcel constructor reads it back
        // with PointF's class loader at the same position.
        parcel.writeParcelable(translation, flags)
        parcel.writeByte(if (isFlipHorizontal) 1 else 0)
        parcel.writeByte(if (isFlipVertical) 1 else 0)
        parcel.writeLong(time)
    }

    override fun toString(): String {
        return "StickerPathItem(rotateZ=$rotateZ, scale=$scale, translation=$translation, flipHorizontal=$isFlipHorizontal, flipVertical=$isFlipVertical, time=$time)"
    }

    companion object CREATOR : Parcelable.Creator<StickerPathItem> {
        override fun createFromParcel(parcel: Parcel): StickerPathItem {
            return StickerPathItem(parcel)
        }

        override fun newArray(size: Int): Array<StickerPathItem?> {
            return arrayOfNulls(size)
        }
    }


}
