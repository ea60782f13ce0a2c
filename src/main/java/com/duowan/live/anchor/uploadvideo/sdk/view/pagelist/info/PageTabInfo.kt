/*
 * Describes one tab as a list of PageSubInfo sections. It parcels type, id, title and list in that
 * order, and the parcel constructor reads them back in the same order.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info

import android.os.Parcel
import android.os.Parcelable

class PageTabInfo<T:Any> : Parcelable {

    var type: Int? = null
    var id: String? = null
    var title: String? = null
    var list: List<PageSubInfo<T>>? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        title = parcel.readString()
        list = ArrayList()
        val type = PageTabInfoTypeToken().type
        // readList fills the ArrayList assigned just above; the cast is needed because the field
        // is declared as a read-only List.
        parcel.readList(list as ArrayList<PageSubInfo<T>>, type::class.java.classLoader)
    }

    override fun toString(): String {
        return "PageTabInfo(type=$type, id=$id, title=$title, list=$list)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageTabInfo<*>> {
        override fun createFromParcel(parcel: Parcel): PageTabInfo<*> {
            // Element types are erased here, so the result is built as PageTabInfo<Any>.
            return PageTabInfo<Any>(parcel)
        }

        override fun newArray(size: Int): Array<PageTabInfo<*>?> {
            return arrayOfNulls(size)
        }
    }

}
