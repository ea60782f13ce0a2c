package com.dallevex.hybrid.webview.utils

/**
 * Shortens long texts (js sdk params and results) before they are logged.
 */
object StringUtils {

    private const val LOG_LIMIT = 1024

    fun getLimitContent(content: Any?): String {
        val text = content?.toString() ?: "null"
        return if (text.length > LOG_LIMIT) text.substring(0, LOG_LIMIT) + "..." else text
    }
}
