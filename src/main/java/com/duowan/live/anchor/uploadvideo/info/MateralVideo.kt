/*
 * Holds one material video's metadata and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle the ten fields in the same fixed
 * order. Adding or reordering a field must change both, or every later field is read misaligned.
 * CREATOR, exposed through @JvmField, rebuilds instances, and toString prints every field for
 * logs.
 */
package com.duowan.live.anchor.uploadvideo.info

import android.os.Parcel
import android.os.Parcelable

class MateralVideo : Parcelable {
    var id: Long = 0
    var name: String? = null
    var logoUrl: String? = null
    var fileUrl: String? = null
    var md5: String? = null
    var travelId: Long? = null
    var travelUrl: String? = null
    var duration: Long = 0
    var width: Int = 0
    var height: Int = 0

    constructor() {}

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        logoUrl = parcel.readString()
        fileUrl = parcel.readString()
        md5 = parcel.readString()
        // travelId is nullable, so it travels via writeValue/readValue, which record a type tag
        // and can carry null. The safe cast yields null for a null or non-Long value instead of
        // throwing.
        travelId = parcel.readValue(Long::class.java.classLoader) as? Long
        travelUrl = parcel.readString()
        duration = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    class MateralVideoCreator : Parcelable.Creator<MateralVideo> {
        override fun createFromParcel(parcel: Parcel): MateralVideo {
            return MateralVideo(parcel)
        }

        override fun newArray(size: Int): Array<MateralVideo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "MateralVideo(id=$id, name=$name, logoUrl=$logoUrl, fileUrl=$fileUrl, md5=$md5, " +
            "travelId=$travelId, travelUrl=$travelUrl, duration=$duration, width=$width, height=$height)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(logoUrl)
        parcel.writeString(fileUrl)
        parcel.writeString(md5)
        parcel.writeValue(travelId)
        parcel.writeString(travelUrl)
        parcel.writeLong(duration)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object {

        @JvmField
        val CREATOR = MateralVideoCreator()
    }
}
