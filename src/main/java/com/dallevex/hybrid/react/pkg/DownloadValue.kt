/*
 * Holds an immutable pair of a download URL and a downloading flag, with a plain factory.
 */
package com.dallevex.hybrid.react.pkg

data class DownloadValue(
    val downloadUrl: String,
    val isDownloading: Boolean
) {

    companion object {

        fun create(downloadUrl: String, isDownloading: Boolean): DownloadValue {
            return DownloadValue(downloadUrl, isDownloading)
        }
    }

}
