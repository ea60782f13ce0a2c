/*
 * Immutable PK reward prompt data: visibility, tip text, both teams' contribution items and an MVP
 * flag.
 */
package app.pk3

import com.duowan.HUYA.ContributeItem

data class PkRewardActionInfo(
    val isShow: Boolean,
    val actionTips: String?,
    val leftTeam: ContributeItem?,
    val rightTeam: ContributeItem?,
    val showMvp: Boolean
)
