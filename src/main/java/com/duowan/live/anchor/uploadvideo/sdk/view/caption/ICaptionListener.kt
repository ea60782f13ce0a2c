package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont

interface ICaptionListener {

    /**
     * Carries the selected caption's style: text, stroke and background opacity (0..100), font
     * path, text, stroke and background colour, font, fancy-font and bubble config paths.
     */
    fun onCaptionUpdated(
        textOpacity: Int,
        strokeOpacity: Int,
        backgroundOpacity: Int,
        fontPath: String?,
        textColor: String?,
        strokeColor: String?,
        backgroundColor: String?,
        font: CaptionFont?,
        fancyFontConfigPath: String?,
        captionBoxConfigPath: String?
    )

}
