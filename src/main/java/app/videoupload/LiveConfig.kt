/*
 * Mutable holder for live settings, where token starts null and every other field starts with a
 * default.
 */
package app.videoupload

class LiveConfig {
    var token: String? = null
    var mode: Int =    2
    var sourceType: Int= 108
    var appId: String = "<APP_ID>"
    var channel: String?= "vexampleunknown"
}
