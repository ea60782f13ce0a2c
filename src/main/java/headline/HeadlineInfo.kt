/*
 * Holds one headline message: its id, board info, start time, proTime and the mutable isHide and
 * isDarkLand flags.
 */
package headline

import com.duowan.HUYA.GameEventMessageBoardInfo

data class HeadlineInfo(
    val id: Long,
    val msgBoradInfo: GameEventMessageBoardInfo,
    val startTime: Long,
    var isHide: Boolean,
    var isDarkLand: Boolean,
    var proTime: Int
)
