package com.dallevex.anchor.vap

import android.content.res.AssetManager
import android.media.MediaExtractor
import java.io.File

/**
 * Where an animation video is read from: an asset path or a file.
 */
class AnimDataSource private constructor(
    private val assets: AssetManager?,
    private val assetPath: String?,
    private val file: File?
) {
    constructor(assets: AssetManager, assetPath: String) : this(assets, assetPath, null)

    constructor(file: File) : this(null, null, file)

    /** Points the extractor at the video; throws when it cannot be opened. */
    fun setDataSource(extractor: MediaExtractor) {
        if (assets != null) {
            assets.openFd(assetPath ?: "").use {
                extractor.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        } else {
            extractor.setDataSource(file!!.absolutePath)
        }
    }

    override fun toString(): String = assetPath ?: file?.absolutePath ?: ""
}
