/*
 * Base record for a video's sticker data: id, in and out points, trim range, size and one string
 * field. These are written to a Parcel in a fixed order, and subclasses extend that order by
 * appending their sticker list after it.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.os.Parcel
import android.os.Parcelable

open class VideoStickerBase : Parcelable {
    /**
     * Declared first but written and read last. It defaults to an empty string, while a null that
     * was written comes back as null.
     */
    var fromHuYaUA:String? = ""
    var vid:Long = 0L
    var inPoint :Double = 0.0
    var outPoint:Double = 0.0
    var trimIn:Double = 0.0
    var trimOut:Double = 0.0
    var width:Float = 0.0f
    var height:Float = 0.0f

    constructor()

    /**
     * Reads in the same order writeToParcel writes. Subclasses read their own fields only after
     * this returns, so changing this order breaks them too.
     */
    constructor(parcel: Parcel) : this() {
        vid = parcel.readLong()
        inPoint = parcel.readDouble()
        outPoint = parcel.readDouble()
        trimIn = parcel.readDouble()
        trimOut = parcel.readDouble()
        width = parcel.readFloat()
        height = parcel.readFloat()
        fromHuYaUA = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "vid=$vid, inPoint=$inPoint, outPoint=$outPoint, trimIn=$trimIn" +
                ", trimOut=$trimOut, width=$width, height=$height，fromHuYaUA=$fromHuYaUA"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(vid)
        parcel.writeDouble(inPoint)
        parcel.writeDouble(outPoint)
        parcel.writeDouble(trimIn)
        parcel.writeDouble(trimOut)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeString(fromHuYaUA)
    }

    class ParcelCreator : Parcelable.Creator<VideoStickerBase> {
        override fun createFromParcel(parcel: Parcel): VideoStickerBase {
            return VideoStickerBase(parcel)
        }

        override fun newArray(size: Int): Array<VideoStickerBase?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
