/*
 * Turns a user's fan-badge fields into an ImageSpan for a TextView, or returns null when the level
 * is negative or the nickname is empty. The level is clamped to RalreTiaManager.maxBadgeLevel. A
 * badge bean from FansUtil then picks the path: a custom badge span when the bean is usable and
 * the custom flag is set, otherwise a common badge span built from a FansUtil resource item.
 */
package app.message.board

import android.text.style.ImageSpan
import android.widget.TextView
import app.ralretia.RalreTiaManager
import com.duowan.live.common.utils.FansUtil
import com.duowan.live.common.utils.WebpFansUtil
import kotlin.math.max

object FansIconHelper {
    private val TAG: String = FansIconHelper::class.java.simpleName

    @JvmStatic
    fun buildSpan(
        tv: TextView, sUid: Long, bIsFansLadder: Int, badgeLevel: Int,
        badgeFans: Int, iExtinguished: Int, sNickname: String?,
        isCustomBadgeFlag: Boolean, normalFansOp: Int, nWebpOffset: Int
    ): ImageSpan? {
        if (badgeLevel < 0 || sNickname.isNullOrEmpty()) {
            return null
        }

        val maxBadgeLevel = RalreTiaManager.maxBadgeLevel
        // Clamp to the maximum: with a maximum of 20, a badgeLevel of 25 becomes 20 while 12 stays
        // 12.
        val fansLevel = if (badgeLevel > maxBadgeLevel) maxBadgeLevel else badgeLevel

        FansUtil.logger.log(
            TAG,
            "fansIcon badgeId: $sUid superFansType: $bIsFansLadder fansLevel: $fansLevel fansIdentity${badgeFans} iExtinguished: $iExtinguished fansName $sNickname isCustomBadgeFlag: $isCustomBadgeFlag"
        )

        val nameWeight = WebpFansUtil.getNameWeight(sNickname)
        var bIsFansLadderTmp = FansUtil.getBadgeBeanUrl(sUid, nameWeight, bIsFansLadder, fansLevel, badgeFans)
        // The larger of fan identity and ladder type picks the badge style, so badgeFans 0 with
        // bIsFansLadder 2 gives 2.
        var fansControl = max(badgeFans, bIsFansLadder)

        // Falls back to the common badge when no bean came back, the bean is marked invalid, or
        // the caller did not allow custom badges.
        if (bIsFansLadderTmp == null || bIsFansLadderTmp.isInvalid || !isCustomBadgeFlag) {
            // Without a resource item there is no badge at all.
            val base = FansUtil.getFansResItem(nameWeight, fansControl, badgeLevel, iExtinguished) ?: return null
            return WebpFansUtil.createCommonBadgeSpan(tv, base, fansControl, badgeLevel, sNickname, nWebpOffset)
        }

        return WebpFansUtil.createBadgeSpan(
            tv,
            bIsFansLadderTmp, fansControl, fansLevel, sNickname, normalFansOp, nWebpOffset, true
        )
    }
}
