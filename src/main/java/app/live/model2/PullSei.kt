/*
 * Holds two nullable strings, sei and seiV2, either of which may be absent.
 */
package app.live.model2

data class PullSei(val sei: String?, val seiV2: String?)
