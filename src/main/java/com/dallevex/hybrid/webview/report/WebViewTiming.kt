/*
 * Bundles one Common value and one Biz value into a single data-class record with value equality.
 */
package com.dallevex.hybrid.webview.report

data class WebViewTiming(
        val common: Common,
        val biz: Biz
)
