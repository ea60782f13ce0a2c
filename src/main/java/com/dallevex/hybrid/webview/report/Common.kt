/*
 * Groups the common creation timing with the H5 session id and the guid.
 */
package com.dallevex.hybrid.webview.report

data class Common(
  val timing: CommonTiming,
  val h5SessionId: String,
  val guid: String,
)
