/*
 * Describes one video clip of a task: its index, file path, timestamp, trim range and playback
 * speed, passed across a Parcel. The write order (index, videoPath, timestamp, taskId, trimIn,
 * trimOut, speed) differs from the declaration order, and the Parcel constructor must follow the
 * write order exactly.
 */
package com.duowan.live.anchor.uploadvideo.changehead.info

import android.os.Parcel
import android.os.Parcelable

class VideoMsgInfo : Parcelable {
    /**
     * A freshly built instance keeps -1 here and 1.0 for speed until they are set; the Parcel
     * constructor overwrites both.
     */
    var taskId: Long = -1
    var speed: Float = 1.0f
    var index: Int = 0
    var videoPath: String? = null
    var timestamp: Long = 0L
    var trimIn: Long = 0L
    var trimOut: Long = 0L


    constructor()

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        videoPath = parcel.readString()
        timestamp = parcel.readLong()
        taskId = parcel.readLong()
        trimIn = parcel.readLong()
        trimOut = parcel.readLong()
        speed = parcel.readFloat()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(videoPath)
        parcel.writeLong(timestamp)
        parcel.writeLong(taskId)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        parcel.writeFloat(speed)
    }

    class ParcelCreator : Parcelable.Creator<VideoMsgInfo> {
        override fun createFromParcel(parcel: Parcel): VideoMsgInfo {
            return VideoMsgInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoMsgInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

}
