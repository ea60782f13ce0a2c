/*
 * Carries one lucky-draw record between Android components as a Parcelable. writeToParcel writes
 * five fields, and the Parcel constructor reads them back in the same order, which both must keep.
 * The CREATOR field, exposed with @JvmField as Android requires, rebuilds instances through that
 * constructor.
 */
package com.duowan.live.anchor.uploadvideo.info

import android.os.Parcel
import android.os.Parcelable

class LuckyDrawInfo : Parcelable {
    var iType: Int = 0
    var sPresentName: String? = ""

    var iPresentCount: Int = 0
    var lEndTime: Long = 0
    var playMode: Int = 2

    constructor() {}

    constructor(parcel: Parcel) : this() {
        iType = parcel.readInt()
        // readString can return null, so the field is nullable despite its empty-string default.
        sPresentName = parcel.readString()
        iPresentCount = parcel.readInt()
        lEndTime = parcel.readLong()
        playMode = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iType)
        dest.writeString(sPresentName)
        dest.writeInt(iPresentCount)
        dest.writeLong(lEndTime)
        dest.writeInt(playMode)
    }

    class LuckyDrawInfoCreator : Parcelable.Creator<LuckyDrawInfo> {
        override fun createFromParcel(parcel: Parcel): LuckyDrawInfo {
            return LuckyDrawInfo(parcel)
        }

        override fun newArray(size: Int): Array<LuckyDrawInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = LuckyDrawInfoCreator()
    }
}
