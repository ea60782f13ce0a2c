/*
 * Mutable data for one forced notice. The default id is the creation time in milliseconds, so two
 * notices made in the same millisecond share an id.
 */
package app.notice

data class ForceNoticeInfo(
    var id: String = System.currentTimeMillis().toString(),
    var avatarUrl: String? = null,
    var functionName: CharSequence? = null,
    var nickName: CharSequence? = null,
    var noticeMsg: CharSequence? = null,
    var noticeTime: Int = 0,
    var useSetting: Boolean = true,
    var style: ForceNoticeStyle? = null,
    var type: Any? = null,
)
