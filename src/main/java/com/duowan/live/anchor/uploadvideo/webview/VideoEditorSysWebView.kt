/*
 * A WebView subclass with no added behaviour; its three constructors only forward to WebView, so
 * it can be built in code or inflated from XML layouts.
 */
package com.duowan.live.anchor.uploadvideo.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class VideoEditorSysWebView : WebView {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
}
