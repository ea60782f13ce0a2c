/*
 * Holds the data for one red-bag banner: the sender and player nicks, their avatars, amounts, the
 * icon and how long the banner stays shown.
 */
package com.duowan.live.webp.time

import android.text.TextUtils

class RedBagItem(
        var tPlayerNick: String?,
        var tPlayerAvatar: String?,
        var tSenderNick: String?,
        var tSenderAvatar: String?,
        var iHuyaBNum: Int,
        var iAwardUsrNum: Int,
        redBagNoticeIcon: String,
        var iRedBagNoticeSecond: Long) : BannerAnimationInter() {

    var iRedBagNoticeIcon: String? = redBagNoticeIcon

    /**
     * Two items count as equal when both nicks match, whatever their amounts, avatars or icons.
     */
    override fun equals(inter: BannerAnimationInter?): Boolean {
        if (inter == null || inter !is RedBagItem) {
            return false
        }
        return TextUtils.equals(inter.tPlayerNick, this.tPlayerNick) && TextUtils.equals(inter.tSenderNick, this.tSenderNick)
    }
}
