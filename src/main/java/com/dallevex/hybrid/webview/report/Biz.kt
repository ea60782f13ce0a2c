/*
 * Holds business-defined timing values keyed by name, with data-class value equality.
 */
package com.dallevex.hybrid.webview.report

data class Biz(
  val timing: Map<String, Any>
)
