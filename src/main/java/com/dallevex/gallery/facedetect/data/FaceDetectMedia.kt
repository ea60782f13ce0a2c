/*
 * Holds one media item's metadata and makes it Parcelable so it can be passed between Android
 * components. The metadata covers ids, paths, MIME type, size, dimensions, timestamps, face
 * orientation and recording state. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two lists must always change together.
 */
package com.dallevex.gallery.facedetect.data

import android.os.Parcel
import android.os.Parcelable

class FaceDetectMedia() : Parcelable {
    /**内容id*/
    var id: Long = 0L

    /**内容路径*/
    var path: String? = null

    /**原图（原视频）路径*/
    var realPath: String? = null

    /**内容类型*/
    var mimeType: String? = null

    /**是否是实时相机模式类型*/
    var isCameraSource: Boolean = false

    /**内容宽*/
    var width: Int = 0

    /**内容高*/
    var height: Int = 0

    /**内容大小*/
    var size: Long = 0L

    /**内容文件名称*/
    var fileName: String? = null

    /**添加时间*/
    var dateAddedTime: Long = 0L

    /**数据所属的本次录制时间帧id*/
    var timeFrameId: Long = 0L

    /**人脸朝向*/
    var orientation: Int = 0

    /**人脸录制状态*/
    var isRecorded = false

    /**
     * Read order mirrors writeToParcel: id, timeFrameId, path, realPath, mimeType, camera flag,
     * width, height, size, fileName, dateAddedTime, orientation, isRecorded. Reordering one side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        timeFrameId = parcel.readLong()
        path = parcel.readString()
        realPath = parcel.readString()
        mimeType = parcel.readString()
        // The camera flag travels as one byte and any nonzero byte means true, while isRecorded
        // below travels as an int, so the two booleans use different encodings.
        isCameraSource = parcel.readByte() != 0.toByte()
        width = parcel.readInt()
        height = parcel.readInt()
        size = parcel.readLong()
        fileName = parcel.readString()
        dateAddedTime = parcel.readLong()
        orientation = parcel.readInt()
        isRecorded = parcel.readInt() != 0
    }

    /**
     * This constructor leaves timeFrameId, orientation and isRecorded at 0, 0 and false, so
     * callers must set them afterwards.
     */
    constructor(
        id: Long,
        path: String,
        realPath: String,
        mimeType: String,
        isCameraSource: Boolean,
        width: Int,
        height: Int,
        size: Long,
        fileName: String,
        dateAddedTime: Long
    ) : this() {
        this.id = id
        this.path = path
        this.realPath = realPath
        this.mimeType = mimeType
        this.isCameraSource = isCameraSource
        this.width = width
        this.height = height
        this.size = size
        this.fileName = fileName
        this.dateAddedTime = dateAddedTime
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(timeFrameId)
        parcel.writeString(path)
        parcel.writeString(realPath)
        parcel.writeString(mimeType)
        parcel.writeByte(if (isCameraSource) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(size)
        parcel.writeString(fileName)
        parcel.writeLong(dateAddedTime)
        parcel.writeInt(orientation)
        parcel.writeInt(if (isRecorded) 1 else 0)
    }

    /**
     * The companion is named CREATOR because Android's Parcelable contract looks up a static
     * CREATOR field to rebuild objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FaceDetectMedia> {
        override fun createFromParcel(parcel: Parcel): FaceDetectMedia {
            return FaceDetectMedia(parcel)
        }

        override fun newArray(size: Int): Array<FaceDetectMedia?> {
            return arrayOfNulls(size)
        }
    }

}
