/*
 * Carries a nullable url and title, built through the nested Builder and passed between Android
 * components as a Parcelable.
 */
package com.duowan.live.anchor.uploadvideo.webview.api

import android.os.Parcel
import android.os.Parcelable

class WebViewInfo : Parcelable {
    var url: String? = null
    var title: String? = null

    constructor()

    /**
     * Reads url before title, the same order writeToParcel writes them; swapping either side would
     * put each value into the other field.
     */
    constructor(`in`: Parcel) : this() {
        url = `in`.readString()
        title = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
    }

    /**
     * Named CREATOR so the Android framework finds it as the creator object Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<WebViewInfo> {
        override fun createFromParcel(parcel: Parcel): WebViewInfo {
            return WebViewInfo(parcel)
        }

        override fun newArray(size: Int): Array<WebViewInfo?> {
            return arrayOfNulls(size)
        }
    }

    class Builder {
        var mUrl: String? = null
        var mTitle: String? = null

        /**
         * Each call makes a new instance from the builder's current values, so changing the
         * builder afterwards does not alter infos already built.
         */
        fun build(): com.duowan.live.anchor.uploadvideo.webview.api.WebViewInfo {
            val info = WebViewInfo()
            info.url = mUrl
            info.title = mTitle
            return info
        }

        fun setUrl(url: String?): Builder {
            mUrl = url
            return this
        }

        fun setTitle(title: String?): Builder {
            mTitle = title
            return this
        }
    }
}
