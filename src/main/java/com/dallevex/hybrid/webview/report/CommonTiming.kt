/*
 * Holds two web-view creation timestamps: when creation started and when it succeeded.
 */
package com.dallevex.hybrid.webview.report

data class CommonTiming(
  val createWebviewStart: Long,
  val createWebviewSuccess: Long
)
