/*
 * Holds one video clip's id together with its in, out and trim points, taken from an SvVideoClip
 * or defaulting to zero, and carries them through a Parcel.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data

import android.os.Parcel
import android.os.Parcelable
import com.dallevex.svkit.edit.SvVideoClip

class ClipMsgInfo(var videoId:Int = 0, var inPoint:Long = 0, var outPoint:Long = 0, var trimIn:Long = 0, var trimOut:Long = 0): Parcelable {
    constructor(svClip: SvVideoClip) : this(svClip.id, svClip.inPoint, svClip.outPoint, svClip.getTrimIn(), svClip.getTrimOut())

    /**
     * Fields are read in exactly the order writeToParcel writes them: an int id, then the longs
     * inPoint, outPoint, trimIn and trimOut. Changing one side without the other shifts and
     * misreads the values.
     */
    constructor(parcel: Parcel) : this() {
        videoId = parcel.readInt()
        inPoint = parcel.readLong()
        outPoint = parcel.readLong()
        trimIn = parcel.readLong()
        trimOut = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoId)
        parcel.writeLong(inPoint)
        parcel.writeLong(outPoint)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
    }

    override fun toString(): String {
        return "ClipMsgInfo(videoId=$videoId, inPoint=$inPoint, outPoint=$outPoint, trimIn=$trimIn, trimOut=$trimOut)"
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery finds it.
     */
    companion object CREATOR : Parcelable.Creator<ClipMsgInfo> {
        override fun createFromParcel(parcel: Parcel): ClipMsgInfo {
            return ClipMsgInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClipMsgInfo?> {
            return arrayOfNulls(size)
        }
    }

}
