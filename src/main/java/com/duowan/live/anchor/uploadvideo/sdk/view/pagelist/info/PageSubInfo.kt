/*
 * Holds one section of a paged list with its items and paging flags, and decides how many items to
 * show. getVisibleItems stores its count in showCount, which hasHiddenItems reads, so the former
 * should run first. Only type, id, title, hasMore, iPage and list cross a parcel; the other fields
 * come back at their defaults.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info

import android.os.Parcel
import android.os.Parcelable

class PageSubInfo<T:Any> : Parcelable {

    var type: Int? = null
    var id: String? = null
    var title: String? = null
    var hasMore = false
    private var itemCount = 3
    var iPage:Int = 0
    var list: ArrayList<T>? = null
    var loading = false
    var initState = true

    var showCount = -1

    constructor()

    /**
     * With initState false, hasMore true and 7 items, 7 % 3 = 1, so 6 items show. In the initial
     * state baseCount is kept only on page 0 and only when it lies in 1..size; otherwise all items
     * show. A null list returns null and leaves showCount unchanged.
     */
    fun getVisibleItems(baseCount: Int): List<T>? {
        var count = baseCount
        val vList = list
        if (vList != null) {
            if (initState) {
                if (iPage > 0 || count <= 0 || count > vList.size) {
                    count = vList.size
                }
            } else if (hasMore && vList.size%itemCount!=0) {
                count = vList.size - vList.size%itemCount
            } else {
                count = vList.size
            }
            showCount = count
            return if (vList.size > showCount) vList.subList(0, showCount) else list
        }
        return null
    }

    fun hasHiddenItems(): Boolean {
        if (hasMore) return true
        // While showCount is still -1, any non-empty list counts as hidden.
        return (list?.size ?: 0) > maxOf(showCount, 0)
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        id = parcel.readString()
        title = parcel.readString()
        hasMore = parcel.readByte() != 0.toByte()
        iPage = parcel.readInt()
        list = ArrayList<T>()
        val type = PageSubInfoTypeToken().type
        parcel.readList(list as List<T>, type::class.java.classLoader)
    }

    override fun toString(): String {
        return "PageSubInfo(type=$type, id=$id, title=$title, hasMore=$hasMore, itemCount=$itemCount, iPage=$iPage, list=$list, loading=$loading, initState=$initState, showCount=$showCount)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeByte(if (hasMore) 1 else 0)
        parcel.writeInt(iPage)
        parcel.writeList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageSubInfo<*>> {
        override fun createFromParcel(parcel: Parcel): PageSubInfo<*> {
            return PageSubInfo<Any>(parcel)
        }

        override fun newArray(size: Int): Array<PageSubInfo<*>?> {
            return arrayOfNulls(size)
        }
    }


}
