package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont

interface ICaptionListener {

    /**
     * Carries a caption's total size, rotation, text, asset path and style settings.
     */
    fun onCaptionUpdated(
        totalW: Int,
        totalH: Int,
        rotate: Int,
        text: String,
        assetPath: String,
        shadowColor: String,
        shadowOffset: String,
        shadowStyle: CaptionFont,
        font: String,
        fontSize: String
    )

}
