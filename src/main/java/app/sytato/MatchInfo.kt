/*
 * Holds one match's ids, name and icon URL, with its creation time in epoch milliseconds.
 */
package app.sytato

/**
 *
 * 匹配信息
 **/
class MatchInfo(
    var matchId: String,
    var id: Long,
    var name: String,
    var iconUrl: String
) {
    var createdTime: Long = System.currentTimeMillis()
}
